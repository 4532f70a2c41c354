/*
 * Holds the game's tuning numbers, key codes, server endpoints and asset paths as public static
 * fields. Fields marked final are fixed when compiled or when the class loads. The others start
 * from their initializers and are then overwritten once by the static block, which reads
 * param.conf through libGDX internal files when Constants is first initialized. Because the
 * tunable fields are public, static and non-final, they act as shared state for the whole process.
 * The nested ResKeys class builds sprite and icon paths from the Sys root prefixes, mostly as a
 * base file plus _cn and _ft variants.
 */
package com.brivavan.game.shoot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Sys;
import com.brivavan.net.NetConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Static field initializers run in textual order before the static block, and every field is
 * declared above it. Values read from param.conf therefore replace the initializers. A field moved
 * below the block would have its loaded value overwritten by its own initializer.
 */
public class Constants {

	public static final int RANKING_2_STAR_POINTS = 35;
	public static final int RANKING_3_STAR_POINTS = 75;
	/**
	 * Both operands are literals, so the compiler folds the concatenation into the constant
	 * "1.005I".
	 */
	public static final String VERSION_CODE = "1.005" + "I";
	/**
	 * The static block finds param.conf through Sys.rootSuffix, not through this field.
	 */
	public static final String rootSuffix = "shoot/";

	public static final long COMBO_TIMER = 5000;
	public static final long DEFAULT_PVP_GAME_EXP_GAINED = 100;
	public static final long DEFAULT_PVP_GAME_MONEY_GAINED = 100;
	public static final float FREEZE_SPEED = 0.0f;
	public static final float GRENADE_VERTICLE_KNOCKBACK = -9;
	// Keys
	public static final int PC_KEY_DOWN = 47;
	/**
	 * These key fields are final, so param.conf cannot change them, and any binding change has to
	 * be made here.
	 */
	public static final int PC_KEY_GRENADE = 37;
	public static final int PC_KEY_JUMP = 39;
	public static final int PC_KEY_LEFT = 29;
	public static final int PC_KEY_RIGHT = 32;
	public static final int PC_KEY_SHOOT = 38;
	public static final int PC_KEY_SWITCH = 40;
	public static final int PC_KEY_UP = 51;

	// 单击长按模拟时长(毫秒)
	public static final int SINGLE_CLICK_LONGPRESS_EMULATE_DURATION = 200;
	// duration configuration of bonus boxes spawn times
	public static long BONUS_BOX_SPAWN_INTERVAL = 30000;

	/**
	 * The static block never assigns this field, MAX_LEVEL, isDebug or the scene sizes. They keep
	 * their initializers unless code assigns them at runtime.
	 */
	public static String BRIVAVAN_SHOOTGAME_DATAROOT = "/Android/data/com.brivavan.game.shoot/";

	public static int MAX_LEVEL = 50;
	/**
	 * This field starts true, but the getProperty fallback is "false". When param.conf loads
	 * without this key, the field becomes false. The true initializer survives only if loading
	 * throws IOException.
	 */
	public static boolean GODOWN_KEY_SINGLE = true;
	public static float PLAYER_UP_JUMP_SPEED = -16.5f;
	// 火箭发射飞行速度
	public static float PLAYER_UP_JUMP_SPEED_ROCKET = -22.5f;
	public static boolean BUY_LOCKED_WEAPON = false;
	public static int DEFAULT_HEROLIFE = 5;
	public static float GLOBAL_GRAVITY = 1.1666666f;
	public static long GRENADE_DELAY = 1500;
	public static float GRENADE_VERTICLE_SPEED_RATIO = 20f;
	public static float CTF_FLG_ONPLAYER_SP_DES = 0.7f;
	public static int HP_ADJUSTMENTVALUE = 100;
	public static float MEDIC_BOX_HP_RECOVER_PCT = 0.25f;
	/**
	 * With the default values the box spans x from -30 to 30 (X plus W) and y from -100 to 0 (Y
	 * plus H). It is centred horizontally on its origin and ends at it vertically.
	 */
	public static float CHAR_COL_X = -30;
	public static float CHAR_COL_Y = -100;
	public static float CHAR_COL_W = 60;
	public static float CHAR_COL_H = 100;

