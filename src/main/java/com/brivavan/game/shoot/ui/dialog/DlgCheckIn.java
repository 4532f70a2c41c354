/*
 * Builds and runs the check-in dialog: init loads a widget tree from a language-specific sprite
 * resource and a scrolling grid of per-day reward cells, and RefreshUI then mirrors the static
 * CheckIn state and the user's counters into them. Clicks reach actionWidget through dcui and are
 * turned into CheckIn requests. A press on a milestone button whose status is 1 also opens a gift
 * preview through showGift. SingnInItem draws each day's cell and forwards touches to its own
 * button, which shows or hides an equipment preview. On first login, dismiss chains into the
 * activity dialog.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.CheckIn;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.tip.GameShowEquip;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.ui.DCButton;
import com.brivavan.ui.DCImage;
import com.brivavan.ui.DCLabel;
import com.brivavan.ui.DCNumber;
import com.brivavan.ui.DCUI;
import com.brivavan.ui.DCWidget;
import com.brivavan.ui.DCWindow;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.pub.IEventable;

import java.util.Date;

/**
 * Dialog that hosts both a DCUI widget tree and a List component, so each pointer event is passed
 * to both.
 */
public class DlgCheckIn extends BaseDialog implements IEventable {

    public FairyFont font;

    private Playerr main;

    /**
     * Widget IDs for buttons, overlay images, numbers and the label; findWidgetByID and
     * actionWidget look widgets up by these values, so they must stay distinct from one another.
     */
    private static final int BTN_CLOSE = 0;
    private static final int BTN_SUM7 = 2;
    private static final int BTN_SUM14 = 3;
    private static final int BTN_SUM21 = 4;
    private static final int BTN_SUM30 = 5;
    private static final int BTN_SUPPLEMENT = 7;
    private static final int BTN_SIGNIN = 8;

    private static final int IMG_CHECK_7 = 10;
    private static final int IMG_CHECK_14 = 11;
    private static final int IMG_CHECK_21 = 12;
    private static final int IMG_CHECK_30 = 13;

    private static final int NUM_DAY = 14;
    private static final int NUM_SUPPLEMENT_DAY = 15;

    private static final int TXT_ZUANSHI = 16;
    private List SignList;

    /**
     * Reformed collision areas of frame 0; entry 9 gives the screen rectangle the reward list
     * occupies.
     */
    CollisionArea[] rcas;

    /**
     * Created with this dialog as its IEventable, which is how clicks on its widgets arrive in
     * actionWidget.
     */
    DCUI dcui = new DCUI(this);

