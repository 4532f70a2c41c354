/*
 * Tracks the monthly check-in state read from Profile.myprofile: refreshCheckInData fills a 31-day
 * table and the status of the four milestone rewards at days 7, 14, 21 and 28. doCheckIn,
 * getCheckInAward and doRetroactiveCheckIn call NetCommand.checkIn with modes 0, 1 and 2. On
 * success each one shows tips, adjusts counters and recomputes the tables. Each one then refreshes
 * the DLG_SIGNIN dialog on the application thread, whether the request succeeded or failed.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Defination.GiftBagData;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.dialog.DlgCheckIn;
import com.brivavan.game.shoot.ui.dialog.DlgItemShow;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.httpClient.NetCommand.NetCommandListner;

import java.util.Date;

public class CheckIn {

    public static final int CHECK_IN_NOT_REACHED = 1;

    public static final int CHECK_IN_CAN_BE_REC = 2;

    public static final int CHECK_IN_FINISH = 3;

    /**
     * Entry i is true when day i+1 is within the profile's checkinCount, so a count of 5 marks
     * indices 0 to 4.
     */
    public static boolean[] CheckInTable = new boolean[31];
    protected static final Object JsonValue = null;
    /**
     * Each milestone status holds one of the CHECK_IN_* codes (1 to 3), assigned as literals in
     * refreshCheckInData.
     */
    public static int checkInStatusDay7 = 1;
    public static int checkInStatusDay14 = 1;
    public static int checkInStatusDay21 = 1;
    public static int checkInStatusDay28 = 1;

    public static boolean checkedInToday = false;

    public static void refreshCheckInData() {

        for (int i = 0; i < 31; i++) {

            CheckInTable[i] = i < Profile.myprofile.checkinCount ? true : false;

        }

        {
            // getCheckinReward is a comma-separated list of milestone days already claimed. For
            // example, a count of 15 with "7" gives day7 = 3 and day14 = 2, while day21 and day28
            // stay 1. contains(..., false) compares with equals, so the text must match exactly.
            String[] checkInStatusData = Profile.myprofile.getCheckinReward.split(",");
            Array<String> checkedDays = new Array<String>();
            checkedDays.addAll(checkInStatusData);
            checkInStatusDay7 = Profile.myprofile.checkinCount < 7 ? 1 : checkedDays.contains("7", false) ? 3 : 2;
            checkInStatusDay14 = Profile.myprofile.checkinCount < 14 ? 1 : checkedDays.contains("14", false) ? 3 : 2;
            checkInStatusDay21 = Profile.myprofile.checkinCount < 21 ? 1 : checkedDays.contains("21", false) ? 3 : 2;
            checkInStatusDay28 = Profile.myprofile.checkinCount < 28 ? 1 : checkedDays.contains("28", false) ? 3 : 2;
        }

    }

    static void showTip(JsonValue json) {
        GameTip.showMessage("" + UIConsts.TEXT_STRING.currentLang.UI_TIP_CHECKIN_SUCESS);
        ;
    }

    /**
     * Mode 0 is the normal daily check-in. The award tip reads checkInBeans at
     * Profile.myprofile.checkinCount - 1, so a count of 5 picks index 4.
     */
    public static void doCheckIn() {
        NetCommand.checkIn(0, 0, new NetCommandListner() {
            @Override
            public void onNetCmdResult(boolean isOK, final Object obj) {
                if (isOK) {
                    showTip((JsonValue) obj);
                    ShootGame.log("CHECKIN", "签到成功!");
                    // This flag is set only here and is never reset in this class.
                    checkedInToday = true;

                    GameItemTip.showMessage(Defination.checkInBeans[Profile.myprofile.checkinCount - 1].awardId, Defination.checkInBeans[Profile.myprofile.checkinCount - 1].awardAmount);

                    NetCommand.myCommonUser.checkinCount++;

                    refreshCheckInData();

                }
                // The refresh is posted whether or not the request succeeded, so the dialog always
                // redraws.
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        ((DlgCheckIn) UIDialog.getDialog("DLG_SIGNIN")).RefreshUI();

                    }
                });

            }
        });
    }

    /**
     * Mode 2 is the make-up check-in; on success it also lowers the user's addCheckinCount by one,
     * and refreshCheckInData runs before the counters change.
     */
    public static void doRetroactiveCheckIn() {
        NetCommand.checkIn(2, 0, new NetCommandListner() {
            @Override
            public void onNetCmdResult(boolean isOK, final Object obj) {

                if (isOK) {
                    showTip((JsonValue) obj);
                    ShootGame.log("补签到成功!");

                    GameItemTip.showMessage(Defination.checkInBeans[Profile.myprofile.checkinCount - 1].awardId, Defination.checkInBeans[Profile.myprofile.checkinCount - 1].awardAmount);
                    refreshCheckInData();
                    NetCommand.myCommonUser.checkinCount++;
                    NetCommand.myCommonUser.addCheckinCount--;

                }
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        ((DlgCheckIn) UIDialog.getDialog("DLG_SIGNIN")).RefreshUI();

                    }
                });
            }
        });
    }

    /**
     * monthOfTheDay is the milestone day and selects checkInBeans[monthOfTheDay - 1]; the whole
     * result is handled inside postRunnable.
     */
    public static void getCheckInAward(final int monthOfTheDay) {
        NetCommand.checkIn(1, monthOfTheDay, new NetCommandListner() {
            @Override
            public void onNetCmdResult(final boolean isOK, final Object obj) {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {

                        if (isOK) {
                            ShootGame.log("领取奖励成功!");
                            Date data = new Date();
                            int curMonth = data.getMonth() + 1;
                            int giftId = -1;
                            // entries are "month:giftId", pick the one for the current month
                            String split[] = Defination.checkInBeans[monthOfTheDay - 1].specialGiftData.split(",");
                            // The month comes from Date.getMonth() + 1 because getMonth is
                            // zero-based; e.g. "3:501,4:502" read in April selects 502. With no
                            // match, giftId stays -1, and when getGiftBageData returns null no
                            // item dialog is shown.
                            for (int i = 0; i < split.length; i++) {
                                String[] strs = split[i].split(":");
                                if (Integer.parseInt(strs[0]) == curMonth) {
                                    giftId = Integer.parseInt(strs[1]);
                                    break;
                                }
                            }
                            GiftBagData gift = Defination.getGiftBageData(giftId);
                            if (gift != null) {
                                // Days 7, 14, 21 and 28 map to frames 1 to 4, and any other day
                                // falls back to frame 1.
                                int frameindex = 1;
                                if (monthOfTheDay == 7) {
                                    frameindex = 1;
                                } else if (monthOfTheDay == 14) {
                                    frameindex = 2;
                                } else if (monthOfTheDay == 21) {
                                    frameindex = 3;
                                } else if (monthOfTheDay == 28) {
                                    frameindex = 4;
                                }

                                DlgItemShow.ShowSigin(gift.award, frameindex, true);
                            }
                            refreshCheckInData();
                        }

                        ((DlgCheckIn) UIDialog.getDialog("DLG_SIGNIN")).RefreshUI();
                    }
                });

            }
        });
    }

}
