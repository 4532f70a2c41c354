package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.dialog.DlgGrenade;
import com.brivavan.game.shoot.ui.dialog.DlgItemShow;
import com.brivavan.game.shoot.ui.dialog.DlgMessage;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

import java.util.ArrayList;
import java.util.Comparator;

public class UIShop {

    public static final int SS_SHOP_MAIN = 0;
    /**
     * Static handle the item classes use to call back into the shop: purchase callbacks call
     * refreshUI through it, paint code calls the drawAttribute helpers, and weapon items read its
     * rbShopSecondary tab and shopList.
     */
    public static UIShop instance;
    RadioButton rbShopSecondary;

    /**
     * Role preview texture. While it is non-null drawRole shows the preview, and
     * HUDPointerReleased or the view button's event 3 sets it back to null and disposes fb1.
     */
    static Texture txtRole;
    /**
     * Top-left corner that centres txtRole on an 800x480 screen, computed when the preview opens.
     */
    static float rolex, roley;
    public List shopList;

    public Playerr pShop;
    public int sub_state;

    /**
     * Layout areas from frame 0 of pShop: index 0 is the back button, 2 and 3 the recharge
     * buttons, 4, 6 and 13 the labels, 5 the static image, 7 the list and 8 to 12 the five tabs;
     * indexes 1 and 4 also go to the upper info drawing.
     */
    private CollisionArea[] rcas;


    private Label lblExp, lblDiamond, lblMoney;

    private Button btnShopBack;

    private RadioButton rbShopRole;
    private RadioButton rbShopPrimary;
    public RadioButton rbShopProp;
    public RadioButton rbShopPackage;
    private StaticImage newimg;

    private Button btnMoneyCharge, btnDiamondCharge;
    /**
     * Slide-in tween built in init that moves Y from -480 to 0 in 0.6 seconds; drawShop copies its
     * current Y onto fb while isAction is set.
     */
    public DCAction dc;
    /**
     * Full-screen 800x480 offscreen buffer. During the slide-in the whole shop is drawn into it
     * and the buffer is then drawn at the tween's Y offset.
     */
    private DCFrameBuffer fb;
    /**
     * Chooses which menu state the back button and KeyBack return to: 3 when true, 2 otherwise.
     */
    public boolean EnterFromSingle = false;
    /**
     * While true, drawShop renders through fb; drawShop clears it once dc reports finished.
     */
    public boolean isAction = false;
    public static boolean isAction1 = false;
    /**
     * Defers disposing fb to the next drawShop call, after isAction has been cleared, so the
     * buffer is not released in the same call that ends and draws it.
     */
    public boolean isDisposeFB = false;
    public boolean isDisposeFB1 = false;
    /**
     * Scale tween of the role preview; drawRole copies its scale onto fb1.
     */
    public static DCAction dc1;

    private Texture bgTex;

    private int currentLevel;
    /**
     * When true, drawRole skips drawing txtRole directly.
     */
    public static boolean isfb1 = false;
    static DCFrameBuffer fb1;

    /**
     * Paints one frame of the shop. The background is drawn outside the buffer, then frame 0, the
     * upper info and every registered component go into fb while the slide-in runs, so they all
     * move together; the role preview is drawn last, outside fb, so it stays on top and does not
     * slide.
     */
    public void drawShop(Graphics g) {
        g.setColor(1, 1, 1, 1);
        if (isAction) {
            g.draw(bgTex, 0, 0);
            fb.begin(g);
        }
        // Disposal is one frame behind the end of the tween: the finish check below sets the flag,
        // and only the next call releases fb and nulls it.
        if (isDisposeFB) {
            fb.dispose();
            fb = null;
            isDisposeFB = false;
        }
        pShop.getFrame(0).paint(g);
        //最上角信息
        UICommonParts.drawUpperInfo(g, rcas[1], rcas[4]);

        // arrUI order is paint order, so the list added first in init is covered by the buttons
        // and labels added after it.
        for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
            ShootMenuSys.instance.arrUI.get(i).paint(g);
        }

