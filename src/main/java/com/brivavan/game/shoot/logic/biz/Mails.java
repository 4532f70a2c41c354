/*
 * Keeps the client's mailbox as a static list of MailData and wraps two mail requests to the
 * server. init rebuilds the list from a JSON array. getAttchment asks the server to claim one mail
 * (GetMails mode 2). GetAllMails claims every mail (mode 3). Both callbacks show award tips when
 * the reply is OK and then refresh the DLG_EMAIL dialog. Only init and the single-mail delete path
 * change the shared list.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.dialog.DlgEmail;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.net.httpClient.NetCommand;

public class Mails {

    /**
     * Shared mailbox read by the email dialog; init replaces its contents and getAttchment removes
     * the claimed mail from it.
     */
    public static Array<MailData> mails = new Array<>();

    /**
     * Clears the list first, so each call fully replaces the mailbox with the entries of the given
     * JSON array, kept in array order.
     */
    public static void init(JsonValue maillist) {
        mails.clear();
        for (int i = 0; i < maillist.size; i++) {
            JsonValue d = maillist.get(i);
            int id = d.getInt("id");
            long time = d.getLong("time");
            String title = d.getString("title");
            String text = d.getString("text");
            String bag = d.getString("bag");
            int type = d.getInt("type");
            // Every mail is tagged with the user id of the currently logged-in common user, not
            // with a value from the JSON entry.
            MailData m = new MailData(id, time, text, title, bag, type, NetCommand.myCommonUser.user_id);
            mails.add(m);
        }
    }

    /**
     * Plain holder for one mail; bag is the raw attachment string that GetAllMails parses.
     */
    public static class MailData {
        public int type;
        public int id;
        public long time;
        public String text;
        public String title;
        public String bag;
        public int userId;

        public MailData(int id, long time, String text, String title, String bag, int type, int userId) {
            this.id = id;
            this.time = time;
            this.text = text;
            this.title = title;
            this.bag = bag;
            this.type = type;
            this.userId = userId;
        }
    }

    /**
     * Sends a mode-2 mail request for the given mail id. If the reply is OK and carries awardStr,
     * it shows one tip per award. If it carries deleteMailId, the mail is removed locally and the
     * dialog is refreshed.
     */
    public static void getAttchment(int id) {

        NetCommand.GetMails(2, id, new NetCommand.NetCommandListner() {
            @Override
            public void onNetCmdResult(boolean isOK, Object obj) {
                if (isOK) {

                    JsonValue json = (JsonValue) obj;

                    // awardStr is comma-separated entries of the form id#count. For example,
                    // "205#1,1000#500" yields a gift-bag lookup for 205 and a count tip of 500 for
                    // 1000.
                    if (json.has("awardStr")) {
                        GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_AWARD_RECED);
                        String[] data = json.getString("awardStr").split(",");
                        for (int i = 0; i < data.length; i++) {
                            String[] p = data[i].split("#");
                            // Ids of exactly three characters starting with "2" are looked up in
                            // Defination.giftBags, and the bag's own award string is expanded
                            // instead of the id itself; an id with no matching bag shows nothing.
                            if (p[0].startsWith("2") && p[0].length() == 3) {// 礼包
                                String awardText = "";
                                for (int j = 0; j < Defination.giftBags.length; j++) {
                                    if (Defination.giftBags[j].id == Integer.parseInt(p[0])) {
                                        awardText = Defination.giftBags[j].award;
                                        break;
                                    }
                                }
                                if (!awardText.equals("")) {
                                    String[] split = awardText.split(",");
                                    for (int j = 0; j < split.length; j++) {
                                        String[] strs = split[j].split("#");
                                        if (strs.length >= 2) {
                                            // Inside a bag, ids 101 to 116 are shown through
                                            // showRole and take no count; other ids show the
                                            // listed count. Entries with fewer than two parts are
                                            // skipped.
                                            if (Integer.valueOf(strs[0]) >= 101 && Integer.valueOf(strs[0]) <= 116) {
                                                GameItemTip.showRole(Integer.valueOf(strs[0]));
                                            } else {
                                                GameItemTip.showMessage(Integer.valueOf(strs[0]), Integer.valueOf(strs[1]));
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Outside bags, ids other than 1000 and 1001 ignore the count part
                                // and are shown with a count of 1 (or via showRole for 101 to
                                // 116). Only 1000 and 1001 read p[1].
                                if (Integer.valueOf(p[0]) != 1000 && Integer.valueOf(p[0]) != 1001) {
                                    if (Integer.valueOf(p[0]) >= 101 && Integer.valueOf(p[0]) <= 116) {
                                        GameItemTip.showRole(Integer.valueOf(p[0]));
                                    } else {
                                        GameItemTip.showMessage(Integer.valueOf(p[0]), Integer.valueOf(1));
                                    }
                                } else {
                                    GameItemTip.showMessage(Integer.valueOf(p[0]), Integer.valueOf(p[1]));
                                }
                            }
                        }
                    }
                    // Removes every local mail whose id matches the one the server says to delete,
                    // then asks the email dialog to redraw its list from Mails.mails.
                    if (json.has("deleteMailId")) {
                        int id = json.getInt("deleteMailId");
                        for (int i = 0; i < mails.size; i++) {
                            if (mails.get(i).id == id) {
                                mails.removeIndex(i);
                            }
                        }
                        ((DlgEmail) UIDialog.getDialog("DLG_EMAIL")).refresMailList();
                    }
                }
            }
        });

    }

    public static void GetAllMails() {
        // Copies the current mails before the request, so the callback walks the mailbox as it was
        // when the call was made. It does this even if init replaces Mails.mails meanwhile.
        final Array<MailData> mails = new Array<>();
        for (int i = 0; i < Mails.mails.size; i++) {
            mails.add(Mails.mails.get(i));
        }
        NetCommand.GetMails(3, -1, new NetCommand.NetCommandListner() {
            @Override
            public void onNetCmdResult(boolean isOK, Object obj) {
                if (isOK) {
                    for (int i = 0; i < mails.size; i++) {
                        if (!mails.get(i).bag.equals("")) {
                            String[] awards = mails.get(i).bag.split(",");
                            for (int awardIndex = 0; awardIndex < awards.length; awardIndex++) {
                                String[] p = awards[awardIndex].split("#");
                                // Unlike the single-mail path, any id of three or more characters
                                // starting with "2" counts as a gift bag here. Every non-bag entry
                                // needs an id#count pair.
                                if (p[0].startsWith("2") && p[0].length() >= 3) {// 礼包
                                    String awardText = "";
                                    for (int j = 0; j < Defination.giftBags.length; j++) {
                                        if (Defination.giftBags[j].id == Integer.parseInt(p[0])) {
                                            awardText = Defination.giftBags[j].award;
                                            break;
                                        }
                                    }
                                    if (!awardText.equals("")) {
                                        String[] split = awardText.split(",");
                                        for (int j = 0; j < split.length; j++) {
                                            String[] strs = split[j].split("#");
                                            if (strs.length >= 2) {
                                                GameItemTip.showMessage(Integer.valueOf(strs[0]), Integer.valueOf(strs[1]));
                                            }
                                        }
                                    }
                                } else {
                                    GameItemTip.showMessage(Integer.valueOf(p[0]), Integer.valueOf(p[1]));
                                }
                            }
                        }
                        // One summary tip is shown after all per-item tips, even when no mail had
                        // a bag.
                        GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_AWARD_RECED);

                        ((DlgEmail) UIDialog.getDialog("DLG_EMAIL")).refresMailList();
                    }
                }
            }
        });

    }
}
