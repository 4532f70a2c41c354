/*
 * Builds and runs a role-selection screen: init loads the shared sprite set once, lays out
 * buttons, labels, three filter radio buttons and a scrolling list, and registers them all in
 * ShootMenuSys's shared widget array. The list holds one RoleItem per role matching the current
 * filter, rebuilt by refreshRole whenever a filter is chosen. drawRole paints the frame, a
 * filter-specific frame and every registered widget, while logic advances the list. Each RoleItem
 * draws a role's portrait, name, description, three attribute bars and a price or owned state, and
 * routes buy and equip clicks to GameBiz.
 */
package com.brivavan.game.shoot.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.j2me.lcdui.Graphics;

public class UIEquipNewRole implements AbsUI.EventListener {
     public UIEquipNewRole() {
     
     }
     /**
      * Must run before drawRole, logic or onEvent, since it creates every widget those methods
      * use; calling it again rebuilds all widgets but reuses the already loaded sprite set.
      */
     public void init() {
          // The sprite set is loaded once per language check and kept in a static field, so later
          // init calls skip the load.
          if (pEquipment == null) {
               if (UIConsts.isTextCN())
                    pEquipment = new Playerr(Constants.ResKeys.UI_STORE_CN, true, true);
               else if (UIConsts.isTextEn())
                    pEquipment = new Playerr(Constants.ResKeys.UI_STORE, true, true);
               else if (UIConsts.isTextFt())
                    pEquipment = new Playerr(Constants.ResKeys.UI_STORE_FT, true, true);
          }
          // All widget positions come from the collision areas of frame 11: [0] close, [2] money,
          // [3] diamond, [4]-[6] labels, [7]-[9] filters, [10] list.
          rcas = pEquipment.getFrame(11).getReformedCollisionAreas();
          btnClose = new Button(pEquipment, rcas[0], 1, 2);
          btnClose.setEventListener(this);
          
          btnMoneyCharge = new Button(pEquipment, rcas[2], 3, 4);
          btnMoneyCharge.setEventListener(this);
          
          btnDiamondCharge = new Button(pEquipment, rcas[3], 3, 4);
          btnDiamondCharge.setEventListener(this);
          
          lblEquipmentExpV = new Label(pEquipment, rcas[4]);
          lblEquipmentExpV.setFontSize(18);
          lblEquipmentExpV.setForeColor(0xffffffff);
          
          lblEquipmentDiamondV = new Label(pEquipment, rcas[6]);
          lblEquipmentDiamondV.setFontSize(18);
          lblEquipmentDiamondV.setForeColor(0xffffffff);
          
          lblEquipmentMoneyV = new Label(pEquipment, rcas[5]);
          lblEquipmentMoneyV.setFontSize(18);
          lblEquipmentMoneyV.setForeColor(0xffffffff);
          
          rbAllRole = new RadioButton(pEquipment, rcas[8], 13, 12);
          rbCT = new RadioButton(pEquipment, rcas[7], 16, 15);
          rbT = new RadioButton(pEquipment, rcas[9], 19, 18);
          // All three buttons are given the same Array instance as their group.
          Array<RadioButton> rbg = new Array<RadioButton>();
          rbg.add(rbAllRole);
          rbg.add(rbCT);
          rbg.add(rbT);
          rbAllRole.setRadioButtonGroup(rbg);
          rbCT.setRadioButtonGroup(rbg);
          rbT.setRadioButtonGroup(rbg);
          rbAllRole.setEventListener(this);
          rbCT.setEventListener(this);
          rbT.setEventListener(this);
          
          comboList = new List(pEquipment, rcas[10], 1);
          
          // The menu system's widget array is shared with other screens, so it is cleared before
          // this screen's widgets are added; drawRole paints every entry in it.
          final Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
          arrUI.clear();
          arrUI.add(btnClose);
          arrUI.add(btnDiamondCharge);
          arrUI.add(btnMoneyCharge);
          arrUI.add(lblEquipmentExpV);
          arrUI.add(lblEquipmentDiamondV);
          arrUI.add(lblEquipmentMoneyV);
          arrUI.add(rbAllRole);
          arrUI.add(rbCT);
          arrUI.add(rbT);
          arrUI.add(comboList);
          
          // Mode is set before refreshRole so the first list build shows every role.
          roleMode = ROLE_MODE_ALL;
          rbAllRole.setSelected();
          
          refreshRole();
     }
     