        if (isAction) {
            fb.end(g);
            fb.draw(g);
            // The position is set after drawing, so the tween value read here moves the buffer on
            // the next frame.
            fb.setPosition(0, dc.dataObj.getY());
        }
        // Once the tween ends, drawing goes back to direct mode, and fb is released on the next
        // call through isDisposeFB.
        if (dc.isFinished()) {
            if (isAction) {
                isAction = false;
                isDisposeFB = true;
            }
        }
        drawRole(g);
    }

    /**
     * Draws the role preview only while txtRole is set: the texture is rendered into fb1, and fb1
     * is drawn scaled by the current values of the dc1 tween, so the picture grows from the scale
     * 0 it starts at.
     */
    private void drawRole(Graphics g) {
        if (txtRole != null) {
            if (isAction1) {
                fb1.begin(g);
            }
            // Releases fb1 when asked, without nulling it.
            if (isDisposeFB1) {
                fb1.dispose();
                isDisposeFB1 = false;
            }
            if (!isfb1) {
                g.draw(txtRole, rolex, roley);
            }

            if (isAction1) {
                fb1.end(g);
                fb1.draw(g);
                fb1.setScale(dc1.dataObj.getScaleX(), dc1.dataObj.getScaleY());
            }
            if (dc1.isFinished()) {
            }
        }
    }

    /**
     * Rebuilds the whole screen: it replaces the offscreen buffer and tween, loads the Playerr for
     * the current text language, clears the shared component array so nothing from the previous
     * screen is painted or hit, and creates and registers the components. The role tab is selected
     * before refreshUI so the list opens on the role page.
     */
    public void init() {
        if (fb != null) {
            fb.dispose();
        }
        isDisposeFB = false;
        // The buffer starts at y = -480, a full screen height above the view, which matches the
        // tween's start value so the first frame shows nothing of the shop.
        fb = new DCFrameBuffer(0, 0, 800, 480, true);
        fb.setPosition(0, -480);

        dc = TweenApi.moveY(-480, 0, 0.6f, TweenEquations.easeOutExpo);

        if (UIConsts.isTextCN()) {
            pShop = new Playerr(Constants.ResKeys.UI_SHOP_CN, true, true);
        } else if (UIConsts.isTextEn()) {
            pShop = new Playerr(Constants.ResKeys.UI_SHOP, true, true);
        } else if (UIConsts.isTextFt()) {
            pShop = new Playerr(Constants.ResKeys.UI_SHOP_FT, true, true);

        }

        // The component array belongs to ShootMenuSys and is shared by its screens, so it is
        // emptied here before the shop's own components go in.
        Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
        arrUI.clear();

        rcas = pShop.getFrame(0).getReformedCollisionAreas();

        // Handles event id 3 from the three top buttons: back switches the menu state the same way
        // KeyBack does, and the two recharge buttons open the same recharge dialog, with false for
        // the diamond button and true for the money button.
        AbsUI.EventListener l = new AbsUI.EventListener() {
            @Override
            public void onEvent(AbsUI source, AbsUI.Event e) {
                switch (e.id) {
                    case 3:
                        if (source == btnShopBack) {
                            if (EnterFromSingle) {
                                ShootMenuSys.instance.setState(3);
                            } else {
                                ShootMenuSys.instance.setState(2);
                            }
                        } else if (source == btnDiamondCharge) {
                            UIDialog.showDialog("DLG_RECHARGE", false);
                        } else if (source == btnMoneyCharge) {
                            UIDialog.showDialog("DLG_RECHARGE", true);
                        }
                        break;
                    default:
                        break;
                }
            }

        };

        btnShopBack = new Button(pShop, rcas[0], 1, 2);
        btnShopBack.setEventListener(l);

        shopList = new List(pShop, rcas[7], 3);
        shopList.setGridSingleLineItemCount(2);

        lblExp = new Label(pShop, rcas[4]);
        lblExp.setFontSize(18);
        lblExp.setForeColor(0xffffffff);

        lblDiamond = new Label(pShop, rcas[6]);
        lblDiamond.setFontSize(18);
        lblDiamond.setForeColor(0xffffffff);

        lblMoney = new Label(pShop, rcas[13]);
        lblMoney.setFontSize(18);
        lblMoney.setForeColor(0xffffffff);

        btnMoneyCharge = new Button(pShop, rcas[2], 25, 26);
        btnMoneyCharge.setEventListener(l);

        btnDiamondCharge = new Button(pShop, rcas[3], 25, 26);
        btnDiamondCharge.setEventListener(l);

        // Any event id 30 from one of the five tabs rebuilds the list for whichever tab is now
        // selected.
        AbsUI.EventListener ll = new AbsUI.EventListener() {
            @Override
            public void onEvent(AbsUI source, AbsUI.Event e) {
                switch (e.id) {
                    case 30:
                        if (source == rbShopPrimary
                                || source == rbShopRole
                                || source == rbShopSecondary
                                || source == rbShopPackage
                                || source == rbShopProp) {

                            refreshUI(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // All five tabs get this one array as their group, and the list content depends on which
        // one isSelected reports.
        Array<RadioButton> rbg = new Array<RadioButton>();

        rbShopRole = new RadioButton(pShop, rcas[8], 4, 3);
        rbShopRole.setEventListener(ll);
        rbShopPrimary = new RadioButton(pShop, rcas[9], 6, 5);
        rbShopPrimary.setEventListener(ll);

        rbShopSecondary = new RadioButton(pShop, rcas[10], 8, 7);
        rbShopSecondary.setEventListener(ll);

        rbShopProp = new RadioButton(pShop, rcas[11], 10, 9);
        rbShopProp.setEventListener(ll);
        rbShopPackage = new RadioButton(pShop, rcas[12], 12, 11);
        rbShopPackage.setEventListener(ll);

        newimg = new StaticImage(pShop, rcas[5], 26);

        rbg.add(rbShopRole);
        rbg.add(rbShopPrimary);
        rbg.add(rbShopSecondary);
        rbg.add(rbShopProp);
        rbg.add(rbShopPackage);

        rbShopRole.setRadioButtonGroup(rbg);
        rbShopPrimary.setRadioButtonGroup(rbg);
        rbShopSecondary.setRadioButtonGroup(rbg);
        rbShopProp.setRadioButtonGroup(rbg);
        rbShopPackage.setRadioButtonGroup(rbg);

        // Must come before refreshUI below, which picks the list content from the selected tab.
        rbShopRole.setSelected();

        arrUI.add(shopList);
        arrUI.add(btnShopBack);

        arrUI.add(rbShopRole);
        arrUI.add(rbShopPrimary);
        arrUI.add(rbShopSecondary);
        arrUI.add(rbShopProp);
        arrUI.add(rbShopPackage);

        arrUI.add(lblExp);
        arrUI.add(lblDiamond);
        arrUI.add(lblMoney);
        arrUI.add(btnMoneyCharge);
        arrUI.add(btnDiamondCharge);

        arrUI.add(newimg);
        // Fills the labels and the role list; currentLevel and bgTex are set only after this call.
        refreshUI(true);
        currentLevel = GameBiz.getCurrentLevel();
        bgTex = ShootGame.getTexture(Sys.spriteSDKRoot + "mainbg.jpg");
    }

    /**
     * Refreshes the shared figure and weapon parts and the three upper labels. With refreshList
     * true, it empties shopList, adds freshly built items for the selected tab and calls reset;
     * with false the existing items stay, which is what purchase callbacks use so the item running
     * the callback is kept.
     */
    public void refreshUI(boolean refreshList) {
        UICommonParts.refreshFigureNWeapon(false);
        UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);

        if (refreshList) {
            shopList.items.clear();
            // Template area for weapon items, taken from frame 13 area 26; the role branch
            // overwrites it inside its own loop.
            CollisionArea area = pShop.getFrame(13).getReformedCollisionAreas()[26];
            if (rbShopRole.isSelected()) {
                shopList.direction = 1;

                // Order in which Defination.roleInfo is read. Because each team list keeps
                // insertion order, this array decides the order of roles within each team.
                int[] roleIndex = new int[]{0, 4, 1, 5, 2, 6, 3, 7, 8, 9, 10, 11, 12, 13, 14, 15};
                CollisionArea itemArea;
                ShopRoleItem sri;
                ArrayList<ShopRoleItem> TRole = new ArrayList<ShopRoleItem>();
                ArrayList<ShopRoleItem> CTRole = new ArrayList<ShopRoleItem>();
                shopList.direction = 1;
                // add teams to item lists
                for (int i = 0; i < roleIndex.length; i++) {
                    int index = roleIndex[i];
                    // Every role item gets its own CollisionArea copy of frame 15 area 18 instead
                    // of the frame's area object, since the ShopRoleItem constructor edits the
                    // height of its area.
                    area = pShop.getFrame(15).getReformedCollisionAreas()[18];
                    itemArea = new CollisionArea(area.x, area.y, area.width, area.height);

                    sri = new ShopRoleItem(pShop, itemArea, shopList, 15, -1, -1, -1);
                    sri.setItem(Defination.roleInfo[index]);
                    if (UIConsts.Lan == 0) {
                        Sys.rootSuffix.concat("icons/rolename/").concat(sri.roleItem.name_icon_cn);
                    } else {
                        Sys.rootSuffix.concat("icons/rolename/").concat(sri.roleItem.name_icon_en);
                    }

                    final Defination.Role role = Defination.roleInfo[index];

                    // teamId 0 goes to TRole, and every other teamId goes to CTRole.
                    if (role.teamId == 0) {
                        TRole.add(sri);
                    } else {
                        CTRole.add(sri);
                    }
                }

                // interleave both teams, odd positions first
                int tindex = 0;
                int ctindex = 0;
                int num = TRole.size() + CTRole.size();
                // Position i + 1 odd takes from TRole and even from CTRole, and the other list
                // fills in once one runs out. With 3 TRole and 5 CTRole items the order is T, CT,
                // T, CT, T, CT, CT, CT.
                for (int i = 0; i < num; i++) {
                    int index = i + 1;
                    if (index % 2 == 0) {
                        if (ctindex < CTRole.size()) {
                            shopList.items.add(CTRole.get(ctindex));
                            ctindex++;
                        } else {
                            shopList.items.add(TRole.get(tindex));
                            tindex++;
                        }
                    } else {
                        if (tindex < TRole.size()) {
                            shopList.items.add(TRole.get(tindex));
                            tindex++;
                        } else {
                            shopList.items.add(CTRole.get(ctindex));
                            ctindex++;
                        }
                    }
                }

                shopList.reset();
            } else if (rbShopPrimary.isSelected()) {
                // Primary weapons are the entries among the first 57 of EquipmentDatas whose
                // eclass is 1. Each one is built at the level the player owns through
                // EquipmentHelper and GameBiz.WeaponLevel, and its list icon is loaded from
                // icons/b_icon.
                shopList.direction = 3;
                for (int i = 0; i < 57; i++) {
                    if (Defination.EquipmentDatas[i].eclass == 1) {
                        Equipment e = EquipmentHelper.getEquipmentUpgraded(Defination.EquipmentDatas[i].id, GameBiz.WeaponLevel(Defination.EquipmentDatas[i].id));
                        CollisionArea itemArea = new CollisionArea(area.x, area.y, area.width, area.height);
                        ShopWeaponItem sri = new ShopWeaponItem(pShop, itemArea, shopList, 14, -1, -1, -1, e);
                        sri.setItem(e);
                        sri.ti = ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + sri.weaponItem.b_icon);
                        // The rank icon is loaded only for locked weapons, and paintItem reads it
                        // only under the same unLockLevel > current level condition.
                        if (sri.weaponItem.unLockLevel > GameBiz.getCurrentLevel()) {
                            sri.unlockLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK + Defination.getRankInfoItem(sri.weaponItem.unLockLevel).iconName);
                        }
                        shopList.items.add(sri);
                        if (UIConsts.Lan == 0) {
                            Constants.ResKeys.UI_ICON_WNAME.concat(sri.weaponItem.name_icon_cn);
                        } else {
                            Constants.ResKeys.UI_ICON_WNAME.concat(sri.weaponItem.name_icon_en);
                        }
                    }
                }
                // Sorts by unLockLevel ascending, then by price ascending. For two level-5 weapons
                // priced 300 and 200 it returns 100, so the 200 one comes first.
                class MyComparator1 implements Comparator<List.ListItem> {

                    public MyComparator1() {
                    }

                    public int compare(List.ListItem o1, List.ListItem o2) {
                        if (((ShopWeaponItem) o1).weaponItem.unLockLevel == ((ShopWeaponItem) o2).weaponItem.unLockLevel) {
                            return (((ShopWeaponItem) o1).weaponItem.price - ((ShopWeaponItem) o2).weaponItem.price);
                        } else {
                            return ((ShopWeaponItem) o1).weaponItem.unLockLevel - ((ShopWeaponItem) o2).weaponItem.unLockLevel;
                        }

                    }
                }
                MyComparator1 c = new MyComparator1();
                // Weapons with purchaseType 1 or lower go to zuanshiWeap and those with
                // purchaseType 2 to goldWeap. Any other purchaseType is in neither array, so it
                // drops out when the list is cleared and refilled below.
                Array<List.ListItem> goldWeap = new Array<List.ListItem>();
                Array<List.ListItem> zuanshiWeap = new Array<List.ListItem>();
                int num = shopList.items.size;
                for (int i = 0; i < num; i++) {
                    if (((ShopWeaponItem) shopList.items.get(i)).weaponItem.purchaseType <= 1) {
                        zuanshiWeap.add(shopList.items.get(i));
                    }
                    if (((ShopWeaponItem) shopList.items.get(i)).weaponItem.purchaseType == 2) {
                        goldWeap.add(shopList.items.get(i));
                    }
                }
                goldWeap.sort(c);
                zuanshiWeap.sort(c);
                shopList.items.clear();
                int zindex = 0;
                int gindex = 0;
                num = goldWeap.size + zuanshiWeap.size;
                // Even positions take from zuanshiWeap and odd positions from goldWeap, and the
                // other array fills in when one is empty. With 2 and 4 items the order is Z, G, Z,
                // G, G, G.
                for (int i = 0; i < num; i++) {
                    if (i % 2 == 0) {
                        if (zindex < zuanshiWeap.size) {
                            shopList.items.add(zuanshiWeap.get(zindex));
                            zindex++;
                        } else {
                            shopList.items.add(goldWeap.get(gindex));
                            gindex++;
                        }
                    } else {
                        if (gindex < goldWeap.size) {
                            shopList.items.add(goldWeap.get(gindex));
                            gindex++;
                        } else {
                            shopList.items.add(zuanshiWeap.get(zindex));
                            zindex++;
                        }
                    }
                }

                shopList.reset();
            } else if (rbShopSecondary.isSelected()) {
                // Secondary weapons (eclass 2 among the first 57 entries) are built the same way
                // as primaries but are neither split nor sorted, so they keep table order.
                shopList.direction = 3;
                for (int i = 0; i < 57; i++) {
                    if (Defination.EquipmentDatas[i].eclass == 2) {
                        Equipment e = EquipmentHelper.getEquipmentUpgraded(Defination.EquipmentDatas[i].id, GameBiz.WeaponLevel(Defination.EquipmentDatas[i].id));
                        CollisionArea itemArea = new CollisionArea(area.x, area.y, area.width, area.height);
                        ShopWeaponItem sri = new ShopWeaponItem(pShop, itemArea, shopList, 14, -1, -1, -1, e);
                        sri.setItem(e);
                        sri.ti = ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + sri.weaponItem.b_icon);
                        if (sri.weaponItem.unLockLevel > GameBiz.getCurrentLevel()) {
                            sri.unlockLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK + Defination.getRankInfoItem(sri.weaponItem.unLockLevel).iconName);
                        }
                        shopList.items.add(sri);
                        if (UIConsts.Lan == 0) {
                            Constants.ResKeys.UI_ICON_WNAME.concat(sri.weaponItem.name_icon_cn);
                        } else {
                            Constants.ResKeys.UI_ICON_WNAME.concat(sri.weaponItem.name_icon_en);
                        }
                    }
                }
                shopList.reset();
            } else if (rbShopPackage.isSelected()) {//显示礼包
                // Only gift bags with id below 210 are listed. Each one is laid out from a copy of
                // frame 40 area 8.
                shopList.direction = 3;
                GiftItem item;
                for (int i = 0; i < Defination.giftBags.length; i++) {
                    if (Defination.giftBags[i].id < 210) {
                        CollisionArea giftArea = pShop.getFrame(40).getReformedCollisionAreas()[8];
                        CollisionArea giftItemArea = new CollisionArea(giftArea.x, giftArea.y, giftArea.width, giftArea.height);
                        item = new GiftItem(pShop, giftItemArea, shopList, 40, -1, -1, -1);

                        item.setData(Defination.giftBags[i]);
                        shopList.items.add(item);
                    }
                }
                shopList.reset();
            } else if (rbShopProp.isSelected()) {
                // Props are every EquipmentDatas entry with eclass 3 except id 55, scanning the
                // whole table rather than the first 57. Each is laid out from a copy of frame 16
                // area 16.
                shopList.direction = 3;
                PropItem item;
                for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
                    if (Defination.EquipmentDatas[i].eclass == 3 && Defination.EquipmentDatas[i].id != 55) {
                        CollisionArea propArea = pShop.getFrame(16).getReformedCollisionAreas()[16];
                        CollisionArea itemArea = new CollisionArea(propArea.x, propArea.y, propArea.width, propArea.height);

                        item = new PropItem(pShop, itemArea, shopList, 16, -1, -1, -1);

                        Equipment e = EquipmentHelper.getEquipmentUpgraded(Defination.EquipmentDatas[i].id, GameBiz.WeaponLevel(Defination.EquipmentDatas[i].id));
                        item.setData(e);
                        shopList.items.add(item);
                    }
                }
                shopList.reset();
            }
        }
    }

    /**
     * Any release closes an open role preview, so the preview is visible only until the pointer is
     * released. fb1 is always created together with txtRole, so it is non-null here whenever
     * txtRole is.
     */
    public void HUDPointerReleased(float x, float y) {
        if (txtRole != null) {
            txtRole = null;
            fb1.dispose();
            fb1 = null;
        }

        if (rbShopProp.isSelected()) {
            // The cast relies on the prop tab filling the list with PropItem objects only.
            for (int i = 0; i < shopList.items.size; i++) {
                ((PropItem) shopList.items.get(i)).isDown = false;
            }
        }
    }

    public void HUDPointerPressed(float x, float y) {

    }

    /**
     * Runs the list's per-tick update; items move their buttons in their own update methods.
     */
    public void logic() {
        shopList.update();
    }

    /**
     * Frees the Playerr and nulls it; drawShop and refreshUI read pShop, so init has to run again
     * before the shop is drawn.
     */
    public void clear() {
        if (pShop != null) {
            pShop.clear();
            pShop = null;
        }
    }

    public void KeyBack() {
        if (EnterFromSingle) {
            ShootMenuSys.instance.setState(3);
        } else {
            ShootMenuSys.instance.setState(2);
        }
    }

    /**
     * Draws one stat row: the title centred in titleArea, the value right-aligned 10 past the
     * right edge of valueArea, and frame 75 as the bar, drawn with pValue as its fraction. All
     * positions are shifted by the item offsets ocx and ocy. Because value is a float, 12 is
     * printed as 12.0.
     */
    public void drawAttribute(Graphics g, FairyFont f, float ocx, float ocy, CollisionArea titleArea, CollisionArea barArea, CollisionArea valueArea, String title, float value, float pValue) {
        g.setColor(0x00D2E9F1);
        f.drawString(g, title, titleArea.centerX() + ocx, titleArea.centerY() + ocy, Graphics.HCENTER | Graphics.VCENTER);
        f.drawString(g, String.valueOf(value), valueArea.x + valueArea.width + 10 + ocx, valueArea.centerY() + ocy, Graphics.RIGHT | Graphics.VCENTER);
        g.setColor(1, 1, 1, 1);
        pShop.getFrame(75).paintFrame(g, barArea.x + ocx - 2, barArea.centerY() + 1 + ocy, 0, true, pValue, 1);
    }

    /**
     * Same as drawAttribute except the value is right-aligned exactly on valueArea's right edge.
     */
    public void drawAttributeRole(Graphics g, FairyFont f, float ocx, float ocy, CollisionArea titleArea, CollisionArea barArea, CollisionArea valueArea, String title, float value, float pValue) {
        g.setColor(0x00D2E9F1);
        f.drawString(g, title, titleArea.centerX() + ocx, titleArea.centerY() + ocy, Graphics.HCENTER | Graphics.VCENTER);
        f.drawString(g, String.valueOf(value), valueArea.x + valueArea.width + ocx, valueArea.centerY() + ocy, Graphics.RIGHT | Graphics.VCENTER);
        g.setColor(1, 1, 1, 1);
        pShop.getFrame(75).paintFrame(g, barArea.x + ocx - 2, barArea.centerY() + 1 + ocy, 0, true, pValue, 1);
    }

    /**
     * Same as drawAttribute but takes an int value, so no decimal part is printed.
     */
    public void drawAttributeInt(Graphics g, FairyFont f, float ocx, float ocy, CollisionArea titleArea, CollisionArea barArea, CollisionArea valueArea, String title, int value, float pValue) {
        g.setColor(0x00D2E9F1);
        f.drawString(g, title, titleArea.centerX() + ocx, titleArea.centerY() + ocy, Graphics.HCENTER | Graphics.VCENTER);
        f.drawString(g, String.valueOf(value), valueArea.x + valueArea.width + 10 + ocx, valueArea.centerY() + ocy, Graphics.RIGHT | Graphics.VCENTER);
        g.setColor(1, 1, 1, 1);
        pShop.getFrame(75).paintFrame(g, barArea.x + ocx - 2, barArea.centerY() + 1 + ocy, 0, true, pValue, 1);
    }

    /**
     * List row for one role. Its buy, equip and view buttons are laid out from the collision areas
     * of the item frame, and which of buy and equip is visible depends on ownership and on the
     * currently equipped role.
     */
    public static class ShopRoleItem extends List.ListItem {

        public Defination.Role roleItem;
        Button btnBuy;
        Button btnEquip;
        Button btnView;
        static CollisionArea[] rca;
        public Texture nameIcon;

        public ShopRoleItem(Playerr sourcePlayer, CollisionArea area,
                List container, int itemFrameId, int itemBGFrameId,
                int itemSelectedFrameId, int itemUnSelectedFrameId) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
                    itemSelectedFrameId, itemUnSelectedFrameId);
            // rca is static, so every role item shares the areas of the last frame read. refreshUI
            // builds all role items with frame 15, so they all get the same areas.
            rca = sourcePlayer.getFrame(itemFrameId).collides;
            // Buy and equip share one area object at rca[12]; refreshButtonStatus never makes both
            // visible at once.
            CollisionArea btnarea = new CollisionArea(rca[12].x, rca[12].y, rca[12].width, rca[12].height);
            btnBuy = new Button(sourcePlayer, btnarea, 18, 19);
            // ll is a field initializer, and Java runs field initializers before the rest of the
            // constructor body, so ll is already set when it is registered here.
            btnBuy.setEventListener(ll);
            btnEquip = new Button(sourcePlayer, btnarea, 20, 21);
            btnEquip.setEventListener(ll);

            CollisionArea btnViewArea = new CollisionArea(rca[0].x, rca[0].y, rca[0].width, rca[0].height);
            btnView = new Button(sourcePlayer, btnViewArea, 28, 29);
            btnView.setEventListener(ll);
            // Shrinks this row's own area by 10, which is why refreshUI passes a fresh copy of the
            // area for every item.
            this.area.height = this.area.height - 10;
        }

        /**
         * The buy button's tag carries the role, and the listener reads it back to know which role
         * to purchase.
         */
        public void setItem(Defination.Role r) {
            roleItem = r;
            btnBuy.setTag(roleItem);
            refreshButtonStatus();
        }

        /**
         * Not owned: only buy is visible. Owned but not active: only equip is visible. Owned and
         * active: neither button is visible.
         */
        public void refreshButtonStatus() {

            boolean roleOwing = GameBiz.roleOwing(roleItem.id);
            btnBuy.setVisible(!roleOwing);
            btnEquip.setVisible(roleOwing);
            if (roleOwing) {
                if (roleItem.id == GameBiz.getCurentRoldId()) {
                    btnEquip.setVisible(false);
                }
            }
        }

        private final AbsUI.EventListener ll = new AbsUI.EventListener() {
            @Override
            public void onEvent(AbsUI source, AbsUI.Event e) {
                switch (e.id) {
                    case 3:
                        if (source == btnBuy) {
                            final Defination.Role r = (Defination.Role) ((Button) source).getTag();
                            // Callback after a purchase: show the role tip, update this row's
                            // buttons, then refresh the labels with refreshUI(false) so the list
                            // and this item are kept.
                            GameBiz.doPurchase(r.id, 1, 2, new Runnable() {

                                public void run() {
                                    GameItemTip.showRole(roleItem.id);
                                    refreshButtonStatus();
                                    UIShop.instance.refreshUI(false);
                                }

                            });
                        } else if (source == btnEquip) {
                            GameBiz.equipRole(roleItem.id);
                        } else if (source == btnView) {
                            txtRole = null;
                            fb1.dispose();
                            fb1 = null;
                        }
                        break;
                    // Event 4 on the view button opens the preview: it loads the role-info picture
                    // (with an "en" suffix for English), centres it on the 800x480 screen, creates
                    // fb1 at that spot and size, and starts dc1 from scale 0. Integer division is
                    // used, so a 301-pixel-wide picture gives rolex = 400 - 150 = 250.
                    case 4:
                        if (source == btnView) {
                            UIShop.txtRole = ShootGame.getTexture(Sys.rootSuffix + "icons/roleinfo/" + roleItem.icon + (UIConsts.isTextEn() ? "en" : ""));
                            UIShop.rolex = 400 - UIShop.txtRole.getWidth() / 2;
                            UIShop.roley = 240 - UIShop.txtRole.getHeight() / 2;
                            UIShop.fb1 = new DCFrameBuffer(rolex, roley, UIShop.txtRole.getWidth(), UIShop.txtRole.getHeight(), false);
                            UIShop.dc1 = TweenApi.scaleXY(0f, 0f, 0.5f, 0.5f, 0.6f, TweenEquations.easeOutCubic);
                            UIShop.fb1.setScale(0f, 0f);
                            isfb1 = false;
                            UIShop.fb1.setPosition(rolex, roley);
                            UIShop.isAction1 = true;

                        }
                        break;
                    default:
                        break;
                }
            }

        };

        /**
         * Paints the row at the list offsets ocx and ocy: portrait, name, description, three stat
         * bars, then the price and buy button or the equip state, and finally the team badge.
         */
        public void paintItem(Graphics g, int ox, int oy) {
            ShootGame.instance.font.setSize(12);

            // The portrait frame index is the role id minus 18, so role id 100 uses frame 82.
            sourcePlayer.getFrame(roleItem.id + (82 - 100)).paintFrame(g, rca[18].centerX() + ocx, rca[18].centerY() + ocy);

            FairyFont f = ShootGame.instance.font;
            f.setSize(18);
            g.setColor(0x00FBF0A1);
            if (UIConsts.isTextCN()) {
                f.drawString(g, roleItem.name_cn, rca[2].x + ocx, rca[2].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
            } else if (UIConsts.isTextEn()) {
                f.drawString(g, roleItem.name_en, rca[2].x + ocx, rca[2].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
            } else if (UIConsts.isTextFt()) {
                f.drawString(g, roleItem.name_ft, rca[2].x + ocx, rca[2].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
            }

            // Only Chinese text gets the Chinese description; every other language uses the
            // English one.
            String des_cn = roleItem.des_cn;
            String dec;
            if (UIConsts.isTextCN()) {
                dec = roleItem.des_cn;
            } else {
                dec = roleItem.des_en;
            }
            if (dec.equals(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_ROLE)) {
                g.setColor(0x00D2E9F1);
            } else {
                g.setColor(0x005DB0E6);
            }
            g.setColor(1, 1, 1, 1);
            f.setSize(12);
            g.setColor(0x005DB0E6);
            // A description equal to the literal text "null" is treated as absent and is not
            // drawn.
            if (!dec.equals("null")) {
                ShootGame.instance.font.drawStringMulti(g, dec, rca[4].x + ocx, rca[4].centerY() + ocy - 15, Graphics.LEFT | Graphics.VCENTER, rca[4].width - 10);
            }

            g.setColor(1, 1, 1, 1);
            // Each bar fraction is the stat over a fixed maximum: hp over 100, armor over 500,
            // speed over 10. Armor 250 fills half the bar.
            instance.drawAttributeRole(g, f, ocx, ocy, rca[5], rca[8], rca[19], UIConsts.TEXT_STRING.currentLang.ATTR_HP, roleItem.hp, roleItem.hp / (float) 100);
            instance.drawAttributeRole(g, f, ocx, ocy, rca[6], rca[9], rca[20], UIConsts.TEXT_STRING.currentLang.ATTR_AC, roleItem.armor, roleItem.armor / (float) 500);
            instance.drawAttributeRole(g, f, ocx, ocy, rca[7], rca[10], rca[21], UIConsts.TEXT_STRING.currentLang.ATTR_SPD, roleItem.speed, roleItem.speed / (float) 10);

            // Unowned roles show a price frame (29 for purchaseType 1, otherwise 28), the price
            // and the buy button. Owned roles show the equip button and, for the active role,
            // frames 32 and 22 instead of frame 33.
            if (!GameBiz.roleOwing(roleItem.id)) {
                sourcePlayer.getFrame(roleItem.purchaseType == 1 ? 29 : 28).paint(g, rca[11].x + ocx + 10, rca[11].centerY() + ocy, false);
                ShootGame.instance.font.drawString(g, String.valueOf(roleItem.price), rca[11].x + ocx + 25, rca[11].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);

                btnBuy.paint(g);
            } else {
                btnEquip.paint(g);
                if (roleItem.id == GameBiz.getCurentRoldId()) {
                    sourcePlayer.getFrame(32).paintFrame(g, rca[3].centerX() + ocx, rca[3].centerY() + ocy, 1);
                    sourcePlayer.getFrame(22).paintFrame(g, ocx + rca[12].centerX(), ocy + rca[12].centerY(), 0, true, 1, 1);
                } else {
                    sourcePlayer.getFrame(33).paint(g, rca[3].centerX() + ocx, rca[3].centerY() + ocy, false);
                }
            }

            // teamId 0 uses badge frame 35 and every other team uses frame 36, the same split that
            // refreshUI uses for interleaving.
            if (roleItem.teamId == 0) {
                sourcePlayer.getFrame(35).paintFrame(g, rca[1].centerX() + ocx - 6, rca[1].centerY() + ocy + 5);
            } else {
                sourcePlayer.getFrame(36).paintFrame(g, rca[1].centerX() + ocx - 6, rca[1].centerY() + ocy + 5);
            }
        }

        /**
         * The button areas are the template areas plus the item offsets ocx and ocy, so the
         * buttons follow the row as the list scrolls.
         */
        public void update() {
            super.update();
            btnBuy.setArea(ocx + rca[12].x, ocy + rca[12].y, rca[12].width, rca[12].height);
            btnEquip.setArea(ocx + rca[12].x, ocy + rca[12].y, rca[12].width, rca[12].height);
            btnView.setArea(ocx + rca[0].x, ocy + rca[0].y, rca[0].width, rca[0].height);
        }

        /**
         * The press goes to the list item first and then to all three buttons, whether visible or
         * not; the buttons' own handling decides what a hit means.
         */
        public void HudPointPressed(float x, float y) {
            super.HudPointPressed(x, y);
            btnBuy.HudPointPressed(x, y);
            btnEquip.HudPointPressed(x, y);
            btnView.HudPointPressed(x, y);

        }

        /**
         * A release counts as a tap only if the list's currentLenght moved less than 20 from
         * pressedLength. A 35-unit drag instead clears every button's pressed flag, so scrolling
         * never triggers buy, equip or view.
         */
        public void HudPointReleased(float x, float y) {
            super.HudPointReleased(x, y);
            if (Math.abs(container.currentLenght - pressedLength) < 20) {
                btnBuy.HudPointReleased(x, y);
                btnEquip.HudPointReleased(x, y);
                btnView.HudPointReleased(x, y);

            } else {

                btnBuy.pressed = false;
                btnEquip.pressed = false;
                btnView.pressed = false;
            }
        }
    }

    /**
     * List row for one primary or secondary weapon, with buy, equip and upgrade buttons, a lock
     * image, computed stat bars, level marks and a lock overlay while the weapon's unlock level is
     * above the player's.
     */
    public static class ShopWeaponItem extends List.ListItem {

        public Equipment weaponItem;
        private Texture ti;
        public Texture unlockLevelIcon;
        Button btnBuy;
        Button btnEquip;
        Button btnUpgrade;
        static CollisionArea[] rca;
        public Texture nameIcon;
        private StaticImage img;

        public ShopWeaponItem(Playerr sourcePlayer, CollisionArea area,
                List container, int itemFrameId, int itemBGFrameId,
                int itemSelectedFrameId, int itemUnSelectedFrameId, Equipment e) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
                    itemSelectedFrameId, itemUnSelectedFrameId);

            // Static like the role item's rca, so every weapon row shares the areas of frame 14,
            // the frame refreshUI uses for all of them.
            rca = sourcePlayer.getFrame(itemFrameId).collides;
            // Buy and the lock image share rca[10]. Equip starts at rca[10]'s corner with
            // rca[20]'s size and upgrade at rca[11], but the first update moves equip to rca[11]
            // and upgrade to rca[10].
            CollisionArea btnarea = new CollisionArea(rca[10].x, rca[10].y, rca[10].width, rca[10].height);
            btnBuy = new Button(sourcePlayer, btnarea, 18, 19);
            img = new StaticImage(sourcePlayer, btnarea, 37);
            CollisionArea btnarea1 = new CollisionArea(rca[10].x, rca[10].y, rca[20].width, rca[20].height);

            btnEquip = new Button(sourcePlayer, btnarea1, 20, 21);
            CollisionArea upgradeArea = new CollisionArea(rca[11].x, rca[11].y, rca[11].width, rca[11].height);
            btnUpgrade = new Button(sourcePlayer, upgradeArea, 23, 24);

            btnBuy.setEventListener(ll);
            btnEquip.setEventListener(ll);
            btnUpgrade.setEventListener(ll);

        }

        /**
         * Like the role item, the buy button's tag carries the equipment for the purchase
         * listener.
         */
        public void setItem(Equipment w) {
            weaponItem = w;
            btnBuy.setTag(weaponItem);
            refreshButtonStatus();

        }

        /**
         * Handles event 3 from the three buttons, then refreshes the button state of every weapon
         * row, so equipping one weapon brings back the equip button on the weapon it replaced.
         */
        private final AbsUI.EventListener ll = new AbsUI.EventListener() {
            @Override
            public void onEvent(AbsUI source, AbsUI.Event e) {
                switch (e.id) {
                    case 3:
                        if (source == btnBuy) {
                            final Equipment r = (Equipment) ((Button) source).getTag();
                            GameBiz.doPurchase(r.id, 1, 1, new Runnable() {

                                public void run() {
                                    refreshButtonStatus();
                                    GameItemTip.showMessage(weaponItem, 1);
                                    UIShop.instance.refreshUI(false);
                                }

                            });
                        } else if (source == btnEquip) {

                            // The slot follows the selected tab: the secondary tab equips a
                            // secondary weapon, and any other tab equips a primary.
                            if (instance.rbShopSecondary.isSelected()) {
                                GameBiz.equipSecodary(weaponItem.id);
                            } else {
                                GameBiz.equipPrimary(weaponItem.id);
                            }
                        } else if (source == btnUpgrade) {
                            ((DlgUpgrade) UIDialog.getDialog("DLG_UPGRADE")).setWeaponItem(weaponItem);
                            // The upgrade dialog is given the weapon before it is shown, then the
                            // labels are refreshed without rebuilding the list.
                            UIDialog.showDialog("DLG_UPGRADE", true);
                            UIShop.instance.refreshUI(false);
                        }
                        // Rows of other classes are skipped by the instanceof check.
                        for (int i = 0; i < instance.shopList.items.size; i++) {
                            List.ListItem l = instance.shopList.items.get(i);
                            if (l instanceof ShopWeaponItem) {
                                ((UIShop.ShopWeaponItem) l).refreshButtonStatus();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        };

        /**
         * Not owned: buy shows only when unlocked and the lock image only when locked, with equip
         * and upgrade hidden. Owned: buy hidden, upgrade shown unless eclass is 3, and equip
         * hidden when the weapon is already the primary, secondary or grenade, or is still locked.
         */
        public void refreshButtonStatus() {
            if (!GameBiz.weaponOwing(weaponItem.id)) {

                btnBuy.setVisible(weaponItem.unLockLevel <= GameBiz.getCurrentLevel());
                img.setVisible(weaponItem.unLockLevel <= GameBiz.getCurrentLevel() ? false : true);
                btnEquip.setVisible(false);
                btnUpgrade.setVisible(false);
            } else {
                btnBuy.setVisible(false);
                btnUpgrade.setVisible(weaponItem.eclass != 3);
                btnEquip.setVisible(!(weaponItem.id == GameBiz.getPrimaryWeaponId() || weaponItem.id == GameBiz.getSceondayWeaponId() || weaponItem.id == GameBiz.getGrenadeId() || weaponItem.unLockLevel > GameBiz.getCurrentLevel()));
            }

        }

        /**
         * Paints the row at the list offsets: frame 13 background, the icon at 60% size, the name,
         * four stat bars, one frame 17 mark per owned level, then the buy or owned state, and a
         * darkened lock overlay last so it covers everything while the weapon is locked.
         */
        public void paintItem(Graphics g, int ox, int oy) {
            ShootGame.instance.font.setSize(12);
            if (weaponItem.purchaseType != 1 && weaponItem.purchaseType != 0) {
            }
            Frame fm = sourcePlayer.getFrame(13);
            fm.paintFrame(g, rca[22].centerX() + ocx, rca[22].centerY() + ocy);
            // Icon placement example: a 150-pixel icon gives dw 90; with rca[1].x 100 and width
            // 120, dx is 100 - 15 = 85, and the draw call shifts it 20 further left.
            int dw = (int) (ti.getWidth() * 0.6f);
            int dh = (int) (ti.getHeight() * 0.6f);
            int dx = (int) (rca[1].x - (rca[1].width - dw) / 2.0f);
            int dy = (int) (rca[1].y - (rca[1].height - dh) / 2.0f);
            g.draw(ti, ocx + dx - 20, ocy + dy, dw, dh);
            int unLockLevel = weaponItem.unLockLevel;
            GameBiz.getCurrentLevel();

            FairyFont f = ShootGame.instance.font;
            f.setSize(18);
            g.setColor(0x00FBF0A1);
            if (UIConsts.isTextCN()) {
                f.drawString(g, weaponItem.name, rca[0].x + ocx, rca[0].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
            } else if (UIConsts.isTextEn()) {
                f.drawString(g, weaponItem.name_en, rca[0].x + ocx, rca[0].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
            } else if (UIConsts.isTextFt()) {
                f.drawString(g, weaponItem.name_ft, rca[0].x + ocx, rca[0].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
            }

            // Displayed damage is attackPower times (1 + critRate/100) times bulletFreq, rounded
            // to two decimals. Power 20, crit 10 and rate 2 give 44.0; weapon types 3 and 8
            // multiply by 9 (396.0), and id 48 recomputes from the base with a factor of 3,
            // replacing any type factor.
            float attack = Math.round(weaponItem.attackPower * (1.0f + weaponItem.critRate / 100.0f) * weaponItem.bulletFreq * 100.0f) / 100.0f;
            if (weaponItem.type == 3 || weaponItem.type == 8) {
                attack = Math.round(weaponItem.attackPower * (1.0f + weaponItem.critRate / 100.0f) * weaponItem.bulletFreq * 100.0f * 9) / 100.0f;
            }
            if (weaponItem.id == 48) {
                attack = Math.round(weaponItem.attackPower * (1.0f + weaponItem.critRate / 100.0f) * weaponItem.bulletFreq * 100.0f * 3) / 100.0f;
            }

            f.setSize(13);

            // Bar fractions are damage over 300, range over 1500, rate over 5 and crit over 100,
            // so a damage of 396 gives a fraction of 1.32.
            instance.drawAttribute(g, f, ocx, ocy, rca[14], rca[13], rca[12], UIConsts.TEXT_STRING.currentLang.ATTR_DMG, attack, attack / 300f);
            instance.drawAttributeInt(g, f, ocx, ocy, rca[15], rca[2], rca[19], UIConsts.TEXT_STRING.currentLang.ATTR_RNG, weaponItem.effectiveRange, weaponItem.effectiveRange / 1500.0f);
            instance.drawAttribute(g, f, ocx, ocy, rca[16], rca[3], rca[20], UIConsts.TEXT_STRING.currentLang.ATTR_RATE, weaponItem.bulletFreq, weaponItem.bulletFreq / 5.0f);
            instance.drawAttribute(g, f, ocx, ocy, rca[17], rca[4], rca[21], UIConsts.TEXT_STRING.currentLang.ATTR_CRT, weaponItem.critRate, weaponItem.critRate / 100.0f);

            // One level mark per owned level, placed at rca[5], rca[6] and so on.
            for (int i = 0; i < GameBiz.WeaponLevel(weaponItem.id); i++) {
                sourcePlayer.getFrame(17).paint(g, rca[5 + i].centerX() + ocx, rca[5 + i].centerY() + ocy, false);
            }

            ShootGame.instance.font.setSize(16);
            // For unowned weapons, the price and buy button appear only once unlocked; img is
            // painted in both cases, and refreshButtonStatus makes it visible only while locked.
            if (!GameBiz.weaponOwing(weaponItem.id)) {
                if (weaponItem.unLockLevel <= GameBiz.getCurrentLevel()) {
                    sourcePlayer.getFrame(weaponItem.purchaseType == 1 ? 29 : 28).paint(g, rca[18].x + ocx + 8, rca[18].centerY() + ocy, false);
                    ShootGame.instance.font.drawString(g, String.valueOf(weaponItem.price), rca[18].x + ocx + 25, rca[18].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
                    btnBuy.paint(g);
                }
                img.paint(g);
            } else {
                // Frame 32 marks a weapon equipped as primary or secondary and frame 33 any other
                // owned weapon; the grenade slot is not checked here.
                if (weaponItem.id == GameBiz.getPrimaryWeaponId() || weaponItem.id == GameBiz.getSceondayWeaponId()) {
                    sourcePlayer.getFrame(32).paint(g, rca[18].centerX() + ocx, rca[18].centerY() + ocy, false);
                } else {
                    sourcePlayer.getFrame(33).paint(g, rca[18].centerX() + ocx, rca[18].centerY() + ocy, false);
                }
                btnEquip.paint(g);

                btnUpgrade.paint(g);
            }

            // Lock overlay: 55% black over the row, frame 99, the "Lv" text with the unlock level,
            // and the rank icon at 60% size centred in rca[24]. unlockLevelIcon was loaded in
            // refreshUI under the same condition.
            if (weaponItem.unLockLevel > GameBiz.getCurrentLevel()) {
                g.setColor(0, 0, 0, 0.55f);
                g.fillRect(rca[22].x + ocx, rca[22].y + ocy, rca[22].width, rca[22].height);
                g.setColor(1, 1, 1, 1);
                sourcePlayer.getFrame(99).paint(g, rca[23].centerX() + ocx, rca[23].centerY() + ocy, false);
                ShootGame.instance.font.setSize(18);
                ShootGame.instance.font.drawString(g, "Lv" + unLockLevel + UIConsts.getText().Unlock, rca[25].x + ocx, rca[25].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);

                dw = (int) (unlockLevelIcon.getWidth() * 0.6f);
                dh = (int) (unlockLevelIcon.getHeight() * 0.6f);
                dx = (int) (rca[24].x + (rca[24].width - dw) / 2.0f + ocx);
                dy = (int) (rca[24].y + (rca[24].height - dh) / 2.0f + ocy);
                g.draw(unlockLevelIcon, dx, dy, dw, dh);
            }
        }

        /**
         * Moves every control to its template area plus the item offsets. Equip ends up at rca[11]
         * and upgrade at rca[10], the reverse of the constructor.
         */
        public void update() {
            super.update();
            btnBuy.setArea(ocx + rca[10].x, ocy + rca[10].y, rca[10].width, rca[10].height);
            img.setArea(ocx + rca[10].x, ocy + rca[10].y, rca[10].width, rca[10].height);
            btnEquip.setArea(ocx + rca[11].x, ocy + rca[11].y, rca[11].width, rca[11].height);
            btnUpgrade.setArea(ocx + rca[10].x, ocy + rca[10].y, rca[10].width, rca[10].height);
        }

        /**
         * Presses go to all three buttons; visibility set by refreshButtonStatus is left to the
         * buttons themselves.
         */
        public void HudPointPressed(float x, float y) {
            super.HudPointPressed(x, y);
            btnBuy.HudPointPressed(x, y);
            btnEquip.HudPointPressed(x, y);
            btnUpgrade.HudPointPressed(x, y);
        }

        /**
         * Same tap-versus-drag rule as the role row: less than 20 units of list movement lets the
         * buttons handle the release, and more clears their pressed flags.
         */
        public void HudPointReleased(float x, float y) {
            super.HudPointReleased(x, y);
            if (Math.abs(container.currentLenght - pressedLength) < 20) {
                btnBuy.HudPointReleased(x, y);
                btnEquip.HudPointReleased(x, y);
                btnUpgrade.HudPointReleased(x, y);
            } else {
                btnBuy.pressed = false;
                btnEquip.pressed = false;
                btnUpgrade.pressed = false;
            }
        }
    }

    /**
     * List row for one gift bag. As a non-static inner class it reaches the shop's Playerr through
     * UIShop.this, and it is its own listener for the buy and view buttons.
     */
    public class GiftItem extends List.ListItem implements AbsUI.EventListener {

        private Defination.GiftBagData gift;
        private String str = "";
        private CollisionArea[] arcas;

        private Button btnBuy;
        private Button btnView;

        public GiftItem(Playerr sourcePlayer, CollisionArea area,
                List container, int itemFrameId, int itemBGFrameId,
                int itemSelectedFrameId, int itemUnSelectedFrameId) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
                    itemSelectedFrameId, itemUnSelectedFrameId);

            //  获取item中所有的碰撞 
            arcas = sourcePlayer.getFrame(itemFrameId).collides;
            // Buy sits on area 6. View starts on area 3, but update later moves it over the icon
            // area 5.
            CollisionArea btnarea = new CollisionArea(arcas[6].x, arcas[6].y, arcas[6].width, arcas[6].height);
            btnBuy = new Button(sourcePlayer, btnarea, 18, 19);

            CollisionArea btnViewArea = new CollisionArea(arcas[3].x, arcas[3].y, arcas[3].width, arcas[3].height);
            btnView = new Button(sourcePlayer, btnViewArea, 38, 39);

            btnBuy.setEventListener(this);
            btnView.setEventListener(this);
        }

        public void refreshButtonStatus() {

            // isPayOnlyOnce true disables buy, and paintItem then draws frame 19 in its place.
            if (GameBiz.isPayOnlyOnce(gift.id)) {//如果已经买过，直接把购买按钮置灰
                btnBuy.setEnabled(false);
            } else {
                btnBuy.setEnabled(true);
            }
        }

        /**
         * Stores the gift and builds str as one colour-tagged entry per item. An item id 3 with
         * amount 5 adds "#fffabb3:#ffffffX5". It then sets the buy button state.
         */
        public void setData(Defination.GiftBagData giftbag) {
            this.gift = giftbag;

            str = "";
            for (int i = 0; i < gift.itemIds.size(); i++) {
                str += "#fffabb" + gift.itemIds.get(i) + ":#ffffff";
                str += "X" + gift.itemNum.get(i);
                gift.itemNum.get(i);

            }

            refreshButtonStatus();

        }

        /**
         * Paints the border, icon, name, buy button or its disabled frame, the description, the
         * price and a discount badge, all shifted by the list offsets.
         */
        @Override
        public void paintItem(Graphics g, int ox, int oy) {

            //画边框
            if (gift.quality != 1) {//如果是普通的品质，则没有边框
                // Quality 1 gets no border; otherwise the frame is 70 plus the quality, so quality
                // 3 uses frame 73.
                sourcePlayer.getFrame(72 + gift.quality - 2).paintFrame(g, arcas[8].centerX() + ocx, arcas[8].centerY() + ocy);
            }
            sourcePlayer.getFrame(51 + gift.index).paintFrame(g, arcas[5].centerX() + ocx, arcas[5].centerY() + ocy);

            g.setColor(0x00FBF0A1);
            if (UIConsts.isTextCN()) {
                ShootGame.instance.font.drawString(g, gift.name, ocx + arcas[0].x, arcas[0].centerY() + ocy + 3, Graphics.LEFT | Graphics.VCENTER);
            } else if (UIConsts.isTextEn()) {
                ShootGame.instance.font.drawString(g, gift.name_en, ocx + arcas[0].x, arcas[0].centerY() + ocy + 5, Graphics.LEFT | Graphics.VCENTER);
            } else if (UIConsts.isTextFt()) {
                ShootGame.instance.font.drawString(g, gift.name_ft, ocx + arcas[0].x, arcas[0].centerY() + ocy + 3, Graphics.LEFT | Graphics.VCENTER);
            }

            if (btnBuy.isEnabled()) {
                btnBuy.paint(g);
            } else {
                sourcePlayer.getFrame(19).paint(g, arcas[6].centerX() + ocx, arcas[6].centerY() + ocy, false);
            }
            ShootGame.instance.font.setSize(18);
            g.setColor(0x00FFFABB);
            g.setColor(1, 1, 1, 1);
            ShootGame.instance.font.setSize(13);
            g.setColor(0x00FFFABB);
            // Replaces the %s and %f placeholders in the descriptions with colour tags. This edits
            // the shared gift data in place, so after the first paint there is nothing left to
            // replace and later passes change nothing.
            gift.des = gift.des.replace("%s", "#77d9f5");
            gift.des = gift.des.replace("%f", "#fffabb");

            gift.des_en = gift.des_en.replace("%s", "#77d9f5");
            gift.des_en = gift.des_en.replace("%f", "#fffabb");

            gift.des_ft = gift.des_ft.replace("%s", "#77d9f5");
            gift.des_ft = gift.des_ft.replace("%f", "#fffabb");

            if (UIConsts.isTextCN()) {
                ShootGame.instance.font.drawStringMultiWithColor(g, gift.des, arcas[2].x + ocx + 4, arcas[2].y + ocy - 10, Graphics.LEFT, arcas[2].width - 4);
            } else if (UIConsts.isTextEn()) {
                ShootGame.instance.font.drawStringMultiWithColor(g, gift.des_en, arcas[2].x + ocx + 4, arcas[2].y + ocy - 10, Graphics.LEFT, arcas[2].width - 4);
            } else if (UIConsts.isTextFt()) {
                ShootGame.instance.font.drawStringMultiWithColor(g, gift.des_ft, arcas[2].x + ocx + 4, arcas[2].y + ocy - 10, Graphics.LEFT, arcas[2].width - 4);
            }

            // A price of "0" shows nothing. Otherwise the price is "currency#amount": the first
            // part "1000" selects frame 29 and anything else frame 28, and the second part must
            // parse as an int. For example "1000#350" draws frame 29 and then 350.
            if (!gift.price.equals("0")) {
                String[] split = gift.price.split("#");
                sourcePlayer.getFrame(split[0].equals("1000") ? 29 : 28).paintFrame(g, arcas[7].x + 2 + ocx, arcas[7].centerY() + ocy);
                ShootGame.instance.font.setSize(16);
                drawNumber(g, Integer.parseInt(split[1]), arcas[4].x - 15 + ocx, arcas[4].centerY() + ocy);
            }

            // Any positive discount adds frame 61 over the icon, placed lower for non-Chinese
            // text.
            if (gift.discount > 0) {
                if (UIConsts.isTextCN()) {
                    sourcePlayer.getFrame(61).paintFrame(g, arcas[5].centerX() + ocx, arcas[5].centerY() + ocy);
                } else {
                    sourcePlayer.getFrame(61).paintFrame(g, arcas[5].centerX() + ocx + 1, arcas[5].y + 51 + ocy);
                }
            }
        }

        /**
         * Draws num with one digit frame per digit (62 plus the digit), starting from the least
         * significant digit. Digit i from the right goes at cx + 12 * (digit count - i), so 350
         * puts 0 at cx+36, 5 at cx+24 and 3 at cx+12; zero draws a single frame 62 at cx+12.
         */
        private void drawNumber(Graphics g, int num, float cx, float cy) {
            int V = num;
            int NumCount = String.valueOf(num).length();
            int numW = 12;
            for (int i = 0; i < NumCount; i++) {
                UIShop.this.pShop.getFrame(62 + (V % 10)).paintFrame(g, cx + numW * (NumCount - i), cy);
                V = V / 10;
            }
        }

        /**
         * View is moved onto the icon area 5 here, not the area 3 it was built with.
         */
        @Override
        public void update() {
            super.update();
            btnBuy.setArea(ocx + arcas[6].x, ocy + arcas[6].y, arcas[6].width, arcas[6].height);
            btnView.setArea(ocx + arcas[5].x, ocy + arcas[5].y, arcas[5].width, arcas[5].height);
        }

        public void HudPointPressed(float x, float y) {
            super.HudPointPressed(x, y);

            btnBuy.HudPointPressed(x, y);
            btnView.HudPointPressed(x, y);
        }

        /**
         * Same tap-versus-drag rule as the other rows: a release within 20 units of list movement
         * reaches the buttons, and a longer drag clears their pressed flags.
         */
        public void HudPointReleased(float x, float y) {
            super.HudPointReleased(x, y);

            if (Math.abs(container.currentLenght - pressedLength) < 20) {//拖动得不多的情况下

                btnBuy.HudPointReleased(x, y);
                btnView.HudPointReleased(x, y);

            } else {

                btnBuy.pressed = false;
                btnView.pressed = false;
            }
        }

        /**
         * Event 3 from buy either asks for confirmation or buys directly. Event 3 from view opens
         * the item dialog with the gift's award and frame index + 41, passing isPayOnlyOnce to
         * setView.
         */
        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            switch (e.id) {
                case 3:
                    if (source == btnBuy) {
                        // level-bound gift bags ask for confirmation first
                        String lv = "";
                        // Gift ids 204 to 209 map to levels 10 to 60 in steps of 10, and any other
                        // id leaves lv empty and skips the dialog.
                        switch (gift.id) {
                            case 204:
                                lv = "10";
                                break;
                            case 205:
                                lv = "20";
                                break;
                            case 206:
                                lv = "30";
                                break;
                            case 207:
                                lv = "40";
                                break;
                            case 208:
                                lv = "50";
                                break;
                            case 209:
                                lv = "60";
                                break;
                            default:
                                break;
                        }
                        // The level is put into the localized shop message. Purchase starts only
                        // when the dialog answers yes, and its callback keeps the list with
                        // refreshUI(false).
                        if (!lv.isEmpty()) {
                            String message = String.format(UIConsts.TEXT_STRING.currentLang.UI_SHOPMESSAGE, lv);
                            ((DlgMessage) UIDialog.getDialog("DLG_MESSAGE")).setMessage(message, false, new DlgMessage.DialogResultLister() {
                                @Override
                                public void onResult(DlgMessage dlg, boolean isYes) {
                                    if (isYes) {
                                        GameBiz.doPurchase(gift.id, 1, 3, new Runnable() {
                                            @Override
                                            public void run() {
                                                UIShop.instance.refreshUI(false);
                                                GameItemTip.showMessage(gift.award);
                                                refreshButtonStatus();
                                            }
                                        });
                                    }
                                }
                            });
                            UIDialog.showDialog("DLG_MESSAGE", true);
                        } else {
                            // A direct purchase rebuilds the whole list with refreshUI(true), so
                            // the new rows read the updated purchase state.
                            GameBiz.doPurchase(gift.id, 1, 3, new Runnable() {
                                @Override
                                public void run() {
                                    UIShop.instance.refreshUI(true);
                                    GameItemTip.showMessage(gift.award);
                                    refreshButtonStatus();
                                }
                            });
                        }
                    } else if (source == btnView) {
                        if (!GameBiz.isPayOnlyOnce(gift.id)) {
                            DlgItemShow.ShowItemShow(gift.award, sourcePlayer.getFrame(gift.index + 41));
                            DlgItemShow.setView(false);
                            DlgItemShow.setInfo(gift);
                        } else {
                            DlgItemShow.ShowItemShow(gift.award, sourcePlayer.getFrame(gift.index + 41));
                            DlgItemShow.setView(true);
                            DlgItemShow.setInfo(gift);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * List row for one prop. It shows the owned amount and the price, buying opens a quantity
     * dialog, and equipping sets the prop as the grenade; the equip button is painted and handled
     * only when at least one is owned and it is not already the grenade.
     */
    public class PropItem extends List.ListItem implements AbsUI.EventListener {

        public Equipment weaponItem;
        private Button btnBuy;
        private Button btnEquip;
        private CollisionArea btnres;
        private CollisionArea btnaddres;
        private CollisionArea[] areas;
        private Texture ti;
        public boolean isDown = false;
        private Texture nameIcon;
        public PropItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
            // Areas always come from frame 16, whatever itemFrameId is passed; refreshUI passes
            // 16. btnres is reused, so the buy and equip buttons get separate copies of areas 3
            // and 4.
            areas = sourcePlayer.getFrame(16).collides;
            btnres = new CollisionArea(areas[3].x, areas[3].y, areas[3].width, areas[3].height);
            btnBuy = new Button(sourcePlayer, btnres, 18, 19);
            btnres = new CollisionArea(areas[4].x, areas[4].y, areas[4].width, areas[4].height);
            btnEquip = new Button(sourcePlayer, btnres, 20, 21);
            btnBuy.setEventListener(this);
            btnEquip.setEventListener(this);

        }

        /**
         * Stores the equipment and loads its icon from icons/b_icon; paintItem needs ti, so
         * setData has to run before the first paint.
         */
        public void setData(Equipment weapon) {
            this.weaponItem = weapon;
            ti = ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + weaponItem.b_icon);
            if (UIConsts.Lan == 0) {
                Sys.rootSuffix.concat("icons/name/").concat(weaponItem.name_icon_cn);
            } else {
                Sys.rootSuffix.concat("icons/name/").concat(weaponItem.name_icon_en);
            }
        }

        @Override
        public void paintItem(Graphics g, int ox, int oy) {
            if (weaponItem.purchaseType != 1 && weaponItem.purchaseType != 0) {
            }
            // Frame 16 background, then the icon at 70% size shifted 30 left and 10 up.
            sourcePlayer.getFrame(16).paintFrame(g, areas[16].centerX() + ocx, areas[16].centerY() + ocy);
            int dw = (int) (ti.getWidth() * 0.7f);
            int dh = (int) (ti.getHeight() * 0.7f);
            int dx = (int) (areas[1].x - (areas[1].width - dw) / 2.0f);
            int dy = (int) (areas[1].y - (areas[1].height - dh) / 2.0f);
            g.draw(ti, dx + ocx - 30, dy + ocy - 10, dw, dh);

            FairyFont f = ShootGame.instance.font;
            f.setSize(18);
            g.setColor(0x00FBF0A1);
            if (UIConsts.isTextCN()) {
                f.drawString(g, weaponItem.name, areas[0].x + ocx, areas[0].centerY() + ocy + 8, Graphics.LEFT | Graphics.VCENTER);
            } else if (UIConsts.isTextEn()) {
                f.drawString(g, weaponItem.name_en, areas[0].x + ocx, areas[0].centerY() + ocy + 8, Graphics.LEFT | Graphics.VCENTER);
            } else if (UIConsts.isTextFt()) {
                f.drawString(g, weaponItem.name_ft, areas[0].x + ocx, areas[0].centerY() + ocy + 8, Graphics.LEFT | Graphics.VCENTER);
            }

            f.setSize(12);
            // Damage is attackPower rounded to a whole number, and its bar uses 600 as the
            // maximum, not the 300 used for weapons; scope uses 1500.
            float attack = Math.round(weaponItem.attackPower);
            instance.drawAttribute(g, f, ocx, ocy, areas[7], areas[6], areas[5], UIConsts.TEXT_STRING.currentLang.ATTR_DMG, attack, attack / 600f);
            instance.drawAttribute(g, f, ocx, ocy, areas[8], areas[2], areas[9], UIConsts.TEXT_STRING.currentLang.ATTR_SCOPE, weaponItem.effectiveRange, weaponItem.effectiveRange / 1500.0f);

            ShootGame.instance.font.setSize(16);
            g.setColor(1, 1, 1, 1);
            sourcePlayer.getFrame(weaponItem.purchaseType == 1 ? 29 : 28).paint(g, areas[12].x + ocx, areas[12].centerY() + ocy, false);
            ShootGame.instance.font.drawString(g, String.valueOf(weaponItem.price), areas[13].x + ocx, areas[13].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);

            // When this prop is the current grenade, frame 22 is drawn where the equip button
            // would be.
            if (weaponItem.id == GameBiz.getGrenadeId()) {
                sourcePlayer.getFrame(22).paint(g, areas[4].centerX() + ocx, areas[4].centerY() + ocy, false);
            }

            g.setColor(0x00FFFABB);
            // The owned amount is right-aligned 5 past the right edge of area 11.
            ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_EQUIP_YY + GameBiz.getItemAmount(weaponItem.id), areas[11].x + areas[11].width + 5 + ocx, areas[11].centerY() + ocy + 6, Graphics.RIGHT | Graphics.VCENTER);

            g.setColor(1, 1, 1, 1);
            // The description is drawn in the lighter colour only when it equals the UI_EQUIP_PROP
            // text, and the check always reads the Chinese description field, whatever the
            // language.
            int color = 0x00D2E9F1;
            if (!weaponItem.description.equals(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_PROP)) {
                color = 0x005DB0E6;
            }

            ShootGame.instance.font.setSize(12);
            if (UIConsts.isTextCN()) {
                ShootGame.instance.font.drawStringMulti(g, weaponItem.description, areas[10].x + ocx + 3, areas[10].y + ocy + 4, Graphics.LEFT | Graphics.VCENTER, color, areas[10].width - 5);
            } else if (UIConsts.isTextEn()) {
                ShootGame.instance.font.drawStringMulti(g, weaponItem.description_en, areas[10].x + ocx + 3, areas[10].y + ocy + 4, Graphics.LEFT | Graphics.VCENTER, color, areas[10].width - 5);
            } else if (UIConsts.isTextFt()) {
                ShootGame.instance.font.drawStringMulti(g, weaponItem.description_ft, areas[10].x + ocx + 3, areas[10].y + ocy + 4, Graphics.LEFT | Graphics.VCENTER, color, areas[10].width - 5);
            }
            btnBuy.paint(g);
            // Equip is painted only with a positive amount and when this prop is not already the
            // grenade, the same test HudPointReleased uses.
            if (GameBiz.getItemAmount(weaponItem.id) > 0) {
                if (GameBiz.getGrenadeId() != weaponItem.id) {
                    btnEquip.paint(g);
                }
            }
        }

        @Override
        public void HudPointPressed(float x, float y) {
            super.HudPointPressed(x, y);
            btnBuy.HudPointPressed(x, y);
            // Equip takes presses only while at least one is owned; the grenade check is applied
            // on release.
            if (GameBiz.getItemAmount(weaponItem.id) > 0) {
                btnEquip.HudPointPressed(x, y);
            }
        }

        @Override
        public void HudPointReleased(float x, float y) {
            super.HudPointReleased(x, y);
            // Clearing isDown here matches what HUDPointerReleased does on the prop tab.
            isDown = false;
            // Same 20-unit tap rule as the other rows. Equip gets the release only when the prop
            // is owned and not already the grenade, so a button that is not painted cannot fire.
            if (Math.abs(container.currentLenght - pressedLength) < 20) {
                btnBuy.HudPointReleased(x, y);

                if (GameBiz.getItemAmount(weaponItem.id) > 0) {
                    if (weaponItem.id != GameBiz.getGrenadeId()) {
                        btnEquip.HudPointReleased(x, y);
                    }
                }
            } else {
                btnBuy.pressed = false;
                btnEquip.pressed = false;

            }
        }

        @Override
        public void update() {
            super.update();
            btnBuy.setArea(ocx + areas[3].x, ocy + areas[3].y, areas[3].width, areas[3].height);
            btnEquip.setArea(ocx + areas[4].x, ocy + areas[4].y, areas[4].width, areas[4].height);
        }

        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            switch (e.id) {
                case 3:
                    // Buy hands the prop id to the grenade dialog and shows it, and equip makes
                    // this prop the grenade.
                    if (source == btnBuy) {
                        ((DlgGrenade) UIDialog.getDialog("DLG_GRENADE")).setData(weaponItem.id);
                        UIDialog.showDialog("DLG_GRENADE");
                    } else if (source == btnEquip) {
                        GameBiz.equipGrenade(weaponItem.id);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