	public static float RANK_3_KDR = 2;
	public static float RANK_2_KDR = 1;
	public static float RANK_1_KDR = 0;

	/**
	 * These four fields are read from the keys PISTOL_BOOST, SNIPER_RIFLE_DEC, HEAVY_DEC and
	 * ROCKET_DEC, which drop the WEAPON_ prefix.
	 */
	public static float WEAPON_PISTOL_BOOST = 1.05f;
	public static float WEAPON_SNIPER_RIFLE_DEC = 0.95f;
	public static float WEAPON_HEAVY_DEC = 0.9f;
	public static float WEAPON_ROCKET_DEC = 0.9f;

	public static boolean GRENADE_FRIEND_FIRE = true;
	public static float MELEE_KNOCKBACK = 5;
	public static float MELEE_DAMAGE_PCT = 0.125f;
	public static float MELEE_RANGE = 30;
	/**
	 * This field is loaded from the key ENABLE_GODOWN_JUMP with a fallback of false. The value is
	 * stored as given, not inverted, so ENABLE_GODOWN_JUMP=true sets this field to true.
	 */
	public static boolean NO_GODOWN_JUMP = true;
	public static int OIL_TANK_HP = 100;
	public static int OIL_TANK_EXPLODE_DAMAGE = 100;
	public static float ACCELERATION_RATE = 0.2f;
	public static int ACCELERATION_DURATION_IN_FRAMES = 5;
	public static float WEAPON_RECOIL_SCALE = 1.0f;
	public static float WEAPON_KNOCK_SCALE = 1.0f;
	public static float CHAR_START_MOVING_ACCELERATION = 0.5f;
	public static float CHAR_STOP_MOVING_DECCELERATION = 0.2f;
	public static float BG_SCALE = 0.92f;
	public static int PLAYER_RESPAWN_TIME = 2000;
	// Scene sizes
	public static Vector2 screenSize = new Vector2(800, 480);
	/**
	 * Each scene keeps the 5:3 ratio of screenSize: 1600x960 is twice 800x480, 1920x1152 is 2.4
	 * times and 2400x1440 is 3 times. These Vector2 objects are mutable and shared, so calling set
	 * or scl on one changes it for every reader.
	 */
	public static Vector2 SceneSize1V1 = new Vector2(1600, 960);

	public static Vector2 SceneSize2V2 = new Vector2(1920, 1152);

	public static Vector2 SceneSize3V3 = new Vector2(2400, 1440);

	public static float SNIPER_ZOOM = 0.6f;
	public static float NORMAL_ZOOM = 0.85f;
	public static float BUFF_GOD_KNOCKBACK_DES = 0.25f;
	// BombMode
	public static int BOMB_MODE_CT_C4DEFUSECOUNT_TOWIN = 3;
	public static int BOMB_MODE_T_C4EXPLODED_TOWIN = 3;
	public static long C4_COUNTTIMER = 15 * 1000;
	public static int CTF_COUNT = 3;
	public static float C4_EXPLODE_DMG = 100;

	// 服务器Ip, 端口
	public static String ServerIp = "127.0.0.1";
	public static int PORT = 9998;
	/**
	 * The UDP host and port start out equal to ServerIp and PORT. They are read from separate
	 * keys, so param.conf can point them somewhere else.
	 */
	public static String UDPServerIp = "127.0.0.1";
	public static int UDPPORT = 9998;
	public static int isDebug = 0;
	public static int isGoogle = 0;
	public static int COMMON_SERVER_ID = 0;
	public static String UpdateUrl = "";

