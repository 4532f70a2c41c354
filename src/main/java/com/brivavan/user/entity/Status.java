/*
 * Holds the integer status codes that come back in server responses, plus statusInfo, a table that
 * maps each code to a message text. The codes fall into several groups: 0 to 47 and 72 for game
 * requests, 101 for server-to-server calls, -100 for a client-side connection failure, and 202,
 * 302 and 403 for client-side register, rename and archive upload errors. A static block fills
 * statusInfo once, when the class is initialized, in at most one language. It picks the language
 * by asking UIConsts isTextCN, then isTextEn, then isTextFt. Callers turn a code into text with
 * statusInfo.get(code), which yields null for any code the chosen branch did not put.
 */
package com.brivavan.user.entity;

import com.brivavan.game.shoot.ui.UIConsts;

import java.util.HashMap;

/**
 * 服务器返回的状态
 * 
 */
public class Status {
    /**
     * 成功
     */
    public static final int successful = 0;

    /**
     * 失败
     */
    public static final int failure = 1;

    /**
     * session 失效
     */
    public static final int session_timeout = 2;
    
    /**
     * 今天已经签到不能重复签到 Already_checkin;
     */
    public static final int already_checkin = 3;
    
    /**
     * 这个连续签到奖励已经领取过，不能重复领取	already_get_checkin_award
     */
    public static final int already_get_checkin_award = 4;
    
    /**
     * 补签次数不足	no_more_supply_checkincount
     */
    public static final int no_more_supply_checkincount = 5;
    
    /**
     * 没有漏签无法补签	no_need_supply_checkin
     */
    public static final int no_need_supply_checkin = 6;
    
    /**
     * 当领取连续签到奖励时签到次数不足	not_enough_checkin
     */
    public static final int NOT_ENOUGH_CHECKIN = 7;
    
    /**
     * 砖石币不足	not_enough_diamond
     */
    public static final int NOT_ENOUGH_DIAMOND = 8;

    /**
     * 账号不存在	account_not_exist
     */
    public static final int ACCOUNT_NOT_EXIST = 9;
    
    /**
     * 协议参数不对	illigal_params
     */
    public static final int ILLIGAL_PARAMS = 10;
    
    /**
     * 没有该任务类型	no_dailymission_type
     */
    public static final int NO_DAILYMISSION_TYPE = 11;
    
    /**
     * 任务未完成	dailymission_not_complete
     */
    public static final int DAILYMISSION_NOT_COMPLETE = 12;
    
    /**
     * 没有该玩家	no_such_user
     */
    public static final int NO_SUCH_USER = 13;
    
    /**
     * 没有该副本	no_such_level
     */
    public static final int NO_SUCK_LEVEL = 14;
	
	/**
	 * 任务已完成	dailymission_already_completed
	 */
	public static final int DAILYMISSION_ALREADY_COMPLETED = 15;
	
	/**
	 * 成就未完成	achievement_not_complete
	 */
	public static final int ACHIEVEMENT_NOT_COMPLETE = 16;
	
	/**
	 * 成就已完成	achievement_already_completed
	 */
	public static final int ACHIEVEMENT_ALREADY_COMPLETED = 17;
	
	/**
	 * 没有该类型成就	no_such_achievement_type
	 */
	public static final int NO_SUCH_ACHIEVEMENT_TYPE = 18;
	
	/**
	 * 该关卡暂未开放	level_not_unlocked
	 */
	public static final int LEVEL_NOT_UNLOCKED = 19;
	/**
	 * 没有该账号	no_such_account
	 */
	public static final int NO_SUCH_ACCOUNT = 20;
	
	/**
	 * 缺少等级配置	no_role_level_config
	 */
	public static final int NO_ROLE_LEVEL_CONFIG = 21;
	
	/**
	 * 没有该武器不能购买	no_such_weapon
	 */
	public static final int NO_SUCH_WEAPON = 22;
	
	/**
	 * 已有该装备不用购买	no_already_have_this
	 */
	public static final int NO_ALREADY_HAVE_THIS = 23;
	
	/**
	 * 购买时金币不足	not_enough_coin
	 */
	public static final int NOT_ENOUGH_COIN = 24;
	
	/**
	 * 购买时钻石币不足	not_enough_diamond_tobuy
	 */
	public static final int NOT_ENOUGH_DIAMOND_TOBUY = 25;
	
