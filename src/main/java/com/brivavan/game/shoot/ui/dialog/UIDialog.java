/*
 * A static registry and dispatcher for modal dialogs. init builds one reusable instance per string
 * id plus an 800x480 off-screen buffer. showDialog posts work to the render thread that selects
 * the dialog, attaches its listener, initialises and shows it, and can start a scale-in tween.
 * While that tween runs, drawFB renders the dialog into the buffer and draw paints the buffer at
 * the tween's scale; once it ends, the next drawFB frees the buffer and draw paints the dialog
 * directly. logic and the pointer methods forward to the current dialog, so init and a showDialog
 * must run first.
 */
package com.brivavan.game.shoot.ui.dialog;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

import java.util.HashMap;

public class UIDialog {
    public static final String DLG_ACTIVITY = "DLG_ACTIVITY";
    public static final String DLG_ACHIEVEMENT = "DLG_ACHIEVEMENT";
    public static final String DLG_EMAIL = "DLG_EMAIL";
    public static final String DLG_EMAIL_TIP = "DLG_EMAIL_TIP";
    public static final String DLG_ABOUT = "DLG_ABOUT";
    public static final String DLG_GRENADE = "DLG_GRENADE";
    public static final String DLG_CDK = "DLG_CDK";
    public static final String DLG_MESSAGE = "DLG_MESSAGE";
    public static final String DLG_CHAT = "DLG_CHAT";
    public static final String DLG_DAILYMISSON = "DLG_DAILYMISSION";
    public static final String DLG_UPGRADE = "DLG_UPGRADE";
    public static final String DLG_ITEMSHOW = "DLG_ITEMSHOW";
    public static final String DLG_RECHARGE = "DLG_RECHARGE";
    public static final String DLG_SIGNIN = "DLG_SIGNIN";
    public static final String DLG_SIGNINTIP = "DLG_SIGNINTIP";
    public static final String DLG_NAMING = "DLG_NAMING";
    public static final String DLG_HELP = "DLG_HELP";
    public static final String DLG_LEVELUP = "DLG_LEVELUP";
    public static final String DLG_OPTION = "DLG_OPTION";
    public static final String DLG_REGIST = "DLG_REGIST";
    public static final String DLG_NOTICE = "DLG_NOTICE";
    public static final String DLG_LOGIN = "DLG_LOGIN";
    public static final String DLG_LOGINQQ = "DLG_LOGINQQ";
    public static final String DLG_EDITPLAYERNAME = "DLG_EDITPLAYERNAME";
    public static final String DLG_EDIT_ACCOUNT = "DLG_EDITUSERNAME";
    public static final String DLG_SERVERLIST = "DLG_SERVERLIST";
    public static final String DLG_PVP = "DLG_PVP";
    public static final String DLG_WEAPONINFO = "DLG_WeaponInfo";
    public static final String DLG_PVPING = "DLG_PVPING";
    public static final String DLG_OLAWD = "DLG_OL_AWARD";
    public static final String DLG_SELECTUSERICON = "DLG_SELECTUSERICON";
    /**
     * Set by the posted showDialog work and left in place after dismissal; every forwarding method
     * dereferences it without a null check.
     */
    public static IDialog currentShowingDialog;
    public static String currentDialogId;
    /**
     * True from the moment a dialog is shown until dimissCurrentDialog.
     */
    public static boolean dialogShowing;
    /**
     * Filled only by init; an id with no entry makes showDialog fail with a NullPointerException
     * when it casts and calls setListener.
     */
    public static HashMap<String, IDialog> dlgs = new HashMap<>();
    /**
     * Off-screen target the size of the 800x480 screen; it is null between disposal in drawFB and
     * the next show with an effect.
     */
    private static DCFrameBuffer fb;
    /**
     * Scales from 0 to 1 over 0.4 with easeOutBack, so the dialog briefly overshoots full size
     * before settling.
     */
    private static DCAction dc = TweenApi.scaleXY(0.0f, 0.0f, 1.0f, 1.0f, 0.4f, TweenEquations.easeOutBack);
    /**
     * While true, draw paints the scaled buffer instead of the dialog itself.
     */
    private static boolean isAction = true;
    /**
     * Raised by draw when the tween finishes, so that the following drawFB frees the buffer.
     */
    private static boolean isDisposeFB = false;
    /**
     * While false, drawFB re-renders the dialog into the buffer; nothing in this class sets it to
     * true.
     */
    private static boolean fbbufferDrawed;