	static {
		// The static block runs once, when the JVM first initializes Constants, for example on the
		// first call to init. Reading a compile-time constant such as VERSION_CODE or PC_KEY_UP
		// does not trigger it, because those values are inlined where they are used.
		Properties p = new Properties();
		try {
			// The path is Sys.rootSuffix followed by param.conf, read from the application's
			// internal files.
			InputStream in = Gdx.files.internal(Sys.rootSuffix + "param.conf").read();
			try {
				p.load(in);
			} finally {
				// The finally clause closes the stream even when load throws. Control then jumps
				// to the catch, so none of the assignments below run.
				in.close();
			}
			// Each line looks up a key, falls back to a string when the key is absent, then parses
			// the result. Once the file loads, the fallback beats the field initializer wherever
			// the two differ. For example, GRENADE_DELAY becomes 2000 rather than 1500, and
			// OIL_TANK_EXPLODE_DAMAGE becomes 22 rather than 100.
			BONUS_BOX_SPAWN_INTERVAL = Integer.valueOf(p.getProperty("BONUS_BOX_SPAWN_INTERVAL", "30000"));

			DEFAULT_HEROLIFE = Integer.valueOf(p.getProperty("DEFAULT_HEROLIFE", "5"));

			PLAYER_RESPAWN_TIME = Integer.valueOf(p.getProperty("PLAYER_RESPAWN_TIME", "2000"));

			GLOBAL_GRAVITY = Float.valueOf(p.getProperty("GLOBAL_GRAVITY", "1.16667"));

			GRENADE_DELAY = Long.valueOf(p.getProperty("GRENADE_DELAY", "2000"));

			// The key is GRENADE_VERTICLE_SPEED, not the field name, and its fallback is -16 where
			// the initializer is 20.
			GRENADE_VERTICLE_SPEED_RATIO = Float.valueOf(p.getProperty("GRENADE_VERTICLE_SPEED", "-16"));

			// Boolean.valueOf returns true only for the text true in any letter case. Any other
			// value, such as yes or 1, gives false.
			GRENADE_FRIEND_FIRE = Boolean.valueOf(p.getProperty("GRENADE_FRIEND_FIRE", "true"));

			PLAYER_UP_JUMP_SPEED = Float.valueOf(p.getProperty("PLAYER_UP_JUMP_SPEED", "-16.5"));

			PLAYER_UP_JUMP_SPEED_ROCKET = Float.valueOf(p.getProperty("PLAYER_UP_JUMP_SPEED_ROCKET", "-22.5"));

			HP_ADJUSTMENTVALUE = Integer.valueOf(p.getProperty("HP_ADJUSTMENTVALUE", "100"));

			// Float.valueOf accepts a trailing f or F and ignores surrounding whitespace.
			// Fallbacks like "0.25f" and " -30" therefore parse to 0.25 and -30.
			MEDIC_BOX_HP_RECOVER_PCT = Float.valueOf(p.getProperty("MEDIC_BOX_HP_RECOVER_PCT", "0.25f"));

			NO_GODOWN_JUMP = Boolean.valueOf(p.getProperty("ENABLE_GODOWN_JUMP", "false"));

			GODOWN_KEY_SINGLE = Boolean.valueOf(p.getProperty("GODOWN_KEY_SINGLE", "false"));

			// The value is parsed as an int and widened to float, so param.conf must hold a whole
			// number here, and 30.5 would throw NumberFormatException. C4_EXPLODE_DMG below
			// behaves the same way.
			MELEE_RANGE = Integer.valueOf(p.getProperty("MELEE_RANGE", "30"));

			MELEE_KNOCKBACK = Float.valueOf(p.getProperty("MELEE_KNOCKBACK", "5.0"));

			MELEE_DAMAGE_PCT = Float.valueOf(p.getProperty("MELEE_DAMAGE_PCT", "0.125"));

			OIL_TANK_HP = Integer.valueOf(p.getProperty("OIL_TANK_HP", "100"));

			OIL_TANK_EXPLODE_DAMAGE = Integer.valueOf(p.getProperty("OIL_TANK_EXPLODE_DAMAGE", "22"));

			// The config key is USING_SERVER_ID, which differs from this field's name.
			COMMON_SERVER_ID = Integer.valueOf(p.getProperty("USING_SERVER_ID", "0"));

			CHAR_COL_X = Float.valueOf(p.getProperty("CHAR_COL_X", " -30"));

			CHAR_COL_Y = Float.valueOf(p.getProperty("CHAR_COL_Y", "-100"));

			CHAR_COL_W = Float.valueOf(p.getProperty("CHAR_COL_W", "60"));

			CHAR_COL_H = Float.valueOf(p.getProperty("CHAR_COL_H", "100"));

			RANK_3_KDR = Float.valueOf(p.getProperty("RANK_3_KDR", "2"));

			RANK_2_KDR = Float.valueOf(p.getProperty("RANK_2_KDR", "1"));

			RANK_1_KDR = Float.valueOf(p.getProperty("RANK_1_KDR", "0"));

			ACCELERATION_DURATION_IN_FRAMES = Integer.valueOf(p.getProperty("ACCELERATION_DURATION_IN_FRAMES", "5"));

			ACCELERATION_RATE = Float.valueOf(p.getProperty("ACCELERATION_RATE", "0.2f"));

			BUY_LOCKED_WEAPON = Boolean.valueOf(p.getProperty("BUY_LOCKED_WEAPON", "false"));

			CTF_FLG_ONPLAYER_SP_DES = Float.valueOf(p.getProperty("CTF_FLG_ONPLAYER_SP_DES", "0.7f"));

			WEAPON_PISTOL_BOOST = Float.valueOf(p.getProperty("PISTOL_BOOST", "1.05f"));

			WEAPON_SNIPER_RIFLE_DEC = Float.valueOf(p.getProperty("SNIPER_RIFLE_DEC", "0.95f"));

			WEAPON_HEAVY_DEC = Float.valueOf(p.getProperty("HEAVY_DEC", " 0.90f"));

			WEAPON_ROCKET_DEC = Float.valueOf(p.getProperty("ROCKET_DEC", " 0.90f"));

			WEAPON_RECOIL_SCALE = Float.valueOf(p.getProperty("WEAPON_RECOIL_SCALE", "1.0"));

			WEAPON_KNOCK_SCALE = Float.valueOf(p.getProperty("WEAPON_KNOCK_SCALE", "1.0"));

			CHAR_START_MOVING_ACCELERATION = Float.valueOf(p.getProperty("CHAR_START_MOVING_ACCELERATION", "0.5"));

			CHAR_STOP_MOVING_DECCELERATION = Float.valueOf(p.getProperty("CHAR_STOP_MOVING_DECCELERATION", "0.2"));

			SNIPER_ZOOM = Float.valueOf(p.getProperty("SNIPER_ZOOM", "0.6"));

			NORMAL_ZOOM = Float.valueOf(p.getProperty("NORMAL_ZOOM", "0.85"));

			BG_SCALE = Float.valueOf(p.getProperty("BG_SCALE", "0.92"));

			BUFF_GOD_KNOCKBACK_DES = Float.valueOf(p.getProperty("BUFF_GOD_KNOCKBACK_DES", "0.25"));

			BOMB_MODE_CT_C4DEFUSECOUNT_TOWIN = Integer.valueOf(p.getProperty("BOMB_MODE_CT_C4DEFUSECOUNT_TOWIN", "3"));

			BOMB_MODE_T_C4EXPLODED_TOWIN = Integer.valueOf(p.getProperty("BOMB_MODE_T_C4EXPLODED_TOWIN", "3"));

			// The value is read as an int and widened to long, so a value above 2147483647 fails
			// to parse even though the field is long. BONUS_BOX_SPAWN_INTERVAL is read the same
			// way.
			C4_COUNTTIMER = Integer.valueOf(p.getProperty("C4_COUNTTIMER", "15000"));

			CTF_COUNT = Integer.valueOf(p.getProperty("CTF_COUNT", "3"));

			C4_EXPLODE_DMG = Integer.valueOf(p.getProperty("C4_EXPLODE_DMG", "100"));

			// 服务器地址
			ServerIp = String.valueOf(p.getProperty("ServerIp"));
			// These two lines have no fallback. A missing ServerIp or UDPServerIp key becomes the
			// four-character text "null", because String.valueOf turns a null reference into that
			// string.
			UDPServerIp = String.valueOf(p.getProperty("UDPServerIp"));
			// PORT, UDPPORT and isGoogle also have no fallback. If any of these keys is absent,
			// Integer.valueOf receives null and throws NumberFormatException.
			PORT = Integer.valueOf(p.getProperty("PORT"));
			UDPPORT = Integer.valueOf(p.getProperty("UDPPORT"));
			isGoogle = Integer.valueOf(p.getProperty("isGoogle"));
			UpdateUrl = String.valueOf(p.getProperty("UpdateUrl"));
		} catch (IOException e) {
			// Only IOException is handled here: the stack trace is printed and every field not yet
			// assigned keeps its initializer. A NumberFormatException from any valueOf call is not
			// caught. It escapes the static block, and class initialization fails with
			// ExceptionInInitializerError.
			e.printStackTrace();
		}
	}

