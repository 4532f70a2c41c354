/*
 * Loads the game's static data tables from binary files into public static arrays and maps, and
 * offers lookups over them. initDefinations calls the loaders one after another. Most loaders open
 * a stream under Sys.defSDKRoot, skip a length-prefixed header, read a row count and then read
 * each row's fields in a fixed order. Several compact string fields are split on '#', ',', ':',
 * ';' or '&' into ids, counts and arrays. The lookup methods scan a table linearly and return null
 * on a miss, so the matching table must be loaded first. Random player names come from three
 * line-based text files, one per language.
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.UIConsts;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Holds every table as static state shared across the program. The class is used only through its
 * static members, and no instance is needed.
 */
public class Defination {

	/**
	 * One entry per row of level.bin, in file order. getStageInfo searches it by id.
	 */
	public static StageInfoItem[] LevelInfos;
	public static NPC[] npcInfo;
	public static Role[] roleInfo;
	public static Equipment[] EquipmentDatas;
	public static Rank[] RankInfo;
	public static DailymissionBean[] dailyMissons;
	public static CheckInBean[] checkInBeans;
	public static AchievementBean[] achieveDatas;
	/**
	 * Built in step with EquipmentDatas by initializeEquipmentData, so index i of both arrays
	 * describes the same weapon id. saveGunPointData writes it back out.
	 */
	public static GunPointItem[] gunpoint;
	public static RechargeBean[] rechargeData;
	public static GiftBagData[] giftBags;
	/**
	 * Two columns per language: [0] holds the lines before the separator line and [1] holds the
	 * lines after it. getRandomName joins one entry from each column.
	 */
	private static String[][] names;
	private static String[][] namesen;
	private static String[][] namesft;
	public static PVPrewardBean[] pvprewards;
	/**
	 * Maps achievement type codes 1 to 19 to the label that loadAchieveData copies into
	 * AchievementBean.typeName. A code missing from this map gives a null typeName.
	 */
	public static HashMap<Integer, String> achieveType = new HashMap<Integer, String>();
	static {
		achieveType.put(1, "杀敌数");
		achieveType.put(2, "手雷杀敌次数");
		achieveType.put(3, "被手雷击杀次数");
		achieveType.put(4, "连杀次数");
		achieveType.put(5, "连击次数");
		achieveType.put(6, "金币数量");
		achieveType.put(7, "钻石数量");
		achieveType.put(8, "使用一种武器通关");
		achieveType.put(9, "安装C4次数");
		achieveType.put(10, "拆除C4次数");
		achieveType.put(11, "排行榜名次");
		achieveType.put(12, "匹配胜利场次");
		achieveType.put(13, "购买枪械数量");
		achieveType.put(14, "角色数量");
		achieveType.put(15, "等级");
		achieveType.put(16, "完成关卡ID");
		achieveType.put(17, "获得评价星星数量");
		achieveType.put(18, "单关卡成就");
		achieveType.put(19, "使用刀击杀");
	}

	/**
	 * Keyed by broadcast id. A later row with the same id replaces the earlier one.
	 */
	public static Map<Integer, BroadcastBean> broadcastList = new HashMap<Integer, BroadcastBean>();

	public static int[] ExpRequired;
	public static EquipmentUpgradePoint[] equipUpTable;
	/**
	 * Filled by loadMercenaryData, one entry per row of mercenary.bin.
	 */
	public static MercenaryItem[] mers;

	/**
	 * The loaders write to separate tables, and none of them reads another's output. Most catch
	 * every Exception themselves. A broken file then leaves its own table unassigned or partly
	 * filled, and the loaders after it still run.
	 */
	public static void initDefinations() {
		initializeEquipmentData();
		loadDebuffData();
		loadLevelInfo();
		loadRoleInfo();
		loadNPCInfo();
		loadRankInfo();
		loadDailyMission();
		loadAchieveData();
		loadRandomNamingData();
		loadRandomNamingDataEn();
		loadRandomNamingDataFt();
		loadRechagreData();
		loadGiftBagData();
		loadCheckInData();
		loadPvpAward();
		loadErrorCode();
		loadBroadcase();
	}
	