     /**
      * Draws one attribute row: the title centred in titleArea, the numeric value just right of
      * valueArea's centre, and frame 63 at barArea with pValue passed as the fraction argument.
      * The colour is reset to opaque white before the bar so the text colour does not tint it.
      */
     public void drawAttribute(Graphics g, FairyFont f, float ocx, float ocy, CollisionArea titleArea, CollisionArea barArea, CollisionArea valueArea, String title, float value, float pValue) {
          g.setColor(0xd2e9f1);
          f.drawString(g, title, titleArea.centerX() + ocx, titleArea.centerY() + ocy, 3);
          f.drawString(g, String.valueOf(value), valueArea.centerX() + ocx + 10, valueArea.centerY() + ocy, 10);
          
          g.setColor(1f, 1f, 1f, 1f);
          pEquipment.getFrame(63).paintFrame(g, ocx + barArea.x, ocy + barArea.centerY(), 0f, true, pValue, 1f);
     }
     
     /**
      * Refreshes the upper panel labels, then discards all list items and rebuilds them from
      * Defination.roleInfo filtered by roleMode. Example: with teams [0,1,0], ALL yields 3 items,
      * CT (teamId 0) yields 2, T (teamId 1) yields 1.
      */
     private void refreshRole() {
          UICommonParts.refreshUpperPannel(lblEquipmentExpV, lblEquipmentMoneyV, lblEquipmentDiamondV);
          // Every item shares this area from frame 21, and the same frame 21 is passed as the item
          // frame, with -1 for the three optional frames.
          CollisionArea area = pEquipment.getFrame(21).collides[18];
          comboList.items.clear();
          switch (roleMode) {
               case ROLE_MODE_ALL:
                    for (int i = 0; i < Defination.roleInfo.length; i++) {
                         RoleItem cli = new RoleItem(pEquipment, area, comboList, 21, -1, -1, -1);
                         cli.setItem(Defination.roleInfo[i]);
                         comboList.items.add(cli);
                    }
                    break;
               case ROLE_MODE_CT:
                    for (int i = 0; i < Defination.roleInfo.length; i++)
                         if (Defination.roleInfo[i].teamId == 0) {
                              RoleItem cli = new RoleItem(pEquipment, area, comboList, 21, -1, -1, -1);
                              cli.setItem(Defination.roleInfo[i]);
                              comboList.items.add(cli);
                         }
                    break;
               case ROLE_MODE_T:
                    for (int i = 0; i < Defination.roleInfo.length; i++)
                         if (Defination.roleInfo[i].teamId == 1) {
                              RoleItem cli = new RoleItem(pEquipment, area, comboList, 21, -1, -1, -1);
                              cli.setItem(Defination.roleInfo[i]);
                              comboList.items.add(cli);
                         }
                    break;
               default:
                    break;
          }
          
          // Called after the item list changes so the list's own state matches the new contents.
          comboList.reset();
     }
     
     /**
      * Paint order matters: the panel frame first, then the per-mode frame (14, 17 or 20) and
      * frame 111 at the list centre, the upper info, and finally all registered widgets on top.
      */
     public void drawRole(Graphics g) {
          pEquipment.getFrame(11).paint(g);
          
          switch (roleMode) {
               case ROLE_MODE_ALL:
                    pEquipment.getFrame(14).paint(g, rcas[10].centerX(), rcas[10].centerY(), false);
                    break;
               case ROLE_MODE_CT:
                    pEquipment.getFrame(17).paint(g, rcas[10].centerX(), rcas[10].centerY(), false);
                    break;
               case ROLE_MODE_T:
                    pEquipment.getFrame(20).paint(g, rcas[10].centerX(), rcas[10].centerY(), false);
                    break;
               default:
                    break;
          }
          
          Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
          
          pEquipment.getFrame(111).paint(g, rcas[10].centerX(), rcas[10].centerY(), false);
          UICommonParts.drawUpperInfo(g, rcas[1], rcas[4]);
          for (int i = 0; i < arrUI.size; i++) {
               AbsUI absUI = arrUI.get(i);
               absUI.paint(g);
          }
     }
     