	/**
	 * Calling this static method first completes Constants' initialization, so param.conf is
	 * already loaded when NetConfig.init runs.
	 */
	public static void init() {
		NetConfig.init();
	}

	/**
	 * ResKeys is initialized separately from Constants, so touching only ResKeys does not load
	 * param.conf. Its paths are joined from Sys.spriteSDKRoot, Sys.spriteRoot or Sys.rootSuffix
	 * when ResKeys itself is first initialized.
	 */
	public static class ResKeys {
		public static final String BLOOD = Sys.spriteSDKRoot + "ue_blood.bin";
		public static final String BUFF = Sys.spriteSDKRoot + "effect_props.bin";
		public static final String BULLET = Sys.spriteSDKRoot + "effect_attack.bin";
		public static final String GRENADE = Sys.spriteSDKRoot + "effect_grenades.bin";
		public static final String GUNFIRE = Sys.spriteSDKRoot + "gunfire.bin";
		public static final String C4 = Sys.spriteSDKRoot + "effect_c4.bin";

		public static final String Loading = Sys.spriteSDKRoot + "ui_gameloading.bin";

		// 加载地图的时候用(logo)
		public static final String Loading_cn = Sys.spriteSDKRoot + "ui_gameloading_cn.bin";
		public static final String Loading_ft = Sys.spriteSDKRoot + "ui_gameloading_ft.bin";

