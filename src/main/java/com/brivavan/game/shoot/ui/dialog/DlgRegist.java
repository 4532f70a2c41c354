/*
 * Shows a registration dialog with username and password fields, a close button, a button that
 * opens the login dialog and a confirm button. Entered text is copied into static fields on each
 * text event, so it survives the dialog being rebuilt; showDialog and the retry path write it back
 * into the fields. On confirm, isUserNPassOk checks the stored values. Valid input closes the
 * dialog and sends CommonServerBiz.doAccountReg. Invalid input closes it and shows a message whose
 * result reopens this dialog with the previous text restored. One anonymous listener handles all
 * component events.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgRegist extends BaseDialog {
    private Playerr pRegist;
    private CollisionArea[] rcas;

    private Button btnClose;
    private Button btnLogin;
    private Button btnComfirm;
    private Button btnQQ;
    private Button btn360;

    private Label lblTitleUser;
    private Label lblTitleHint;
    private Label lblTitlePass;

    private TextField tfUsername;
    private TextField tfPassword;
    private StaticImage imgRegist;

    /**
     * Frame id pairs passed to the Button constructors; the image uses index 1 of FrameRegist.
     */
    private int[] FrameRegist = new int[]{17, 16};
    private int[] FrameLogin = new int[]{15, 14};
    private int[] FrameClose = new int[]{22, 23};
    private int[] FrameConfirm = new int[]{10, 11};
    private int[] FrameQRegist = new int[]{8, 9};
    private int[] FrameQQ = new int[]{18, 19};
    private int[] Frame360 = new int[]{20, 21};

    /**
     * Static, so the values are shared by every instance and kept across init calls until
     * ClearUserName.
     */
    private static String username;
    private static String password;

    /**
     * Maps a control slot to an index into rcas: slot 0 is close, 1 the image, 2 login, 3
     * username, 4 password, 8 to 10 the labels and 11 confirm.
     */
    private static int[] ControlIndex = new int[12];

    /**
     * Must run before any rcas[ControlIndex[...]] lookup in init; it rewrites the same values each
     * time.
     */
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
        ControlIndex[11] = 11;
    }

    // initialize data or restore data
    @Override
    public void init() {
        super.init();

        addControls();
        // new out RES
        if (UIConsts.isTextCN())
            pRegist = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
        else if (UIConsts.isTextEn())
            pRegist = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
        else if (UIConsts.isTextFt())
            pRegist = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
        // initialise ui comps
        rcas = pRegist.getFrame(2).getReformedCollisionAreas();

        tfUsername = new TextField(pRegist, rcas[ControlIndex[3]]);
        tfUsername.setEventListener(registListener);
        tfPassword = new TextField(pRegist, rcas[ControlIndex[4]]);
        tfPassword.setEventListener(registListener);
        tfPassword.isPassword = true;

        btnClose = new Button(pRegist, rcas[ControlIndex[0]], FrameClose[0], FrameClose[1]);
        btnClose.setEventListener(registListener);

        CollisionArea collisionArea = rcas[ControlIndex[11]];
        btnComfirm = new Button(pRegist, collisionArea, FrameConfirm[0], FrameConfirm[1]);
        btnComfirm.setEventListener(registListener);

        btnLogin = new Button(pRegist, rcas[ControlIndex[2]], FrameLogin[0], FrameLogin[1]);
        btnLogin.setEventListener(registListener);
        // The login button is shrunk to 0.85 on press and ResetScale undoes that here and on
        // click.
        btnLogin.ResetScale();

        lblTitleUser = new Label(pRegist, rcas[ControlIndex[8]]);
        lblTitleUser.setFontSize(16);
        lblTitleUser.setForeColor(new Color(0xEEEBB6FF));
        lblTitleUser.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_USERNAME);

        lblTitlePass = new Label(pRegist, rcas[ControlIndex[9]]);
        lblTitlePass.setFontSize(16);
        lblTitlePass.setForeColor(new Color(0xEEEBB6FF));
        lblTitlePass.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_PASSWORD);

        lblTitleHint = new Label(pRegist, rcas[ControlIndex[10]]);
        lblTitleHint.setFontSize(14);
        lblTitleHint.setForeColor(Color.WHITE);
        lblTitleHint.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_3);

        btnQQ = new Button(pRegist, rcas[ControlIndex[6]], FrameQQ[0], FrameQQ[1]);
        btnQQ.setEventListener(registListener);
        btn360 = new Button(pRegist, rcas[ControlIndex[7]], Frame360[0], Frame360[1]);
        btn360.setEventListener(registListener);

        imgRegist = new StaticImage(pRegist, rcas[ControlIndex[1]], FrameRegist[1]);

        addUIComp(imgRegist);
        addUIComp(lblTitleUser);
        addUIComp(lblTitlePass);
        addUIComp(btnClose);
        addUIComp(btnComfirm);
        addUIComp(btnLogin);
        addUIComp(tfUsername);
        addUIComp(tfPassword);
    }

    /**
     * Created with the instance, before init builds the components; the handlers read the fields
     * when an event arrives.
     */
    private AbsUI.EventListener registListener = new AbsUI.EventListener() {

        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            if (e.id == Button.UIEVENT_BTN_CLICKED) {
                if (source == btnClose) {
                    UIDialog.dimissCurrentDialog();
                } else if (source == btnLogin) {
                    ShootGame.log("DlgRegist:go to login ");
                    btnLogin.ResetScale();
                    // No dismiss is called before the login dialog opens.
                    UIDialog.showDialog("DLG_LOGIN", true, false);
                } else if (source == btnComfirm) {
                    // Checks the static values captured from text events, not the fields' current
                    // text.
                    if (isUserNPassOk(username, password)) {
                        UIDialog.dimissCurrentDialog();
                        // send regist
                        CommonServerBiz.doAccountReg(username, password);
                    } else {
                        // The message's result handler dismisses it and reopens this dialog;
                        // onShow then copies the stored text back in.
                        UIDialog.dimissCurrentDialog();
                        ShootGame.log("DlgRegist:not good username or pass ");
                        ((DlgMessage) UIDialog.getDialog("DLG_MESSAGE"))
                                .setMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_BAD_REGISTING_NAME_OR_PASS, true,
                                        new DlgMessage.DialogResultLister() {
                                            @Override
                                            public void onResult(DlgMessage dlg, boolean isYes) {
                                                UIDialog.dimissCurrentDialog();
                                                UIDialog.showDialog("DLG_REGIST", true, true,
                                                        new BaseDialog.DialogListener() {
                                                            @Override
                                                            public void onShow(BaseDialog dialog, boolean isNormal) {
                                                                DlgRegist dlgr = (DlgRegist) dialog;
                                                                // Each value is restored only if a text event set
                                                                // it.
                                                                if (password != null) {
                                                                    dlgr.tfPassword.setStringData(
                                                                            password.length() > 0 ? password : "");
                                                                }
                                                                if (username != null) {
                                                                    dlgr.tfUsername.setStringData(username);
                                                                }
                                                            }

                                                            @Override
                                                            public void onDimiss(BaseDialog dialog) {
                                                            }
                                                        });
                                            }
                                        });
                        UIDialog.showDialog("DLG_MESSAGE", true);
                    }
                } else if (source == btn360) {
                    System.out.println("360登录");
                } else if (source == btnQQ) {
                    System.out.println("QQ登录");
                }
            } else if (e.id == TextField.UIEVENT_TEXTFIELD_ON_TEXT) {
                if (source == tfPassword) {
                    // Stores the text, then writes it back to the field, so the static copy and
                    // the field match.
                    password = String.valueOf(e.arg4);
                    tfPassword.setStringData(password);
                } else if (source == tfUsername) {
                    username = String.valueOf(e.arg4);
                    tfUsername.setStringData(username);
                }
            } else if (e.id == Button.UIEVENT_BTN_PRESSED) {
                if (source == btnLogin) {
                    btnLogin.setScale(0.85f);
                }
            }
        }
    };

    @Override
    public void showDialog(boolean isNormalMode) {
        // Restores the fields only when both values have been entered.
        if (username != null && password != null) {
            tfUsername.setStringData(username);
            tfPassword.setStringData(password);
        }
    }

    /**
     * With both null, showDialog leaves the fields as init created them.
     */
    public static void ClearUserName() {
        username = null;
        password = null;
    }

    @Override
    public void draw(Graphics g) {
        pRegist.getFrame(2).paint(g);
        super.draw(g);
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void clear() {
    }

    private boolean isUserNPassOk(String username, String password) {
        // Rejects a null or empty value, either longer than 18 characters, or a name
        // UserUtil.canPass refuses; e.g. a 19-character name fails here.
        boolean isOK = (username == null || password == null
                || username.length() < 1 || password.length() < 1
                || username.length() > 18 || password.length() > 18
                || !UserUtil.canPass(username))
                ? false
                : true;
        if (isOK) {
            // A space in either value also fails, so "ab c" is refused even when its length is
            // fine.
            isOK = (password.contains(" ") || username.contains(" ")) ? false : true;
        }
        System.out.println(UserUtil.canPass(username));
        return isOK;
    }
}