	/**
	 * 该装备不能强化	can_not_upgrade
	 */
	public static final int CAN_NOT_UPGRADE = 26;
	
	/**
	 * 没有该装备不能强化	no_such_weapon_upgrade
	 */
	public static final int NO_SUCH_WEAPON_UPGRADE = 27;

	/**
	 * 无签到配置	NO_CHECKIN_CONFIG
	 */
	public static final int NO_CHECKIN_CONFIG = 28;
	
	/**
	 * 使用装备时等级不足	EQUIP_LEVEL_NOT_REACH
	 */
	public static final int EQUIP_LEVEL_NOT_REACH = 29;
	
	/**
	 * 匹配失败请先选择人物角色	MATCH_FAILED
	 */
	public static final int MATCH_FAILED = 30;
	
	/**
	 * 匹配时缺少角色配置 MATCH_NO_CONFIG
	 */
	public static final int MATCH_NO_CONFIG = 31;
	
	/**
	 * 签到配置有误	CHECKIN_CONFIG_ERR
	 */
	public static final int CHECKIN_CONFIG_ERR = 32;
	
	/**
	 * 活动未完成	ACTIVITY_NOT_COMPLETE
	 */
	public static final int ACTIVITY_NOT_COMPLETE = 33;
	
	/**
	 * 活动已完成	ACTIVITY_ALREADY_COMPLETE
	 */
	public static final int ACTIVITY_ALREADY_COMPLETE = 34;
	
	/**
	 * 没有该类型活动	ACTIVITY_NOT_EXISTED
	 */
	public static final int ACTIVITY_NOT_EXISTED = 35;
	
	/**
	 * 没有该角色配置	ROLE_CONFIG_NOT_EXISTED
	 */
	public static final int ROLE_CONFIG_NOT_EXISTED = 36;
	
	/**
	 * 没有该礼包配置 GIFT_CONFIG_NOT_EXISTED
	 */
	public static final int GIFT_CONFIG_NOT_EXISTED = 37;
	
	/**
	 * 装备等级已满 EUIQPMENT_UPGRADE_MAX
	 */
	public static final int EUIQPMENT_UPGRADE_MAX = 38;
	
	/**
	 * 缺少强化配置 EUIQPEMNT_UPGRADE_CONFIG_NOT_EXIST
	 */
	public static final int EUIQPEMNT_UPGRADE_CONFIG_NOT_EXIST = 39;
	
	/**
	 * 强化时金币不足 UPGRADE_NOT_ENOUGH_MONEY
	 */
	public static final int EUIQPMENT_UPGRADE_NOT_ENOUGH_MONEY = 40;
	
	/**
	 * 强化时钻石不足 UPGRADE_NOT_ENOUGH_DIAMOND
	 */
	public static final int EUIQPMENT_UPGRADE_NOT_ENOUGH_DIAMOND = 41;
	/**
	 * Code 42, an activity configuration error. Its only description is its message text in the
	 * static block below. Like the other static final ints with literal values, it is a
	 * compile-time constant, so callers compiled against it embed the number 42 itself.
	 */
	public static final int ACTIVITY_CONFIG_ERROR = 42;
	
	/**
	 * Code 43. Its message says the player id was wrong while changing the avatar.
	 */
	public static final int ICON_ID_ERROR = 43;
	
	/**
	 * Code 44. Its message says the recharge configuration is missing.
	 */
	public static final int RECHARGE_CONFIG_ERROR = 44;
	
	/**
	 * Code 45. Its message says the recharge is refused because the player has already recharged.
	 */
	public static final int RECHARGE_ONCE_ONLY = 45;
	
	/**
	 * Code 46. Its message says the character's equiped attribute is wrong. Together with
	 * ACTIVITY_TIME_OUT it closes the unbroken run 0 to 47. The next code, ACCOUNT_ALREADY_EXIST,
	 * is 72.
	 */
	public static final int PLAYER_EQUIPED_ERROR = 46;
	
	/**
	 * 活动已过期 ACTIVITY_TIME_OUT
	 */
	public static final int ACTIVITY_TIME_OUT = 47;
	
	/**
	 * 账号已存在 ACCOUNT_ALREADY_EXIST
	 */
	public static final int ACCOUNT_ALREADY_EXIST = 72;
	
    //========================  服务器之间通讯状态码 ===========================
    
