/*
 * Holds the list of server-driven activities parsed from a JSON object whose child names are
 * activity type numbers. init replaces the whole list, and update merges only the fields that are
 * present into entries with a matching type. getActivityAward claims one activity's prizes and
 * marks it finished, and recievableAcitivities reports whether any activity has reached its target
 * but is not yet claimed. All of these share the static data list and the date format.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.httpClient.NetCommand.NetCommandListner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Activity {

    /**
     * When a child has no "subtype" key, subtype keeps the int default of 0, which equals
     * ACTIVITY_SUBTYPE_NONE.
     */
    public static final int ACTIVITY_SUBTYPE_NONE = 0;
    public static final int ACTIVITY_SUBTYPE_RECHARGE = 1;
    public static final int ACTIVITY_SUBTYPE_PVE = 2;
    public static final int ACTIVITY_SUBTYPE_PVP = 3;
    /**
     * Replaced by init and changed in place by update, which finds entries by type.
     */
    public static Array<ActivityDataItem> data = new Array<ActivityDataItem>();
    /**
     * Used by init to read startTime and endTime; a string that does not match this pattern throws
     * a ParseException.
     */
    public static final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * The whole loop sits in one try block, so the first exception ends parsing: items added
     * before it stay in data and all later ones are dropped. Causes include a non-numeric child
     * name, a missing des, desen, desft, completeNum, startTime or endTime, a malformed award
     * string, or an unparsable time.
     */
    public static void init(JsonValue j) {
        data.clear();
        try {
            for (int i = 0; i < j.size; i++) {
                JsonValue d = j.get(i);
                ActivityDataItem a = new ActivityDataItem();
                // The child's name, not a field, gives the type, so names must be integer strings.
                Integer type = Integer.valueOf(d.name);
                a.type = type;
                a.id = d.getInt("activity", 0);
                a.name = d.getString("name", "");
                a.name_en = d.getString("nameen", "");
                a.name_ft = d.getString("nameft", "");
                a.finish = d.getInt("finish", 0) != 0;
                a.icon = d.getString("icon", "1000");
                a.objValue = d.getInt("objValue", 1);
                a.type = type;
                // These fields are read without defaults, so a missing key throws and stops the
                // loop, unlike the fields above.
                a.content = d.getString("des");
                a.content_en = d.getString("desen");
                a.content_ft = d.getString("desft");
                a.progress = d.getInt("completeNum");
                if (d.has("subtype")) {
                    a.subtype = d.getInt("subtype", ACTIVITY_SUBTYPE_NONE);
                }
                a.prizesId.clear();
                a.prizesNum.clear();
                // Award is a comma-separated list of id#num pairs; for example "3#50,7#5" gives
                // prizesId [3, 7] and prizesNum [50, 5]. A first entry of "0" means no prizes, and
                // then the rest of the string is ignored.
                if (d.has("award")) {
                    String awardData[] = d.getString("award").split(",");
                    if (awardData[0].equals("0")) {
                    } else {
                        for (int k = 0; k < awardData.length; k++) {
                            String singleData[] = awardData[k].split("#");
                            a.prizesId.add(Integer.valueOf(singleData[0]));
                            a.prizesNum.add(Integer.valueOf(singleData[1]));
                        }
                    }
                }
                // Both times go through the shared df pattern; a parse failure ends the loop in
                // the same way as a missing key.
                a.sTime = df.parse(d.getString("startTime"));
                a.eTime = df.parse(d.getString("endTime"));
                data.add(a);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each incoming child, every stored entry whose type matches the child's name gets the
     * fields present in that child overwritten. Types with no stored entry are ignored, and
     * subtype, prizes and times are never changed here. One try block covers the whole loop.
     */
    public static void update(JsonValue j) {
        try {
            for (int i = 0; i < j.size; i++) {
                JsonValue d = j.get(i);
                Integer type = Integer.valueOf(d.name);
                for (int m = 0; m < data.size; m++) {
                    if (data.get(m).type == type.intValue()) {
                        ActivityDataItem a = data.get(m);
                        a.type = type;
                        if (d.has("activity")) {
                            a.id = d.getInt("activity", a.id);
                        }
                        if (d.has("name")) {
                            a.name = d.getString("name", a.name);
                        }
                        if (d.has("nameen")) {
                            a.name_en = d.getString("nameen", a.name);
                        }
                        if (d.has("nameft")) {
                            a.name_ft = d.getString("nameft", a.name);
                        }
                        if (d.has("finish")) {
                            a.finish = d.getInt("finish", 0) != 0;
                        }
                        if (d.has("icon")) {
                            a.icon = d.getString("icon", a.icon);
                        }
                        if (d.has("objValue")) {
                            a.objValue = d.getInt("objValue", a.objValue);
                        }
                        if (d.has("des")) {
                            a.content = d.getString("des", a.content);
                        }
                        if (d.has("desen")) {
                            a.content_en = d.getString("desen", a.content);
                        }
                        if (d.has("desft")) {
                            a.content_ft = d.getString("desft", a.content);
                        }
                        if (d.has("completeNum")) {
                            a.progress = d.getInt("completeNum", a.progress);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One activity as parsed by init; the name and content fields are three parallel language
     * variants of the same text.
     */
    public static class ActivityDataItem {
        /**
         * 活动id
         */
        public int id;
        /**
         * 活动名字
         */
        public String name;
        /**
         * 活动名字en
         */
        public String name_en;
        /**
         * 活动名字ft
         */

        public String name_ft;
        /**
         * 活动描述
         */
        public String content;
        /**
         * 活动描述en
         */
        public String content_en;
        /**
         * 活动描述ft
         */

        public String content_ft;
        /**
         * 活动列表中的类型用于编号用
         */
        public int type;
        /**
         * 子活动类型
         */
        public int subtype;
        /**
         * 需要完成的数量
         */
        public int objValue;
        /**
         * 已经完成数量(由server端下发)
         */
        public int progress = 0;
        /**
         * 活动图标
         */
        public String icon;
        /**
         * 结束时间
         */
        public Date eTime;
        /**
         * 开始时间
         */
        public Date sTime;
        /**
         * 是否完成(已领奖)
         */
        public boolean finish = false;
        /**
         * Nothing in this class sets prize; prizesId and prizesNum are parallel, so index i of one
         * pairs with index i of the other.
         */
        public String prize;
        public ArrayList<Integer> prizesId = new ArrayList<Integer>();
        public ArrayList<Integer> prizesNum = new ArrayList<Integer>();
    }

    /**
     * Sends the claim with the activity id; on failure nothing changes. On success, finish becomes
     * true, which stops recievableAcitivities from counting this activity, and one item tip is
     * shown per prize pair. This runs directly in the callback, without postRunnable.
     */
    public static void getActivityAward(final ActivityDataItem a) {
        NetCommand.getActivity(1, a.id, new NetCommandListner() {
            @Override
            public void onNetCmdResult(boolean isOK, Object obj) {
                if (!isOK)
                    return;

                a.finish = true;
                GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_MESSAGEOK);
                for (int i = 0; i < a.prizesId.size(); i++) {
                    GameItemTip.showMessage(a.prizesId.get(i), a.prizesNum.get(i));

                }

            }
        });
    }

    /**
     * An activity counts when progress has reached objValue and it is not finished; e.g. progress
     * 3, objValue 3 and finish false gives true. objValue defaults to 1 in init.
     */
    public static boolean recievableAcitivities() {
        for (int i = 0; i < data.size; i++) {
            ActivityDataItem a = data.get(i);
            if (a.progress >= a.objValue && !a.finish) {
                return true;
            }
        }
        return false;
    }

	public static class ONLAward {
		public static long timeStamp;
		public static String awdStr;
		public static long time;
		public static int id;
	}
}