    @Override
    public void init() {
        super.init();
        // All later steps read frames from main, so the current text language must match one of
        // these three branches.
        if (UIConsts.isTextCN()) {
            main = new Playerr(Constants.ResKeys.UI_SIGNIN_CN, true, true);
        } else if (UIConsts.isTextEn()) {
            main = new Playerr(Constants.ResKeys.UI_SIGNIN, true, true);
        } else if (UIConsts.isTextFt()) {
            main = new Playerr(Constants.ResKeys.UI_SIGNIN_FT, true, true);
        }

        DCWindow maindw = new DCWindow(dcui, null, 0);
        maindw.load(main, 0, 15); // 底框

        new DCButton(maindw, BTN_CLOSE).load(0, 1, 2);// 关闭

        DCButton btn = new DCButton(maindw, BTN_SUM7);// 累积7天
        // The third frame argument depends on the milestone status, and status 3 reuses the second
        // argument's frame; the other milestone buttons follow the same pattern.
        btn.load(2, 5, CheckIn.checkInStatusDay7 == 3 ? 5 : 6);
        DCImage img = new DCImage(maindw, IMG_CHECK_7);
        // The overlay sits 2 px right of the button's origin and takes its size from the first
        // collision area of frame IMG_CHECK_14 (value 11). The constant serves here as a frame
        // index of main, not as a widget ID, so all four overlays draw the same frame.
        CollisionArea coll = new CollisionArea(btn.S_LocationX + 2, btn.S_LocationY, main
                .getFrame(IMG_CHECK_14).getCollisionArea(0).width, main
                .getFrame(IMG_CHECK_14).getCollisionArea(0).height);
        img.load(IMG_CHECK_14, coll);
        DCButton btn1 = new DCButton(maindw, BTN_SUM14);// 累积14天
        btn1.load(3, 9, CheckIn.checkInStatusDay14 == 3 ? 9 : 10);
        DCImage img1 = new DCImage(maindw, IMG_CHECK_14);
        CollisionArea coll1 = new CollisionArea(btn1.S_LocationX + 2, btn1.S_LocationY, main
                .getFrame(IMG_CHECK_14).getCollisionArea(0).width, main
                .getFrame(IMG_CHECK_14).getCollisionArea(0).height);
        img1.load(IMG_CHECK_14, coll1);
        DCButton btn2 = new DCButton(maindw, BTN_SUM21);// 累积21天
        btn2.load(4, 7, CheckIn.checkInStatusDay21 == 3 ? 7 : 8);
        DCImage img2 = new DCImage(maindw, IMG_CHECK_21);
        CollisionArea coll2 = new CollisionArea(btn2.S_LocationX + 2, btn2.S_LocationY, main
                .getFrame(IMG_CHECK_14).getCollisionArea(0).width, main
                .getFrame(IMG_CHECK_14).getCollisionArea(0).height);
        img2.load(IMG_CHECK_14, coll2);
        // The BTN_SUM30 and IMG_CHECK_30 widgets track the 28-day milestone.
        DCButton btn3 = new DCButton(maindw, BTN_SUM30);// 累积28天
        btn3.load(5, 3, CheckIn.checkInStatusDay28 == 3 ? 3 : 4);
        DCImage img3 = new DCImage(maindw, IMG_CHECK_30);
        CollisionArea coll3 = new CollisionArea(btn3.S_LocationX + 2, btn3.S_LocationY, main
                .getFrame(IMG_CHECK_14).getCollisionArea(0).width, main
                .getFrame(IMG_CHECK_14).getCollisionArea(0).height);
        img3.load(IMG_CHECK_14, coll3);

        new DCButton(maindw, BTN_SIGNIN).load(8, 14, 15);// 签到

        new DCButton(maindw, BTN_SUPPLEMENT).load(7, 16, 17);// 补签

        // Both counters share one digit strip image and draw at half scale.
        Image numimg = Tool.getImage(Sys.spriteSDKRoot + "ui_npack_number_001.png");
        DCNumber dn = new DCNumber(maindw, NUM_DAY);
        dn.load(11, numimg, 20);
        dn.drawScale = 0.5f;
        DCNumber dn1 = new DCNumber(maindw, NUM_SUPPLEMENT_DAY);
        dn1.load(12, numimg, 10);
        dn1.drawScale = 0.5f;

        DCLabel dl = new DCLabel(maindw, TXT_ZUANSHI);
        dl.setForeColor(0xFFFABB);
        dl.load(13, "x50", 21);

        dcui.setWidget(maindw);
        font = ShootGame.instance.font;
        rcas = main.getFrame(0).getReformedCollisionAreas();
        // Grid list inside rcas[9] showing five cells per row; RefreshList fills it.
        SignList = new List(main, rcas[9], 4);
        SignList.setGridSingleLineItemCount(5);
        SignList.setShadowFramdId(-1);
        addUIComp(SignList);
        // Applies the current CheckIn state right away, so the dialog never shows the frames'
        // default button states.
        RefreshUI();
    }

    @Override
    public void logic() {
        SignList.update();
        super.logic();
    }

    /**
     * Reads the CheckIn statuses and the user counters fresh on every call. A milestone button is
     * held down for status 1 or 3, but its check overlay shows only for status 3. The list is
     * rebuilt at the end.
     */
    public void RefreshUI() {
        ((DCButton) dcui.findWidgetByID(BTN_SUM7)).setButtonDown(CheckIn.checkInStatusDay7 == 1 ||
                CheckIn.checkInStatusDay7 == 3);
        ((DCButton) dcui.findWidgetByID(BTN_SUM14)).setButtonDown(CheckIn.checkInStatusDay14 == 1 ||
                CheckIn.checkInStatusDay14 == 3);
        ((DCButton) dcui.findWidgetByID(BTN_SUM21)).setButtonDown(CheckIn.checkInStatusDay21 == 1 ||
                CheckIn.checkInStatusDay21 == 3);
        ((DCButton) dcui.findWidgetByID(BTN_SUM30)).setButtonDown(CheckIn.checkInStatusDay28 == 1 ||
                CheckIn.checkInStatusDay28 == 3);

        ((DCImage) dcui.findWidgetByID(IMG_CHECK_7)).setVisible(CheckIn.checkInStatusDay7 == 3);
        ((DCImage) dcui.findWidgetByID(IMG_CHECK_14)).setVisible(CheckIn.checkInStatusDay14 == 3);
        ((DCImage) dcui.findWidgetByID(IMG_CHECK_21)).setVisible(CheckIn.checkInStatusDay21 == 3);
        ((DCImage) dcui.findWidgetByID(IMG_CHECK_30)).setVisible(CheckIn.checkInStatusDay28 == 3);

        ((DCNumber) dcui.findWidgetByID(NUM_DAY)).setValue(NetCommand.myCommonUser.checkinCount);
        ((DCNumber) dcui.findWidgetByID(NUM_DAY)).setNumDistance(-6f);
        ((DCNumber) dcui.findWidgetByID(NUM_SUPPLEMENT_DAY)).setValue(NetCommand.myCommonUser.addCheckinCount);

        RefreshList();
    }