    /**
     * 没有在该服务器创建角色
     */
    public static final int NO_ROLE_IN_THIS_SEVER = 101;
    
    
    /**
     * 无网络连接或者链接失败
     */
    public static final int client_connection_failed = -100;
    ////////////////////////////客户端报错类型////////////////
    /**
     * 注册失败（用户名重复) 
     */
    public static final int client_register_failed_user_name_duplicate = 202;
    
    /**
     * 改名失败（用户名重复) 
     */
    public static final int client_change_account_failed_user_name_duplicate = 302;
    
    /**
     * 上传存档失败（未知错误) 
     */
    public static int upload_archive_failed_unknown_error = 403;
    /**
     * Maps each code to its message. Only the static block below fills it, and that block reads it
     * by its simple name, so this declaration must stay above the block or the compiler rejects
     * the forward reference. Keys are boxed Integer codes. For example, statusInfo.get(24) returns
     * the text for too few coins when buying, while get(72) or get(101) returns null because no
     * branch puts those codes. The field is public, static and not final, so any class can add,
     * overwrite or replace entries after loading.
     */
    public static  HashMap<Integer, String> statusInfo = new HashMap<Integer, String>();
    //初始化Statusinfo 的信息
    static {
    	// The language checks run only once, during class initialization, so a later change to the
    	// UIConsts language does not refill the table. The branches are tried in the order CN, En,
    	// Ft, and if more than one test would return true, the first one wins. If none returns
    	// true, the table stays empty and every lookup returns null.
    	if (UIConsts.isTextCN()) {
    		// Each put boxes the int code into an Integer key. HashMap.put replaces any earlier
    		// text under the same key, so within a branch the last put for a code is the one kept.
    		statusInfo.put(successful, "成功");
    		statusInfo.put(failure, "失败");
    		statusInfo.put(session_timeout, "session失效");
    		// The client-side codes 202, 302 and 403 and the connection failure -100 share this
    		// table with the server codes. None of them equals 0 to 47, 72 or 101, so every key
    		// holds exactly one message.
    		statusInfo.put(client_register_failed_user_name_duplicate, "注册失败（用户名重复)");
    		statusInfo.put(client_change_account_failed_user_name_duplicate, "改名失败（用户名重复)");
    		// upload_archive_failed_unknown_error is a plain static field, not a constant. The key
    		// used here is whatever value the field holds when this line runs, which is 403 as set
    		// in its declaration.
    		statusInfo.put(upload_archive_failed_unknown_error, "上传存档失败（未知错误)");
    		// The negative code -100 becomes a negative Integer key. HashMap accepts it like any
    		// other key, so get(-100) finds this text.
    		statusInfo.put(client_connection_failed,"无网络连接 或者链接失败");
    		//签到
    		statusInfo.put(already_checkin, "今天已经签到不能重复签到");
    		// The check-in codes 3 to 7 each have their own text. A caller must pass the exact
    		// code the server returned, since nearby codes describe different check-in refusals.
    		statusInfo.put(already_get_checkin_award, "这个连续签到奖励已经领取过不能重复领取");
            statusInfo.put(no_more_supply_checkincount, "补签次数不足");
            statusInfo.put(no_need_supply_checkin, "没有漏签无法补签");
            statusInfo.put(NOT_ENOUGH_CHECKIN, "领取连续签到奖励时签到次数不足");
            
            //钻石币
            statusInfo.put(NOT_ENOUGH_DIAMOND, "砖石币不足");
            // NOT_ENOUGH_DIAMOND (8) and NOT_ENOUGH_DIAMOND_TOBUY (25) are separate keys. The
            // first is the general diamond shortage, and the second is the shortage met while
            // buying.
            statusInfo.put(NOT_ENOUGH_DIAMOND_TOBUY, "购买时钻石币不足");
            
            //账号
            statusInfo.put(ACCOUNT_NOT_EXIST, "账号不存在");
            // ACCOUNT_NOT_EXIST (9), NO_SUCH_USER (13) and NO_SUCH_ACCOUNT (20) are three distinct
            // codes. Each needs its own put, even where their texts read alike.
            statusInfo.put(NO_SUCH_USER, "没有该玩家");
            statusInfo.put(NO_SUCK_LEVEL, "没有该副本");
            statusInfo.put(NO_SUCH_ACCOUNT, "没有该账号");
            
            //协议
            statusInfo.put(ILLIGAL_PARAMS, "协议参数不对");
            
            //任务
            statusInfo.put(NO_DAILYMISSION_TYPE, "没有该任务类型");
            // The two completion states of a daily mission, 12 for not complete and 15 for already
            // complete, are different keys with opposite meanings.
            statusInfo.put(DAILYMISSION_NOT_COMPLETE, "任务未完成");
            statusInfo.put(DAILYMISSION_ALREADY_COMPLETED, "任务已完成");
            
    		//成就
            statusInfo.put(ACHIEVEMENT_NOT_COMPLETE, "成就未完成");
            statusInfo.put(ACHIEVEMENT_ALREADY_COMPLETED, "成就已完成");
            statusInfo.put(NO_SUCH_ACHIEVEMENT_TYPE, "没有该类型成就");
            // LEVEL_NOT_UNLOCKED (19) is put within the achievement group. The grouping and the
            // comments in this block have no effect on lookups; only the key matters.
            statusInfo.put(LEVEL_NOT_UNLOCKED, "该关卡暂未开放");
            
            //升级
            statusInfo.put(NO_ROLE_LEVEL_CONFIG, "缺少等级配置");
            
            //商店
            statusInfo.put(NO_SUCH_WEAPON, "没有该武器不能购买");
            statusInfo.put(NO_ALREADY_HAVE_THIS, "已有该装备不用购买");
            statusInfo.put(NOT_ENOUGH_COIN, "购买时金币不足");
            // Key 25 was already put under the diamond group above. This put overwrites it with
            // the same text, so the entry for 25 ends up unchanged.
            statusInfo.put(NOT_ENOUGH_DIAMOND_TOBUY, "购买时钻石币不足");
            
            //装备强化
            statusInfo.put(CAN_NOT_UPGRADE, "该装备不能强化");
            statusInfo.put(NO_SUCH_WEAPON_UPGRADE, "没有该装备不能强化");
            
            //签到配置
            statusInfo.put(NO_CHECKIN_CONFIG, "无签到配置");
            //武器等级
            statusInfo.put(EQUIP_LEVEL_NOT_REACH, "使用装备时等级不足");
            
            // Codes 30 and 31 both concern matchmaking. Code 30 is used when no character role was
            // chosen first, and code 31 when role configuration is missing.
            statusInfo.put(MATCH_FAILED, "匹配失败请先选择人物角色");
            
            statusInfo.put(MATCH_NO_CONFIG, "匹配时缺少角色配置");
            
            statusInfo.put(CHECKIN_CONFIG_ERR, "签到配置有误");
            statusInfo.put(ACTIVITY_NOT_COMPLETE, "活动未完成");
            statusInfo.put(ACTIVITY_ALREADY_COMPLETE, "活动已完成");
            statusInfo.put(ACTIVITY_NOT_EXISTED, "没有该类型活动");
            statusInfo.put(ROLE_CONFIG_NOT_EXISTED, "没有该角色配置");
            statusInfo.put(GIFT_CONFIG_NOT_EXISTED, "没有该礼包配置");
            // Codes 38 to 41 cover equipment upgrades: the level is already at its maximum, the
            // upgrade configuration is missing, or there are too few coins or diamonds for the
            // upgrade.
            statusInfo.put(EUIQPMENT_UPGRADE_MAX, "装备等级已满");
            statusInfo.put(EUIQPEMNT_UPGRADE_CONFIG_NOT_EXIST, "缺少强化配置");
            statusInfo.put(EUIQPMENT_UPGRADE_NOT_ENOUGH_MONEY, "强化时金币不足");
            statusInfo.put(EUIQPMENT_UPGRADE_NOT_ENOUGH_DIAMOND, "强化时钻石不足");
            // Codes 42 to 46 have no Javadoc at their declarations. These puts, and the matching
            // ones in the other two branches, are where their meaning is spelled out.
            statusInfo.put(ACTIVITY_CONFIG_ERROR, "\t活动配置有误\t活动配置有误");
            statusInfo.put(ICON_ID_ERROR, "修改头像时玩家id错误\t修改头像时玩家id错误");
            statusInfo.put(RECHARGE_CONFIG_ERROR, "缺少充值配置\t缺少充值配置");
            statusInfo.put(RECHARGE_ONCE_ONLY, "已充值过不能再充值\t已充值过不能再充值");
            statusInfo.put(PLAYER_EQUIPED_ERROR, "人物equiped属性有误\t人物equiped属性有误");
            // ACTIVITY_TIME_OUT (47) is the last code this branch puts. ACCOUNT_ALREADY_EXIST (72)
            // and NO_ROLE_IN_THIS_SEVER (101) get no text in any branch, so looking them up
            // returns null.
            statusInfo.put(ACTIVITY_TIME_OUT, "活动已过期无法领取\t活动已过期无法领取");
    	} else if (UIConsts.isTextEn()) {
    		// The English branch is reached only when isTextCN returned false. It puts texts for
    		// the same set of codes as the Chinese branch, so switching language changes the
    		// wording but not which lookups succeed.
    		statusInfo.put(successful, "Success");
            statusInfo.put(failure, "Failed");
            statusInfo.put(session_timeout, "Session Failed");
            statusInfo.put(client_register_failed_user_name_duplicate, "Registration failure");
            statusInfo.put(client_change_account_failed_user_name_duplicate, "Rename failed (duplicate user name)");
            statusInfo.put(upload_archive_failed_unknown_error, "Upload archive failed (unknown error)");
            // The client-side code -100 is put in every branch, so a connection failure is shown
            // through the same lookup as any server status.
            statusInfo.put(client_connection_failed, "No network");
            
            //签到
            statusInfo.put(already_checkin, "Today has not been signed to repeat");
            statusInfo.put(already_get_checkin_award, "This continuous sign in the award has been received can not be repeated");
            statusInfo.put(no_more_supply_checkincount, "Insufficient number of times");
            statusInfo.put(no_need_supply_checkin, "There is no sign of the missing.");
            // The English check-in texts map to the same keys 3 to 7 as in the other branches.
            // Only the wording differs.
            statusInfo.put(NOT_ENOUGH_CHECKIN, "Receive a continuous sign in the number of times when the sign is insufficient");
            //砖石币不足	not_enough_diamond
            statusInfo.put(NOT_ENOUGH_DIAMOND, "Brick coin shortage");
            //账号不存在	account_not_exist
            statusInfo.put(ACCOUNT_NOT_EXIST, "Account does not exist");
            //协议参数不对	illigal_params
            statusInfo.put(ILLIGAL_PARAMS, "Protocol parameters");
            //任务类型	no_dailymission_type
            statusInfo.put(NO_DAILYMISSION_TYPE, "No task type");
            //任务未完成	dailymission_not_complete
            statusInfo.put(DAILYMISSION_NOT_COMPLETE, "Task not completed");
            //没有该玩家	no_such_user
            statusInfo.put(NO_SUCH_USER, "No player");
            //没有该副本	no_such_level
            statusInfo.put(NO_SUCK_LEVEL, "No copy");
            //任务已完成	dailymission_already_completed
            statusInfo.put(DAILYMISSION_ALREADY_COMPLETED, "Task has been completed");
            //成就未完成	achievement_not_complete
            statusInfo.put(ACHIEVEMENT_NOT_COMPLETE, "Achievement has not completed");
            //成就已经完成	achievement_already_completed
            statusInfo.put(ACHIEVEMENT_ALREADY_COMPLETED, "Achievements have been completed");
            //没有该类型成就	no_such_achievement_type
            statusInfo.put(NO_SUCH_ACHIEVEMENT_TYPE, "There is no such kind of achievement");
            //关卡没有解锁	level_not_unlocked
            statusInfo.put(LEVEL_NOT_UNLOCKED, "Yet open the checkpoint");
            //没有该账号	no_such_account
            statusInfo.put(NO_SUCH_ACCOUNT, "No account number");
            //升级缺少配置	no_role_level_config
            statusInfo.put(NO_ROLE_LEVEL_CONFIG, "Lack of hierarchy");
            //没有该武器不能购买	no_such_weapon
            statusInfo.put(NO_SUCH_WEAPON, "No arms can not buy");
            //已有该装备不用购买No_already_HAVE_THIS
            statusInfo.put(NO_ALREADY_HAVE_THIS, "There is no need to buy the equipment");
            //购买时金币不足	not_enough_coin
            statusInfo.put(NOT_ENOUGH_COIN, "When buying gold coins");
            //购买时钻石币不足	not_enough_diamond_tobuy
            statusInfo.put(NOT_ENOUGH_DIAMOND_TOBUY, "When the purchase of diamonds");
            //该装备不能强化	can_not_upgrade
            statusInfo.put(CAN_NOT_UPGRADE, "The equipment can not be strengthened");
            //没有该装备不能强化	no_such_weapon_upgrade
            statusInfo.put(NO_SUCH_WEAPON_UPGRADE, "Without the equipment can not strengthen");
            // From here on, the English puts run in numeric order from 28 to 47, one per code.
            // Unlike the other branches, this stretch has no group comments.
            statusInfo.put(NO_CHECKIN_CONFIG, "No sign in configuration");
            statusInfo.put(EQUIP_LEVEL_NOT_REACH, "Use of equipment when the level is insufficient");
            statusInfo.put(MATCH_FAILED, "The match failed, please select the character role");
            statusInfo.put(MATCH_NO_CONFIG, "Lack of role configuration when matching");
            statusInfo.put(CHECKIN_CONFIG_ERR, "Sign in configuration is incorrect");
            statusInfo.put(ACTIVITY_NOT_COMPLETE, "Activity is not complete");
            statusInfo.put(ACTIVITY_ALREADY_COMPLETE, "Activity has been completed");
            statusInfo.put(ACTIVITY_NOT_EXISTED, "No activity of this type");
            statusInfo.put(ROLE_CONFIG_NOT_EXISTED, "No role configuration");
            statusInfo.put(GIFT_CONFIG_NOT_EXISTED, "Without the package configuration");
            statusInfo.put(EUIQPMENT_UPGRADE_MAX, "Equipment level is full");
            statusInfo.put(EUIQPEMNT_UPGRADE_CONFIG_NOT_EXIST, "Lack of reinforcement configuration");
            statusInfo.put(EUIQPMENT_UPGRADE_NOT_ENOUGH_MONEY, "Strengthen the gold shortage");
            statusInfo.put(EUIQPMENT_UPGRADE_NOT_ENOUGH_DIAMOND, "Strengthen the diamond shortage");
            // The English texts for 42 to 47 are used exactly as written. The table performs no
            // formatting or trimming, so callers display whatever string is stored.
            statusInfo.put(ACTIVITY_CONFIG_ERROR, "\tActive configuration has a false active configuration");
            statusInfo.put(ICON_ID_ERROR, "Modify the avatar when the player ID error to modify the avatar when the player ID error");
            statusInfo.put(RECHARGE_CONFIG_ERROR, "Lack of recharge allocation is lack of recharge configuration");
            statusInfo.put(RECHARGE_ONCE_ONLY, "Recharge can not recharge recharge recharge can not recharge");
            statusInfo.put(PLAYER_EQUIPED_ERROR, "The equiped attribute of the character has the wrong equiped attribute.");
            statusInfo.put(ACTIVITY_TIME_OUT, "The event has expired and can not receive the event has expired");
    	} else if (UIConsts.isTextFt()) {
    		// The Traditional Chinese branch is reached only when both earlier tests returned
    		// false. Like the other two branches, it covers 52 codes: 0 to 47 plus -100, 202, 302
    		// and 403.
    		statusInfo.put(successful, "成功");
    		statusInfo.put(failure, "失敗");
    		statusInfo.put(session_timeout, "session失效");
    		statusInfo.put(client_register_failed_user_name_duplicate, "注册失敗(用戶名重複)");
    		statusInfo.put(client_change_account_failed_user_name_duplicate, "改名失敗(用戶名重複)");
    		statusInfo.put(upload_archive_failed_unknown_error, "上傳存檔失敗(未知錯誤)");
    		statusInfo.put(client_connection_failed,"無網絡連接或者連結失敗");
    		//签到
    		statusInfo.put(already_checkin, "今天已經簽到不能重複簽到");
    		statusInfo.put(already_get_checkin_award, "這個連續簽到獎勵已經領取過不能重複領取");
            statusInfo.put(no_more_supply_checkincount, "補簽次數不足");
            statusInfo.put(no_need_supply_checkin, "沒有漏簽無法補簽");
            // The check-in keys 3 to 7 here mirror the Chinese branch one for one.
            statusInfo.put(NOT_ENOUGH_CHECKIN, "領取連續簽到獎勵時簽到次數不足");
            
            //钻石币
            statusInfo.put(NOT_ENOUGH_DIAMOND, "磚石幣不足");
            statusInfo.put(NOT_ENOUGH_DIAMOND_TOBUY, "購買時鑽石幣不足");
            
            //账号
            statusInfo.put(ACCOUNT_NOT_EXIST, "帳號不存在");
            statusInfo.put(NO_SUCH_USER, "沒有該玩家");
            statusInfo.put(NO_SUCK_LEVEL, "沒有該副本");
            statusInfo.put(NO_SUCH_ACCOUNT, "沒有該帳號");
            
            //协议
            statusInfo.put(ILLIGAL_PARAMS, "協定參數不對");
            
            //任务
            statusInfo.put(NO_DAILYMISSION_TYPE, "沒有該任務類型");
            statusInfo.put(DAILYMISSION_NOT_COMPLETE, "任務未完成");
            statusInfo.put(DAILYMISSION_ALREADY_COMPLETED, "任務已完成");
            
    		//成就
            statusInfo.put(ACHIEVEMENT_NOT_COMPLETE, "成就未完成");
            statusInfo.put(ACHIEVEMENT_ALREADY_COMPLETED, "成就已完成");
            statusInfo.put(NO_SUCH_ACHIEVEMENT_TYPE, "沒有該類型成就");
            statusInfo.put(LEVEL_NOT_UNLOCKED, "該關卡暫未開放");
            
            //升级
            statusInfo.put(NO_ROLE_LEVEL_CONFIG, "缺少等級配寘");
            
            //商店
            statusInfo.put(NO_SUCH_WEAPON, "沒有該武器不能購買");
            statusInfo.put(NO_ALREADY_HAVE_THIS, "已有該裝備不用購買");
            statusInfo.put(NOT_ENOUGH_COIN, "購買時金幣不足");
            // As in the Chinese branch, key 25 is put a second time with the same text, so its
            // entry stays as it was after the diamond group.
            statusInfo.put(NOT_ENOUGH_DIAMOND_TOBUY, "購買時鑽石幣不足");
            
            //装备强化
            statusInfo.put(CAN_NOT_UPGRADE, "該裝備不能强化");
            statusInfo.put(NO_SUCH_WEAPON_UPGRADE, "沒有該裝備不能强化");
            
            //签到配置
            statusInfo.put(NO_CHECKIN_CONFIG, "無簽到配寘");
            //武器等级
            statusInfo.put(EQUIP_LEVEL_NOT_REACH, "使用裝備時等級不足");
            
            // The matchmaking codes 30 and 31 again get their own texts, so a caller can tell a
            // missing role choice apart from missing role configuration.
            statusInfo.put(MATCH_FAILED, "匹配失敗請先選擇人物角色");
            
            statusInfo.put(MATCH_NO_CONFIG, "匹配時缺少角色配寘");
            
            statusInfo.put(CHECKIN_CONFIG_ERR, "簽到配寘有誤");
            statusInfo.put(ACTIVITY_NOT_COMPLETE, "活動未完成");
            statusInfo.put(ACTIVITY_ALREADY_COMPLETE, "活動已完成");
            statusInfo.put(ACTIVITY_NOT_EXISTED, "沒有該類型活動");
            statusInfo.put(ROLE_CONFIG_NOT_EXISTED, "沒有該角色配寘");
            statusInfo.put(GIFT_CONFIG_NOT_EXISTED, "沒有該禮包配寘");
            statusInfo.put(EUIQPMENT_UPGRADE_MAX, "裝備等級已滿");
            statusInfo.put(EUIQPEMNT_UPGRADE_CONFIG_NOT_EXIST, "缺少强化配寘");
            statusInfo.put(EUIQPMENT_UPGRADE_NOT_ENOUGH_MONEY, "强化時金幣不足");
            statusInfo.put(EUIQPMENT_UPGRADE_NOT_ENOUGH_DIAMOND, "强化時鑽石不足");
            // The Traditional Chinese texts for 42 to 47 follow the same keys as the other two
            // branches. The table stores them exactly as written.
            statusInfo.put(ACTIVITY_CONFIG_ERROR, "活動配寘有誤活動配寘有誤");
            statusInfo.put(ICON_ID_ERROR, "修改頭像時玩家id錯誤修改頭像時玩家id錯誤");
            statusInfo.put(RECHARGE_CONFIG_ERROR, "缺少充值配寘缺少充值配寘");
            statusInfo.put(RECHARGE_ONCE_ONLY, "已充值過不能再充值已充值過不能再充值");
            statusInfo.put(PLAYER_EQUIPED_ERROR, "人物equiped内容有誤人物equiped内容有誤");
            // This is the last put of the block. After it, the table holds 52 entries for this
            // language and is never filled again, unless other code writes to statusInfo directly.
            statusInfo.put(ACTIVITY_TIME_OUT, "活動已過期無法領取活動已過期無法領取");
    	}
    }
    

}