	/**
	 * Reads recharge.bin into rechargeData using the common layout: a header, a row count, then
	 * fixed-order rows.
	 */
	private static void loadRechagreData() {
		String path = Sys.defSDKRoot + "recharge.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			// The leading int is a byte count. Those bytes are read and thrown away so that the
			// stream sits at the row count. The same header skip is repeated in every binary
			// loader here.
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			// The array is sized before any row is read. If reading fails part way, the remaining
			// slots stay null.
			rechargeData = new RechargeBean[dataLen];
			for (int i = 0; i < dataLen; i++) {
				RechargeBean row = new RechargeBean();
				// The reads must follow the file's column order exactly. Adding or reordering one
				// read shifts every field after it.
				row.ID = din.readInt();
				row.des = din.readUTF();
				row.purchaseType = din.readInt();
				row.price = din.readInt();
				row.price_en = din.readFloat();
				row.price_dj = din.readFloat();
				row.diamond = din.readInt();
				row.diamond_en = din.readInt();
				row.diamond_dj = din.readInt();
				row.gold = din.readInt();
				row.gold_en = din.readInt();
				row.gold_dj = din.readInt();
				row.page = din.readInt();
				row.only = din.readInt();
				row.discount = din.readInt();
				row.name = din.readUTF();
				rechargeData[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads giftbag.bin and expands each row's award and price strings into the parsed fields of
	 * GiftBagData.
	 */
	private static void loadGiftBagData() {
		String path = Sys.defSDKRoot + "giftbag.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			giftBags = new GiftBagData[dataLen];
			for (int i = 0; i < dataLen; i++) {
				// The constructor argument is the row's position in giftBags, kept apart from the
				// id read from the file.
				GiftBagData row = new GiftBagData(i);
				row.id = din.readInt();
				row.type = din.readByte();
				row.name = din.readUTF();
				row.name_ft = din.readUTF();
				row.name_en = din.readUTF();
				row.award = din.readUTF();
				row.des = din.readUTF();
				row.des_ft = din.readUTF();
				row.des_en = din.readUTF();
				row.price = din.readUTF();
				row.discount = din.readInt();
				row.onlyPayOne = din.readInt();
				row.quality = din.readInt();
				// An award string of "0" means no items. Otherwise it holds comma-separated
				// entries, each "id#num" or "id#num#time#unlockLv". For example, "5#10,7#1#3#2"
				// gives itemIds [5,7], itemNum [10,1], itemTime [3] and itemUnlockLv [2].
				if(!row.award.equals("0")){
					String[] awards = row.award.split(",");
					for(int j=0;j<awards.length;j++){
						String[] strs = awards[j].split("#");
						row.itemIds.add(strs[0]);
						row.itemNum.add(strs[1]);
						// Only entries with more than two parts add to the time and unlock lists,
						// so those lists can be shorter than itemIds and their indices need not
						// line up with it.
						if(strs.length>2){
							row.itemTime.add(strs[2]);
							row.itemUnlockLv.add(strs[3]);
						}
					}
				}
				// The price has the form "code#amount". For example, "1000#30" gives purchaseType
				// 1 and pricenum 30, while "5#30" gives purchaseType 2. A price of "0" leaves both
				// fields at their default of 0.
				if (!row.price.equals("0")) {
					String[] strs = row.price.split("#");
					if (Integer.parseInt(strs[0]) == 1000) {
						row.purchaseType = 1;
					} else {
						row.purchaseType = 2;
					}
					row.pricenum = Integer.parseInt(strs[1]);
				}

				giftBags[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the naming text file line by line. Lines before the "-" line go to names[0], and the
	 * rest up to end of file go to names[1]. Each column holds up to 300 lines.
	 */
	private static void loadRandomNamingData() {
		String path = Sys.rootSuffix + "naming";
		names = new String[2][300];
		BufferedReader br = new BufferedReader(new InputStreamReader(Tool.getDataInputStream(path)));
		int cnt = 0;
		String data;
		try {
			while (true) {
				data = br.readLine();
				// The separator line itself is not stored.
				if (data.equals("-")) {
					break;
				}
				names[0][cnt++] = data;
			}

			int cnt2 = 0;

			while ((data = br.readLine()) != null) {
				names[1][cnt2++] = data;
			}
			br.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same two-column read as loadRandomNamingData, with "." as the separator line and room for
	 * 900 lines per column.
	 */
	private static void loadRandomNamingDataEn() {

		String path = Sys.rootSuffix + "namingen";
		namesen = new String[2][900];
		BufferedReader br = new BufferedReader(new InputStreamReader(Tool.getDataInputStream(path)));
		int cnt = 0;
		String data;
		try {
			while (true) {
				data = br.readLine();
				if (data.equals(".")) {
					break;
				}
				namesen[0][cnt++] = data;
			}

			int cnt2 = 0;

			while ((data = br.readLine()) != null) {
				namesen[1][cnt2++] = data;
			}
			br.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same two-column read as loadRandomNamingData, with "-" as the separator line and room for
	 * 900 lines per column.
	 */
	private static void loadRandomNamingDataFt() {
		String path = Sys.rootSuffix + "namingft";
		namesft = new String[2][900];
		BufferedReader br = new BufferedReader(new InputStreamReader(Tool.getDataInputStream(path)));
		int cnt = 0;
		String data;
		try {
			while (true) {
				data = br.readLine();
				if (data.equals("-")) {
					break;
				}
				namesft[0][cnt++] = data;
			}

			int cnt2 = 0;

			while ((data = br.readLine()) != null) {
				namesft[1][cnt2++] = data;
			}
			br.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads checkin.bin. Each row is an id, an award string and a raw special-gift string.
	 */
	private static void loadCheckInData() {
		String path = Sys.defSDKRoot + "checkin.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			checkInBeans = new CheckInBean[dataLen];
			for (int i = 0; i < dataLen; i++) {
				CheckInBean row = new CheckInBean();
				row.id = din.readInt();
				// The award string has the form "awardId#amount" or
				// "awardId#amount#timing#unlockLevel". For example, "3#100" sets awardId 3 and
				// awardAmount 100 and leaves awardTiming and awardUnlockLevel at 0.
				String[] data = din.readUTF().split("#");
				row.awardId = Integer.valueOf(data[0]);
				row.awardAmount = Integer.valueOf(data[1]);
				if(data.length>2){
					row.awardTiming = Integer.valueOf(data[2]);
					row.awardUnlockLevel = Integer.valueOf(data[3]);
				}
				row.specialGiftData = din.readUTF();
				checkInBeans[i] = row;
			}
			din.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Reads dailymission.bin into dailyMissons. The text columns come in the order base, _ft, _en,
	 * first for names and then for descriptions.
	 */
	private static void loadDailyMission() {
		String path = Sys.defSDKRoot + "dailymission.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			dailyMissons = new DailymissionBean[dataLen];
			for (int i = 0; i < dataLen; i++) {
				DailymissionBean row = new DailymissionBean();
				row.id = din.readInt();
				row.type = din.readByte();
				row.name = din.readUTF();
				row.name_ft = din.readUTF();
				row.name_en = din.readUTF();
				row.des = din.readUTF();
				row.des_ft = din.readUTF();
				row.des_en = din.readUTF();
				row.objValue = din.readInt();
				row.expBonus = din.readInt();
				row.goldBonus = din.readInt();
				row.diamondBonus = din.readInt();
				row.icon = din.readUTF();

				dailyMissons[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads rank.bin into RankInfo. Each row holds a rank number and that rank's own expReq, which
	 * getNextLevelReqExpInTotal adds up.
	 */
	private static void loadRankInfo() {
		String path = Sys.defSDKRoot + "rank.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			RankInfo = new Rank[dataLen];
			for (int i = 0; i < dataLen; i++) {
				Rank row = new Rank();
				row.rank = din.readInt();
				row.expReq = din.readInt();
				row.rankName = din.readUTF();
				row.rankName_ft = din.readUTF();
				row.rankName_en = din.readUTF();
				row.iconName = din.readUTF();
				RankInfo[i] = row;
			}
			din.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads level.bin into LevelInfos and splits several packed string columns into arrays.
	 */
	public static void loadLevelInfo() {
		String path = Sys.defSDKRoot + "level.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			LevelInfos = new StageInfoItem[dataLen];
			for (int i = 0; i < dataLen; i++) {
				StageInfoItem row = new StageInfoItem();
				row.id = din.readInt();
				row.index = din.readInt();
				row.obj = din.readInt();
				row.name_cn = din.readUTF();
				row.name_ft = din.readUTF();
				row.name_en = din.readUTF();
				row.des_cn = din.readUTF();
				row.des_en = din.readUTF();
				row.icon = din.readUTF();
				row.mapName = din.readUTF();
				row.thumb = din.readUTF();
				row.background = din.readUTF();
				row.timeLimit = din.readLong();
				row.exp = din.readLong();
				row.bonus = din.readLong();
				row.weaponDropRate = din.readUTF();

				// A weapon limit of "0" leaves weaponLimitId and weaponLimitLevel at 0. Otherwise
				// the value is "id:level", so "12:3" gives id 12 and level 3.
				String weapondata = din.readUTF();
				if (!weapondata.equals("0")) {
					String[] data = weapondata.split(":");
					row.weaponLimitId = Integer.valueOf(data[0]);
					row.weaponLimitLevel = Integer.valueOf(data[1]);
				}

				// Teammates are ';'-separated "id:life" pairs, and a first entry of "0" leaves
				// both arrays null. For example, "4:100;6:80" gives teamateDataId [4,6] and
				// teamateDataLife [100,80].
				String[] teamateData = din.readUTF().split(";");
				if (!teamateData[0].equals("0")) {
					row.teamateDataId = new int[teamateData.length];
					row.teamateDataLife = new int[teamateData.length];
					for (int j = 0; j < teamateData.length; j++) {

						String[] data = teamateData[j].split(":");
						row.teamateDataId[j] = Integer.valueOf(data[0]);
						row.teamateDataLife[j] = Integer.valueOf(data[1]);
					}
				}

				// Uses the same "id:life;id:life" format as the teammate column and fills the
				// parallel monster arrays. A first entry of "0" leaves both arrays null.
				String[] monterData = din.readUTF().split(";");
				if (!monterData[0].equals("0")) {
					row.monsterDataId = new int[monterData.length];
					row.monsterDataLife = new int[monterData.length];
					for (int j = 0; j < monterData.length; j++) {
						String[] data = monterData[j].split(":");
						row.monsterDataId[j] = Integer.valueOf(data[0]);
						row.monsterDataLife[j] = Integer.valueOf(data[1]);
					}
				}

				row.rankInfo = din.readUTF();
				// levelBonus is split on '&', and each rankObjDes variant is split on ':'. The
				// other text columns are kept as read.
				row.levelBonus = din.readUTF().split("&");
				row.rankObjDesCN = din.readUTF().split(":");

				row.rankObjDesFT = din.readUTF().split(":");
				row.rankObjDesEN = din.readUTF().split(":");
				
				row.levelBonusCN = din.readUTF();
				row.levelBonusFT = din.readUTF();
				row.levelBonusEN = din.readUTF();

				row.recwCN = din.readUTF();
				row.recwEN = din.readUTF();
				// Only a stored value of exactly 1 marks a boss level.
				row.isBossLevel = din.readInt() == 1 ? true : false;
				row.objDes = din.readUTF();
				row.objDesft = din.readUTF();
				row.objDesen = din.readUTF();
				row.playerMode = din.readInt();
				
				LevelInfos[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads npc.bin into npcInfo. The skill column is read as an int and stored in the float field
	 * NPC.skill.
	 */
	private static void loadNPCInfo() {
		String path = Sys.defSDKRoot + "npc.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			npcInfo = new NPC[dataLen];
			for (int i = 0; i < dataLen; i++) {
				NPC row = new NPC();
				row.id = din.readInt();
				row.name_cn = din.readUTF();
				row.name_ft = din.readUTF();
				row.name_en = din.readUTF();
				row.des_cn = din.readUTF();
				row.des_en = din.readUTF();
				row.figure = din.readInt();
				row.hp = din.readInt();
				row.armor = din.readInt();
				row.speed = din.readFloat();
				row.skill = din.readInt();
				row.primaryWeapon = din.readUTF();
				row.secondaryWeapon = din.readUTF();
				row.grenade = din.readUTF();
				row.ai_Profile = din.readUTF();
				npcInfo[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Reads role.bin into roleInfo. Unlike the other loaders, it closes the stream in a finally
	 * block, so the stream is also closed when a read fails. It catches only IOException.
	 */
	private static void loadRoleInfo() {
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(Sys.defSDKRoot + "role.bin");
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			roleInfo = new Role[dataLen];
			for (int i = 0; i < dataLen; i++) {
				Role row = new Role();
				row.id = din.readInt();
				row.name_cn = din.readUTF();
				row.name_ft = din.readUTF();
				row.name_en = din.readUTF();
				row.name_icon_cn = din.readUTF();
				row.name_icon_en = din.readUTF();
				row.figureId = din.readInt();
				row.icon = din.readUTF();
				row.des_cn = din.readUTF();
				row.des_ft = din.readUTF();
				row.des_en = din.readUTF();
				
				// The literal text "null" in des_cn means no description. It clears des_cn and
				// des_en but leaves des_ft as read.
				if (row.des_cn.equals("null")) {
					row.des_cn = "";
					row.des_en = "";
				}
				 
				// The price column has the form "purchaseType:price", so "1:500" gives
				// purchaseType 1 and price 500.
				String[] split = din.readUTF().split(":");
				row.purchaseType = Integer.valueOf(split[0]);
				row.price = Integer.valueOf(split[1]);
				row.hp = din.readInt();
				row.armor = din.readInt();
				row.speed = din.readFloat();
				// These four columns are single bytes in the file. eclass and skillData are
				// widened into int fields.
				row.skillId = din.readByte();
				row.teamId = din.readByte();
				row.eclass = din.readByte();
				row.skillData = din.readByte();
				
				if (row.des_cn.equals("null")) {
					row.des_cn = "";

				}
				roleInfo[i] = row;
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (din != null) {
				try {
					din.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads mercenary.bin into mers using the common header and row layout.
	 */
	private static void loadMercenaryData() {
		String path = Sys.defSDKRoot + "mercenary.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			mers = new MercenaryItem[dataLen];
			for (int i = 0; i < dataLen; i++) {
				MercenaryItem row = new MercenaryItem();
				row.id = din.readInt();
				row.name = din.readUTF();
				row.classType = din.readByte();
				row.level = din.readInt();
				row.hp = din.readInt();
				row.speed = din.readInt();
				row.att = din.readInt();
				row.defense = din.readInt();
				row.weaponId = din.readInt();
				row.helmetId = din.readInt();
				row.armorId = din.readInt();
				row.bootId = din.readInt();
				row.purchaseType = din.readByte();
				row.price = din.readInt();
				mers[i] = row;
				// The row is already stored in mers, but the change still shows there because the
				// same object is updated. A bootId of 53 is replaced with 55.
				if(row.bootId==53){
					row.bootId=55;
				}
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes gunpoint to gunpoint.bin in external storage, overwriting the file because write is
	 * called with append false. Every entry of gunpoint must be set, which initializeEquipmentData
	 * does.
	 */
	public static void saveGunPointData() {
		String path = Sys.defSDKRoot + "gunpoint.bin";
		DataOutputStream din = null;
		try {
			din = new DataOutputStream(Gdx.files.external(path).write(false));
			ShootGame.log(Gdx.files.external(path).file().getAbsolutePath());
			// The header matches the form the loaders skip: a count of 3 followed by three bytes.
			// Each row after the row count is id, x, y.
			din.writeInt(3);
			for (int i = 0; i < 3; i++) {
				din.writeByte(1);
			}
			din.writeInt(gunpoint.length);
			for (int i = 0; i < gunpoint.length; i++) {
				din.writeInt(gunpoint[i].id);
				din.writeFloat(gunpoint[i].gPoint.x);
				din.writeFloat(gunpoint[i].gPoint.y);
			}
			din.flush();
			din.close();
			ShootGame.log("GunPoint Saved");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Reads Buff.bin into Buff.debuffTable. The header bytes are kept in a local array but not
	 * used afterwards.
	 */
	private static void loadDebuffData() {
		String path = Sys.defSDKRoot + "Buff.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);

			int len = din.readInt();
			int[] types = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int dataLen = din.readInt();
			Buff.debuffTable = new Buff.DebuffTableItem[dataLen];
			for (int i = 0; i < dataLen; i++) {
				Buff.DebuffTableItem row = new Buff.DebuffTableItem();
				row.id = din.readInt();
				row.name = din.readUTF();
				row.duration = din.readLong();
				row.HPPct = din.readFloat();
				row.AtkPct = din.readFloat();
				row.DfsPct = din.readFloat();
				row.weaponRecoilPct = din.readFloat();
				row.LoadPct = din.readFloat();
				row.knockBackPct = din.readFloat();
				// The magazine value is stored as a float and truncated toward zero, so 2.9
				// becomes 2.
				row.weaponMag = (int) din.readFloat();
				row.armorPeiercing = din.readFloat();
				row.DamagePct = din.readFloat();
				row.speedPct = din.readFloat();
				// Each status flag is true only when its byte is exactly 1.
				row.st_poison = din.readByte() == 1;

				row.st_freeze = din.readByte() == 1;
				row.st_blind = din.readByte() == 1;
				row.st_god = din.readByte() == 1;
				row.st_Charm = din.readByte() == 1;
				row.boost = din.readFloat();
				row.damageOff = din.readFloat();

				Buff.debuffTable[i] = row;
			}

			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads guns.bin and fills EquipmentDatas and gunpoint together, so a failure part way leaves
	 * both arrays filled up to the same row.
	 */
	private static void initializeEquipmentData() {
		String path = Sys.defSDKRoot + "guns.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			int[] types = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int dataLen = din.readInt();
			EquipmentDatas = new Equipment[dataLen];
			gunpoint = new GunPointItem[dataLen];
			for (int i = 0; i < dataLen; i++) {
				Equipment row = new Equipment((byte) 0);
				row.id = din.readInt();
				row.name = din.readUTF();
				row.name_ft = din.readUTF();
				row.name_en = din.readUTF();
				row.name_icon_cn = din.readUTF();
				row.name_icon_en = din.readUTF();
				row.description = din.readUTF();
				row.description_ft = din.readUTF();
				row.description_en = din.readUTF();
				row.eclass = din.readByte();
				row.type = din.readByte();
				row.a_icon = din.readUTF();
				row.b_icon = din.readUTF();
				row.s_icon = din.readUTF();
				row.gunfire_id = din.readByte();
				row.bulletType = din.readByte();
				row.bulletAniId = din.readByte();
				row.hitAniId = din.readByte();

				row.unLockLevel = din.readByte();
				row.purchaseType = din.readByte();
				row.price = din.readInt();
				row.attackPower = din.readFloat();
				row.effectiveRange = din.readInt();
				row.bulletFreq = din.readFloat();
				row.critRate = din.readFloat();
				row.magCapacy = din.readInt();
				row.weaponCapacy = din.readInt();
				// Recoil and knockback are multiplied by their Constants scales at load time, so
				// code reading these fields gets the scaled values.
				row.weaponRecoil = din.readFloat() * Constants.WEAPON_RECOIL_SCALE;
				row.weaponKnockback = din.readFloat() * Constants.WEAPON_KNOCK_SCALE;
				row.reloadTime = din.readInt();
				row.bulletSpeed = din.readFloat();
				row.bulletLife = din.readInt();

				// The upgrade cost column has the form "label:g1,g2;label:d1,d2", and only the
				// text after each ':' is used. For example, "a:10,20;b:1,2" gives upgrading
				// [10,20] and upgradingDiamond [1,2]. A value with no ';' leaves both arrays
				// unset.
				String[] upgradingCostRawData = din.readUTF().split(";");
				if (upgradingCostRawData.length > 1) {
					// gold
					String[] data = upgradingCostRawData[0].split(":")[1].split(",");
					int[] d2 = new int[data.length];
					for (int x = 0; x < d2.length; x++) {
						d2[x] = Integer.valueOf(data[x]);
					}
					row.upgrading = d2;
					data = upgradingCostRawData[1].split(":")[1].split(",");
					// diamond
					d2 = new int[data.length];
					for (int x = 0; x < d2.length; x++) {
						d2[x] = Integer.valueOf(data[x]);
					}
					row.upgradingDiamond = d2;
				}

				// A comma list with a single value gives length 1 and leaves upgradingAttr unset.
				// Two or more values are all parsed as floats.
				String[] upgradingAttrRawData = din.readUTF().split(",");
				if (upgradingAttrRawData.length > 1) {
					float[] d3 = new float[upgradingAttrRawData.length];
					for (int x = 0; x < d3.length; x++) {
						d3[x] = Float.valueOf(upgradingAttrRawData[x]);
					}
					row.upgradingAttr = d3;
				}

				// The scheme column has the form "groupValue,idValue", read in that order into
				// schemeGID and schemeID.
				String[] split = din.readUTF().split(",");
				row.schemeGID = Integer.valueOf(split[0]);
				row.schemeID = Integer.valueOf(split[1]);
				row.sndKey = din.readUTF();
				row.timeLimit = din.readInt();
				GunPointItem p = new GunPointItem();
				p.id = row.id;
				// Java evaluates arguments left to right, so the first float becomes x and the
				// second becomes y.
				p.gPoint.set(din.readFloat(), din.readFloat());
				gunpoint[i] = p;
				EquipmentDatas[i] = row;
				
				// The "null" placeholder clears description and description_en. description_ft is
				// kept as read.
				if(row.description.equals("null")){
					row.description = "";
					row.description_en = "";
				}

			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first entry whose id matches, or null when there is none. LevelInfos must
	 * already be loaded.
	 */
	public static StageInfoItem getStageInfo(int stageId) {
		for (int i = 0; i < LevelInfos.length; i++) {
			if (stageId == LevelInfos[i].id) {
				return LevelInfos[i];
			}
		}
		return null;
	}

	/**
	 * find NPC from NPC Info table
	 * 
	 * @param id
	 * @return
	 */
	public static NPC getNPCInfo(int id) {
		// Linear scan over npcInfo. The first matching id wins.
		for (int i = 0; i < npcInfo.length; i++) {

			if (npcInfo[i].id == id)
				return npcInfo[i];
		}
		return null;
	}

	/**
	 * find Role from Role Info table
	 * 
	 * @param id
	 * @return
	 */
	public static Role getRoleInfo(int id) {
		// Linear scan over roleInfo. The first matching id wins.
		for (int i = 0; i < roleInfo.length; i++) {

			if (roleInfo[i].id == id)
				return roleInfo[i];
		}
		return null;
	}

	/**
	 * @param currentLevel
	 *            current level of given role
	 * @return next level required exp of given role
	 */
	public static long getNextLevelReqExpInTotal(int currentLevel) {

		// Adds expReq for every rank at or below currentLevel, whatever order the rows are in. For
		// example, ranks 1, 2 and 3 with expReq 0, 100 and 250 give 100 for level 2 and 350 for
		// level 3. A level below every rank gives 0.
		long expReqInTotal = 0;
		for (int i = 0; i < RankInfo.length; i++) {
			if (RankInfo[i].rank <= currentLevel) {
				expReqInTotal += RankInfo[i].expReq;
			}
		}
		return expReqInTotal;
	}

	/**
	 * find Rank from Rank Info table
	 * 
	 * @param level
	 * @return
	 */
	public static Rank getRankInfoItem(int level) {
		// Exact match on the rank number. Returns null when no row has that rank.
		for (int i = 0; i < RankInfo.length; i++) {
			if (RankInfo[i].rank == level) {
				return RankInfo[i];
			}
		}
		return null;
	}

	/**
	 * The language checks run in the order CN, En, Ft, and the first true one decides. When none
	 * is true the result is the empty string.
	 */
	public static String getRandomName() {

		// A new Random is created on each call. nextInt(n) gives 0 to n-1, so the first CN part
		// comes from indices 0 to 159.
		Random r = new Random();

		if (UIConsts.isTextCN()) {
			return names[0][r.nextInt(160)].concat("的").concat(names[1][r.nextInt(160)]);
		} else if (UIConsts.isTextEn()) {
			return namesen[0][r.nextInt(299)].concat("·").concat(namesen[1][r.nextInt(800)]);

		} else if (UIConsts.isTextFt()) {
			return namesft[0][r.nextInt(215)].concat("的").concat(namesft[1][r.nextInt(203)]);
		}
		return "";

	}

	/**
	 * One row of level.bin as parsed by loadLevelInfo.
	 */
	public static class StageInfoItem {

		public int id;
		public int index;
		public int obj;
		public String name_cn, des_cn, background, icon, thumb, mapName, weaponDropRate;
		public String name_en, des_en;
		public String name_ft;
		public long timeLimit;
		public long exp;
		public long bonus;
		public String objDes, objDesen, objDesft;
		public String FailCon,FailConEn;
		public String winCon,winConEn;
		/**
		 * Index j of each Id array pairs with index j of its Life array. Both arrays are null when
		 * the level's column was "0".
		 */
		public int[] monsterDataId, monsterDataLife;
		public int[] teamateDataId, teamateDataLife;
		public int weaponLimitId, weaponLimitLevel;
		public String rankInfo;
		public String[] levelBonus;
		public String[] rankObjDesCN;
		public String[] rankObjDesEN;
		public String[] rankObjDesFT;
		public boolean isBossLevel;
		public String levelBonusCN;
		public String levelBonusEN;
		public String levelBonusFT;

		public String recwCN;
		public String recwEN;
		public int playerMode;

	}

	/**
	 * One row of npc.bin. skill holds a whole number read from an int column.
	 */
	public static class NPC {
		public int id;
		public String name_cn;
		public String name_ft;
		public String des_cn;
		public String name_en;
		public String des_en;

		public int figure;

		public int hp;
		public int armor;
		public float speed;
		public float skill;
		public String primaryWeapon;
		public String secondaryWeapon;
		public String grenade;

		public String ai_Profile;
	}

	/**
	 * One row of role.bin. purchaseType and price are split from a single "type:price" column.
	 */
	public static class Role {
		public String name_cn;
		public String name_ft;
		public String name_en;
		public String name_icon_cn;
		public String name_icon_en;
		public int purchaseType;
		public int price;
		public int figureId;
		public String des_cn;
		public String des_en;
		public String des_ft;
		public String icon;

		public int id;
		public byte skillId;

		public int hp;
		public int armor;
		public float speed;
		public byte teamId;
		public int skillData;
		public int eclass;
	}

	public static class MercenaryItem {
		public int id;

		public String name;

		public byte classType;

		public int level;

		public int hp;

		public int speed;

		public int att;

		public int defense;

		public int weaponId;

		public int helmetId;

		public int armorId;

		public int bootId;

		public byte purchaseType;

		public int price;
	}

	/**
	 * expReq is the experience for this rank alone. Running totals come from
	 * getNextLevelReqExpInTotal.
	 */
	public static class Rank {
		public int rank;
		public long expReq;
		public String rankName;
		public String rankName_ft;
		public String rankName_en;

		public String iconName;
	}

	public static class DailymissionBean {
		public int id;
		public byte type;
		public String name, name_en;
		public String des, des_en;
		public int objValue;
		public int expBonus;
		public int goldBonus;
		public int diamondBonus;
		public String icon;
		public String des_ft;
		public String name_ft;

		@Override
		public String toString() {
			// The text leaves out the _ft fields and icon, and prints goldBonus under the label
			// coinBonus.
			return "DailymissionBean [id=" + id + ", type=" + type + ", name=" + name + ", name_en=" + name_en + ", des=" + des + ", des_en=" + des_en + ", objValue=" + objValue + ", expBonus=" + expBonus + ", coinBonus=" + goldBonus
					+ ", diamondBonus=" + diamondBonus + "]";
		}
	}

	public static class CheckInBean {
		public final static byte BONUS_TYPE_COIN = 0;
		public final static byte BONUS_TYPE_DIAMOND = 1;
		public final static byte BONUS_TYPE_WEAPON = 2;
		public int id;
		public int awardId;
		public int awardAmount;
		public String specialGiftData;
		/**
		 * Both fields stay 0 when the check-in award string has only two parts.
		 */
		public int awardTiming;
		public int awardUnlockLevel;
		
	}

	public static class EquipmentUpgradePoint {

		public int id;
		public String name;
		public float attackIndex;
		public float weaponMagCapacyIndex;
		public float weaponArmorPiercingRateIndex;
		public float weaponRecoilIndex;
		public float speedIndex;
		public float weaponKnockbackIndex;
		public int averageFee;
	}
	/**
	 * typeName is not read from the file. loadAchieveData fills it from achieveType using type.
	 */
	public static class AchievementBean {
		public int id;
		public String typeName;
		public int type;
		public String info, info_en, info_ft;
		public String name, name_en, name_ft;
		public String icon;
		public int gold;
		public int diamond;
		public int objValue;

	}

	/**
	 * Reads achievements.bin into achieveDatas.
	 */
	public static void loadAchieveData() {
		String path = Sys.defSDKRoot + "achievements.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			achieveDatas = new AchievementBean[dataLen];
			for (int i = 0; i < dataLen; i++) {
				AchievementBean row = new AchievementBean();
				row.id = din.readInt();
				row.type = din.readInt();
				row.typeName = achieveType.get(row.type);
				row.info = din.readUTF();
				row.info_ft = din.readUTF();
				row.info_en = din.readUTF();
				row.name = din.readUTF();
				row.name_ft = din.readUTF();
				row.name_en = din.readUTF();
				// The icon is stored in the file as an int and kept as its decimal text, so 12
				// becomes "12".
				row.icon = String.valueOf(din.readInt());
				row.objValue = din.readInt();
				row.gold = din.readInt();
				row.diamond = din.readInt();
				
				achieveDatas[i] = row;

			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * rank, week and month are kept as the raw strings from pvpaward.bin, with no splitting.
	 */
	public static class PVPrewardBean {
		public int id;
		public String rank, week, month;
	}
	/**
	 * Reads pvpaward.bin into pvprewards. The header bytes are read into a local array that is not
	 * used.
	 */
	public static void loadPvpAward() {
		String path = Sys.defSDKRoot + "pvpaward.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			int[] types = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int dataLen = din.readInt();
		
			pvprewards = new PVPrewardBean[dataLen];
			for (int i = 0; i < dataLen; i++) {
				PVPrewardBean row = new PVPrewardBean();
				row.id = din.readInt();
				row.rank = din.readUTF();
				row.week = din.readUTF();
				row.month = din.readUTF();
				pvprewards[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * gPoint is allocated with each item, and initializeEquipmentData sets it in place instead of
	 * replacing it.
	 */
	public static class GunPointItem {
		public int id;
		public Vector2 gPoint = new Vector2();

	}

	public static class Errcode {
		public int id;
		public String dis;
		public String promote;
		public String promoteft;
		public String promoteen;
		public byte process;
	}
	/**
	 * Reachable only through getErrcode and filled by loadErrorCode.
	 */
	private static Errcode[] errcodes;

	/**
	 * Returns the first entry with a matching id, or null. loadErrorCode must have run first.
	 */
	public static Errcode getErrcode(int errCode) {
		for (int i = 0; i < errcodes.length; i++) {

			if (errcodes[i].id == errCode)
				return errcodes[i];
		}
		return null;
	}
	/**
	 * Reads errcode.bin into errcodes. process is a single byte per row.
	 */
	public static void loadErrorCode() {
		String path = Sys.defSDKRoot + "errcode.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStreamEx(path);
			int len = din.readInt();
			int[] types = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int dataLen = din.readInt();
			errcodes = new Errcode[dataLen];
			for (int i = 0; i < dataLen; i++) {
				Errcode row = new Errcode();
				row.id = din.readInt();
				row.dis = din.readUTF();
				row.promote = din.readUTF();
				row.promoteft = din.readUTF();
				row.promoteen = din.readUTF();
				row.process = din.readByte();
				errcodes[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获得一个礼包对象的数据
	 * 
	 * @param giftId
	 * @return
	 */
	public static GiftBagData getGiftBageData(int giftId) {
		// Stops at the first matching id. The result stays null when none matches.
		GiftBagData gift = null;
		for (int i = 0; i < giftBags.length; i++) {
			if (giftId == giftBags[i].id) {
				gift = giftBags[i];
				break;
			}
		}
		return gift;
	}

	public static class RechargeBean {
		public int ID;
		public String name;
		public int purchaseType;
		public int price;
		/**
		 * The base price is an int, while the _en and _dj prices are floats read from float
		 * columns.
		 */
		public float price_en;
		public float price_dj;
		public int diamond;
		public int diamond_en;
		public int diamond_dj;

		public int gold;
		public int gold_en;
		public int gold_dj;
		public int page;
		public int only;
		public int discount;
		public String des;

		public RechargeBean() {
		}

	}

	public static class GiftBagData {
		public int index;
		public int id;
		public int type;
		public int quality;
		public String name, name_en, name_ft;
		public String des, des_en, des_ft;
		/**
		 * The default of 7 is overwritten with the file value by loadGiftBagData.
		 */
		public int discount = 7;
		public int onlyPayOne;

		public String award;
		/**
		 * itemIds and itemNum get one entry per award entry. itemTime and itemUnlockLv get entries
		 * only from four-part award entries.
		 */
		public ArrayList<String> itemIds = new ArrayList<String>();
		public ArrayList<String> itemNum = new ArrayList<String>();
		public ArrayList<String> itemTime = new ArrayList<String>();
		public ArrayList<String> itemUnlockLv = new ArrayList<String>();

		public String price;
		public int pricenum;
		// 1 when the price code is 1000, otherwise 2
		public int purchaseType;

		public GiftBagData(int index) {
			this.index = index;
		}
	}

	public static class BroadcastBean {
		public int id;
		public String des, des_ft, des_en;
		public String color;
		public int Condition;
	}

	/**
	 * Unlike the other binary loaders, this one reads from Sys.defRoot through
	 * Tool.getDataInputStream. It adds to broadcastList without clearing it first, so calling it
	 * again merges rows and replaces entries that share an id.
	 */
	public static void loadBroadcase() {
		String path = Sys.defRoot + "broadcast.bin";
		DataInputStream din = null;
		try {
			din = Tool.getDataInputStream(path);
			int len = din.readInt();
			int[] types = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int dataLen = din.readInt();
			for (int i = 0; i < dataLen; i++) {
				BroadcastBean row = new BroadcastBean();
				row.id = din.readInt();
				row.des = din.readUTF();
				row.des_ft = din.readUTF();
				row.des_en = din.readUTF();
				row.color = din.readUTF();
				row.Condition = din.readInt();
				broadcastList.put(row.id, row);

			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