		public static final String Upgrade = Sys.spriteSDKRoot + "effect_strengthen.bin";

		// 胜利失败界面
		public static final String EFFECT_LOSE = Sys.spriteSDKRoot + "effect_lose.bin";

		// 公共界面
		public static final String UI_LOGO = Sys.spriteRoot + "ui_logo.bin";// LOGO界面
		/**
		 * UI_LOGO above is rooted at Sys.spriteRoot. This entry and the other screen sprites
		 * resolve under Sys.spriteSDKRoot instead.
		 */
		public static final String UI_MAIN = Sys.spriteSDKRoot + "ui_home_page.bin";// 主页面
		public static final String UI_GAME = Sys.spriteSDKRoot + "ui_gamemenu.bin";// 公共主界面
		public static final String UI_SP = Sys.spriteSDKRoot + "ui_story_choose.bin";// 单机选择界面
		public static final String UI_MP = Sys.spriteSDKRoot + "ui_match.bin";// 多人战斗选择界面
		public static final String UI_MP_ING = Sys.spriteSDKRoot + "ui_matching.bin";// 多人对战选择
		public static final String UI_SHOP = Sys.spriteSDKRoot + "ui_shop.bin";// 商店选择界面

		public static final String UI_STORE = Sys.spriteSDKRoot + "ui_equip_choose.bin";// 装备选择仓库
		public static final String IN_GAME_UI = Sys.spriteSDKRoot + "ui_battle.bin";// 游戏战斗界面
		public static final String UI_DIALOG = Sys.spriteSDKRoot + "ui_regist.bin";// 通用Dialog
		public static final String UI_INGAME_MENU = Sys.spriteSDKRoot + "ui_pause.bin";// Menu界面
		public static final String UI_INGAME_RESULT = Sys.spriteSDKRoot + "ui_battle_count.bin";// 游戏结算界面
		public static final String UI_RECHARGE = Sys.spriteSDKRoot + "ui_recharge.bin";// 充值界面
		public static final String UI_UPGRADE = Sys.spriteSDKRoot + "ui_strengthen.bin";// 强化界面

		// 公共界面
		public static final String UI_MAIN_CN = Sys.spriteSDKRoot + "ui_home_page_cn.bin";// 主页面
		public static final String UI_MAIN_FT = Sys.spriteSDKRoot + "ui_home_page_ft.bin";// 主页面