    /**
     * Must run before any show, because every id maps to the single instance created here and that
     * instance is reused on each show.
     */
    public static void init() {
        DlgRecharge dlgRecharge = new DlgRecharge();
        dlgs.put(DLG_RECHARGE, dlgRecharge);

        DlgOption dlgOption = new DlgOption();
        dlgs.put(DLG_OPTION, dlgOption);

        DlgMessage dlgMsg = new DlgMessage();
        dlgs.put(DLG_MESSAGE, dlgMsg);

        DlgUpgrade dlgUpgrade = new DlgUpgrade();
        dlgs.put(DLG_UPGRADE, dlgUpgrade);
        // The upgrade dialog is also published through its own static field for code that reaches
        // it directly.
        DlgUpgrade.instance = dlgUpgrade;

        DlgLogin dlgLogin = new DlgLogin();
        dlgs.put(DLG_LOGIN, dlgLogin);

        DlgRegist dlgRegist = new DlgRegist();
        dlgs.put(DLG_REGIST, dlgRegist);

        DlgNaming dlgNaming = new DlgNaming();
        dlgs.put(DLG_NAMING, dlgNaming);

        DlgAchievement dlgAchievement = new DlgAchievement();
        dlgs.put(DLG_ACHIEVEMENT, dlgAchievement);

        DlgCheckIn dlgsingnin = new DlgCheckIn();
        dlgs.put(DLG_SIGNIN, dlgsingnin);

        DlgCheckInTip dlgsingnintip = new DlgCheckInTip();
        dlgs.put(DLG_SIGNINTIP, dlgsingnintip);

        DlgEditNaming dlgEditNaming = new DlgEditNaming();
        dlgs.put(DLG_EDITPLAYERNAME, dlgEditNaming);

        DlgEditUserAccount dlgEditUserName = new DlgEditUserAccount();
        dlgs.put(DLG_EDIT_ACCOUNT, dlgEditUserName);

        DlgDailyMission dlgDailyMisson = new DlgDailyMission();
        dlgs.put(DLG_DAILYMISSON, dlgDailyMisson);

        DlgHelp dh = new DlgHelp();
        dlgs.put(DLG_HELP, dh);

        DlgAbout da = new DlgAbout();
        dlgs.put(DLG_ABOUT, da);

        DlgPVP dp = new DlgPVP();
        dlgs.put(DLG_PVP, dp);

        DlgActivit dt = new DlgActivit();
        dlgs.put(DLG_ACTIVITY, dt);

        DlgCdk cdk = new DlgCdk();
        dlgs.put(DLG_CDK, cdk);

        DlgItemShow Dls = new DlgItemShow();
        dlgs.put(DLG_ITEMSHOW, Dls);

        DlgChangeUserIcon DChange = new DlgChangeUserIcon();
        dlgs.put(DLG_SELECTUSERICON, DChange);

        DlgSelectServer dlg = new DlgSelectServer();
        dlgs.put(DLG_SERVERLIST, dlg);

        DlgEmail email = new DlgEmail();
        dlgs.put(DLG_EMAIL, email);

        DlgEmailTip emailTip = new DlgEmailTip();
        dlgs.put(DLG_EMAIL_TIP, emailTip);

        DlgOnlineAward dlgola = new DlgOnlineAward();
        dlgs.put(DLG_OLAWD, dlgola);

        DlgLevelUp levelUp = new DlgLevelUp();
        dlgs.put(DLG_LEVELUP, levelUp);

        DlgNotice notice = new DlgNotice();
        dlgs.put(DLG_NOTICE, notice);

        DlgWeaponInfo dwi = new DlgWeaponInfo();
        dlgs.put(DLG_WEAPONINFO, dwi);

        DlgPVPing dpi = new DlgPVPing();
        dlgs.put(DLG_PVPING, dpi);

        DlgGrenade dg = new DlgGrenade();
        dlgs.put(DLG_GRENADE, dg);

        DlgChat chat = new DlgChat();
        dlgs.put(DLG_CHAT, chat);

        DlgLoginQQ loginqq = new DlgLoginQQ();
        dlgs.put(DLG_LOGINQQ, loginqq);

        fb = new DCFrameBuffer(0, 0, 800, 480);
    }