    /**
     * Discards the old cells and creates new ones, so each cell's frames reflect only the current
     * CheckInTable. CheckInTable needs at least as many entries as checkInBeans.
     */
    public void RefreshList() {
        // The first collision area of frame 12 is the cell size; SingnInItem reads the same frame
        // for its layout.
        CollisionArea[] reformedCollisionAreas = main.getFrame(12).collides;
        SignList.items.clear();

        for (int i = 0; i < Defination.checkInBeans.length; i++) {
            SingnInItem si = new SingnInItem(main, reformedCollisionAreas[0], SignList, 12, -1, -1, -1);
            si.setGoods(Defination.checkInBeans[i], CheckIn.CheckInTable[i]);
            SignList.items.add(si);
        }
        SignList.reset();
        // The list scrolls to the row that holds the next day. With five cells per row and 12
        // check-ins, 12 / 5 = 2 by integer division, so it starts two rows down, at cells 10–14.
        SignList.currentLenght = (int) (((NetCommand.myCommonUser.checkinCount / 5)) * reformedCollisionAreas[0].height);
    }

    @Override
    public void draw(Graphics g) {
        // dcui widgets are painted first, and whatever BaseDialog.draw paints lands on top of
        // them.
        dcui.draw(g);

        super.draw(g);
    }

    @Override
    public void actionWidget(DCWidget w, E.EventType type) {
        // Only Click events are handled; the status checks live in CheckIn, not here.
        if (type == E.EventType.Click) {
            switch (w.ID) {

                case BTN_CLOSE:
                    UIDialog.dimissCurrentDialog();
                    break;

                case BTN_SIGNIN:
                    CheckIn.doCheckIn();
                    break;

                case BTN_SUPPLEMENT:
                    CheckIn.doRetroactiveCheckIn();
                    break;

                case BTN_SUM7:
                    CheckIn.getCheckInAward(7);
                    break;

                case BTN_SUM14:
                    CheckIn.getCheckInAward(14);
                    break;

                case BTN_SUM21:
                    CheckIn.getCheckInAward(21);
                    break;

                case BTN_SUM30:
                    // The last milestone button claims the 28-day award.
                    CheckIn.getCheckInAward(28);
                    break;

            }
        }

    }

    @Override
    public void actionTouchPad(DCWidget w, float x, float y) {

    }

    @Override
    public void actionFling(DCWidget w, float x, float y) {

    }

    /**
     * Looks up the gift for milestone day monthOfTheDay in checkInBeans[monthOfTheDay - 1], so
     * that array needs at least 28 entries. If no entry matches the current month, giftId stays -1
     * and nothing is shown unless getGiftBageData returns a bag for -1.
     */
    private void showGift(int monthOfTheDay) {

        Date data = new Date();
        // Date.getMonth is zero-based, so adding 1 gives 1–12. For example, with data
        // "3:501,4:502" in April, curMonth is 4 and giftId becomes 502.
        int curMonth = data.getMonth() + 1;
        int giftId = -1;
        // entries are "month:giftId" pairs separated by commas
        String[] split = Defination.checkInBeans[monthOfTheDay - 1].specialGiftData.split(",");
        for (int i = 0; i < split.length; i++) {
            String month_id[] = split[i].split(":");
            // A malformed entry makes Integer.parseInt throw a NumberFormatException.
            if (Integer.parseInt(month_id[0]) == curMonth) {
                giftId = Integer.parseInt(month_id[1]);
                break;
            }
        }

        Defination.GiftBagData gift = Defination.getGiftBageData(giftId);

        if (gift != null) {
            // Milestones 7, 14, 21 and 28 map to preview frames 1–4; any other day falls back to
            // 1.
            int frameindex = 1;
            if (monthOfTheDay == 7) frameindex = 1;
            else if (monthOfTheDay == 14) frameindex = 2;
            else if (monthOfTheDay == 21) frameindex = 3;
            else if (monthOfTheDay == 28) frameindex = 4;
            DlgItemShow.ShowSigin(gift.award, frameindex, true, false);
        }

    }

