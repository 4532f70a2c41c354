/*
 * Walks the player through the transport-mode menu as a small state machine driven by touch. init
 * loads the tip texts for the current language and the pointer animation. draw renders the speech
 * tip, a dimming overlay and the pointer each frame, and TouchUp moves between steps through
 * nextState. From state 0 a confirmed tip moves straight to state 3, which asks for the start
 * button, and the next confirmed tip moves to state 4, where only a release inside btnSingleStart
 * ends the guide and launches tutorial game 22. init must run before draw or TouchUp, since both
 * use player and girl.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.j2me.lcdui.Graphics;

public class Mode2Guide implements BaseGuide {
    private Playerr player;
    private GuideSpeak girl;
    private Texture alphaArea;
    /**
     * Current guide step, changed only by nextState; starting from 0 it goes to 3 and then 4.
     */
    private int state;

    /**
     * Simplified Chinese defaults; init replaces them only for the English and Traditional Chinese
     * settings, so these stay in use for any other setting.
     */
    private String[] speaks1 = new String[]{"运输模式的任务为双方夺取物资点的3个物资，并成功运送回己方基地，首先完成的一方获得胜利。",};
    private String[] speaks2 = new String[]{"点击此处即可选择关卡.",};
    private String[] speaks3 = new String[]{"点击%c开始游戏%f按钮，开始挑战",};

    public Mode2Guide() {
        this.state = 0;
    }

    @Override
    public void init() {

        if (UIConsts.isTextEn()) {
            this.speaks1 = new String[]{"The mission in Transport Mode is for both sides to seize 3 supplies from the supply depot and successfully transport them back to base. The first to complete this wins.",};
            this.speaks2 = new String[]{"Click on the \"OK\" button to start the challenge",};
            this.speaks3 = new String[]{"Click on the Start Game button to start the challenge",};
        } else if (UIConsts.isTextFt()) {
            this.speaks1 = new String[]{"運輸模式的任務為雙方奪取物資點的3個物資,並成功運送回己方基地,首先完成的一方獲得勝利。",};
            this.speaks2 = new String[]{"點擊此處即可選擇關卡。",};
            this.speaks3 = new String[]{"點擊%c開始遊戲%f按鈕,開始挑戰",};
        }

        // Exactly one of these language checks must hold so that player is set before setAction is
        // called below.
        if (UIConsts.isTextCN()) {
            this.player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
        } else if (UIConsts.isTextEn()) {
            this.player = new Playerr(Constants.ResKeys.UI_GUIDE, true, true);
        } else if (UIConsts.isTextFt()) {
            this.player = new Playerr(Constants.ResKeys.UI_GUIDE_FT, true, true);
        }

        // The guide opens on the mode description, and action 0 is selected for the pointer
        // animation that draw advances every frame.
        this.girl = new GuideSpeak(speaks1, false);
        this.player.setAction(0, true);
    }


    @Override
    public void draw(Graphics g) {
        // In state 4 the tip is hidden, leaving only the overlay and the pointer over the start
        // button.
        if (state != 4) {
            this.girl.draw(g);
        }

        // The animation advances every frame, even in states where it is not painted.
        this.player.playAction();

        // alphaArea is the overlay nextState builds around the target widget; it is null in states
        // 0 and 3, so nothing is dimmed then.
        if (alphaArea != null) {
            g.draw(alphaArea, 0, 0);
        }

        switch (state) {
            case 0:
                break;
            case 1:
                this.player.paint(g, ((RadioButton) UISingle.instance.rbLevelTabCTF).area.centerX(),
                        ((RadioButton) UISingle.instance.rbLevelTabCTF).area.centerY());
                break;
            case 2: {
                CollisionArea a = ((List) UISingle.instance.missionList).area;
                // The pointer sits 50 pixels below the list's top edge rather than at its centre.
                this.player.paint(g, a.centerX(),
                        a.y + 50);
                break;
            }
            case 3:
                break;
            case 4:
                CollisionArea a = ((Button) UISingle.instance.btnSingleStart).area;
                this.player.paint(g, a.centerX(),
                        a.centerY());
                break;
        }
    }

    private void nextState() {
        // Worked trace: from 0 the increment gives 1, which the two checks below raise to 2 and
        // then 3; from 3 it gives 4, which they leave alone. The checks must stay in this order
        // for 1 to carry through to 3.
        state++;
        // the level tab and mission list steps are skipped
        if (state == 1) {
            state = 2;
        }
        if (state == 2) {
            state = 3;
        }
        CollisionArea a;
        switch (state) {
            case 0:

                break;
            case 1:
                a = ((RadioButton) UISingle.instance.rbLevelTabDeathMatch).area;
                this.alphaArea = UIGuide.getAlphaArea(a.centerX(), a.centerY(),
                        a.width, a.height);

                UIGuide.setClickColl(a.centerX(), a.centerY(),
                        a.width, a.height);
                break;
            case 2: //选关
                List.ListItem item = UISingle.instance.missionList.items.get(0);
                a = item.area;
                // Unlike the other steps, the overlay gets the item's left edge plus 25 and its
                // top edge instead of its centre.
                this.alphaArea = UIGuide.getAlphaArea(a.x + 25, a.y,
                        a.width, a.height);

                UIGuide.setClickColl(a.centerX(), a.centerY(),
                        a.width, a.height);
                this.girl = new GuideSpeak(speaks2, false);
                break;
            case 3:
                // No overlay while the start-game tip is up, so the whole screen stays visible
                // until the tip is confirmed.
                this.alphaArea = null;
                this.girl = new GuideSpeak(speaks3, false);
                break;
            case 4:
                // Overlay and click rectangle both use the start button's centre and size,
                // matching where draw paints the pointer in this state.
                a = ((Button) UISingle.instance.btnSingleStart).area;
                this.alphaArea = UIGuide.getAlphaArea(a.centerX(), a.centerY(),
                        a.width, a.height);

                UIGuide.setClickColl(a.centerX(), a.centerY(),
                        a.width, a.height);
                break;
        }

    }

    @Override
    public boolean TouchDown(float x, float y) {

        // Presses are reported as handled without acting; the guide only reacts on release.
        return true;
    }

    @Override
    public boolean TouchUp(float x, float y) {
        switch (state) {
            case 0:
            case 3:
                // GuideSpeak decides whether this release confirms the tip; only then does the
                // guide advance.
                if (this.girl.TouchUp(x, y)) {
                    nextState();
                }
                break;
            case 1:
                nextState();
                break;

            case 2:
                nextState();
                break;
            case 4:
                // Releases outside the start button are ignored, so the guide stays in state 4.
                if (((Button) UISingle.instance.btnSingleStart).area.contains(x, y)) {
                    UIGuide.endGuide();
                    UISingle.instance.goToturialGame(22);
                }
                break;
        }

        // Every release is reported as handled, whatever the state.
        return true;
    }

    @Override
    public boolean TouchMove(float x, float y) {
        return true;
    }

    @Override
    public void drawup(Graphics g) {
    }

}
