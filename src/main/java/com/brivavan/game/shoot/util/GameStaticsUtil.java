/*
 * Wraps each game analytics event (level start, fail and finish, payment, virtual purchase, login,
 * logout, guide steps, level-up) as a GameStaticsCommand and forwards it to the handler of the
 * running ShootGameMain instance. Every method follows the same pattern: create a fresh command,
 * set ctype to one of the type codes below, fill whichever of param1 to param3 that event uses,
 * then send it. The helpers share no state, so they can be called in any order, but
 * ShootGameMain.instance and its handler must already exist when one is called.
 */
package com.brivavan.game.shoot.util;

import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.net.L;
import com.brivavan.shoot.until.GameStaticsCommand;

/**
 * 
 * @Description: 游戏统计工具类
 */
public class GameStaticsUtil {

    /**
     * Event type codes written into ctype; the receiver tells events apart by these values, so
     * each code must stay unique.
     */
    public static final byte GS_COMMAND_TYPE_LEVEL_START = 1;
    public static final byte GS_COMMAND_TYPE_LEVEL_FAIL = 2;
    public static final byte GS_COMMAND_TYPE_LEVEL_FINISH = 3;
    public static final byte GS_COMMAND_TYPE_PAY = 4;
    public static final byte GS_COMMAND_TYPE_BUY = 5;
    public static final byte GS_COMMAND_TYPE_LOGIN = 6;
    public static final byte GS_COMMAND_TYPE_LOGINOUT = 7;
    public static final byte GS_COMMAND_TYPE_EVENT1 = 8;
    public static final byte GS_COMMAND_TYPE_EVENT = 9;

    /**
     * Declared as int unlike the byte codes above, but its value 10 still continues the same
     * numbering.
     */
    public static final int GS_COMMAND_TYPE_LEVELUP = 10;

    // 支付渠道
    public static final int PAY_CHANNEL_GOOGLE_PLAY = 1;
    public static final int PAY_CHANNEL_ALIPAY      = 2;
    public static final int PAY_CHANNEL_UNIONPAY    = 3;
    public static final int PAY_CHANNEL_TENPAY      = 4;
    public static final int PAY_CHANNEL_CM          = 5;     // china mobile
    public static final int PAY_CHANNEL_CU          = 6;     // china unicom
    public static final int PAY_CHANNEL_CT          = 7;     // china telecom
    public static final int PAY_CHANNEL_PAYPAL      = 8;

    /**
     * Sends the section id in param1; failLevel and finishLevel use the same layout, so one level
     * is tracked by reusing the same sectId.
     */
    public static void startLevel(int sectId) {
        GameStaticsCommand command = new GameStaticsCommand();
        command.ctype = GS_COMMAND_TYPE_LEVEL_START;
        command.param1 = sectId;
        ShootGameMain.instance.handler.sendUmengGameStaticsCommand(command);
    }

    public static void failLevel(int sectId) {
        GameStaticsCommand command = new GameStaticsCommand();
        command.ctype = GS_COMMAND_TYPE_LEVEL_FAIL;
        command.param1 = sectId;
        ShootGameMain.instance.handler.sendUmengGameStaticsCommand(command);
    }

    public static void finishLevel(int sectId) {
        GameStaticsCommand command = new GameStaticsCommand();
        command.ctype = GS_COMMAND_TYPE_LEVEL_FINISH;
        command.param1 = sectId;
        ShootGameMain.instance.handler.sendUmengGameStaticsCommand(command);
    }

    /** @describe 
     * @param money:
     *           支付金额
     * @param amount:
     *           真实货币转化的游戏币数量
     * @param payType:
     *           支付渠道 */
    public static void pay(float money, int amount, int payType) {
        // Layout for payments: param1 holds the real-money amount, param2 the game currency
        // granted, and param3 the channel code as text.
        GameStaticsCommand command = new GameStaticsCommand();
        command.ctype = GS_COMMAND_TYPE_PAY;
        command.param1 = money;
        command.param2 = amount;
        command.param3 = String.valueOf(payType);
        ShootGameMain.instance.handler.sendUmengGameStaticsCommand(command);
    }

    /** @describe 
     * @param item:
     *           虚拟商品名称
     * @param amount:
     *           购买数量
     * @param account:
     *           虚拟货币支付金额 */
    public static void buy(String item, int amount, int account) {
        // Layout for virtual purchases: param1 holds the price in game currency, param2 the
        // quantity, and param3 the item name, so the argument order differs from the field order.
        GameStaticsCommand command = new GameStaticsCommand();
        command.ctype = GS_COMMAND_TYPE_BUY;

        command.param1 = account;
        command.param2 = amount;
        command.param3 = item;
        L.Print("num:" + amount + "price:" + account);
        ShootGameMain.instance.handler.sendUmengGameStaticsCommand(command);
    }

    public static void loginIn(String userName, int level) {
        // Layout for login: the player level goes in param1 and the user name in param3.
        GameStaticsCommand command = new GameStaticsCommand();
        command.ctype = GS_COMMAND_TYPE_LOGIN;
        command.param1 = level;
        command.param3 = userName;
        ShootGameMain.instance.handler.sendUmengGameStaticsCommand(command);
    }

    public static void loginInOut() {
        // Logout and the guide-end event carry no parameters, only the type code.
        GameStaticsCommand command = new GameStaticsCommand();
        command.ctype = GS_COMMAND_TYPE_LOGINOUT;
        ShootGameMain.instance.handler.sendUmengGameStaticsCommand(command);
    }

    public static void GuideEnd() {
        GameStaticsCommand command = new GameStaticsCommand();
        command.ctype = GS_COMMAND_TYPE_EVENT1;
        ShootGameMain.instance.handler.sendUmengGameStaticsCommand(command);
    }

    /**
     * The event name travels in param3, the string slot.
     */
    public static void GuideEvent(String evenName) {
        GameStaticsCommand command = new GameStaticsCommand();
        command.ctype = GS_COMMAND_TYPE_EVENT;
        command.param3 = evenName;
        ShootGameMain.instance.handler.sendUmengGameStaticsCommand(command);
    }

    /**
     * Logs the new level before sending it in param1 under the level-up code.
     */
    public static void setLevel(int lv) {
        L.Print("升级"+lv);        
        GameStaticsCommand command = new GameStaticsCommand();
        command.ctype = GS_COMMAND_TYPE_LEVELUP;
        command.param1 = lv;
        ShootGameMain.instance.handler.sendUmengGameStaticsCommand(command);
    }
    
}
