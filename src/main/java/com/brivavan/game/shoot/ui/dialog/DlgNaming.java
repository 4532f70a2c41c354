/*
 * Collects a nickname and registers it together with a username and password handed over through
 * setRegistData, via GameBiz.doRegitst. The dialog keeps those credentials only in its own fields,
 * so setRegistData must run before confirm. Confirm validates the nickname; on failure the dialog
 * closes itself, shows the message dialog and, from that dialog's result callback, reopens the
 * naming dialog with the same credentials. The static user_nick carries the last nickname between
 * instances and prefills the name field in init.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgNaming extends BaseDialog {

    /**
     * Maps logical control slots to indices into rcas, filled by addControls; for example slot 8
     * gives rcas[9] for the confirm button and slot 3 gives rcas[10] for the name field.
     */
    private static int[] ControlIndex = new int[12];
    private Playerr pNaming;
    private AbsUI.EventListener namingListener = new AbsUI.EventListener() {
        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            // 41: text input
            if (e.id == TextField.UIEVENT_TEXTFIELD_ON_TEXT) {
                if (source == tfName) {
                    // Typed text is stored in user_nick and echoed into the field, so it also
                    // prefills the field when another instance is initialised.
                    user_nick = String.valueOf(e.arg4);
                    tfName.setStringData(user_nick);
                }
            // 3: click
            } else if (e.id == Button.UIEVENT_BTN_CLICKED) {
                if (source == btnClose) {
                    UIDialog.dimissCurrentDialog();
                } else if (source == btnComfirm) {
                    // Reads the field rather than the last typed text, so a name set by the random
                    // name button is what gets validated and submitted.
                    user_nick = tfName.stringData;
                    if (checkNicknameOk(user_nick)) {
                        GameBiz.doRegitst(username, password, user_nick);
                    }

                } else if (source == btnRandomName) {
                    // A random name goes only into the field; user_nick picks it up at confirm.
                    tfName.setStringData(Defination.getRandomName());
                } else if (source == btn360) {
                    System.out.println("360登录");
                } else if (source == btnQQ) {
                    System.out.println("QQ登录");
                } else if (source == btnLogin) {
                    ShootGame.log("DlgRegist:go to login ");
                    UIDialog.showDialog("DLG_LOGIN", true, false);
                }
            }

        }

    };
    private Button btnClose, btnComfirm, btnQQ, btn360, btnLogin;
    private Button btnRandomName;
    private Label lblText, lblHint, lbPlayerName;
    private StaticImage imgRegist;
    private TextField tfName;
    private static String user_nick;
    private String username;
    private String password;
    private CollisionArea[] rcas;
    private int[] FrameRegist = new int[]{17, 16};
    private int[] FrameLogin = new int[]{15, 14};
    private int[] FrameClose = new int[]{22, 23};
    private int[] FrameConfirm = new int[]{4, 5};
    private int[] FrameQQ = new int[]{18, 19};
    private int[] Frame360 = new int[]{20, 21};
    private int[] FrameRandomName = new int[]{6, 7};

    private void addControls() {
        ControlIndex[0] = 0;
        ControlIndex[1] = 1;
        ControlIndex[2] = 2;

        ControlIndex[3] = 10;
        ControlIndex[4] = 6;
        ControlIndex[5] = 7;

        ControlIndex[6] = 3;
        ControlIndex[7] = 5;

        ControlIndex[8] = 9;
        ControlIndex[9] = 8;
        ControlIndex[10] = 4;

    }

    @Override
    public void init() {
        super.init();
        addControls();
        if (UIConsts.isTextCN()) {
            pNaming = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
        } else if (UIConsts.isTextEn()) {
            pNaming = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
        } else if (UIConsts.isTextFt()) {
            pNaming = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
        }


        // Every control sits on a collision area of frame 3, the same frame draw paints as the
        // background; the close button uses rcas[0] directly rather than a ControlIndex slot.
        rcas = pNaming.getFrame(3).getReformedCollisionAreas();

        btnClose = new Button(pNaming, rcas[0], FrameClose[0], FrameClose[1]);
        btnClose.setEventListener(namingListener);

        btnComfirm = new Button(pNaming, rcas[ControlIndex[8]], FrameConfirm[0], FrameConfirm[1]);
        btnComfirm.setEventListener(namingListener);

        lblHint = new Label(pNaming, rcas[ControlIndex[6]]);
        lblHint.setFontSize(18);
        lblHint.setForeColor(Color.WHITE);
        lblHint.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_2);

        tfName = new TextField(pNaming, rcas[ControlIndex[3]]);
        tfName.setEventListener(namingListener);


        btnRandomName = new Button(pNaming, rcas[ControlIndex[9]], FrameRandomName[0], FrameRandomName[1]);
        btnRandomName.setEventListener(namingListener);

        btnQQ = new Button(pNaming, rcas[ControlIndex[4]], FrameQQ[0], FrameQQ[1]);
        btnQQ.setEventListener(namingListener);

        btn360 = new Button(pNaming, rcas[ControlIndex[5]], Frame360[0], Frame360[1]);
        btn360.setEventListener(namingListener);

        btnLogin = new Button(pNaming, rcas[ControlIndex[2]], FrameLogin[0], FrameLogin[1]);
        btnLogin.setEventListener(namingListener);

        lblText = new Label(pNaming, rcas[ControlIndex[7]]);
        lblText.setFontSize(14);
        lblText.setForeColor(Color.WHITE);
        lblText.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_3);

        lbPlayerName = new Label(pNaming, rcas[ControlIndex[10]]);
        lbPlayerName.setFontSize(21);
        lbPlayerName.setForeColor(new Color(0xEEEBB6FF));
        lbPlayerName.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_GAME_NAME);

        imgRegist = new StaticImage(pNaming, rcas[ControlIndex[1]], FrameRegist[1]);

        // An earlier nickname of at least one character wins over a fresh random name; this runs
        // in init, not in showDialog.
        if (user_nick != null && user_nick.length() > 0) {
            tfName.setStringData(user_nick);
        } else {
            tfName.setStringData(Defination.getRandomName());
        }


        addUIComp(lblText);
        addUIComp(imgRegist);
        addUIComp(btnQQ);
        addUIComp(btn360);
        addUIComp(btnLogin);
        addUIComp(btnRandomName);
        addUIComp(lbPlayerName);
        addUIComp(tfName);
        addUIComp(lblHint);
        addUIComp(btnClose);
        addUIComp(btnComfirm);

    }

    @Override
    public void draw(Graphics g) {
        pNaming.getFrame(3).paint(g);
        super.draw(g);
    }

    @Override
    public void showDialog(boolean isNormalMode) {

    }

    @Override
    public void dismiss() {
    }

    @Override
    public void clear() {

    }

    /**
     * Must be called before confirm, because doRegitst and the retry path both use these values.
     */
    public void setRegistData(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public boolean checkNicknameOk(String user_nick) {
        boolean pass = false;
        // Accepts names of 2 to 7 characters that also pass UserUtil.canPass; for example a
        // 1-character or 8-character name fails the length test without canPass being called.
        if (user_nick != null && user_nick.length() > 1 && user_nick.length() < 8 && UserUtil.canPass(user_nick)) {
            pass = true;
        }
        if (!pass) {
            // On failure this dialog is dismissed first, the message dialog is set to OK-only with
            // the bad nickname text, and its callback, fired by any button, passes this dialog's
            // username and password to the dialog registered as DLG_NAMING and shows it again so
            // the player can retry.
            UIDialog.dimissCurrentDialog();
            ((DlgMessage) UIDialog.getDialog("DLG_MESSAGE")).setMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_BAD_NICKNAME, true,
                    new DlgMessage.DialogResultLister() {

                        @Override
                        public void onResult(DlgMessage dlg, boolean isYes) {
                            ((DlgNaming) UIDialog.getDialog("DLG_NAMING")).setRegistData(username, password);
                            UIDialog.showDialog("DLG_NAMING", true);
                        }
                    });
            UIDialog.showDialog("DLG_MESSAGE", true);
        }

        return pass;

    }

}
