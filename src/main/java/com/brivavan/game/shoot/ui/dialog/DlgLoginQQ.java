/*
 * Shows a full-screen background with two channel login buttons taken from frame 97 of a
 * language-specific dialog animation. A click records the chosen channel in the static
 * loginChannel and starts the channel login through ChannelWork with a map whose "Channel" entry
 * holds the same value.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.HashMap;

public class DlgLoginQQ extends BaseDialog {

    private Playerr pLogin;
    private CollisionArea[] rcas;
    private Button btnQQ, btnWX;
    /**
     * Static and empty until a button is clicked; it then holds "qq" or "wx", matching the value
     * sent to ChannelWork, and keeps the last choice across instances.
     */
    public static String loginChannel = "";//qq or wx

    private AbsUI.EventListener channelListener = new AbsUI.EventListener() {
        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            // 3: click
            if (e.id == Button.UIEVENT_BTN_CLICKED) {
                if (source == btnWX) {
                    HashMap<String, Object> date = new HashMap<String, Object>();
                    date.put("Channel", "wx");
                    loginChannel = "wx";
                    ChannelWork.doChannelLogin(date);
                } else if (source == btnQQ) {
                    HashMap<String, Object> date = new HashMap<String, Object>();
                    date.put("Channel", "qq");
                    loginChannel = "qq";
                    ChannelWork.doChannelLogin(date);
                }
            }
        }
    };
    private Texture bgTex;

    @Override
    public void init() {
        super.init();
        if (UIConsts.isTextCN()) {
            pLogin = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
        } else if (UIConsts.isTextEn()) {
            pLogin = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
        } else if (UIConsts.isTextFt()) {
            pLogin = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
        }
        rcas = pLogin.getFrame(97).getReformedCollisionAreas();

        // The buttons take collision areas 2 and 1 of frame 97 and a pair of frame indices each
        // for their two frames.
        btnQQ = new Button(pLogin, rcas[2], 98, 100);
        btnQQ.setEventListener(channelListener);

        btnWX = new Button(pLogin, rcas[1], 99, 101);
        btnWX.setEventListener(channelListener);

        addUIComp(btnQQ);
        addUIComp(btnWX);
        // Chinese text uses the PNG background and every other language the JPG one.
        if (UIConsts.isTextCN()) {
            bgTex = ShootGame.getTexture(Sys.spriteRoot.concat("title_bg.png"));
        } else {
            bgTex = ShootGame.getTexture(Sys.spriteRoot.concat("title_bgen.jpg"));
        }
    }

    @Override
    public void draw(Graphics g) {
        // The background texture is stretched from its full size to cover the whole screen before
        // the buttons are drawn over it.
        g.draw(bgTex, 0f, 0f, Constants.screenSize.x, Constants.screenSize.y, 0, 0, bgTex.getWidth(), bgTex.getHeight(), false, false);
        super.draw(g);
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void showDialog(boolean isNormalMode) {

    }

    @Override
    public void clear() {

    }

}
