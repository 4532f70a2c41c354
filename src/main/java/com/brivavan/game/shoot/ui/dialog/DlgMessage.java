/*
 * Shows a message box drawn from a language-specific dialog animation, with a close button plus
 * either a single OK button or yes and no buttons. setMessage stores the text, the button layout
 * flag and a result listener; init reads the flag when it builds the buttons, and showDialog
 * switches to an alternate frame when not in normal mode. Any button click dismisses the dialog
 * and then reports to the listener.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgMessage extends BaseDialog {

    private Button btnDlgClose, btnDlgOK, btnDlgMsgYes, btnDlgMsgNo;
    private Playerr pMessage;
    private CollisionArea[] rcas;
    private boolean showNetIcon;
    private String msgText;
    private boolean okOnly;

    private AbsUI.EventListener clickListener = new AbsUI.EventListener() {
        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            // 3: click
            if (e.id == Button.UIEVENT_BTN_CLICKED) {

                UIDialog.dimissCurrentDialog();
                if (source == btnDlgMsgYes) {
                    // Dismissal happens before the callback, so the listener can open another
                    // dialog, as DlgNaming does; only the yes button reports true, while OK and
                    // close report false.
                    resultListner.onResult(DlgMessage.this, true);
                } else {
                    resultListner.onResult(DlgMessage.this, false);
                }

            }
        }
    };
    private int fontSize = 18;
    private DialogResultLister resultListner;

    @Override
    public void init() {
        super.init();

        if (UIConsts.isTextCN()) {
            pMessage = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
        } else if (UIConsts.isTextEn()) {
            pMessage = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
        } else if (UIConsts.isTextFt()) {
            pMessage = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
        }

        rcas = pMessage.getFrame(41).getReformedCollisionAreas();

        // okOnly is read only here, so a later setMessage changes the text and listener but not
        // which buttons exist.
        if (okOnly) {
            btnDlgOK = new Button(pMessage, rcas[2], 12, 13);
            btnDlgOK.setEventListener(clickListener);
            addUIComp(btnDlgOK);
        } else {
            btnDlgMsgYes = new Button(pMessage, rcas[2], 12, 13);
            btnDlgMsgYes.setEventListener(clickListener);

            btnDlgMsgNo = new Button(pMessage, rcas[3], 57, 58);
            btnDlgMsgNo.setEventListener(clickListener);
            btnDlgMsgNo.setVisible(false);
            addUIComp(btnDlgMsgNo);
            addUIComp(btnDlgMsgYes);
        }

        btnDlgClose = new Button(pMessage, rcas[0], 22, 23);
        btnDlgClose.setEventListener(clickListener);
        addUIComp(btnDlgClose);

    }

    public void setFontSize(int fsize) {
        fontSize = fsize;
    }

    @Override
    public void draw(Graphics g) {
        // Frame 86 replaces 41 when showDialog ran in non-normal mode; rcas then also comes from
        // frame 86, so the text is placed by that frame's area 1.
        pMessage.getFrame(showNetIcon ? 86 : 41).paint(g);
        if (msgText != null) {
            g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            ShootGame.instance.font.setSize(fontSize);
            // Text is centred on the area's horizontal centre, 30 units below its top, with the
            // area width passed as the line width.
            ShootGame.instance.font.drawStringMultiWithColor(g, msgText, rcas[1].centerX(), 30.0f + rcas[1].y, 3,
                    rcas[1].width);
        }
        super.draw(g);
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void showDialog(boolean isNormalMode) {
        showNetIcon = !isNormalMode;
        // Font size goes back to 18 on every show, so setFontSize only lasts until the next
        // showDialog.
        fontSize = 18;
        if (showNetIcon) {
            rcas = pMessage.getFrame(86).getReformedCollisionAreas();
            btnDlgClose.setVisible(false);
            btnDlgOK = new Button(pMessage, rcas[0], 87, 88);
            btnDlgOK.setEventListener(clickListener);
        }
    }

    @Override
    public void clear() {
    }

    public void setMessage(String msg, boolean okOnly, DialogResultLister l) {
        msgText = msg;
        this.okOnly = okOnly;
        resultListner = l;
    }

    public interface DialogResultLister {
        void onResult(DlgMessage dlg, boolean isYes);
    }

}
