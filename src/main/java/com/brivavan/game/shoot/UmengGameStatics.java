/*
 * Sends game analytics to Umeng: doGameCommand maps each GameStaticsCommand type code to one
 * UMGameAgent or MobclickAgent call and reads param1, param2 and param3 differently per type, and
 * Event is a shortcut that builds a named-event command and sends it through the same switch.
 */
package com.brivavan.game.shoot;

import com.brivavan.shoot.until.GameStaticsCommand;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class UmengGameStatics {
	public static final byte GS_COMMAND_TYPE_LEVEL_START = 0X01;	//  关卡开始
	public static final byte GS_COMMAND_TYPE_LEVEL_FAIL = 0X02;		//  关卡失败
	public static final byte GS_COMMAND_TYPE_LEVEL_FINISH = 0X03;	//  关卡完成
	public static final byte GS_COMMAND_TYPE_PAY = 0X04;	        //  付费
	public static final byte GS_COMMAND_TYPE_BUY = 0X05;	        //  购买道具
	public static final byte GS_COMMAND_TYPE_LOGIN = 0X06;	        //  登录
	public static final byte GS_COMMAND_TYPE_LOGINOUT = 0X07;	        //  登出
	public static final byte GS_COMMAND_TYPE_EVENT1 = 0X08;	        //  事件统计（无参数）
	public static final byte GS_COMMAND_TYPE_EVENT = 0X09;	        //  事件统计（有参数）
	public static final byte GS_COMMAND_TYPE_LEVELUP = 0X0A;	        //  角色升级
	public static final String EVENT_PayOpen = "PayOpen";
	public static final String EVENT_PayFail = "PayFail";
	public static final String EVENT_PayFail1 = "PayFail1";
	public static final String EVENT_PaySuccess = "PaySuccess";
	public static final String EVENT_PayOpenFail = "PayOpenFail";
	public static final String EVENT_Open = "admobOpen";
	public static final String EVENT_Load = "admobLoad";
	public static final String EVENT_Close = "admobClose";

	/**
	 * A ctype that matches no case falls out of the switch and nothing is recorded, so a new type
	 * code needs its own case here.
	 */
	public static void doGameCommand(GameStaticsCommand cmd) {
		switch (cmd.ctype) {
		case GS_COMMAND_TYPE_LEVEL_START:
			UMGameAgent.startLevel(String.valueOf(cmd.param1));
			break;
		case GS_COMMAND_TYPE_LEVEL_FAIL:
			UMGameAgent.failLevel(String.valueOf(cmd.param1));
			break;
		case GS_COMMAND_TYPE_LEVEL_FINISH:
			UMGameAgent.finishLevel(String.valueOf(cmd.param1));
			break;
		// param3 is a string here, parsed with Integer.valueOf, so a non-numeric value throws
		// NumberFormatException out of this method.
		case GS_COMMAND_TYPE_PAY:
			// 例: UMGameAgent.pay(2500,0,10000);
			UMGameAgent.pay(cmd.param1, cmd.param2, Integer.valueOf(cmd.param3));
			break;
		// The argument order differs from PAY: param3 is the item name, param2 is cast to an int
		// count and param1 is passed as the price.
		case GS_COMMAND_TYPE_BUY:
			// 例: UMGameAgent.buy("tea",10,300);
			UMGameAgent.buy(cmd.param3, (int) cmd.param2, cmd.param1);
			break;
		// Sign-in also records the player level from param1, so a login command has to carry the
		// current level as well as the player id in param3.
		case GS_COMMAND_TYPE_LOGIN:
			UMGameAgent.onProfileSignIn("dl", cmd.param3);
			UMGameAgent.setPlayerLevel((int) cmd.param1);
			break;
		case GS_COMMAND_TYPE_LOGINOUT:
			UMGameAgent.onProfileSignOff();
			break;
		// -----------自定义统计-----------
		case GS_COMMAND_TYPE_EVENT1:{
			MobclickAgent.onEvent(ShootGameAndroid.instance, "1");
			break;
		}
		case GS_COMMAND_TYPE_EVENT:{
			//参数：事件名
			MobclickAgent.onEvent(ShootGameAndroid.instance, cmd.param3);
			break;
		}
		//统计角色等级
		case GS_COMMAND_TYPE_LEVELUP:{
			UMGameAgent.setPlayerLevel((int)cmd.param1);
			break;
		}
		}

	}
	
	/**
	 * Fills only ctype and param3, which is all the EVENT case reads; the billing code uses this
	 * with the EVENT_ constants above.
	 */
	public static void Event(String evenName) {
		GameStaticsCommand cmd = new GameStaticsCommand();
		cmd.ctype = GS_COMMAND_TYPE_EVENT;
		cmd.param3 = evenName;
		UmengGameStatics.doGameCommand(cmd);
	}

}