     /**
      * Only the list needs per-tick updating here; the other widgets change only through events.
      */
     public void logic() {
          comboList.update();
     }
     
     @Override
     public void onEvent(AbsUI source, AbsUI.Event e) {
          // Close returns to menu state 10, as KeyBack does; the two charge buttons open the same
          // dialog and differ only in the boolean argument.
          if (e.id == Button.UIEVENT_BTN_CLICKED) {
               if (source == btnClose)
                    ShootMenuSys.instance.setState(10);
               else if (source == btnDiamondCharge) {
                    UIDialog.showDialog("DLG_RECHARGE", false);
               } else if (source == btnMoneyCharge) {
                    UIDialog.showDialog("DLG_RECHARGE", true);
               }
          } else if (e.id == RadioButton.UI_EVENT_SELECTED) {
               if (source == rbAllRole) {
                    roleMode = ROLE_MODE_ALL;
                    refreshRole();
               } else if (source == rbCT) {
                    roleMode = ROLE_MODE_CT;
                    refreshRole();
               } else if (source == rbT) {
                    roleMode = ROLE_MODE_T;
                    refreshRole();
               }
          }
     }
     
     public void KeyBack() {
          ShootMenuSys.instance.setState(10);
     }
     
     /**
      * One row of the role list, with its own Buy, Equip and View buttons that are repositioned
      * each update to follow the list's scroll offset.
      */
     public static class RoleItem extends List.ListItem {
          public RoleItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
               super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
               // roleAreas is static, so every item overwrites it with the same frame's areas and
               // all items share one array.
               roleAreas = sourcePlayer.getFrame(itemFrameId).collides;
               // Buy and Equip share this one copied area and the same position;
               // refreshButtonStatus keeps at most one of them visible.
               CollisionArea btnarea = new CollisionArea(roleAreas[12].x, roleAreas[12].y, roleAreas[12].width, roleAreas[12].height);
               btnBuy = new Button(sourcePlayer, btnarea, 24, 25);
               btnBuy.setEventListener(itemListener);
               btnEquip = new Button(sourcePlayer, btnarea, 30, 31);
               btnEquip.setEventListener(itemListener);
               
               CollisionArea btnarea1 = new CollisionArea(roleAreas[1].x, roleAreas[1].y, roleAreas[1].width, roleAreas[1].height);
               btnView = new Button(sourcePlayer, btnarea1, 28, 29);
               btnView.setEventListener(itemListener);
          }
          
          /**
           * The role is also stored as Buy's tag, so the click listener can read back which role
           * to purchase.
           */
          public void setItem(Defination.Role r) {
               roleItem = r;
               btnBuy.setTag(roleItem);
               refreshButtonStatus();
          }
          
          /**
           * Unowned: Buy visible, Equip hidden. Owned: Equip visible unless this role is the
           * current one, in which case both are hidden.
           */
          public void refreshButtonStatus() {
               boolean roleOwing = GameBiz.roleOwing(roleItem.id);
               btnBuy.setVisible(!roleOwing);
               btnEquip.setVisible(roleOwing);
               if (roleOwing && roleItem.id == GameBiz.getCurentRoldId()) {
                    btnEquip.setVisible(false);
               }
          }
          
