/*
 * Holds the game's UI constants and the runtime choice of display language. Two static fields
 * carry that choice: the integer Lan, which isTextCN, isTextEn, isTextFt and getLanText test, and
 * TEXT_STRING.currentLang, the LANG object whose public string fields the UI reads through
 * getText. init picks the language at startup from Constants.isGoogle, and for value 1 from
 * LocalConfig or the system language. setLanguage switches it later and stores the code. Both
 * methods update Lan and currentLang together, and the nested classes after TEXT_STRING only hold
 * fixed numbers: screen area ids, frame ids, font sizes and colors.
 */
package com.brivavan.game.shoot.ui;

import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.biz.LocalConfig;

public class UIConsts {
	/**
	 * Upper bounds named for weapon attributes. They are declared float, so dividing an int stat
	 * by one gives a fraction rather than integer division: an attack of 150 over
	 * WEAPON_ATTR_MAX_ATK (300) is 0.5f, while 150 / 300 in int arithmetic would be 0.
	 */
	public final static float WEAPON_ATTR_MAX_ATK = 300;
	public final static float WEAPON_ATTR_MAX_RANGE = 1500;
	public final static float WEAPON_ATTR_MAX_CRIT = 100;
	public final static float WEAPON_ATTR_MAX_FREQ = 5;
	
	/**
	 * Upper bounds named for character attributes, also float. A speed of 4 over
	 * CHAR_ATTR_MAX_SPEED (10) gives 0.4f.
	 */
	public final static float CHAR_ATTR_MAX_HP = 100;
	public final static float CHAR_ATTR_MAX_ARMOR = 500;
	public final static float CHAR_ATTR_MAX_SPEED = 10;
	