		public static final String UI_GAME_CN = Sys.spriteSDKRoot + "ui_gamemenu_cn.bin";// 公共主界面
		public static final String UI_GAME_FT = Sys.spriteSDKRoot + "ui_gamemenu_ft.bin";// 公共主界面

		public static final String UI_SP_CN = Sys.spriteSDKRoot + "ui_story_choose_cn.bin";// 单机选择界面
		public static final String UI_SP_FT = Sys.spriteSDKRoot + "ui_story_choose_ft.bin";// 单机选择界面

		public static final String UI_MP_CN = Sys.spriteSDKRoot + "ui_match_cn.bin";// 多人战斗选择界面
		public static final String UI_MP_FT = Sys.spriteSDKRoot + "ui_match_ft.bin";// 多人选择界面

		public static final String UI_MP_ING_CN = Sys.spriteSDKRoot + "ui_matching_cn.bin";// GetReady界面
		public static final String UI_MP_ING_FT = Sys.spriteSDKRoot + "ui_matching_ft.bin";// GetReady界面

		public static final String UI_SHOP_CN = Sys.spriteSDKRoot + "ui_shop_cn.bin";// 商店选择界面
		public static final String UI_SHOP_FT = Sys.spriteSDKRoot + "ui_shop_ft.bin";// 商店选择界面

		public static final String UI_STORE_CN = Sys.spriteSDKRoot + "ui_equip_choose_cn.bin";// 装备选择仓库
		public static final String UI_STORE_FT = Sys.spriteSDKRoot + "ui_equip_choose_ft.bin";// 装备选择仓库

		public static final String IN_GAME_UI_CN = Sys.spriteSDKRoot + "ui_battle_cn.bin";// 游戏战斗界面
		public static final String IN_GAME_UI_FT = Sys.spriteSDKRoot + "ui_battle_ft.bin";// 游戏战斗界面

		public static final String UI_DIALOG_CN = Sys.spriteSDKRoot + "ui_regist_cn.bin";// 通用Dialog
		public static final String UI_DIALOG_FT = Sys.spriteSDKRoot + "ui_regist_ft.bin";// 通用Dialog

		public static final String UI_INGAME_MENU_FT = Sys.spriteSDKRoot + "ui_pause_ft.bin";// Menu界面
		public static final String UI_INGAME_MENU_CN = Sys.spriteSDKRoot + "ui_pause_cn.bin";// Menu界面

		public static final String UI_INGAME_RESULT_CN = Sys.spriteSDKRoot + "ui_battle_count_cn.bin";// 游戏结算界面
		public static final String UI_INGAME_RESULT_FT = Sys.spriteSDKRoot + "ui_battle_count_ft.bin";// 游戏结算界面

		public static final String UI_RECHARGE_CN = Sys.spriteSDKRoot + "ui_recharge_cn.bin";// 充值界面
		public static final String UI_RECHARGE_FT = Sys.spriteSDKRoot + "ui_recharge_ft.bin";// 充值界面

		public static final String UI_UPGRADE_CN = Sys.spriteSDKRoot + "ui_strengthen_cn.bin";// 强化界面
		public static final String UI_UPGRADE_FT = Sys.spriteSDKRoot + "ui_strengthen_ft.bin";// 强化界面
		public static final String UI_DIALOG_ACHIEVE = Sys.spriteSDKRoot + "ui_achievement.bin";//成就,勋章页
		public static final String UI_DIALOG_ACHIEVE_CN = Sys.spriteSDKRoot + "ui_achievement-cn.bin";//成就,勋章页中文
		public static final String UI_DIALOG_ACHIEVE_FT = Sys.spriteSDKRoot + "ui_achievement_ft.bin";//成就,勋章页繁体
		
		public static final String UI_INGAME_LEVELUP = Sys.spriteSDKRoot + "ui_upgrade.bin";
		public static final String UI_INGAME_LEVELUP_CN = Sys.spriteSDKRoot + "ui_upgrade_cn.bin";
		public static final String UI_INGAME_LEVELUP_FT = Sys.spriteSDKRoot + "ui_upgrade_ft.bin";
		