    /**
     * Each milestone is tested on its own, and a preview opens only while its status is 1, the
     * state in which RefreshUI holds the button down without a check overlay.
     */
    @Override
    public void HUDPointerPressed(float x, float y) {
        super.HUDPointerPressed(x, y);
        dcui.touchDown(x, y, 0);

        if (((DCButton) dcui.findWidgetByID(BTN_SUM7)).isInWidget(x, y) && CheckIn.checkInStatusDay7 == 1) {
            showGift(7);
        }
        if (((DCButton) dcui.findWidgetByID(BTN_SUM14)).isInWidget(x, y) && CheckIn.checkInStatusDay14 == 1) {
            showGift(14);
        }
        if (((DCButton) dcui.findWidgetByID(BTN_SUM21)).isInWidget(x, y) && CheckIn.checkInStatusDay21 == 1) {
            showGift(21);
        }
        if (((DCButton) dcui.findWidgetByID(BTN_SUM30)).isInWidget(x, y) && CheckIn.checkInStatusDay28 == 1) {
            showGift(28);
        }
    }

    @Override
    public void HUDPointerReleased(float x, float y) {
        super.HUDPointerReleased(x, y);
        dcui.touchUp(x, y, 0);
    }

    @Override
    public void HUDPointerDragged(float x, float y) {
        super.HUDPointerDragged(x, y);
        dcui.touchMove(x, y, 0);
    }

    /**
     * Empty override; the dialog shows no extra content when it opens.
     */
    @Override
    public void showDialog(boolean isNormalMode) {

    }

    /**
     * The flag is cleared as soon as the request is sent, so later dismisses never ask again, even
     * when the request fails or returns not OK.
     */
    @Override
    public void dismiss() {
        if (UISelectServer.isFirstLogin) {
            NetCommand.getActivity(0, -1, new NetCommand.NetCommandListner() {

                @Override
                public void onNetCmdResult(boolean isOK, Object obj) {
                    if (isOK) {
                        UIDialog.showDialog("DLG_ACTIVITY", true, true);
                    }
                }
            });
            UISelectServer.isFirstLogin = false;
        }
    }

    @Override
    public void clear() {

    }

    /**
     * One grid cell of the reward list: a background, an icon, an amount label, a check mark, and
     * a button over the cell that drives the equipment preview.
     */
    public static class SingnInItem extends List.ListItem implements AbsUI.EventListener {

        /**
         * Static and reassigned by each constructor from frame 12, so every cell shares one
         * layout. Index 0 is the button area, 1 the amount anchor, 2 the icon centre and 3 the
         * check mark.
         */
        static CollisionArea[] rca;

        private Frame checkedFrame;
        private Frame itemframe;
        private Frame bgframe;
        private Defination.CheckInBean goods;
        private Button btnSelect;
        public FairyFont font;
        private Texture itemText;

        private boolean isSignIn;

        public SingnInItem(Playerr sourcePlayer, CollisionArea area, List container,
                           int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId,
                    itemUnSelectedFrameId);
            rca = sourcePlayer.getFrame(12).collides;
            font = ShootGame.instance.font;
            // A new CollisionArea rather than rca[0] itself, so the button is not handed the
            // shared frame area.
            CollisionArea coll = new CollisionArea(rca[0].x, rca[0].y, rca[0].width, rca[0].height);
            btnSelect = new Button(sourcePlayer, coll, 1, 1);
            btnSelect.setEventListener(this);
        }

        @Override
        public void update() {
            super.update();
            if (btnSelect != null) {
                // Moves the button with the cell's current offset each update, so it follows the
                // cell as the list scrolls.
                btnSelect.setArea(rca[0].x + ocx, rca[0].y + ocy, rca[0].width, rca[0].height);
            }
        }