          @Override
          public void paintItem(Graphics g, int ox, int oy) {
               ShootGame.instance.font.setSize(12);
               // Portrait frame is derived from the role id: id 100 gives frame 94, id 101 gives
               // frame 95.
               sourcePlayer.getFrame(roleItem.id + 94 - 100).paintFrame(g, roleAreas[0].centerX() + ocx, roleAreas[0].centerY() + ocy);
               FairyFont f = ShootGame.instance.font;
               f.setSize(18);
               g.setColor(0xfbf0a1);
               if (UIConsts.isTextCN())
                    f.drawString(g, roleItem.name_cn, roleAreas[2].x + ocx, roleAreas[2].centerY() + ocy, 6);
               else if (UIConsts.isTextEn())
                    f.drawString(g, roleItem.name_en, roleAreas[2].x + ocx, roleAreas[2].centerY() + ocy, 6);
               else if (UIConsts.isTextFt())
                    f.drawString(g, roleItem.name_ft, roleAreas[2].x + ocx, roleAreas[2].centerY() + ocy, 6);
               
               // Only the CN text setting uses des_cn; every other language, including FT, falls
               // back to des_en.
               String dec = roleItem.des_cn;
               if (UIConsts.isTextCN())
                    dec = roleItem.des_cn;
               else
                    dec = roleItem.des_en;
               // The description is drawn in a different colour when it equals the localised
               // UI_EQUIP_ROLE string.
               if (dec.equals(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_ROLE))
                    g.setColor(0xd2e9f1);
               else
                    g.setColor(0x5db0e6);
               f.setSize(13);

               ShootGame.instance.font.drawString(g, dec, roleAreas[4].x + ocx, roleAreas[4].centerY() + ocy, 6);

               // Bar fractions divide by fixed maxima: hp 80 gives 0.8, armor 250 gives 0.5 (of
               // 500), speed 5 gives 0.5 (of 10).
               UIEquipNewRole.instance.drawAttribute(g, f, (int) ocx, (int) ocy, roleAreas[5], roleAreas[8], roleAreas[19], UIConsts.TEXT_STRING.currentLang.ATTR_HP, roleItem.hp, roleItem.hp / 100f);
               UIEquipNewRole.instance.drawAttribute(g, f, (int) ocx, (int) ocy, roleAreas[6], roleAreas[9], roleAreas[20], UIConsts.TEXT_STRING.currentLang.ATTR_AC, roleItem.armor, roleItem.armor / 500f);
               UIEquipNewRole.instance.drawAttribute(g, f, (int) ocx, (int) ocy, roleAreas[7], roleAreas[10], roleAreas[21], UIConsts.TEXT_STRING.currentLang.ATTR_SPD, roleItem.speed, roleItem.speed / 10f);
               // roleAreas[11] 为价格区域
               if (!GameBiz.roleOwing(roleItem.id)) {
                    // Currency icon: purchaseType 1 uses frame 36, any other value frame 35; the
                    // price text starts 15 pixels to its right.
                    sourcePlayer.getFrame(roleItem.purchaseType == 1 ? 36 : 35).paint(g, roleAreas[11].x + ocx + 10, roleAreas[11].centerY() + ocy, false);
                    
                    ShootGame.instance.font.drawString(g, String.valueOf(roleItem.price), roleAreas[11].x + ocx + 25, roleAreas[11].centerY() + ocy, 6);
                    
                    // 购买按钮, 位置在 roleAreas[12]
                    btnBuy.paint(g);
               } else {
                    btnEquip.paint(g);
                    // The current role gets frames 39 and 32 over the status and button areas;
                    // other owned roles get frame 38.
                    if (roleItem.id == GameBiz.getCurentRoldId()) {
                         sourcePlayer.getFrame(39).paintFrame(g, roleAreas[3].centerX() + ocx, roleAreas[3].centerY() + ocy, 1f);
                         sourcePlayer.getFrame(32).paintFrame(g, ocx + roleAreas[12].centerX(), ocy + roleAreas[12].centerY(), 0f, true, 1f, 1f);
                    } else {
                         sourcePlayer.getFrame(38).paint(g, roleAreas[3].centerX() + ocx, roleAreas[3].centerY() + ocy, false);
                    }
               }
               
               // 阵营图标, 位置在 roleAreas[1]
               sourcePlayer.getFrame(roleItem.teamId == 0 ? 40 : 41).paintFrame(g, roleAreas[1].centerX() + ocx - 6, roleAreas[1].centerY() + ocy + 12);
          }
          