		public static final String UI_CHAT_CN = Sys.spriteSDKRoot + "ui_chat_cn.bin";
		public static final String UI_CHAT_FT = Sys.spriteSDKRoot + "ui_chat_ft.bin";
		public static final String UI_CHAT = Sys.spriteSDKRoot + "ui_chat.bin";

		// ICON资源路径
		public static final String UI_ICON_WNAME = Sys.rootSuffix + "icons/name/";
		/**
		 * Each icon entry ends in a slash, so it names a folder under Sys.rootSuffix rather than a
		 * single sprite file.
		 */
		public static final String UI_ICON_RANK = Sys.rootSuffix + "icons/rank/";
		public static final String UI_ICONS_WEAPON_SHOP = Sys.rootSuffix + "icons/b_icon/";
		public static final String UI_ICONS_WEAPON_SMALL = Sys.rootSuffix + "icons/s_icon/";
		public static final String UI_ICONS_WEAPON_BATTLELOG = Sys.rootSuffix + "icons/a_icon/";
		public static final String UI_ICONS_MISSION = Sys.rootSuffix + "icons/mission/";
		public static final String UI_ICONS_ACHIEVEMENT = Sys.rootSuffix + "icons/ach_icon/";
		public static final String UI_ICONS_HEADER = Sys.rootSuffix + "icons/header/";
		public static final String UI_ICONS_SERVER = Sys.rootSuffix + "icons/server_font/";// 服务器列表

		//daily mission 界面
		public static final String UI_DAILY_MISSION_CN = Sys.spriteSDKRoot + "ui_dailymission_cn.bin";
		public static final String UI_DAILY_MISSION_FT = Sys.spriteSDKRoot + "ui_dailymission_ft.bin";
		public static final String UI_DAILY_MISSION = Sys.spriteSDKRoot+"ui_dailymission.bin";

		public static final String UI_SIGNIN = Sys.spriteSDKRoot + "ui_signin.bin";// 签到
		public static final String UI_SIGNIN_CN = Sys.spriteSDKRoot + "ui_signin -cn.bin";// 签到
		public static final String UI_SIGNIN_FT =Sys.spriteSDKRoot+"ui_signin_ft.bin";

		public static final String  UI_SIGNIN_TIP = Sys.spriteSDKRoot+"ui_signin_tip.bin";
		public static final String  UI_SIGNIN_TIP_CN = Sys.spriteSDKRoot+"ui_signin_tip_cn.bin";
		public static final String  UI_SIGNIN_TIP_FT = Sys.spriteSDKRoot+"ui_signin_tip_ft.bin";

		public static final String UI_HELPABOUT_CN = Sys.spriteSDKRoot + "ui_help_cn.bin"; // help
		public static final String UI_HELPABOUT_FT = Sys.spriteSDKRoot + "ui_help_ft.bin";
		public static final String UI_HELPABOUT =Sys.spriteSDKRoot+"ui_help.bin";

		public static final String UI_GUIDE = Sys.spriteSDKRoot + "ui_guide.bin";
		public static final String UI_GUIDE_CN =Sys.spriteSDKRoot+"ui_guide_cn.bin";
		public static final String UI_GUIDE_FT =Sys.spriteSDKRoot+"ui_guide_ft.bin";
		
		
		public static final String UI_ACTIVIT_CN =Sys.spriteSDKRoot+"ui_activity_cn.bin";
		public static final String UI_ACTIVIT_FT =Sys.spriteSDKRoot+"ui_activity_ft.bin";
		public static final String UI_ACTIVIT =Sys.spriteSDKRoot+"ui_activity.bin";
		
		public static final String UI_EMAIL_CN =Sys.spriteSDKRoot+"ui_email_cn.bin";
		public static final String UI_EMAIL_FT =Sys.spriteSDKRoot+"ui_email_ft.bin";
		public static final String UI_EMAIL =Sys.spriteSDKRoot+"ui_email.bin";
		
		/**
		 * UI_PVP has only this base form, with no _cn or _ft counterpart.
		 */
		public static final String UI_PVP =Sys.spriteSDKRoot+"ui_pvp.bin";

	}

}