	/**
	 * Language codes. They equal the literals that isTextCN (0), isTextEn (1) and isTextFt (2)
	 * test and that setLanguage accepts. Those methods compare against the literals, not these
	 * names, so changing a value here does not change their behaviour.
	 */
	public final static short LANG_CN = 0;
	public final static short LANG_EN = 1;
	public final static short LANG_FT = 2;
	/**
	 * Current language code, public and mutable. Before init runs it is 0 while currentLang holds
	 * a LANG_enUS instance. init and setLanguage set it in step with currentLang, and any other
	 * code that writes it must do the same, or isTextCN and getText will disagree.
	 */
	public static int Lan = 0;
	/**
	 * True only when Lan is 0. Lan 1, Lan 2 or any other value gives false.
	 */
	public static boolean isTextCN(){
		if(Lan == 0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * True only when Lan is 2, the code that selects the LANG_Tai strings.
	 */
	public static boolean isTextFt(){
		if(Lan == 2){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * True only when Lan is 1, the code that selects the LANG_enUS strings.
	 */
	public static boolean isTextEn(){
		if(Lan == 1){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Returns the shared LANG reference itself. A caller that keeps this reference across a later
	 * setLanguage still points at the earlier language's strings, so fresh text needs a fresh
	 * call.
	 */
	public static TEXT_STRING.LANG getText(){
		return TEXT_STRING.currentLang;
	}
	/**
	 * Chooses the startup language from Constants.isGoogle. Value 0 selects the Chinese strings, 2
	 * selects English and 3 selects LANG_Tai, while 1 defers to the saved or system language code.
	 * Any other isGoogle value assigns nothing, so Lan and currentLang keep their earlier values.
	 */
	public static void init(){
		if(Constants.isGoogle == 0){
			// Lan and currentLang are always set as a pair, so isTextCN and getText agree
			// afterwards.
			Lan = 0;
			TEXT_STRING.currentLang = TEXT_STRING.lanCN;
		}else if(Constants.isGoogle == 1){
			int language = LocalConfig.getLanguage();
			// nothing stored yet: take the system language and remember it
			if(language == 0){
				// This path requires ShootGameMain.instance and its handler to exist by the time
				// init runs with isGoogle 1. The returned code is then written back through
				// LocalConfig.setLanguage.
				language = ShootGameMain.instance.handler.getSystemLanguage();
				LocalConfig.setLanguage(language);
			}
			// Only codes 1 and 2 switch the language here. A code of 0, or any other value, leaves
			// Lan and currentLang as they were, so this branch never assigns lanCN.
			if(language == 1){
				Lan = 1;
				TEXT_STRING.currentLang = TEXT_STRING.lanEn;
			}else if(language == 2){
				Lan = 2;
				TEXT_STRING.currentLang = TEXT_STRING.lanFT;
			}
		}else if(Constants.isGoogle == 2){
			// Ignores both LocalConfig and the system language and always selects English.
			Lan = 1;
			TEXT_STRING.currentLang = TEXT_STRING.lanEn;
		}else if(Constants.isGoogle == 3){
			Lan = 2;
			TEXT_STRING.currentLang = TEXT_STRING.lanFT;
		}
	}
	/**
	 * Stores the code first and only then switches. An unknown code such as 5 is therefore still
	 * saved, but it leaves Lan and currentLang unchanged. Code 0 selects Chinese here, while
	 * init's isGoogle 1 path treats a value of 0 from LocalConfig as nothing saved.
	 */
	public static void setLanguage(int language){
		LocalConfig.setLanguage(language);
		if(language == 0){
			Lan = 0;
			TEXT_STRING.currentLang = TEXT_STRING.lanCN;
		}else if(language == 1){
			Lan = 1;
			TEXT_STRING.currentLang = TEXT_STRING.lanEn;
		}else if(language == 2){
			Lan = 2;
			TEXT_STRING.currentLang = TEXT_STRING.lanFT;
		}
	}
	/**
	 * Maps Lan to a short code: Lan 1 gives "en" and Lan 2 gives "ft". Lan 0 and any unknown value
	 * both return the same result from the first and last branches.
	 */
	public static String getLanText(){
		if(isTextCN()){
			return "";
		}else if(isTextEn()){
			return "en";
		}else if(isTextFt()){
			return "ft";
		}else{
			return "";
		}
	}
	/**
	 * Holds one shared instance per language, plus currentLang, the one the UI reads. The three
	 * instances are built once, when this class first initialises. Their fields are public and
	 * non-final, so a change made at runtime to a field of lanEn stays for every later switch to
	 * English.
	 */
	public static class TEXT_STRING {

		public static LANG lanEn = new LANG_enUS();
		/**
		 * Constructing each instance runs the LANG field initialisers first and then the subclass
		 * constructor body.
		 */
		public static LANG lanCN = new LANG_cnCN();
		public static LANG lanFT = new LANG_Tai();
		
		/**
		 * A separate LANG_enUS instance, not lanEn. Until init or setLanguage assigns one of the
		 * three fields above, changes made through lanEn do not show up in getText.
		 */
		public static LANG currentLang = new LANG_enUS();
		
		/**
		 * Base strings and the defaults for every subclass. Java runs these field initialisers
		 * before a subclass constructor body, so each assignment in LANG_cnCN, LANG_enUS or
		 * LANG_Tai overwrites the default here, and any field a subclass skips keeps this value. A
		 * new string must be declared here first; the subclasses can only assign fields that exist
		 * in this class.
		 */
		public static class LANG {
			/**
			 * Strings may carry #rrggbb markers, the same six-hex-digit form as the String colors
			 * in FontNColors. The subclasses repeat the same markers and only change the words
			 * between them.
			 */
			public String UI_SCORE_WINCOUNT ="#e8e7e5胜利：#e95d39";
			public String UI_SCORE_LOSECOUNT ="#e8e7e5失败：#8fc8e5";
			public String UI_SCORE_WINRATE = "#e8e7e5胜率：#faffaf";
			public String UI_SCORE_REWARD = "#e8e7e5奖励:#e8e7e5";
			
			public String UI_TIP_VIP_LOCKED ="敬请期待!";
			public String UI_TIP_NOMORE_OLAWD_TODAY ="今日在线奖励已经全部领取完毕，明天再继续吧！";
			public String UI_GAMETIP_INVALID_CDK = "CDK Error";
			public String UI_MSG_LOGOUT="您是否退出登录？";
			public String UI_TIP_MP_NO_GAMEMODE="请选择匹配的游戏模式";
			public String UI_TIP_MP_NO_PLAYERMODE="请选择匹配的人数模式!";
			public String UI_TIP_PLEASE_INPUT_USERNAME ="";
			public String UI_TIP_PLEASE_INPUT_PASSWORD = "";
			/**
			 * Format string with a %s and then a %d. The LANG_cnCN and LANG_Tai versions keep that
			 * order and LANG_enUS does not assign it, so a caller formatting it must pass a string
			 * and then an integer, whichever language is current.
			 */
			public String UI_TIP_BOUGHT_GRENADES="Bought%s,Amount:%d";
			public String UI_TIP_AWARD_RECED="领取成功";
			public String UI_TIP_EQUIP_LEVEL_NOT_REACH="";
			public String UI_TIP_CHECKIN_SUCESS = "Registration Success";
			public String UI_TIP_NO_MORE_SUPPLY_CHECKINCOUNT = "补签次数不足";
			/**
			 * LANG_enUS does not assign this field, so English shows this default. LANG_cnCN and
			 * LANG_Tai both replace it.
			 */
			public String UI_TIP_CHECK_IN_ALREADY = " already check-in";
			
			
			public String UI_INGAME_HINT_CTF_COUNT ="物资:";
			
			public String UI_INGAME_HINT_KILLCOUNT = "杀敌:";
			
			public String UI_INGAME_HINT_C4 = "爆破:";
			
			public String UI_DLGACHIEVE_NOT_COMPLETE = "unfinished";
			
			public String UI_DLGACHIEVE_AWARD = "Bonus";
			
			/**
			 * Set to an empty default here. LANG_cnCN, LANG_enUS and LANG_Tai each set it with one
			 * %d placeholder, so formatting the LANG_cnCN value "Lv%d" with 5 gives the prefix Lv5
			 * followed by the rest of the text.
			 */
			public String UI_UNLOCK_HINT = "";
			
			public String UI_DAILYMISSION_BONUS = "";
			
			public String UI_EXP_GAIN = "";
			
			public String UI_MONEY_GAIN = "";
			
			public String UI_DIAMOND_GAIN = "";
			
			public String UI_RESULT_NAME = "";

			public String UI_RESULT_KILL = "";
			
			public String UI_RESULT_DIE = "";
			
			public String UI_RESULT_EVENKILL = "";
			
			public String UI_RESULT_COMBO = "";
			
			public String UI_CONNECTION_FAILED = "";
			
			
			public String ENSURE_QUIT_GAME = "";
			
			public String UI_TIP_LOGIN_USER_FAILED = "";
			
			
			public String LOGIN_CONNECTION_FAILED = "";
			
			public String REGIST_USER_FAILED = "";
			
			
			public String CONNECTION_FAILED = "";
			
			public String NOT_ENOUGH_MONEY = "You don't have enough gold to purchase this item.Charge some gold?";
			public String NOT_ENOUGH_CRYSTAL = "You don't have enough diamond to purchase this item.Charge some crystal?";
			
			
			public String ACHIVENEMENT_NAME = "NAME";
			public String ACHIVENEMENT_CONDITION = "CONDITION";
			public String ACHIVENEMENT_HONOR = "HONOR";
			

			
			 public String MERCENARY_WEAPON_UPGRADE = "Weapon Upgrade";
			 public String MERCENARY_ARMOR_UPGRADE = "Armor Upgrade";

			
			 public String MAP_SELECT = "SELECT MAP";
		    public String ZOMBIE_WAVE = "Enemy Wave:";
			public String KILL_CNT_ARMOR = "Killed Armor:";
			public String KILL_CNT_ASSAULT = "Killed Assualt:";
			public String KILL_CNT_SPY = "Killed Spy:";
			public String CURRENT_HERO_LIFE = "HeroLife:";
			
			
			public String WIN_CONDITION = "WIN CONDITIONS:";
			public String FAIL_CONDITION = "FAIL CONDITIONS:";
			
			 public String RESULT_TITLE_LIFE_SCORE ="LifeScore";
			 public String RESULT_TITLE_DEAD_TIMES ="DeadTime";
			 public String RESULT_TITLE_EVEN_KILLS = "EvenKill";
			 public String RESULT_TITLE_LEVEL_BONUS ="LevelBonus";
			 public String RESULT_TITLE_TOTAL_SCORE = "TotalScore";
			 public String RESULT_TITLE_RESULT = "RESULT";
			
			
			
			 public String PVP_ARENA_WIN_CONDITION = "Kill 300 head of enemy !";
			 public String PVP_ARENA_FAIL_CONDITION = "Enemy Kill 300 head of our team!";
			 
			 public String PVP_1V1_WIN_CONDITION = "Kill as many enemy as you can!";
			 public String PVP_1V1_FAIL_CONDITION = "When time up ,the enemy kill more than you!";
			 
			
			
			 public String ATTR_HP = "HP";
			 public String ATTR_AC = "AC";
			 public String ATTR_SPD = "SPD";
				
			 public String LOADING = "Loading";
			 public String LOADING_WAIT = "Please wait for loading...";
			 public String UI_OPTION_SND_ON = "ON";
			 public String UI_OPTION_SND_OFF = "OFF";
			 public String UI_OPTION_MUSIC = "MUSIC";
			 public String UI_OPTION_SOUND = "SOUND";
			 
			 /**
			  * One %d sits between two color markers. Formatting with 200 places 200 after the
			  * #f0ebaf marker, and the closing words follow the #ffffff marker.
			  */
			 public String UI_UPGRADE_HINT = "U need #f0ebaf%d #ffffff to Upgrade";
			 public String UI_UPGRADE_HINT_LEVELMAX = "MAX LEVEL UPGRADED";
			 
			 public String UI_LOGIN_USERNAME = "USERNAME";
			 public String UI_LOGIN_PASSWORD = "PASSWORD";
			 public String UI_LOGIN_HINT = "U NEED A TO SIGN IN TO PLAY";
			 public String UI_MAIN_PLEASE_LOGIN = "NO LOGIN";
			 
			 public String UI_REGIST_HINT = "Please enter a username & password";
			 
			 public String UI_TIP_BAD_REGISTING_NAME_OR_PASS = "";
			 
			 public String UI_TIP_BAD_NICKNAME = "NickName has been occupied or contain non-compliant characters, please try again after you check";
			 public String UI_REGIST_GAME_NAME = "Name";
			 public String UI_REGIST_HINT_2 = "Please enter a resounding name";
			 public String UI_REGIST_HINT_3 = "Other login";

			 
			 public String UI_TIP_CHANGE_ACCOUNT_DUPLICATE = "";
			 
			 /**
			  * LANG_enUS never assigns ATTR_DMG through ATTR_SCOPE, so these five defaults are the
			  * English text. LANG_cnCN and LANG_Tai replace all five.
			  */
			 public String  ATTR_DMG = "DMG";
				public String ATTR_RNG = "RNG";
				public String ATTR_RATE = "RATE";
				public String ATTR_CRT = "CRT";
				public String ATTR_SCOPE = "SCOPE";
			//礼包兑换码
			public String UICDK_NAME = "兑换码";
			public String UICDK_TITLE = "请输入你的兑换码";
			public String UISHOP_GIFTBAG= "点击查看详情"; 
			//活动内容
			public String UI_ACTIVITY_NAME = "活动时间";
			public String UI_ACTIVITY_INFO = "活动内容";
			public String UI_ACTIVITY_REWARDS = "活动奖励";
			public String UI_ACTIVITY_CURPRO = "活动进度";
			public String UI_ACTIVITY_OK = "已领取";
			public String UI_ACTIVITY_NOFINISH = "未达成";
			public String UI_ACTIVITY_MESSAGEOK = "领取成功,请注意查收~~";
			/**
			 * One %s, placed between the #36f482 and #fffabb markers in every language version.
			 */
			public String UI_SHOWITEMINFO="购买#36f482%s#fffabb即可获得以下物品";
			public String UI_EQUIP_YY="持有数量:";
			public String UI_EQUIP_NUM0="数量不能为0";
			public String UI_RECHARGE_OK="购买钻石成功";
			public String UI_EQUIPTIME="剩余时间:";
			public String UI_PVPPRO = "进度";
			public String TIP_GOLD = "金币";
			public String TIP_diamond = "钻石";
			//主菜单
			public String UI_MENU_NAME = "昵称:";
			public String UI_MENU_USERNAME = "账号:";
			public String UI_MENU_LV = "LV:";
			public String UI_MENU_Rank = "军衔:";
			public String UI_MENU_SERVICES = "当前服务器:";
			public String UI_MENU_TEAM = "隶属战队:";
			public String UI_MENU_ROLEINFO = "角色信息";
			public String UI_MENU_WEAPONINFO = "当前使用武器:";
			public String UI_MENU_CURROLE = "当前使用角色:";
			public String UI_MENU_Battle = "战役：";
			public String UI_MENU_Win = "胜:";
			public String UI_MENU_LOSE = "负:";
			public String UI_MENU_TIME = "游戏累积时间:";
			public String UI_Single_Mode1 = "#0ac3e2解锁条件：#ffffff完成上一关卡普通模式";
			public String UI_Single_Mode2 = "#0ac3e2解锁条件：#ffffff完成本关卡普通模式";
			public String UI_Single_Mode3 = "#0ac3e2解锁条件：#ffffff完成本关卡普通模式";
			public String UI_Single_OBJ = "#0ac3e2关卡目标：#ffffff";
			public String UI_SERVER_SELECT="请选择服务器";
			public String UI_EMAIL_TITLE = "邮箱可保存100封邮件,邮件最多保存30天";
			public String UI_NOTICE_NAME = "公告时间";
			public String UI_NOTICE_INFO = "公告内容";
			//装备
			public String UI_EQUIP_ROLE = "无特殊技能";
			public String UI_EQUIP_PROP = "无特殊效果";
			//商城
			public String UI_SHOPMESSAGE="礼包武器%s级可装备，是否购买？";
			public String UI_CHECKINMESSAGE="签到天数超过当前时间！";
			//服务器
			public String UI_SERVER0="说明:";
			public String UI_SERVER1="爆满" ;
			public String UI_SERVER2="良好";
			public String UI_SERVER3="流畅";
			public String UI_SERVER4="维护";
			//战斗
			public String GAME_GRENADE="手雷数量不足";
			public String GAME_FIRE="弹药不足";
			
			
			public String CHAT_ERR1="聊天内容存在非法字符！";
			public String CHAT_ERR2="聊天内容长度不能超过50！";
			public String CHAT_ERR3="聊天内容不能为空！";
			
			public String Option_Info="用户登录信息";
			
			public String Option_Info1="游戏音效";
			
			
			public String PVPMathFail="匹配失败";
			/**
			 * Each of these four labels ends with a #b1bec7 marker and no text after it. The
			 * LANG_enUS versions add a single trailing space after that marker.
			 */
			public String PVPButtleNum="#ffffc6战斗场次:#b1bec7";
			public String PVPWINNum="#ffffc6胜利场次:#b1bec7";
			public String PVPLOSENum="#ffffc6失败场次:#b1bec7";
			public String PVPWinsNum="#ffffc6胜率:#b1bec7";
			public String PVPNOTOPEN="暂时未开放";
			public String PayFail="支付失败请稍后重试";
			public String PaySuccess="充值成功";
			
			public String PVPHint="对手跑了你赢了";
			
			public String PVPWait="匹配中，请稍等……";
			public String PVPExpired="过期!";
			
			public String EnhancedSuccess="强化成功";
			public String GetSuccess="恭喜你获得";
			public String SetSuccess="设置成功";
			public String Unlock="解锁";
			
			
			public String ChatWorld="[世界]";
			
			public String DlgRecharge1="#ffc770你已成功购买!\n";
			public String DlgRecharge2="#5db0e6钻石";
			public String DlgRecharge3="#5db0e6金币";
			
			public String PassWord="密码：";
			
			public String RegisterSuccess="注册成功";
			
			public String UpdateSkip1 = "检测版本";
			public String UpdateSkip2 = "检测版本库";
			
			public String UpdateSkip3 = "拷贝资源";
			public String UpdateSkip4 = "正在下载";
			public String UpdateSkip5 = "正在解压";
			public String UpdateSkip6 = "解压完成";
			public String UpdateSkip7 = "正在进入";
			
			public String UpdateVersion1 = "当前版本 ";
			public String UpdateVersion2 = "服务器版本 ";
			public String UpdateVersion3 = "你目前使用的不是最新版本";
			public String UpdateVersion4 = "非wifi状态下是否下载更新，更新需要%nMB，是否更新";
			
			
			public String guideGirl = "尤娜";
			
			public String ItemGet = "获得奖励";
			public String UIlogin1="Please login or register";
			public String UIGrenade1="购买数量";
			public String UIGrenade2="价格";
		}

		/**
		 * Chinese strings, selected by code 0 in setLanguage and by isGoogle 0 in init. This
		 * constructor does not assign UI_SCORE_WINCOUNT, UI_SCORE_LOSECOUNT, UI_SCORE_WINRATE,
		 * UI_SCORE_REWARD, UI_TIP_VIP_LOCKED or UI_TIP_NOMORE_OLAWD_TODAY, so those keep the LANG
		 * defaults.
		 */
		public static class LANG_cnCN extends LANG {
			/**
			 * Some fields are assigned more than once in this body, and Java keeps the last
			 * assignment. To change such a field, change its last line, or that later line
			 * overwrites the edit.
			 */
			public LANG_cnCN() {

				LOGIN_CONNECTION_FAILED = "登录失败，请检查您的网络连接!";
				 
				REGIST_USER_FAILED = "注册失败,用户名已经存在！";
				 
				
				CONNECTION_FAILED = "网络连接失败，请检查网络或重新连接!";
				
				
				ENSURE_QUIT_GAME = "退出游戏？";
				
				
				NOT_ENOUGH_MONEY = "金币不足，是否充值？";
				NOT_ENOUGH_CRYSTAL = "钻石不足，是否充值？";
				
				
				ACHIVENEMENT_NAME = "NAME";
				ACHIVENEMENT_CONDITION = "CONDITION";
				ACHIVENEMENT_HONOR = "HONOR";
				
				MERCENARY_WEAPON_UPGRADE = "Weapon Upgrade";
				MERCENARY_ARMOR_UPGRADE = "Armor Upgrade";
				
				MAP_SELECT = "SELECT MAP";
				ZOMBIE_WAVE = "Enemy Wave:";
				KILL_CNT_ARMOR = "Killed Armor:";
				KILL_CNT_ASSAULT = "Killed Assualt:";
				KILL_CNT_SPY = "Killed Spy:";
				CURRENT_HERO_LIFE = "HeroLife:";
				
			
				WIN_CONDITION = "WIN CONDITIONS:";
				FAIL_CONDITION = "FAIL CONDITIONS:";
			
				
				RESULT_TITLE_LIFE_SCORE ="LifeScore";
				RESULT_TITLE_DEAD_TIMES ="DeadTime";
				RESULT_TITLE_EVEN_KILLS = "EvenKill";
				RESULT_TITLE_LEVEL_BONUS ="LevelBonus";
				RESULT_TITLE_TOTAL_SCORE = "TotalScore";
				RESULT_TITLE_RESULT = "RESULT";
			
				
				
				
				PVP_ARENA_WIN_CONDITION = "Kill 300 head of enemy !";
				PVP_ARENA_FAIL_CONDITION = "Enemy Kill 300 head of our team!";
				 
				PVP_1V1_WIN_CONDITION = "Kill as many enemy as you can!";
				PVP_1V1_FAIL_CONDITION = "When time up ,the enemy kill more than you!";
				
				
				
				
				ATTR_HP = "血量";
				ATTR_AC = "护甲";
				ATTR_SPD = "速度";
					
				LOADING = "载入中";
				LOADING_WAIT = "请稍后...";
				UI_OPTION_SND_ON = "开";
				UI_OPTION_SND_OFF = "关";
				UI_OPTION_MUSIC = "音乐";
				UI_OPTION_SOUND = "音效";
				
				UI_UPGRADE_HINT = "U need #f0ebaf%d #ffffff to Upgrade";
				UI_UPGRADE_HINT_LEVELMAX = "MAX LEVEL UPGRADED";
				
				UI_LOGIN_USERNAME = "用户名";
				UI_LOGIN_PASSWORD = "密    码";
				UI_LOGIN_HINT = "请登录后进行游戏";
				UI_MAIN_PLEASE_LOGIN = "尚未登录";
				
				UI_REGIST_HINT = "请输入用户名和密码";
				UI_REGIST_GAME_NAME = "昵称：";
				UI_REGIST_HINT_2 = "起一个好听的名字吧";
				UI_REGIST_HINT_3 = "用其他账号登录：";
				
				
				UI_CONNECTION_FAILED = "网络连接失败，请稍后重试!";
				
				
				
				UI_RESULT_NAME = "名字";
				UI_RESULT_KILL = "杀敌";
				UI_RESULT_DIE = "死亡";
				UI_RESULT_EVENKILL = "连杀";
				UI_RESULT_COMBO = "连击";
				
				
				
				UI_DAILYMISSION_BONUS = "奖励:";
				
				UI_EXP_GAIN = "经验值获得";
				
				UI_MONEY_GAIN = "金币获得";
				
				UI_DIAMOND_GAIN = "钻石获得";
				
				UI_UNLOCK_HINT = "Lv%d装备";
				
				UI_DLGACHIEVE_AWARD = "奖励：";
				
				UI_DLGACHIEVE_NOT_COMPLETE = "未完成";
				
				UI_INGAME_HINT_C4 = "C4:";
				
				UI_INGAME_HINT_KILLCOUNT = "杀敌:";
				
				UI_INGAME_HINT_CTF_COUNT = "物资:";
				
				
				ATTR_DMG = "伤害";
				ATTR_RNG = "射程";
				ATTR_RATE = "射速";
				ATTR_CRT = "爆头";
				ATTR_SCOPE = "范围";
				
				
				
				UI_TIP_CHECK_IN_ALREADY = "今天已经签到不能重复签到";
				 
				UI_TIP_BAD_REGISTING_NAME_OR_PASS = "用户名或者密码必须是1-18个字符,必须是1-18位英文和数字的组合，不能包含空格";
				UI_TIP_BAD_NICKNAME = "昵称已被占用或者含有不符合规定的字符，请您检查后再试";
				 
				UI_TIP_CHANGE_ACCOUNT_DUPLICATE = "昵称已被占用，请换一个名字！";
				 
				UI_TIP_NO_MORE_SUPPLY_CHECKINCOUNT = "补签次数不足";
				
				UI_TIP_LOGIN_USER_FAILED = "登录失败，密码不正确或用户名不存在!";
				
				UI_TIP_CHECKIN_SUCESS = "签到成功!";
				
				UI_TIP_EQUIP_LEVEL_NOT_REACH = "你还不能装备这个";
				
				UI_TIP_AWARD_RECED = "领取成功";
				
				// Keeps the base string's order of %s, then %d.
				UI_TIP_BOUGHT_GRENADES="购买了%s,数量:%d";

				UI_TIP_PLEASE_INPUT_USERNAME ="请输入用户名！";

				UI_TIP_PLEASE_INPUT_PASSWORD = "请输入密码！";
				
				UI_TIP_MP_NO_GAMEMODE="请选择匹配的游戏模式";
				UI_TIP_MP_NO_PLAYERMODE="请选择匹配的人数模式!";
				
				UI_MSG_LOGOUT="您是否退出登录";
				
				UI_GAMETIP_INVALID_CDK = "无效的兑换码";
				 //礼包兑换码
				 UICDK_NAME = "兑换码";
				 UICDK_TITLE = "请输入你的兑换码";
				 UISHOP_GIFTBAG= "点击查看详情"; 
				//活动内容
				 UI_ACTIVITY_NAME = "活动时间";
				 UI_ACTIVITY_INFO = "活动内容";
				 UI_ACTIVITY_REWARDS = "活动奖励";
				 UI_ACTIVITY_CURPRO = "活动进度";
				 UI_ACTIVITY_OK = "已领取";
				UI_ACTIVITY_NOFINISH = "未达成";
				 UI_ACTIVITY_MESSAGEOK = "领取成功,请注意查收~~";
				 UI_SHOWITEMINFO="购买#36f482%s#fffabb即可获得以下物品";
				 UI_EQUIP_YY="持有数量:";
				 UI_EQUIP_NUM0="数量不能为0";
				 UI_RECHARGE_OK="购买钻石成功";
				 UI_EQUIPTIME="剩余时间:";
				 UI_PVPPRO = "进度";
				 TIP_GOLD = "金币";
				 TIP_diamond = "钻石";
				//主菜单
				 UI_MENU_NAME = "昵称:";
				 UI_MENU_USERNAME = "账号:";
				 UI_MENU_LV = "LV:";
				 UI_MENU_Rank = "军衔:";
				 UI_MENU_SERVICES = "当前服务器:";
				 UI_MENU_TEAM = "隶属战队:";
				 UI_MENU_ROLEINFO = "角色信息";
				 UI_MENU_WEAPONINFO = "当前使用武器:";
				 UI_MENU_CURROLE = "当前使用角色:";
				 UI_MENU_Battle = "战役：";
				 UI_MENU_Win = "胜:";
				 UI_MENU_LOSE = "负:";
				 UI_MENU_TIME = "游戏累积时间:";
				 UI_Single_Mode1 = "#0ac3e2解锁条件：#ffffff完成上一关卡普通模式";
				 UI_Single_Mode2 = "#0ac3e2解锁条件：#ffffff完成本关卡普通模式";
				 UI_Single_Mode3 = "#0ac3e2解锁条件：#ffffff完成本关卡普通模式";
				 UI_Single_OBJ = "#0ac3e2关卡目标：#ffffff";
				 UI_SERVER_SELECT="请选择服务器";
				 UI_EMAIL_TITLE = "邮箱可保存100封邮件,邮件最多保存30天";
				 UI_NOTICE_NAME = "公告时间";
				 UI_NOTICE_INFO = "公告内容";
				//装备
				UI_EQUIP_ROLE = "无特殊技能";
				UI_EQUIP_PROP = "无特殊效果";
				//商城
				UI_SHOPMESSAGE="礼包武器%s级可装备，是否购买？";
				UI_CHECKINMESSAGE="签到天数超过当前时间！";
				//服务器
				UI_SERVER0="说明:";
				UI_SERVER1="爆满" ;
				UI_SERVER2="良好";
				UI_SERVER3="流畅";
				UI_SERVER4="维护";
				//战斗
				GAME_GRENADE="手雷数量不足";
				GAME_FIRE="弹药不足";
				
				
				CHAT_ERR1="聊天内容存在非法字符！";
				CHAT_ERR2="聊天内容长度不能超过50！";
				CHAT_ERR3="聊天内容不能为空！";
				// Unlock and UIlogin1 are assigned again near the end of this constructor with the
				// same text, and those later lines are the ones that take effect.
				Unlock="解锁";
				
				UIlogin1="请先注册和登录";
				
				UIGrenade1="购买数量";
				UIGrenade2="价格";
				
				// Repeats assignments already made earlier in this constructor, with identical
				// text. These later lines run last, so they are the values lanCN actually holds.
				UICDK_NAME = "兑换码";
				UICDK_TITLE = "请输入你的兑换码";
				UISHOP_GIFTBAG= "点击查看详情";
				UI_ACTIVITY_NAME = "活动时间";
				UI_ACTIVITY_INFO = "活动内容";
				UI_ACTIVITY_REWARDS = "活动奖励";
				UI_ACTIVITY_CURPRO = "活动进度";
				UI_ACTIVITY_OK = "已领取";
				UI_ACTIVITY_NOFINISH = "未达成";
				UI_ACTIVITY_MESSAGEOK = "领取成功,请注意查收~~";
				UI_SHOWITEMINFO="购买#36f482%s#fffabb即可获得以下物品";
				UI_EQUIP_YY="持有数量:";
				UI_EQUIP_NUM0="数量不能为0";
				UI_RECHARGE_OK="购买钻石成功";
				UI_EQUIPTIME="剩余时间:";
				UI_PVPPRO = "进度";
				TIP_GOLD = "金币";
				TIP_diamond = "钻石";
				UI_MENU_NAME = "昵称:";
				UI_MENU_USERNAME = "账号:";
				UI_MENU_LV = "LV:";
				UI_MENU_Rank = "军衔:";
				UI_MENU_SERVICES = "当前服务器:";
				UI_MENU_TEAM = "隶属战队:";
				UI_MENU_ROLEINFO = "角色信息";
				UI_MENU_WEAPONINFO = "当前使用武器:";
				UI_MENU_CURROLE = "当前使用角色:";
				UI_MENU_Battle = "战役：";
				UI_MENU_Win = "胜:";
				UI_MENU_LOSE = "负:";
				UI_MENU_TIME = "游戏累积时间:";
				UI_Single_Mode1 = "#0ac3e2解锁条件：#ffffff完成上一关卡普通模式";
				UI_Single_Mode2 = "#0ac3e2解锁条件：#ffffff完成本关卡普通模式";
				UI_Single_Mode3 = "#0ac3e2解锁条件：#ffffff完成本关卡普通模式";
				UI_Single_OBJ = "#0ac3e2关卡目标：#ffffff";
				UI_SERVER_SELECT="请选择服务器";
				UI_EMAIL_TITLE = "邮箱可保存100封邮件,邮件最多保存30天";
				UI_NOTICE_NAME = "公告时间";
				UI_NOTICE_INFO = "公告内容";
				UI_EQUIP_ROLE = "无特殊技能";
				UI_EQUIP_PROP = "无特殊效果";
				UI_SHOPMESSAGE="礼包武器%s级可装备，是否购买？";
				UI_CHECKINMESSAGE="签到天数超过当前时间！";
				UI_SERVER0="说明:";
				UI_SERVER1="爆满";
				UI_SERVER2="良好";
				UI_SERVER3="流畅";
				UI_SERVER4="维护";
				GAME_GRENADE="手雷数量不足";
				GAME_FIRE="弹药不足";
				CHAT_ERR1="聊天内容存在非法字符！";
				CHAT_ERR2="聊天内容长度不能超过50！";
				CHAT_ERR3="聊天内容不能为空！";
				Option_Info="用户登录信息";
				Option_Info1="游戏音效";
				PVPMathFail="匹配失败";
				PVPButtleNum="#ffffc6战斗场次:#b1bec7";
				PVPWINNum="#ffffc6胜利场次:#b1bec7";
				PVPLOSENum="#ffffc6失败场次:#b1bec7";
				PVPWinsNum="#ffffc6胜率:#b1bec7";
				PVPNOTOPEN="暂时未开放";
				PayFail="支付失败请稍后重试";
				PaySuccess="充值成功";
				PVPHint="对手跑了你赢了";
				PVPWait="匹配中，请稍等……";
				PVPExpired="过期!";
				EnhancedSuccess="强化成功";
				GetSuccess="恭喜你获得";
				SetSuccess="设置成功";
				Unlock="解锁";
				ChatWorld="[世界]";
				DlgRecharge1="#ffc770你已成功购买!\n";
				DlgRecharge2="#5db0e6钻石";
				DlgRecharge3="#5db0e6金币";
				PassWord="密码：";
				RegisterSuccess="注册成功";
				UpdateSkip1 = "检测版本";
				UpdateSkip2 = "检测版本库";
				UpdateSkip3 = "拷贝资源";
				UpdateSkip4 = "正在下载";
				UpdateSkip5 = "正在解压";
				UpdateSkip6 = "解压完成";
				UpdateSkip7 = "正在进入";
				UpdateVersion1 = "当前版本 ";
				UpdateVersion2 = "服务器版本 ";
				UpdateVersion3 = "你目前使用的不是最新版本";
				UpdateVersion4 = "非wifi状态下是否下载更新，更新需要%nMB，是否更新";
				guideGirl = "尤娜";
				ItemGet = "获得奖励";
				UIlogin1="请先注册和登录";
				UIGrenade1="购买数量";
				UIGrenade2="价格";
				}
		}

		/**
		 * Fields not assigned here keep the LANG defaults. For example, UI_TIP_NOMORE_OLAWD_TODAY
		 * and UI_TIP_BOUGHT_GRENADES stay at the values in the base class.
		 */
		public static class LANG_enUS extends LANG {
			public LANG_enUS() {

				
				
				// The + joins two literals, so the result is one compile-time constant string,
				// identical to writing both markers in a single literal.
				UI_SCORE_WINCOUNT="#e8e7e5WIN："+"#e95d39";
				UI_SCORE_LOSECOUNT="#e8e7e5LOSE："+"#8fc8e5";
				UI_SCORE_WINRATE =  "#e8e7e5Winrate："+"#faffaf";
				UI_SCORE_REWARD = "#e8e7e5Bonus:#e8e7e5";
				

				ENSURE_QUIT_GAME = "Quit the Game?";
				UI_TIP_LOGIN_USER_FAILED = "Login failed,please check your username or password!";
				LOGIN_CONNECTION_FAILED ="Login failed,please check your internet connection!" ;
				REGIST_USER_FAILED = "Register failed,please check your username or password!";
				CONNECTION_FAILED = "Connection failed,please check your internet connection!";

				NOT_ENOUGH_MONEY = "You don't have enough gold to purchase this item.Charge some gold?";
				NOT_ENOUGH_CRYSTAL = "You don't have enough diamond to purchase this item.Charge some crystal?";

				ACHIVENEMENT_NAME = "Nickname";
				ACHIVENEMENT_CONDITION = "CONDITION";
				ACHIVENEMENT_HONOR = "HONOR";

				MERCENARY_WEAPON_UPGRADE = "Weapon Upgrade";
				MERCENARY_ARMOR_UPGRADE = "Armor Upgrade";

				MAP_SELECT = "SELECT MAP";
				ZOMBIE_WAVE = "Enemy Wave:";
				KILL_CNT_ARMOR = "Killed Armor:";
				KILL_CNT_ASSAULT = "Killed Assualt:";
				KILL_CNT_SPY = "Killed Spy:";
				CURRENT_HERO_LIFE = "HeroLife:";

				WIN_CONDITION = "WIN CONDITIONS:";
				FAIL_CONDITION = "FAIL CONDITIONS:";

				RESULT_TITLE_LIFE_SCORE = "LifeScore";
				RESULT_TITLE_DEAD_TIMES = "DeadTime";
				RESULT_TITLE_EVEN_KILLS = "EvenKill";
				RESULT_TITLE_LEVEL_BONUS = "LevelBonus";
				RESULT_TITLE_TOTAL_SCORE = "TotalScore";
				RESULT_TITLE_RESULT = "RESULT";

				PVP_ARENA_WIN_CONDITION = "Kill 300 head of enemy !";
				PVP_ARENA_FAIL_CONDITION = "Enemy Kill 300 head of our team!";

				PVP_1V1_WIN_CONDITION = "Kill as many enemy as you can!";
				PVP_1V1_FAIL_CONDITION = "When time up ,the enemy kill more than you!";

				ATTR_HP = "HP";
				ATTR_AC = "AC";
				ATTR_SPD = "SPD";

				LOADING = "Loading";
				LOADING_WAIT = "Please wait for loading...";
				UI_OPTION_SND_ON = "ON";
				UI_OPTION_SND_OFF = "OFF";
				UI_OPTION_MUSIC = "MUSIC";
				UI_OPTION_SOUND = "SOUND";

				UI_UPGRADE_HINT = "U need #f0ebaf%d #ffffff to Upgrade";
				UI_UPGRADE_HINT_LEVELMAX = "MAX LEVEL UPGRADED";

				UI_LOGIN_USERNAME = "USERNAME";
				UI_LOGIN_PASSWORD = "PASSWORD";
				UI_LOGIN_HINT = "U NEED A TO SIGN IN TO PLAY";
				UI_MAIN_PLEASE_LOGIN = "NO LOGIN";

				UI_REGIST_HINT = "Please enter a username & password";
				UI_REGIST_GAME_NAME = "Name";
				UI_REGIST_HINT_2 = "Please enter a resounding name";
				UI_REGIST_HINT_3 = "Other login";

				UI_CONNECTION_FAILED = "Connection Failed!";

				UI_EXP_GAIN = "exp gained";

				UI_MONEY_GAIN = "coin gained";

				UI_DIAMOND_GAIN = "diamond gained";

				UI_RESULT_NAME = "name";

				UI_RESULT_KILL = "kill";

				UI_RESULT_DIE = "die";

				UI_RESULT_EVENKILL = "evenkill";

				UI_RESULT_COMBO = "combo";

				UI_DAILYMISSION_BONUS = "Bonus";

				UI_TIP_BAD_REGISTING_NAME_OR_PASS = "U can't use tht username or password!";

				UI_TIP_CHANGE_ACCOUNT_DUPLICATE = "U can't use tht username or password";

				UI_UNLOCK_HINT = "Unlock In Lv %d";
				 
				UI_TIP_AWARD_RECED = "Receive success";
				 
				UI_TIP_PLEASE_INPUT_USERNAME = "Please input username";
				 
				UI_TIP_PLEASE_INPUT_PASSWORD = "Please input password";
				
				UI_TIP_VIP_LOCKED = "Coming soon!";
				
				UI_INGAME_HINT_C4 = "C4:";
				
				UI_TIP_EQUIP_LEVEL_NOT_REACH = "You can't equip this yet";
				//礼包兑换码
				 UICDK_NAME = "CDKEY";
				 UICDK_TITLE = "Please enter your CDKey";
				 UISHOP_GIFTBAG= "点击查看详情"; 
				//活动内容
				 UI_ACTIVITY_NAME = "Activity Time";
				 UI_ACTIVITY_INFO = "Activity Contents";
				 UI_ACTIVITY_REWARDS = "Activity Award";
				 UI_ACTIVITY_CURPRO = "Activity Schedule";
				 UI_ACTIVITY_OK = "Completed";
				UI_ACTIVITY_NOFINISH = "Not reached";
				 UI_ACTIVITY_MESSAGEOK = "Receive Success";
				 UI_SHOWITEMINFO="Buy #36f482%s#fffabb You can get the following items";
				 UI_EQUIP_YY="Current Amount:";
				 UI_EQUIP_NUM0="The number can not be 0";
				 UI_RECHARGE_OK="Buy Success";
				 UI_EQUIPTIME="Time left";
				 UI_PVPPRO = "progress";
				 TIP_GOLD = "gold";
				 TIP_diamond = "diamond";
				//主菜单
				 UI_MENU_NAME = "Name:";
				 UI_MENU_USERNAME = "account:";
				 UI_MENU_LV = "LV:";
				 UI_MENU_Rank = "MR:";
				 UI_MENU_SERVICES = "Current Server:";
				 UI_MENU_TEAM = "Team:";
				 UI_MENU_ROLEINFO = "Character Information";
				 UI_MENU_WEAPONINFO = "Current Weapon:";
				 UI_MENU_CURROLE = "Current Role:";
				 UI_MENU_Battle = "Battle：";
				 UI_MENU_Win = "Win:";
				 UI_MENU_LOSE = "Lose:";
				 UI_MENU_TIME = "Total Play Time:";
				 UI_Single_Mode1 = "#0ac3e2Conditions：#ffffffRegular Mode Is Completed";
				 UI_Single_Mode2 = "#0ac3e2Conditions：#ffffffRegular Mode Is Completed";
				 UI_Single_Mode3 = "#0ac3e2Conditions：#ffffffRegular Mode Is Completed";
				 UI_Single_OBJ = "#0ac3e2Round Target：#ffffff";
				 UI_SERVER_SELECT="Please select the server";
				 UI_EMAIL_TITLE = "All mails will be deleted after 30 days.";
				 UI_NOTICE_NAME = "Notice Time";
				 UI_NOTICE_INFO = "Notice Information";
				//装备
				UI_EQUIP_ROLE = "null";
				UI_EQUIP_PROP = "null";
				//商城
				UI_SHOPMESSAGE="Weapons Package%s Level，Whether to buy？";
				UI_CHECKINMESSAGE="Exceeds the check-ins time！";
				//服务器
				UI_SERVER0="Desc:";
				UI_SERVER1="Full" ;
				UI_SERVER2="Good";
				UI_SERVER3="Smooth";
				UI_SERVER4="Maintain";
				//战斗
				GAME_GRENADE="Insufficient number of grenades";
				GAME_FIRE="Insufficient ammunition";
				
				
				CHAT_ERR1="There is an illegal character chats！";
				CHAT_ERR2="Chat content length can not exceed 50！";
				CHAT_ERR3="Chat content can not be empty！";
				
				Option_Info="Language";
				
				Option_Info1="Game Music";
				
				PVPMathFail="Match fails";
				PVPButtleNum="#ffffc6Battle:#b1bec7 ";
				PVPWINNum="#ffffc6Win:#b1bec7 ";
				PVPLOSENum="#ffffc6Lose:#b1bec7 ";
				PVPWinsNum="#ffffc6Winrate:#b1bec7 ";
				PVPNOTOPEN="not open";
				PayFail="Pay Fail";
				PaySuccess="Pay Success";
				UI_TIP_MP_NO_PLAYERMODE="Please select the number of matches!";
				UI_TIP_MP_NO_GAMEMODE="Choose the game mode to match";
				UI_TIP_CHECKIN_SUCESS = "Check-in Success";
				
				PVPHint="Your Win";
				
				PVPWait=" Please Wait...";
				
				PVPExpired="Expired!";
				
				EnhancedSuccess="Enhanced Success";
				GetSuccess="Congratulation For You Get Rewarded";
				SetSuccess="Settings Success";
				Unlock="Unlock";
				
				ChatWorld="[W]";
				
				DlgRecharge1="#ffc770You have successfully purchased \n";
				DlgRecharge2="#5db0e6diamonds";
				DlgRecharge3="#5db0e6gold";
				
				PassWord="PassWord：";
				
				RegisterSuccess="Register Success";
				
				guideGirl = "Yuna";
				
				// Second assignment of UI_EQUIP_YY in this constructor. "Have:" replaces the
				// earlier "Current Amount:", so "Have:" is what lanEn shows.
				UI_EQUIP_YY = "Have:";
				
				UI_MSG_LOGOUT = "Sign out";
				
				ItemGet = "Rewarded";
				
				UpdateSkip1 = "Detection version....";
				UpdateSkip2 = "Detection repository";
				UpdateSkip3 = "Copy resources";
				UpdateSkip4 = "downloading";
				UpdateSkip5 = "We are unpacked";
				UpdateSkip6 = "Unzip complete";
				UpdateSkip7 = "Starting";
				
				UpdateVersion1 = "current version ";
				UpdateVersion2 = "Server version ";
				UpdateVersion3 = "You are not currently using the latest version";
				UpdateVersion4 = "Do you want to upgrade to the latese version(%nMB)?";
				UIlogin1="Please login or register";
				UIGrenade1="Amount";
				UIGrenade2="price";
				}
			
		}

		/**
		 * Strings selected by code 2 in setLanguage, by language 2 on init's isGoogle 1 path, and
		 * by isGoogle 3. Unlike LANG_cnCN, it also sets the UI_SCORE_* labels, UI_TIP_VIP_LOCKED
		 * and UI_TIP_NOMORE_OLAWD_TODAY, so none of those fall back to the LANG defaults.
		 */
		public static class LANG_Tai extends LANG {
			/**
			 * Each field is assigned at most once in this body, so the line shown for a field is
			 * the value the instance holds.
			 */
			public LANG_Tai() {
				
				UI_SCORE_WINCOUNT ="#e8e7e5勝利：#e95d39";
				UI_SCORE_LOSECOUNT ="#e8e7e5失敗：#8fc8e5";
				UI_SCORE_WINRATE = "#e8e7e5勝率：#faffaf";
				UI_SCORE_REWARD = "#e8e7e5獎勵:#e8e7e5";
				
				UI_TIP_VIP_LOCKED ="敬請期待!";
				UI_TIP_NOMORE_OLAWD_TODAY ="今日線上獎勵已經全部領取完畢，明天再繼續吧！";
				
				UI_GAMETIP_INVALID_CDK = "無效的兌換碼";
				UI_MSG_LOGOUT="您是否退出登錄？";
				UI_TIP_MP_NO_GAMEMODE="請選擇匹配的遊戲模式";
				UI_TIP_MP_NO_PLAYERMODE="請選擇匹配的人數模式!";
				UI_TIP_PLEASE_INPUT_USERNAME ="請輸入用戶名！";
				UI_TIP_PLEASE_INPUT_PASSWORD = "請輸入密碼";
				UI_TIP_BOUGHT_GRENADES="購買了%s,數量:%d";
				UI_TIP_AWARD_RECED="領取成功";
				UI_TIP_EQUIP_LEVEL_NOT_REACH="你還不能裝備這個";
				UI_TIP_CHECKIN_SUCESS = "簽到成功!";
				UI_TIP_NO_MORE_SUPPLY_CHECKINCOUNT = "補簽次數不足";
				UI_TIP_CHECK_IN_ALREADY = "今天已經簽到不能重複簽到";
				
				UI_INGAME_HINT_CTF_COUNT ="物資:";
				
				UI_INGAME_HINT_KILLCOUNT = "殺敵:";
				
				UI_INGAME_HINT_C4 = "爆破:";
				
				UI_DLGACHIEVE_NOT_COMPLETE = "未完成";
				
				UI_DLGACHIEVE_AWARD = "獎勵";
				
				UI_UNLOCK_HINT = "Lv%d裝備";
				
				UI_DAILYMISSION_BONUS = "獎勵:";
				
				UI_EXP_GAIN = "經驗值獲得";
				
				UI_MONEY_GAIN = "金幣獲得";
				
				UI_DIAMOND_GAIN = "鑽石獲得";
				
				UI_RESULT_NAME = "名字";

				UI_RESULT_KILL = "殺敵";
				
				UI_RESULT_DIE = "死亡";
				
				UI_RESULT_EVENKILL = "連殺";
				
				UI_RESULT_COMBO = "連擊";
				
				
				UI_CONNECTION_FAILED = "網路連接失敗，請稍後重試!";
				
				
				ENSURE_QUIT_GAME = "退出遊戲？";
				
				
				UI_TIP_LOGIN_USER_FAILED = "登錄失敗，密碼不正確或用戶名不存在!";
				
				
				LOGIN_CONNECTION_FAILED = "登錄失敗，請檢查您的網路連接!";
				 
				REGIST_USER_FAILED = "註冊失敗,用戶名已經存在！";
				 
				
				CONNECTION_FAILED = "網路連接失敗，請檢查網路或重新連接!";
				
				
				NOT_ENOUGH_MONEY = "金幣不足，是否充值？";
				NOT_ENOUGH_CRYSTAL = "Y鑽石不足，是否充值？";
				
				
				ACHIVENEMENT_NAME = "姓名";
				ACHIVENEMENT_CONDITION = "CONDITION";
				ACHIVENEMENT_HONOR = "HONOR";
				
				MERCENARY_WEAPON_UPGRADE = "Weapon Upgrade";
				MERCENARY_ARMOR_UPGRADE = "Armor Upgrade";
				
				MAP_SELECT = "SELECT MAP";
				ZOMBIE_WAVE = "Enemy Wave:";
				KILL_CNT_ARMOR = "Killed Armor:";
				KILL_CNT_ASSAULT = "Killed Assualt:";
				KILL_CNT_SPY = "Killed Spy:";
				CURRENT_HERO_LIFE = "HeroLife:";
				
			
				WIN_CONDITION = "WIN CONDITIONS:";
				FAIL_CONDITION = "FAIL CONDITIONS:";
			
				
				RESULT_TITLE_LIFE_SCORE ="LifeScore";
				RESULT_TITLE_DEAD_TIMES ="DeadTime";
				RESULT_TITLE_EVEN_KILLS = "EvenKill";
				RESULT_TITLE_LEVEL_BONUS ="LevelBonus";
				RESULT_TITLE_TOTAL_SCORE = "TotalScore";
				RESULT_TITLE_RESULT = "RESULT";
			
				
				
				
				PVP_ARENA_WIN_CONDITION = "Kill 300 head of enemy !";
				PVP_ARENA_FAIL_CONDITION = "Enemy Kill 300 head of our team!";
				 
				PVP_1V1_WIN_CONDITION = "Kill as many enemy as you can!";
				PVP_1V1_FAIL_CONDITION = "When time up ,the enemy kill more than you!";
				
				
				
				
				ATTR_HP = "血量";
				ATTR_AC = "護甲";
				ATTR_SPD = "速度";
					
				LOADING = "載入中";
				LOADING_WAIT = "請稍後...";
				UI_OPTION_SND_ON = "開";
				UI_OPTION_SND_OFF = "關";
				UI_OPTION_MUSIC = "音樂";
				UI_OPTION_SOUND = "音效";
				
				UI_UPGRADE_HINT = "U need #f0ebaf%d #ffffff to Upgrade";
				UI_UPGRADE_HINT_LEVELMAX = "MAX LEVEL UPGRADED";
				
				UI_LOGIN_USERNAME = "用戶名";
				UI_LOGIN_PASSWORD = "密碼";
				UI_LOGIN_HINT = "請登錄後再進行遊戲";
				UI_MAIN_PLEASE_LOGIN = "尚未登錄";
				
				UI_REGIST_HINT = "請輸入用戶名和密碼";
				UI_REGIST_HINT_2 = "起一個好聽的名字吧！";
				UI_REGIST_HINT_3 = "使用其它帳號登錄";
				
				 
				UI_TIP_BAD_REGISTING_NAME_OR_PASS = "用戶名或者密碼必須是1-18個字元,必須是1-18位元英文和數位的組合，不能包含空格";
				 
				UI_TIP_BAD_NICKNAME = "昵稱已被佔用或者含有不符合規定的字元，請您檢查後再試";
				 
				UI_REGIST_GAME_NAME = "姓名";
				UI_TIP_CHANGE_ACCOUNT_DUPLICATE = "昵稱已被佔用，請換一個名字！";
				 
				ATTR_DMG = "傷害";
				ATTR_RNG = "射程";
				ATTR_RATE = "射速";
				ATTR_CRT = "爆頭";
				ATTR_SCOPE = "範圍";
				//礼包兑换码
				UICDK_NAME = "兌換碼";
				UICDK_TITLE = "請輸入你的兌換碼";
				UISHOP_GIFTBAG= "點擊查看詳情";
				//活动内容
				UI_ACTIVITY_NAME = "活動時間";
				UI_ACTIVITY_INFO = "活動內容";
				UI_ACTIVITY_REWARDS = "活動獎勵";
				UI_ACTIVITY_CURPRO = "活動進度";
				UI_ACTIVITY_OK = "已領取";
				UI_ACTIVITY_NOFINISH = "未達成";
				UI_ACTIVITY_MESSAGEOK = "領取成功,請注意查收~~";
				UI_SHOWITEMINFO="購買#36f482%s#fffabb即可獲得以下物品";
				UI_EQUIP_YY="持有數量:";
				UI_EQUIP_NUM0="數量不能為0";
				UI_RECHARGE_OK="購買鑽石成功";
				UI_EQUIPTIME="剩餘時間:";
				UI_PVPPRO = "進度";
				TIP_GOLD = "金幣";
				TIP_diamond = "鑽石";
				//主菜单
				UI_MENU_NAME = "昵稱:";
				UI_MENU_USERNAME = "帳號:";
				UI_MENU_LV = "LV:";
				UI_MENU_Rank = "軍銜:";
				UI_MENU_SERVICES = "當前伺服器:";
				UI_MENU_TEAM = "隸屬戰隊:";
				UI_MENU_ROLEINFO = "角色信息";
				UI_MENU_WEAPONINFO = "當前使用武器:";
				UI_MENU_CURROLE = "當前使用角色:";
				UI_MENU_Battle = "戰役：";
				UI_MENU_Win = "勝:";
				UI_MENU_LOSE = "負:";
				UI_MENU_TIME = "遊戲累積時間:";
				UI_Single_Mode1 = "#0ac3e2解鎖條件：#ffffff完成上一關卡普通模式";
				UI_Single_Mode2 = "#0ac3e2解鎖條件：#ffffff完成本關卡普通模式";
				UI_Single_Mode3 = "#0ac3e2解鎖條件：#ffffff完成本關卡普通模式";
				UI_Single_OBJ = "#0ac3e2關卡目標：#ffffff";
				UI_SERVER_SELECT="請選擇伺服器";
				UI_EMAIL_TITLE = "郵箱可保存100封郵件,郵件最多保存30天";
				UI_NOTICE_NAME = "公告時間";
				UI_NOTICE_INFO = "公告內容";
				//装备
				UI_EQUIP_ROLE = "無特殊技能";
				UI_EQUIP_PROP = "無特殊效果";
				//商城
				UI_SHOPMESSAGE="禮包武器%s級可裝備，是否購買？";
				UI_CHECKINMESSAGE="簽到天數超過當前時間！";
				//服务器
				UI_SERVER0="說明:";
				UI_SERVER1="爆滿" ;
				UI_SERVER2="良好";
				UI_SERVER3="流暢";
				UI_SERVER4="維護";
				//战斗
				GAME_GRENADE="手雷數量不足";
				GAME_FIRE="彈藥不足";
				
				
				CHAT_ERR1="聊天內容存在非法字元！";
				CHAT_ERR2="聊天內容長度不能超過50！";
				CHAT_ERR3="聊天內容不能為空！";
				
				Option_Info="語言";
				
				Option_Info1="遊戲音效";
				
				PVPMathFail="匹配失敗";
				PVPButtleNum="#ffffc6戰鬥場次:#b1bec7";
				PVPWINNum="#ffffc6勝利場次:#b1bec7";
				PVPLOSENum="#ffffc6失敗場次:#b1bec7";
				PVPWinsNum="#ffffc6勝率:#b1bec7";
				PVPNOTOPEN="暫時未開放";
				PayFail="支付失敗請稍後重試";
				PaySuccess="充值成功";
				
				PVPHint="對手跑了你贏了";
				
				PVPWait="匹配中，請稍等……";
				
				PVPExpired="過期!";
				
				EnhancedSuccess="強化成功";
				GetSuccess="恭喜你獲得";
				SetSuccess="設置成功";
				Unlock="解鎖";
				
				ChatWorld="[世界]";
				
				DlgRecharge1="#ffc770你已成功購買!\n";
				DlgRecharge2="#5db0e6鑽石";
				DlgRecharge3="#5db0e6金幣";
				
				PassWord="密碼：";
				
				RegisterSuccess="註冊成功";
				
				UpdateSkip1 = "檢測版本";
				UpdateSkip2 = "檢測版本庫";
				
				UpdateSkip3 = "拷貝資源";
				UpdateSkip4 = "正在下載";
				UpdateSkip5 = "正在解壓";
				UpdateSkip6 = "解壓完成";
				UpdateSkip7 = "正在進入";
				
				UpdateVersion1 = "當前版本 ";
				UpdateVersion2 = "伺服器版本 ";
				UpdateVersion3 = "你目前使用的不是最新版本";
				UpdateVersion4 = "非wifi狀態下是否下載更新，更新需要%nMB，是否更新";
				
				
				guideGirl = "尤娜";
				
				ItemGet = "獲得獎勵";
				UIlogin1="請先註冊或登陸";
				UIGrenade1="購買數量";
				UIGrenade2="價格";
				}
			
		}
	}

	/**
	 * Integer ids named for areas of one screen. Several screen classes reuse the same numbers (0
	 * is AREA_ID_BTN_BACK in UIPVP, Equipment, Store, Shop and PREPARE), so an id only has meaning
	 * together with its screen class. The values are not in declaration order: AREA_ID_IMG_LV is 1
	 * but comes after 2 and 3.
	 */
	public static class UIPVP {
		public final static int AREA_ID_BTN_BACK = 0;
		public final static int AREA_ID_BTN_MONEY_CHARGE = 2;
		public final static int AREA_ID_BTN_DIAMOND_CHARGE = 3;
		public final static int AREA_ID_IMG_LV = 1;
		public final static int AREA_ID_LBL_EXP_V = 4;
		public final static int AREA_ID_LBL_MONEY_V = 5;
		public final static int AREA_ID_LBL_DIAMOND_V = 6;
		public final static int AREA_ID_BTN_SCORELIST = 13;
		public final static int AREA_ID_BTN_PREPARE = 17;		
		public final static int AREA_ID_BTN_STARTMATCH = 18;		
		public final static int AREA_ID_BTN_STARTSINGLE = 19;
	}

	/**
	 * Gives each of its seven names the same number as the matching name in UIPVP, including
	 * AREA_ID_IMG_LV as 1.
	 */
	public static class Equipment {
		public final static int AREA_ID_BTN_BACK = 0;
		public final static int AREA_ID_IMG_LV = 1;
		public final static int AREA_ID_BTN_MONEY_CHARGE = 2;
		public final static int AREA_ID_BTN_DIAMOND_CHARGE = 3;
		public final static int AREA_ID_LBL_EXP_V = 4;
		public final static int AREA_ID_LBL_MONEY_V = 5;
		public final static int AREA_ID_LBL_DIAMOND_V = 6;
	}

	public static class DlgChat {
		public final static int CHAT_LIST = 4;

	}

	/**
	 * AREA_ID_ and ANI_ID_ names share numbers: 8 is both AREA_ID_BTN_PAD_JUMP and
	 * ANI_ID_COUNTDOWN_START, and 9 is both AREA_ID_BTN_PAD_FIRE and ANI_ID_EVENKILL_BACKLIGHT.
	 * Java rejects a switch with two case labels of the same value, so one switch cannot list both
	 * kinds as separate cases.
	 */
	public static class InGame {
		public final static int AREA_ID_BTN_PAUSE = 0;
		public final static int AREA_ID_LBL_LIFE = 1;
		public final static int AREA_ID_LBL_GRENADE = 2;
		public final static int AREA_ID_LBL_MAG = 3;
		public final static int AREA_ID_LBL_AMMO = 4;

		public final static int AREA_ID_BTN_PAD = 5;

		public final static int AREA_ID_BTN_PAD_GRENADE = 6;
		public final static int AREA_ID_BTN_PAD_SWITCH = 7;
		public final static int AREA_ID_BTN_PAD_JUMP = 8;
		public final static int AREA_ID_BTN_PAD_FIRE = 9;

		public final static int ANI_ID_COUNTDOWN_START = 8;
		public final static int ANI_ID_EVENKILL_BACKLIGHT = 9;

		public final static int ANI_ID_COUNTDOWN_PAUSE = 10;
	}

	/**
	 * Ids 8 to 10, 12 to 14 and 15 to 17 form A, B and C triples of attribute value, bar and
	 * title. No name here uses 11.
	 */
	public static class Store {
		public final static int AREA_ID_BTN_BACK = 0;
		public final static int AREA_ID_LBL_EXP_V = 1;
		public final static int AREA_ID_LBL_MONEY_V = 2;
		public final static int AREA_ID_LBL_DIAMOND_V = 3;
		public final static int AREA_ID_CHAR_FIGURE = 4;
		public final static int AREA_ID_PRIMARY_WEAPON = 5;
		public final static int AREA_ID_SECONDARY_WEAPON = 6;
		public final static int AREA_ID_GRENADE = 7;
		public final static int AREA_ID_LBL_ATTR_VALUE_A = 8;
		public final static int AREA_ID_LBL_ATTR_VALUE_B = 9;
		public final static int AREA_ID_LBL_ATTR_VALUE_C = 10;

		public final static int AREA_ID_LBL_ATTR_BAR_A = 12;
		public final static int AREA_ID_LBL_ATTR_BAR_B = 13;
		public final static int AREA_ID_LBL_ATTR_BAR_C = 14;

		public final static int AREA_ID_LBL_ATTR_TITLE_A = 15;
		public final static int AREA_ID_LBL_ATTR_TITLE_B = 16;
		public final static int AREA_ID_LBL_ATTR_TITLE_C = 17;

		public final static int AREA_ID_BTN_MONEY_CHARGE = 18;
		public final static int AREA_ID_BTN_DIAMOND_CHARGE = 19;
		public final static int AREA_ID_IMG_LV = 20;

		/**
		 * FRAMEID_ values overlap AREA_ID_ values (6 and 7 also name AREA_ID_SECONDARY_WEAPON and
		 * AREA_ID_GRENADE), so the prefix decides which kind a number is.
		 */
		public final static int FRAMEID_CHAR_FIGURE = 6;
		public final static int FRAMEID_EQUIPMENT = 7;

		public final static int FRAMEID_ITEM_FIGURE = 43;
		public final static int FRAMEID_ITEM_EQUIPMENT = 40;
		public final static int FRAMEID_ITEM_PROP = 48;
	}

	/**
	 * Several names share a value: 5 is used by AREA_ID_LBL_LEVEL, AREA_ID_EXPBAR and
	 * AREA_ID_CHAR_FIRGURE; 6, 7 and 8 are each used by two names; and 11 is used by both
	 * AREA_ID_BTN_START and AREA_ID_BTN_SHOP. A switch can carry only one case label per value, so
	 * branching code can tell these names apart only by screen context.
	 */
	public static class SpMenu {
		public final static int AREA_ID_MAIN = 1;
		public final static int AREA_ID_BTN_BACK = 0;
		public final static int AREA_ID_IMG_LEVELICON = 2;
		
		public final static int AREA_ID_BTN_MONEY_CHARGE = 3;
		public final static int AREA_ID_BTN_DIAMOND_CHARGE = 4;
		
		public final static int AREA_ID_LBL_LEVEL = 5;
		public final static int AREA_ID_LBL_MONEY = 6;
		public final static int AREA_ID_LBL_DIAMOND = 7;
		public final static int AREA_ID_GRENADE_FIRGURE = 8;
		
		public final static int AREA_ID_PISTOL_FIRGURE = 6;
		public final static int AREA_ID_PRIMARY_FIRGURE = 7;
		public final static int AREA_ID_EXPBAR = 5;
		public final static int AREA_ID_BTN_START = 11;
		public final static int AREA_ID_BTN_SHOP = 11;
		public final static int AREA_ID_RBM_DM = 8;
		public final static int AREA_ID_RBM_CTF = 9;
		public final static int AREA_ID_RBM_BOMB= 10;
		public final static int AREA_ID_LEVELINFO_MAIN=12;
		
		public final static int AREA_ID_CHAR_FIRGURE=5;
	}

	/**
	 * AREA_ID_EXPBAR and AREA_ID_LBL_LEVEL are both 4, and no name uses 7.
	 */
	public static class PREPARE {
		public final static int AREA_ID_BTN_BACK = 0;
		public final static int AREA_ID_IMG_LEVELICON = 1;
		public final static int AREA_ID_BTN_MONEY_CHARGE = 2;
		public final static int AREA_ID_BTN_DIAMOND_CHARGE = 3;
		
		public final static int AREA_ID_LBL_LEVEL = 4;
		public final static int AREA_ID_LBL_MONEY = 5;
		public final static int AREA_ID_LBL_DIAMOND = 6;
		
		public final static int AREA_ID_EXPBAR = 4;
		
		public final static int AREA_ID_INFOAREA_ROLE = 8;
		public final static int AREA_ID_INFOAREA_PRIMARY = 9;
		public final static int AREA_ID_INFOAREA_SECONDARY = 10;
		public final static int AREA_ID_INFOAREA_GRENADE = 11;
	}

	/**
	 * Shares 0 to 4 and 6 with UIPVP and Equipment, but 5 here is AREA_ID_IMG_LIBAO, and the money
	 * label moves to 13.
	 */
	public static class Shop {
		public final static int AREA_ID_BTN_BACK = 0;
		public final static int AREA_ID_IMG_LV = 1;
		public final static int AREA_ID_BTN_MONEY_CHARGE = 2;
		public final static int AREA_ID_BTN_DIAMOND_CHARGE = 3;
		public final static int AREA_ID_LBL_EXP_V = 4;
		public final static int AREA_ID_IMG_LIBAO=5;
		public final static int AREA_ID_LBL_DIAMOND_V = 6;
		public final static int AREA_ID_MAIN_AREA = 7;
		public final static int AREA_ID_RB_ROLE = 8;
		public final static int AREA_ID_RB_PRIMARY = 9;
		public final static int AREA_ID_RB_SECONDARY = 10;
		public final static int AREA_ID_RB_XIAOHAOPIN = 11;	
		public final static int AREA_ID_RB_LIBAO= 12;		
		public final static int AREA_ID_LBL_MONEY_V = 13;
		
		/**
		 * Each A and B frame pair holds the same value, so either name resolves to the same frame
		 * id.
		 */
		public final static int FRAME_ID_ROLE_MAINA = 15;
		public final static int FRAME_ID_ROLE_MAINB = 15;
		public final static int FRAME_ID_WEAPONA = 13;
		public final static int FRAME_ID_WEAPONB = 13;
		public final static int FRAME_ID_GRENADEA = 16;
		public final static int FRAME_ID_GRENADEB = 16;
		public final static int FRAME_ID_BAR=75;
		
	}

	/**
	 * Has no AREA_ID_BTN_BACK. Its ids 1 to 7 match Store's label and slot ids, not UIPVP's: here
	 * 1 is the experience label, not the level image.
	 */
	public static class MpMenu {
		public final static int AREA_ID_LBL_EXP_V = 1;
		public final static int AREA_ID_LBL_MONEY_V = 2;
		public final static int AREA_ID_LBL_DIAMOND_V = 3;
		public final static int AREA_ID_CHAR_FIGURE = 4;
		public final static int AREA_ID_PRIMARY_WEAPON = 5;
		public final static int AREA_ID_SECONDARY_WEAPON = 6;
		public final static int AREA_ID_GRENADE = 7;
		public final static int AREA_ID_IMG_LV = 9;
		public final static int AREA_ID_BTN_LIST = 18;
		public final static int AREA_ID_BTN_START = 19;
		public final static int AREA_ID_BTN_MONEY_CHARGE = 10;
		public final static int AREA_ID_BTN_DIAMOND_CHARGE = 11;

		public final static int FRAMEID_CHAR_FIGURE = 13;
		public final static int FRAMEID_EQUIPMENT = 14;
		public final static int FRAMEID_STAR = 17;
		public final static int FRAMEID_Grenade = 62;
	}

	public static class SignIn {
		public final static int AREA_ID_LIST = 9;

		public final static int FRAME_ID_CHECKED = 11;
		public final static int FRAME_ID_CHECKIN = 12;
		public final static int FRAME_ID_NOCHECKIN = 13;

	}

	/**
	 * Numbering starts at 0 with the experience label and has no back-button id. Values 6 to 11
	 * are not used.
	 */
	public static class ScoreList {
		public final static int AREA_ID_LBL_EXP_V = 0;
		public final static int AREA_ID_LBL_MONEY_V = 1;
		public final static int AREA_ID_LBL_DIAMOND_V = 2;
		public final static int AREA_ID_IMG_LV = 3;
		public final static int AREA_ID_BTN_MONEY_CHARGE = 4;
		public final static int AREA_ID_BTN_DIAMOND_CHARGE = 5;

		public final static int AREA_ID_RB_WEEK = 12;
		public final static int AREA_ID_RB_MONTH = 13;
		public final static int AREA_ID_RB_TOTAL = 14;
	}

	/**
	 * Shared values: 11 is used by AREA_ID_LBLEXP and AREA_ID_EXPBAR, 15 by AREA_ID_CONFIG and
	 * AREA_ID_CLOSE, and 21 by AREA_ID_USERINFO and AREA_ID_LBL_NAME. No name uses 22.
	 * AREA_ID_BTN_CONFIG (4) and AREA_ID_CONFIG (15) are different ids.
	 */
	public static class MainMenu {
		public final static int AREA_ID_BTN_DAILYMISSON = 0;
		public final static int AREA_ID_BTN_SIGNIN = 1;
		public final static int AREA_ID_BTN_SCORELSIT = 2;
		public final static int AREA_ID_BTN_ACHIEVEMENT = 3;
		public final static int AREA_ID_BTN_CONFIG = 4;
		public final static int AREA_ID_BTN_SHOP = 5;
		public final static int AREA_ID_BTN_SINGLEPLAY = 6;
		public final static int AREA_ID_BTN_MULTIPLAY = 7;
		public final static int AREA_ID_VIP = 8;

		public final static int AREA_ID_BTN_MONEY = 9;
		public final static int AREA_ID_BTN_DIAMOND = 10;

		public final static int AREA_ID_USERINFO = 21;

		public final static int AREA_ID_LBLMONEY = 19;
		public final static int AREA_ID_LBLDIAMOND = 20;

		public final static int AREA_ID_LBLEXP = 11;

		public final static int AREA_ID_EXPBAR = 11;
		public final static int AREA_ID_FIG = 12;
		public final static int AREA_ID_ACTIVITY = 13;
		public final static int AREA_ID_EMAIL = 14;

		public final static int AREA_ID_CONFIG = 15;
		public final static int AREA_ID_CLOSE = 15;

		public final static int AREA_ID_OLAWD = 16;
		public final static int AREA_ID_SPECGIFT = 17;

		public final static int AREA_ID_LV1 = 18;
		public final static int AREA_ID_CHAT = 23;
		public final static int AREA_ID_LBL_NAME = 21;
	}

	/**
	 * 成就屏幕
	 */
	public static class AchievementUI {
		public final static int LIST = 0;
		public final static int CLOSE = 1;

	}

	/**
	 * Font sizes run 12, 14, 16, 18, 19 (FONT_SIZE_MAINTITLE) and 21. Colors come in two forms:
	 * int values, and #rrggbb strings in the same form as the markers inside the LANG texts.
	 */
	public static class FontNColors {
		public static final int FONT_SIZE_EX_LARGE = 21;
		public static final int FONT_SIZE_LARGE = 18;
		public static final int FONT_SIZE_MID = 16;
		public static final int FONT_SIZE_SMALL = 14;

		public static final int FONT_SIZE_EX_SMALL = 12;
		public static final int FONT_SIZE_MAINTITLE = 19;
		/**
		 * Eight-digit values put an ff alpha byte in front of the RGB digits. As Java ints they
		 * are negative: 0xffffffff is -1 and 0xffff0000 is -65536.
		 */
		public static final int mm_foreClr = 0xffffffff;

		public static final int clr_red = 0xffff0000;

		public static final int tx_foreColor = 0xffffffff;
		public static final int tx_foreColorB = 0xffFFFABB;
		public static final int tx_foreColorB1 = 0xffABABAB;
		public static final int tx_ColorT = 0xFFFFFCB4;

		public static final int tx_ColorCT = 0xFF3CA8DA;
		public static final int tx_ColorSELF = 0xFF36F482;

		/**
		 * Only six hex digits, so the top byte is 0. CLR_NAME equals 16511137 and compares unequal
		 * to 0xfffbf0a1. The same holds for every later int color in this class.
		 */
		public static final int CLR_NAME = 0xfbf0a1;

		/**
		 * StrGuideTextColor has no int twin. GuideTextColor below carries the digits of
		 * StrGuideTextColorEx (d91a1a), not those of StrGuideTextColor.
		 */
		public static final String StrGuideTextColor = "#280b00";
		public static final String StrGuideTextColorEx = "#d91a1a";

		public static final int GuideTextColor = 0xd91a1a;
		/**
		 * Each string and int pair from here on holds the same six hex digits in its two forms,
		 * for example "#207cb8" and 0x207cb8. AttrColor and SkillColor have no string form.
		 */
		public static final String StrGuideNameColor = "#207cb8";
		public static final int GuideNameColor = 0x207cb8;

		public static final int AttrColor = 0xd2e9f1;

		public static final int SkillColor = 0x5db0e6;

		public static final String strTextColorChatContent = "#462b13";
		public static final int TextColorChatContent = 0x462b13;
		public static final String strTextColorChatName = "#7bf7c1";
		public static final int TextColorChatName = 0x7bf7c1;
		public static final String strTextColorChatWorld = "#ff8605";
		public static final int TextColorChatWorld = 0xff8605;

	}
}