        @Override
        public void paintItem(Graphics g, int ox, int oy) {
            // Icons come from a sprite frame for award IDs of 1000 and up, or else from an
            // equipment texture; a cell without either draws only its background.
            bgframe.paintFrame(g, rca[2].centerX() + ocx, rca[2].centerY() + ocy);
            if (itemframe != null)
                itemframe.paintFrame(g, rca[2].centerX() + ocx, rca[2].centerY() + ocy);
            else if (itemText != null) {
                float scale = 0.4f;
                // The scale is applied to the centre coordinate as well as the size. For example,
                // with centerX 100 and a texture 80 wide, cx = ocx + 40 - 16 = ocx + 24.
                int cx = (int) (ocx + rca[2].centerX() * scale - (itemText.getWidth() * scale) / 2);
                int cy = (int) (ocy + rca[2].centerY() * scale - (itemText.getHeight() * scale) / 2);
                g.draw(itemText, cx, cy, 0, 0, (itemText.getWidth() * scale), (itemText.getHeight() * scale),
                        1, 1,
                        0, 0, 0, itemText.getWidth(), itemText.getHeight(), false, false);
            }
            if (isSignIn) {
                g.setColor(0xBFDCF5);
            } else {
                g.setColor(0xFFFABB);
            }

            font.setSize(16);

            // The amount is shown only for IDs above 100 or in 52–56, which is the exact
            // complement of the IDs that open an equipment preview in onEvent.
            if (goods.awardId > 100 || goods.awardId == 52 || goods.awardId == 53 ||
                    goods.awardId == 54 || goods.awardId == 55 || goods.awardId == 56)
                font.drawString(g, "x" + goods.awardAmount,
                        rca[1].x + rca[1].width + ocx - 5,
                        rca[1].centerY() + ocy + 5, 8);


            // The color is reset to opaque white so the check mark is not tinted by the text
            // color.
            g.setColor(1f, 1f, 1f, 1f);
            if (checkedFrame != null) {
                checkedFrame.paintFrame(g, rca[3].centerX() + ocx, rca[3].centerY() + ocy);
            }

        }

        /**
         * A signed day uses frame 12 as its background and frame 11 as its check mark. An unsigned
         * day uses frame 13 and leaves checkedFrame untouched, which is null for the fresh cells
         * RefreshList builds.
         */
        public void setGoods(Defination.CheckInBean goods, boolean isSignIn) {
            this.isSignIn = isSignIn;
            this.goods = goods;
            if (isSignIn) {
                bgframe = sourcePlayer.getFrame(12);
                checkedFrame = sourcePlayer.getFrame(11);
            } else {
                bgframe = sourcePlayer.getFrame(13);
            }

            if (goods.awardId >= 1000) {
                // ID 1000 uses frame 19, and every larger ID uses frame 18.
                itemframe = sourcePlayer.getFrame(goods.awardId == 1000 ? 19 : 18);
            } else {
                itemframe = null;
                // When no equipment matches the ID, itemText stays null and no icon is drawn.
                Equipment equipment = Equipment.mock.getEquipment(goods.awardId);
                if (equipment != null) {
                    itemText = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(equipment.b_icon));
                }
            }
        }

        @Override
        public void HudPointPressed(float x, float y) {
            super.HudPointPressed(x, y);
            // Presses are forwarded to the button only inside the list's visible area, so cells
            // scrolled out of view ignore them.
            if (((List) container).area.contains(x, y)) {
                btnSelect.HudPointPressed(x, y);
            }
        }

        @Override
        public void HudPointDragged(float x, float y) {
            super.HudPointDragged(x, y);
            btnSelect.HudPointDragged(x, y);
        }

        @Override
        public void HudPointReleased(float x, float y) {
            super.HudPointReleased(x, y);
            // Every release also closes any equipment preview, even when the press began
            // elsewhere.
            btnSelect.HudPointReleased(x, y);
            GameShowEquip.disposeEquip();
        }

        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            // A click on the cell's button closes the preview. A press on an award outside the
            // amount-labelled set opens it at the cell's offset.
            if (e.id == Button.UIEVENT_BTN_CLICKED) {
                if (source == btnSelect) {
                    GameShowEquip.disposeEquip();
                }
            } else if (e.id == Button.UIEVENT_BTN_PRESSED && goods.awardId <= 100 && goods.awardId != 52 && goods.awardId != 53
                    && goods.awardId != 54 && goods.awardId != 55 && goods.awardId != 56) {
                //显示装备
                GameShowEquip.showEquip(goods.awardId, ocx, ocy);
            }
        }
    }

}
