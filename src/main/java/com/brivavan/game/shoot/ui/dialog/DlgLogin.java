/*
 * Builds the account login dialog from frame 1 of a language-specific dialog animation and turns
 * its clicks and text input into an account login request. init places text fields, buttons,
 * labels and an image on collision areas picked through ControlIndex, and one listener serves
 * every button and text field. The static username and password outlive any single dialog
 * instance: text input writes the password, confirm writes the username, showDialog copies them
 * back into the fields or loads the saved auto-login user, and clearUserName resets them. init
 * must run before showDialog or draw, which use the controls it creates.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgLogin extends BaseDialog {

    /**
     * Maps each logical control slot to an index into rcas; addControls fills it and init reads
     * slots 0 to 10, for example slot 3 gives rcas[10] for the username field.
     */
    private static int[] ControlIndex = new int[11];
    private Playerr pLogin;
    private CollisionArea[] rcas;
    private Button btnClose, btnComfirm, btnRegist, btnQQ, btn360;
    private Label lblTitleUser, lblTitlePass, lblTitleHint;
    private StaticImage imglogin;
    private TextField tfUsername, tfPassword;
    /**
     * Static, so the last credentials survive the dialog being dismissed and rebuilt; they stay
     * null until text input, the confirm button or a saved auto user sets them.
     */
    private static String username, password;

    private AbsUI.EventListener buttonListener = new AbsUI.EventListener() {
        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            // 3: click
            if (e.id == Button.UIEVENT_BTN_CLICKED) {
                if (source == btnClose) {
                    UIDialog.dimissCurrentDialog();
                } else if (source == btnRegist) {
                    // The press handler shrinks this button to 0.85, so the click restores its
                    // scale before opening the registration dialog.
                    btnRegist.ResetScale();
                    UIDialog.showDialog("DLG_REGIST", true, false);
                } else if (source == btnComfirm) {
                    // The username is read from the field at confirm time, while the password
                    // comes only from the static value captured by text input or showDialog.
                    username = tfUsername.getStringData();
                    if (checkUserPass(username, password)) {
                        CommonServerBiz.doAccountLogin(false, username, password);
                    }
                } else if (source == btn360) {
                    System.out.println("360登录");
                } else if (source == btnQQ) {
                    System.out.println("QQ登录");
                }

            // 41: text input
            } else if (e.id == TextField.UIEVENT_TEXTFIELD_ON_TEXT) {
                if (source == tfPassword) {
                    // Password text is kept in the static field and echoed back to the masked
                    // field, since confirm reads the password from here rather than from the
                    // field.
                    password = String.valueOf(e.arg4);
                    tfPassword.setStringData(password);
                } else if (source == tfUsername) {
                    tfUsername.setStringData(String.valueOf(e.arg4));

                }
            // 4: pressed
            } else if (e.id == Button.UIEVENT_BTN_PRESSED) {
                if (source == btnRegist) {
                    btnRegist.setScale(0.85f);
                }
            }
        }

        // Checks the username first, so when both are empty only the username tip is shown;
        // returns true only when both strings are non-null and at least one character long.
        private boolean checkUserPass(String username, String password) {
            boolean pass = false;
            if ((username != null) && (username.length() > 0)) {
                if ((password != null) && (password.length() > 0)) {
                    pass = true;
                } else {
                    GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_PLEASE_INPUT_PASSWORD);
                }
            } else {
                GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_PLEASE_INPUT_USERNAME);
            }

            return pass;
        }
    };

    /**
     * Pairs of animation frame indices passed to Button as its two frame arguments; only the
     * second entry of FrameLogin is used, as the static image frame.
     */
    private int[] FrameRegist = new int[]{17, 16};
    private int[] FrameLogin = new int[]{15, 14};
    private int[] FrameClose = new int[]{22, 23};
    private int[] FrameConfirm = new int[]{12, 13};
    private int[] FrameQQ = new int[]{18, 19};
    private int[] Frame360 = new int[]{20, 21};

    private void addControls() {
        ControlIndex[0] = 0;
        ControlIndex[1] = 1;
        ControlIndex[2] = 2;

        ControlIndex[3] = 10;
        ControlIndex[4] = 9;
        ControlIndex[5] = 8;

        ControlIndex[6] = 6;
        ControlIndex[7] = 7;

        ControlIndex[8] = 3;
        ControlIndex[9] = 4;
        ControlIndex[10] = 5;

    }

    @Override
    public void init() {
        super.init();
        addControls();
        // The current text language picks which dialog resource supplies the frames and collision
        // areas used below.
        if (UIConsts.isTextCN()) {
            pLogin = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
        } else if (UIConsts.isTextEn()) {
            pLogin = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
        } else if (UIConsts.isTextFt()) {
            pLogin = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
        }
        rcas = pLogin.getFrame(1).getReformedCollisionAreas();

        tfUsername = new TextField(pLogin, rcas[ControlIndex[3]]);
        tfUsername.setEventListener(buttonListener);

        tfPassword = new TextField(pLogin, rcas[ControlIndex[4]]);
        tfPassword.setEventListener(buttonListener);
        tfPassword.isPassword = true;


        btnClose = new Button(pLogin, rcas[ControlIndex[0]], FrameClose[0], FrameClose[1]);
        btnClose.setEventListener(buttonListener);

        btnComfirm = new Button(pLogin, rcas[ControlIndex[5]], FrameConfirm[0], FrameConfirm[1]);
        btnComfirm.setEventListener(buttonListener);

        btnRegist = new Button(pLogin, rcas[ControlIndex[1]], FrameRegist[0], FrameRegist[1]);
        btnRegist.setEventListener(buttonListener);
        btnRegist.setScale(1.0f);

        lblTitleUser = new Label(pLogin, rcas[ControlIndex[8]]);
        lblTitleUser.setFontSize(16);
        lblTitleUser.setForeColor(new Color(0xEEEBB6FF));
        lblTitleUser.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_USERNAME);

        lblTitlePass = new Label(pLogin, rcas[ControlIndex[9]]);
        lblTitlePass.setFontSize(16);
        lblTitlePass.setForeColor(new Color(0xEEEBB6FF));
        lblTitlePass.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_PASSWORD);

        lblTitleHint = new Label(pLogin, rcas[ControlIndex[10]]);
        lblTitleHint.setFontSize(14);
        lblTitleHint.setForeColor(Color.WHITE);
        lblTitleHint.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_3);

        imglogin = new StaticImage(pLogin, rcas[ControlIndex[2]], FrameLogin[1]);


        btnQQ = new Button(pLogin, rcas[ControlIndex[6]], FrameQQ[0], FrameQQ[1]);
        btnQQ.setEventListener(buttonListener);

        btn360 = new Button(pLogin, rcas[ControlIndex[7]], Frame360[0], Frame360[1]);
        btn360.setEventListener(buttonListener);

        addUIComp(imglogin);
        addUIComp(lblTitleUser);
        addUIComp(lblTitlePass);
        addUIComp(btnClose);
        addUIComp(btnComfirm);
        addUIComp(btnRegist);
        addUIComp(tfUsername);
        addUIComp(tfPassword);

    }

    @Override
    public void showDialog(boolean isNormalMode) {
        // Previously entered credentials take priority; only when either static value is null does
        // the saved auto-login user fill both fields, with element 0 as the username and element 1
        // as the password. With no saved user, the fields keep whatever they held.
        String[] user = UserUtil.getLocalAutoUser();
        if (username != null && password != null) {
            tfUsername.setStringData(username);
            tfPassword.setStringData(password);
        } else if (user != null) {
            username = String.valueOf(user[0]);
            password = String.valueOf(user[1]);
            tfUsername.setStringData(user[0]);
            tfPassword.setStringData(user[1]);
        }
    }

    /**
     * Resetting both statics makes the next showDialog fall back to the saved auto-login user.
     */
    public static void clearUserName() {
        username = null;
        password = null;
    }

    @Override
    public void draw(Graphics g) {

        pLogin.getFrame(1).paint(g);
        // The register button's area is set back to its collision rectangle every frame, after the
        // background is painted and before the components are drawn.
        btnRegist.setArea(rcas[ControlIndex[1]].x, rcas[ControlIndex[1]].y, rcas[ControlIndex[1]].width,
                rcas[ControlIndex[1]].height);
        super.draw(g);
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void clear() {

    }

}
