/*
 * Builds a recharge dialog that lists gold packs or diamond packs from Defination.rechargeData,
 * depending on isGold, and adds a promotion banner with its own buy button and a close button.
 * showDialog stores the mode. init reads it, loads the animation resource, derives every
 * component's area from collision areas of its frames, and fills the list with one RechargeItem
 * per matching bean. Clicks reach onEvent, and purchases go through GameBiz with a callback that
 * refreshes the current menu UI. After a banner purchase, refresh re-reads the one-time payment
 * state, which disables the buy button and adds a marker frame in draw.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgRecharge extends BaseDialog implements AbsUI.EventListener {
    /**
     * Values for mode; init picks one from isGold.
     */
    private static final int RCG_DLG_MODE_DIAMOND = 0x000001;
    private static final int RCG_DLG_MODE_BUYGOLD = 0x000002;

    /**
     * Loaded only when null, so repeated init calls reuse the same player; clear releases its
     * resource.
     */
    public Playerr pRecharge;
    /**
     * Reformed collision areas of frame 7: index 1 is the close button, 2 the promotion origin, 3
     * the discount marker anchor and 4 the list bounds.
     */
    private CollisionArea[] rcas;
    /**
     * Raw collides of frame 8, relative to where frame 8 is painted (the centre of rcas[2]); index
     * 0 places the buy button and index 3 the price text.
     */
    private CollisionArea[] promotionAreas;
    private Button btnClose;
    private Button btnBuy;
    private List rechargeList;
    private int mode;
    public boolean isGold;
    /**
     * Cached result of GameBiz.isPayOnlyOnce(1), updated only by refresh; when true the buy button
     * is disabled and frame 32 is drawn.
     */
    private boolean chargeDiscountPaid;

    @Override
    public void init() {
        super.init();
        // new out RES
        mode = isGold ? RCG_DLG_MODE_BUYGOLD : RCG_DLG_MODE_DIAMOND;
        // The language checks run in CN, En, Ft order, and the first match picks the resource key.
        if (pRecharge == null)
            if (UIConsts.isTextCN())
                pRecharge = new Playerr(Constants.ResKeys.UI_RECHARGE_CN, true, true);
            else if (UIConsts.isTextEn())
                pRecharge = new Playerr(Constants.ResKeys.UI_RECHARGE, true, true);
            else if (UIConsts.isTextFt())
                pRecharge = new Playerr(Constants.ResKeys.UI_RECHARGE_FT, true, true);

        // initialise ui comps
        rcas = pRecharge.getFrame(7).getReformedCollisionAreas();
        promotionAreas = pRecharge.getFrame(8).collides;

        btnClose = new Button(pRecharge, rcas[1], 9, 10);
        btnClose.setEventListener(this);

        // Offsets the banner's button by the same origin used to paint frame 8; e.g. an origin of
        // (200,150) and promotionAreas[0] at (-40,30) put the button at (160,180).
        CollisionArea buyArea = new CollisionArea(rcas[2].centerX() + promotionAreas[0].x,
                rcas[2].centerY() + promotionAreas[0].y, promotionAreas[0].width,
                promotionAreas[0].height);
        btnBuy = new Button(pRecharge, buyArea, 28, 29);
        btnBuy.setEventListener(this);

        rechargeList = new List(pRecharge, rcas[4], 3);
        // Items are laid out two per row.
        rechargeList.setGridSingleLineItemCount(2);
        rechargeList.setEventListener(this);
        rechargeList.setEnableSpeedSliding(false);

        addUIComp(btnClose);
        addUIComp(btnBuy);
        addUIComp(rechargeList);

        // Every item gets the same cell area, index 7 of frame 11, and the list positions each
        // one.
        CollisionArea area = pRecharge.getFrame(11).getReformedCollisionAreas()[7];
        // Clearing first keeps a second init from duplicating entries.
        rechargeList.items.clear();
        for (int i = 0; i < Defination.rechargeData.length; i++) {
            Defination.RechargeBean dataBean = Defination.rechargeData[i];
            // Gold mode keeps purchaseType 0 and diamond mode keeps purchaseType 1; beans with
            // only > 0 are left out, as is any other purchaseType.
            if (((isGold && dataBean.purchaseType == 0) || (!isGold && dataBean.purchaseType == 1))
                    && dataBean.only <= 0) {
                // Item frame 12 is used for gold and 11 for diamonds; -1 is passed for the three
                // background and selection frames.
                RechargeItem ri = new RechargeItem(pRecharge, area, rechargeList,
                        isGold ? 12 : 11, -1, -1, -1, dataBean);
                // The constructor uses the bean only to choose button frames, so the field is set
                // here for painting and buying.
                ri.dataBean = dataBean;
                rechargeList.items.add(ri);
            }
        }
        // refresh needs btnBuy to exist, so it runs only after the components above are built.
        rechargeList.reset();
        refresh();
    }

    @Override
    public void showDialog(boolean isNormalMode) {
        // Only records the mode; the list reflects it once init runs.
        this.isGold = isNormalMode;
    }

    @Override
    public void draw(Graphics g) {
        pRecharge.getFrame(7).paint(g);
        // Frame 8 is painted at the centre of rcas[2], the origin shared with the buy button and
        // the price text.
        pRecharge.getFrame(8).paintFrame(g,
                rcas[2].centerX(), rcas[2].centerY());
        pRecharge.getFrame(17).paintFrame(g, rcas[3].centerX() - 10,
                rcas[3].centerY() - rcas[3].height + 10);
        ShootGame.instance.font.setSize(16);
        g.setColor(0xFFFABB);
        int ocx = (int) rcas[2].centerX();
        int ocy = (int) rcas[2].centerY();
        // The price text depends on the channel id; channel 7 also paints frame 13 41 px past the
        // right edge of promotionAreas[3].
        if (ChannelWork.channelId != 7) {
            ShootGame.instance.font.drawString(g, "￥30=600钻",
                    promotionAreas[3].centerX() + ocx, promotionAreas[3].centerY() + ocy, 3);
        } else {
            ShootGame.instance.font.drawString(g, "$4.99=600 ",
                    promotionAreas[3].centerX() + ocx, promotionAreas[3].centerY() + ocy, 3);
            g.setColor(1.f, 1.f, 1.f, 1.f);
            float offx = promotionAreas[3].x + promotionAreas[3].width;
            pRecharge.getFrame(13).paintFrame(g, offx + ocx + 41, promotionAreas[3].centerY() + ocy);
        }
        // Opaque white is set back before super.draw paints the added components.
        g.setColor(1.f, 1.f, 1.f, 1.f);
        super.draw(g);
        // Painted after super.draw so the marker sits on top of the banner components.
        if (chargeDiscountPaid) {
            pRecharge.getFrame(32).paint(g, rcas[3].centerX() + 10, rcas[3].centerY() - 16, false);
        }
    }

    @Override
    public void logic() {
        // The list's update also moves each item's purchase button (see RechargeItem.update).
        rechargeList.update();
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void clear() {
        if (pRecharge != null) {
            pRecharge.clear();
        }
    }

    public void refresh() {
        // GameBiz.isPayOnlyOnce(1) decides the banner state; the call is repeated after each
        // banner purchase.
        chargeDiscountPaid = GameBiz.isPayOnlyOnce(1);
        if (chargeDiscountPaid) {
            btnBuy.setEnabled(false);
        } else {
            btnBuy.setEnabled(true);
        }
    }

    @Override
    public void onEvent(AbsUI source, AbsUI.Event e) {
        if (e.id == Button.UIEVENT_BTN_CLICKED) {
            if (source == btnClose) {
                UIDialog.dimissCurrentDialog();
            } else if (source == btnBuy) {
                // 先用ID0的数据，
                Defination.RechargeBean recharge = Defination.rechargeData[0];
                // The callback refreshes the menu UI, shows the success tip and calls refresh, so
                // the button state follows the new payment record.
                GameBiz.chargeDiamond(recharge, new Runnable() {
                    @Override
                    public void run() {
                        ShootMenuSys.instance.refreshCurrentUI();
                        GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_RECHARGE_OK);
                        refresh();
                    }

                });
            }
        }
    }

    /**
     * List cell for one RechargeBean. It paints the amount from digit frames, the price with a
     * currency icon and an optional discount badge, and it owns a purchase button that it moves
     * and feeds touches.
     */
    static class RechargeItem extends List.ListItem implements AbsUI.EventListener {

        /**
         * Static and reassigned by every constructor, always to frame 11's collides, so all items
         * read the same areas.
         */
        private static CollisionArea[] rcas;

        private Button btnPurchase;
        /**
         * Item-relative area (collides[4] of the item frame); update adds the item origin to it on
         * each frame.
         */
        private CollisionArea areaBtnPurchage;
        public Defination.RechargeBean dataBean;

        public RechargeItem(Playerr sourcePlayer, CollisionArea area, List container,
                int itemFrameId, int itemBGFrameId, int itemSelectedFrameId,
                int itemUnSelectedFrameId, Defination.RechargeBean bean) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId,
                    itemUnSelectedFrameId);
            rcas = sourcePlayer.getFrame(11).collides;
            areaBtnPurchage = sourcePlayer.getFrame(itemFrameId).collides[4];
            int itemid, i;
            // The button gets a copy, so setArea in update never moves the frame's own area.
            CollisionArea ca = new CollisionArea(areaBtnPurchage.x, areaBtnPurchage.y,
                    areaBtnPurchage.width, areaBtnPurchage.height);
            // Diamond beans (type 1) use button frames 28/29; all others use 30/31.
            itemid = bean.purchaseType == 1 ? 28 : 30;
            i = bean.purchaseType == 1 ? 29 : 31;
            btnPurchase = new Button(sourcePlayer, ca, itemid, i);
            btnPurchase.setEventListener(this);
        }

        /**
         * Frame 16 is painted at the centre of rcas[1], then the digits are painted least
         * significant first from the right, using frame (digit + 18). For 600 with rcas[8] 120
         * wide, offx = (120 - 4*18)/2 = 24, so digit 0 lands at cx+24+42, the next 0 at cx+24+28
         * and 6 at cx+24+14.
         */
        private void drawNumber(Graphics g, int num, float cx, float cy) {
            int value = num;
            int numWidth = 18;
            int digitCount = String.valueOf(num).length();
            // One extra 18 px slot is reserved beside the digits when centring, although digits
            // step by 14 px.
            float offx = (rcas[8].width - (digitCount + 1) * numWidth) / 2.0F;
            sourcePlayer.getFrame(16).paintFrame(g, rcas[1].centerX() + ocx + offx,
                    rcas[1].centerY() + ocy);
            int numW = 14;
            for (int i = 0; i < digitCount; i++) {
                sourcePlayer.getFrame(value % 10 + 18).paintFrame(g,
                        cx + offx + (digitCount - i) * numW, cy);
                value /= 10;
            }
        }

        @Override
        public void paintItem(Graphics g, int ox, int oy) {
            this.btnPurchase.paint(g);
            FairyFont f = ShootGame.instance.font;
            f.setSize(18);
            g.setColor(0xFFFFFFFF);
            // 畫數量
            if (ChannelWork.channelId != 7) {
                // Diamond beans show diamond (diamond_en on channel 7); others show gold.
                drawNumber(g, dataBean.purchaseType == 1 ? dataBean.diamond : dataBean.gold,
                        rcas[2].x + ocx - 7,
                        rcas[2].centerY() + ocy);
            } else {
                drawNumber(g, dataBean.purchaseType == 1 ? dataBean.diamond_en : dataBean.gold,
                        rcas[2].x + ocx - 7,
                        rcas[2].centerY() + ocy);
            }
            g.setColor(0xFFFABB);
            if (ChannelWork.getChannelId() == 7) {
                // Centres the price over the combined rcas[3] and rcas[0] width at 12 px per
                // character plus one slot, then shifts 10 px left; e.g. a three-character price
                // with widths 60 and 40 gives (100-48)/2-10 = 16. Frame 17 is the icon for diamond
                // beans and 13 for others.
                float offx = (rcas[3].width + rcas[0].width
                        - (String.valueOf(dataBean.price_en).length() + 1) * 12) / 2.0F - 10;
                sourcePlayer.getFrame(dataBean.purchaseType == 1 ? 17 : 13).paintFrame(g,
                        rcas[3].centerX() + ocx + 14 + offx, rcas[3].centerY() + ocy);
                f.drawString(g, String.valueOf(dataBean.price_en), rcas[0].centerX() + ocx - 5
                        + offx, rcas[0].centerY() + ocy, 6);
            } else {
                float offx = (rcas[3].width + rcas[0].width
                        - (String.valueOf(dataBean.price).length() + 1) * 12) / 2.0F - 10;
                sourcePlayer.getFrame(dataBean.purchaseType == 1 ? 17 : 13).paintFrame(g,
                        rcas[3].centerX() + ocx + 14 + offx, rcas[3].centerY() + ocy);
                f.drawString(g, String.valueOf(dataBean.price), rcas[0].centerX() + ocx - 5 + offx,
                        rcas[0].centerY() + ocy, 6);
            }
            // The badge is drawn only for a positive discount.
            if (dataBean.discount > 0) {
                sourcePlayer.getFrame(14).paintFrame(g, rcas[5].centerX() + ocx,
                        rcas[5].centerY() + ocy);
            }
        }

        @Override
        public void update() {
            super.update();
            // The button follows scrolling by re-basing on the item origin each frame while
            // keeping its size.
            btnPurchase.setArea(ocx + areaBtnPurchage.x, ocy + areaBtnPurchage.y,
                    btnPurchase.area.width, btnPurchase.area.height);
        }

        @Override
        public void HudPointPressed(float px, float py) {
            super.HudPointPressed(px, py);
            // The item and its button both receive the press, so a click can also reach the list
            // item.
            this.btnPurchase.HudPointPressed(px, py);
        }

        @Override
        public void HudPointReleased(float px, float py) {
            super.HudPointReleased(px, py);
            this.btnPurchase.HudPointReleased(px, py);
        }

        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            // Only the purchase button reports to this listener; type 1 charges diamonds through
            // chargeDiamond, and anything else charges via chargeMoney with the bean's ID.
            if (e.id == Button.UIEVENT_BTN_CLICKED) {
                if (dataBean.purchaseType == 1) {
                    GameBiz.chargeDiamond(dataBean, new Runnable() {
                        @Override
                        public void run() {
                            ShootMenuSys.instance.refreshCurrentUI();
                            if (ChannelWork.channelId == 7) {
                                UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.DlgRecharge1
                                        + "#ffffff"
                                        + dataBean.diamond_en
                                        + UIConsts.TEXT_STRING.currentLang.DlgRecharge2);
                                ((DlgMessage) UIDialog.getDialog("DLG_MESSAGE"))
                                        .setFontSize(21);
                                // On channel 7 the tip uses diamond_en, matching the amount in the
                                // message above.
                                GameItemTip.showMessage(1001, dataBean.diamond_en);
                            } else {
                                UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.DlgRecharge1
                                        + "#ffffff"
                                        + dataBean.diamond
                                        + UIConsts.TEXT_STRING.currentLang.DlgRecharge2);
                                ((DlgMessage) UIDialog.getDialog("DLG_MESSAGE"))
                                        .setFontSize(21);
                                GameItemTip.showMessage(1001, dataBean.diamond);
                            }
                        }
                    });
                } else {
                    GameBiz.chargeMoney(dataBean.ID, new Runnable() {
                        @Override
                        public void run() {
                            ShootMenuSys.instance.refreshCurrentUI();
                            UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.DlgRecharge1
                                    + "#ffffff" + dataBean.gold
                                    + UIConsts.TEXT_STRING.currentLang.DlgRecharge3);
                            ((DlgMessage) UIDialog.getDialog("DLG_MESSAGE"))
                                    .setFontSize(21);
                            GameItemTip.showMessage(1000, dataBean.gold);
                        }
                    });
                }
                // Runs right after the charge is started, in addition to the refresh inside each
                // callback.
                ShootMenuSys.instance.refreshCurrentUI();
            }
        }
    }

}