    /**
     * Gdx.app.postRunnable defers the whole switch to the render thread, so the dialog becomes
     * current only at a later frame, not when this returns.
     */
    public static void showDialog(final String id, final boolean isNormalMode, final boolean isPlayingEff, final BaseDialog.DialogListener l) {

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                currentShowingDialog = dlgs.get(id);
                // For the recharge dialog, isNormalMode doubles as its isGold flag.
                if (id.equals(DLG_RECHARGE)) {
                    ((DlgRecharge) getDialog(DLG_RECHARGE)).isGold = isNormalMode;
                }
                // The listener is always overwritten, so a listener from an earlier show of the
                // same instance is never reused.
                if (l != null) {
                    ((BaseDialog) currentShowingDialog).setListener(l);
                } else {
                    ((BaseDialog) currentShowingDialog).setListener(null);
                }
                currentShowingDialog.init();
                currentDialogId = id;
                currentShowingDialog.showDialog(isNormalMode);
                dialogShowing = true;
                // Without the effect, draw paints the dialog directly from the first frame.
                isAction = false;

                // A fresh buffer and tween restart the animation from scale 0, and setScale(0, 0)
                // keeps the first frame invisible.
                if (isPlayingEff) {
                    fbbufferDrawed = false;
                    isAction = isPlayingEff;
                    isDisposeFB = false;
                    if (fb != null) {
                        fb.dispose();
                    }
                    fb = new DCFrameBuffer(0, 0, 800, 480);
                    dc = TweenApi.scaleXY(0.0f, 0.0f, 1.0f, 1.0f, 0.4f, TweenEquations.easeOutBack);
                    fb.setScale(0, 0);
                }

                // This local shadows the parameter; onShow runs only after the dialog is shown and
                // all flags are set.
                BaseDialog.DialogListener l = ((BaseDialog) currentShowingDialog).getListener();
                if (l != null) {
                    l.onShow((BaseDialog) currentShowingDialog, isNormalMode);
                }
            }
        });

    }

    /**
     * Shows with no listener.
     */
    public static void showDialog(final String id, final boolean isNormalMode, final boolean isPlayingEff) {
        showDialog(id, isNormalMode, isPlayingEff, null);
    }

    /**
     * Defaults to normal mode with the scale-in effect and no listener.
     */
    public static void showDialog(final String id) {
        showDialog(id, true);
    }

    public static void showDialog(final String id, final boolean isNormalMode) {
        showDialog(id, isNormalMode, true);
    }

    /**
     * Supplies an empty result listener, so the message dialog always has one.
     */
    public static void showMsgDialog(String msg) {

        showMsgDialog(msg, new DlgMessage.DialogResultLister() {
            @Override
            public void onResult(DlgMessage dlg, boolean isYes) {
            }
        });
    }

    /**
     * Posts twice, because showDialog posts again, so the message is set one runnable before the
     * dialog becomes current; passes true where the choice variant passes false.
     */
    public static void showMsgDialog(final String msg, final DlgMessage.DialogResultLister l) {

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ((DlgMessage) getDialog(DLG_MESSAGE)).setMessage(msg, true, l);
                showDialog(DLG_MESSAGE, true);
            }
        });
    }

    public static void showMsgChoiceDialog(final String msg, final DlgMessage.DialogResultLister l) {

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ((DlgMessage) getDialog(DLG_MESSAGE)).setMessage(msg, false, l);
                showDialog(DLG_MESSAGE, true);
            }
        });
    }

    /**
     * Runs synchronously, unlike showDialog, and requires a current dialog; onDimiss fires after
     * dismiss() and the flag change.
     */
    public static void dimissCurrentDialog() {
        currentShowingDialog.dismiss();
        dialogShowing = false;
        BaseDialog.DialogListener l = ((BaseDialog) currentShowingDialog).getListener();
        if (l != null) {
            l.onDimiss((BaseDialog) currentShowingDialog);
        }
    }

    public static IDialog getDialog(String id) {
        return dlgs.get(id);
    }

    /**
     * Prepares the buffer for draw and also finishes the teardown that draw requests.
     */
    public static void drawFB(Graphics g) {

        // If an effect is marked active but no buffer exists, the buffer and tween are rebuilt
        // from scale 0.
        if (isAction && fb == null) {
            fbbufferDrawed = false;
            isDisposeFB = false;
            fb = new DCFrameBuffer(0, 0, 800, 480);
            dc = TweenApi.scaleXY(0.0f, 0.0f, 1.0f, 1.0f, 0.4f, TweenEquations.easeOutBack);
            fb.setScale(0, 0);
        }

        // Runs on the frame after the tween finished and also clears isAction, so draw goes back
        // to painting the dialog directly.
        if (isDisposeFB && fb != null) {
            fb.dispose();
            fb = null;
            isAction = false;
        }
        // Renders the current dialog untinted into the buffer for draw to scale.
        if (isAction && !fbbufferDrawed) {
            fb.begin(g);
            g.setColor(1, 1, 1, 1);
            currentShowingDialog.draw(g);
            fb.end(g);
        }
    }

    /**
     * Dims the full 800x480 screen with 50% black before the dialog goes on top.
     */
    public static void draw(Graphics g) {
        g.setColor(0, 0, 0, 0.5f);
        g.fillRect(0, 0, 800, 480);
        g.setColor(1, 1, 1, 1);
        if (!isAction) {
            currentShowingDialog.draw(g);
        } else {
            // The tween's X scale is used for both axes; at a scale of 0.5 the buffer covers
            // 400x240.
            fb.setScale(dc.dataObj.getScaleX(), dc.dataObj.getScaleX());
            fb.draw(g);
        }

        // When the tween ends during an effect, the effect is turned off and buffer disposal is
        // left to drawFB.
        if (dc.isFinished()) {
            if (isAction) {
                isAction = false;
                isDisposeFB = true;
            }
        }
    }

    /**
     * Forwarded to the current dialog, which must have been set by showDialog.
     */
    public static void logic() {
        currentShowingDialog.logic();
    }

    public static void HUDPointerPressed(float x, float y) {
        currentShowingDialog.HUDPointerPressed(x, y);
    }

    public static void HUDPointerReleased(float x, float y) {
        currentShowingDialog.HUDPointerReleased(x, y);
    }

    public static void HUDPointerDragged(float x, float y) {
        currentShowingDialog.HUDPointerDragged(x, y);
    }
}