          @Override
          public void update() {
               super.update();
               // Button areas are recomputed from the item's current offset every update, so hit
               // tests follow the row as the list scrolls.
               btnBuy.setArea(ocx + roleAreas[12].x, ocy + roleAreas[12].y, roleAreas[12].width, roleAreas[12].height);
               btnEquip.setArea(ocx + roleAreas[12].x, ocy + roleAreas[12].y, roleAreas[12].width, roleAreas[12].height);
               btnView.setArea(ocx + roleAreas[1].x, ocy + roleAreas[1].y, roleAreas[1].width, roleAreas[1].height);
          }
          
          @Override
          public void HudPointPressed(float x, float y) {
               super.HudPointPressed(x, y);
               btnBuy.HudPointPressed(x, y);
               btnEquip.HudPointPressed(x, y);
               btnView.HudPointPressed(x, y);
          }
          
          @Override
          public void HudPointReleased(float x, float y) {
               super.HudPointReleased(x, y);
               // A release counts as a click only if the list scrolled less than 20 units since
               // the press; e.g. pressed at 100 and released at 130 (30 apart) clears the pressed
               // flags instead, so a drag never triggers Buy, Equip or View.
               if (Math.abs(container.currentLenght - pressedLength) < 20f) {
                    btnBuy.HudPointReleased(x, y);
                    btnEquip.HudPointReleased(x, y);
                    btnView.HudPointReleased(x, y);
               } else {
                    btnBuy.pressed = false;
                    btnEquip.pressed = false;
                    btnView.pressed = false;
               }
          }
          
          public Texture nameIcon;
          public Defination.Role roleItem;
          Button btnBuy;
          Button btnEquip;
          private Button btnView;
          /**
           * Buy starts a purchase whose callback shows the role tip, recomputes this item's
           * buttons and refreshes UIEquipNew; Equip calls GameBiz.equipRole directly, with no
           * refresh here.
           */
          final private AbsUI.EventListener itemListener = new AbsUI.EventListener() {
               @Override
               public void onEvent(AbsUI source, AbsUI.Event e) {
                    if (e.id == Button.UIEVENT_BTN_CLICKED) {
                         if (source == btnBuy) {
                              Defination.Role r = (Defination.Role) ((Button) source).getTag();
                              GameBiz.doPurchase(r.id, 1, 2, new Runnable() {
                                   @Override
                                   public void run() {
                                        GameItemTip.showRole(roleItem.id);
                                        refreshButtonStatus();
                                        UIEquipNew.instance.refreshUI(false);
                                   }
                              });
                         } else if (source == btnEquip) {
                              GameBiz.equipRole(roleItem.id);
                         }
                    }
               }
          };
          static CollisionArea[] roleAreas;
     }
     
     /**
      * Filter modes stored in roleMode; CT selects teamId 0 and T selects teamId 1 in refreshRole.
      */
     public static final int ROLE_MODE_ALL = 0;
     public static final int ROLE_MODE_CT = 1;
     public static final int ROLE_MODE_T = 2;
     
     private int roleMode;
     private Label lblEquipmentExpV;
     private Label lblEquipmentDiamondV;
     private Label lblEquipmentMoneyV;
     
     private Button btnMoneyCharge;
     private Button btnDiamondCharge;
     
     private RadioButton rbAllRole;
     private RadioButton rbCT;
     private RadioButton rbT;
     
     public List comboList;
     
     public static UIEquipNewRole instance;
     
     private static Button btnClose;
     /**
      * Shared sprite set, loaded on the first init and reused afterwards.
      */
     private static Playerr pEquipment;
     /**
      * Collision areas of frame 11, set by init and used for layout in drawRole.
      */
     public static CollisionArea[] rcas;
}
