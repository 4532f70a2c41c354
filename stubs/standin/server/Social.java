/*
 * Part of the stand-in game server (not the real server): the social and reward services of the
 * main menu, computed from the request and the stand-in's own state: daily missions and
 * achievements (from the character's recorded battles), monthly check-in, activities and the
 * online-time award, mail, rankings, CD-keys and the QQ group key.
 *
 * Settings (system properties standin.NAME, or NAME=value arguments of GameServer):
 *   today (yyyy-MM-dd, the server's date; the clock's date when unset), makeUps (3, make-up
 *   check-ins a month), onlineAward (seconds:award;... the online-time awards of a day, in turn),
 *   cdkeys (CODE:award;... each code usable once), qqKey (the QQ group key), welcomeMails
 *   (award;award... one mail each, sent when a character first comes in), and activities.json in
 *   the data folder: {"<type>":{"activity":id,"subtype":2|3,"objValue":n,"award":"id#n,...",
 *   "name":..,"nameen":..,"nameft":..,"des":..,"desen":..,"desft":..,"startTime":..,"endTime":..}}
 *   (subtype 2 counts won levels but tutorials, 3 won matches in the activity's time; times yyyy-MM-dd HH:mm:ss).
 * An award is "id#n,...": 1000 coins, 1001 diamonds, a weapon, role or gift bag id. The online-time
 * award k of a day has the activity id 1000 + k.
 * GameServer asks this group first: it records the battles of LevelEnd and MatchEnd and leaves
 * their answers to the groups after it.
 */
package standin.server;

import com.badlogic.gdx.utils.JsonValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class Social implements Services {

	static final int ALREADY_TODAY = 3, GIFT_TAKEN = 4, NO_MAKE_UPS = 5, NOTHING_MISSED = 6, TOO_FEW = 7,
			NO_MISSION = 11, MISSION_OPEN = 12, MISSION_DONE = 15, ACHIEVEMENT_OPEN = 16, ACHIEVEMENT_DONE = 17,
			ACTIVITY_OPEN = 33, ACTIVITY_DONE = 34, NO_ACTIVITY = 35, NO_GIFT = 37, ACTIVITY_OVER = 47,
			BAD_CODE = 48, CODE_USED = 49;
	static final int COIN = 1000, DIAMOND = 1001;

	/** A battle a character fought: a single-player level (pvp false) or a match. */
	static class Battle {
		long time;
		boolean pvp, win;
		/** 1 deathmatch, 2 capture the flag, 3 bomb; 0 unknown. */
		int mode;
		int levelId;
		/** The statistics the client sent (kills, continueKill, GrenadesKills, ...). */
		JsonValue stats;
	}

	/** What the stand-in keeps of a character for these services. */
	static class State {
		final List<Battle> battles = new ArrayList<Battle>();
		/** "yyyy-MM-dd:missionId" of the daily missions claimed. */
		final Set<String> missions = new HashSet<String>();
		final Set<Integer> achievements = new HashSet<Integer>();
		String month = "", lastCheckIn = "";
		int checkins, makeUps;
		final Set<Integer> checkinGifts = new TreeSet<Integer>();
		final Set<Integer> activities = new HashSet<Integer>();
		String session, onlineDay = "";
		long onlineSince;
		int onlineTaken;
		final Map<Integer, Object[]> mails = new LinkedHashMap<Integer, Object[]>();
		/** {time, mission type} of what the other groups saw done: 7 a weapon upgraded, 10 diamonds bought. */
		final List<long[]> deeds = new ArrayList<long[]>();
	}

	final GameServer server;
	final Map<Integer, State> states = new HashMap<Integer, State>();
	final Set<String> usedCodes = new HashSet<String>();
	final Map<Integer, Integer> modes = new HashMap<Integer, Integer>();
	final List<Object[]> missions, achievements, checkin, gifts;
	int nextMail = 1;

	public Social(GameServer server) throws IOException {
		this.server = server;
		missions = DefTables.read("shoot/def/dailymission.bin", "ibssssssiiiis");
		achievements = DefTables.read("shoot/def/achievements.bin", "iissssssiiii");
		checkin = DefTables.read("shoot/def/checkin.bin", "iss");
		gifts = DefTables.read("shoot/def/giftbag.bin", "ibssssssssiii");
		// level.bin: id, index, obj (1 deathmatch, 2 capture the flag, 3 bomb), then the rest of the row
		DataInputStream din = new DataInputStream(DefTables.open("shoot/def/level.bin"));
		try {
			din.skipBytes(din.readInt());
			for (int n = din.readInt(); n > 0; n--) {
				int id = din.readInt();
				din.readInt();
				modes.put(id, din.readInt());
				for (char c : ("sssssssss" + "lll" + "ssssss" + "ssssssss" + "i" + "sss" + "i").toCharArray()) {
					if (c == 's') {
						din.readUTF();
					} else {
						din.skipBytes(c == 'l' ? 8 : 4);
					}
				}
			}
		} finally {
			din.close();
		}
	}

	/** Records the battle of a LevelEnd or MatchEnd request (the services that answer them come after this one). */
	void battle(GameServer.Player p, boolean pvp, JsonValue req) {
		Battle b = new Battle();
		b.time = now();
		b.pvp = pvp;
		b.win = req.getInt("isWin", 0) == 1;
		b.levelId = req.getInt("levelId", 0);
		b.mode = pvp || !modes.containsKey(b.levelId) ? 0 : modes.get(b.levelId);
		b.stats = req;
		state(p).battles.add(b);
	}

	/** A deed of a daily mission of this type that another group did for the character. */
	void deed(GameServer.Player p, int type) {
		state(p).deeds.add(new long[] { now(), type });
	}

	State state(GameServer.Player p) {
		State s = states.get(p.id);
		if (s == null) {
			s = new State();
			states.put(p.id, s);
			// the welcome mails of a character the server sees for the first time
			for (String award : setting("welcomeMails", "1000#1000;1001#10,52#3").split(";")) {
				mail(s, "Welcome", "A gift to start with.", award.trim());
			}
		}
		if (!p.session.equals(s.session)) {
			// a new login: the online time counts from here
			s.session = p.session;
			s.onlineSince = System.currentTimeMillis();
		}
		return s;
	}

	void mail(State s, String title, String text, String bag) {
		int id = nextMail++;
		s.mails.put(id, new Object[] { id, now(), title, text, bag, 0 });
	}

	@Override
	public String json(GameServer.Player p, String service, JsonValue req) throws IOException {
		State s = state(p);
		GameServer.Json res = new GameServer.Json();
		if (service.equals("LevelEnd") || service.equals("MatchEnd")) {
			battle(p, service.equals("MatchEnd"), req);
			return null;
		}
		if (service.equals("GetDailyMission")) {
			return dailyMission(p, s, req.getInt("typeId", 0), req.getInt("missionId", -1), res);
		}
		if (service.equals("GetArchieve")) {
			return achievement(p, s, req.getInt("typeId", 0), req.getInt("archieveId", -1), res);
		}
		if (service.equals("CheckInA")) {
			return checkIn(p, s, req.getInt("type", 0), req.getInt("giftday", 0), res);
		}
		if (service.equals("GetActivity")) {
			return activity(p, s, req.getInt("typeId", 0), req.getInt("activityId", -1), res);
		}
		if (service.equals("GetInterfaceNew")) {
			return interfaceNew(p, s, res);
		}
		if (service.equals("GetMails")) {
			return mails(p, s, req.getInt("type", 1), req.getInt("mailId", -1), res);
		}
		if (service.equals("UserCDKEy")) {
			String code = req.getString("CDKEY", "");
			String award = codes().get(code);
			if (award == null || usedCodes.contains(code)) {
				return res.set("errcode", award == null ? BAD_CODE : CODE_USED).end();
			}
			usedCodes.add(code);
			res.set("errcode", GameServer.OK).set("giftStr", award);
			grant(p, award, res);
			return res.end();
		}
		return null;
	}

	@Override
	public String commonDo(int cmd, JsonValue req) {
		if (cmd != 9) {
			return null;
		}
		// the QQ group key, for a character of this server
		String id = req.getString("userId", "");
		for (GameServer.Player p : server.sessions.values()) {
			if (String.valueOf(p.id).equals(id)) {
				return new GameServer.Json().set("errcode", GameServer.OK).set("qqKey", setting("qqKey", "")).end();
			}
		}
		return new GameServer.Json().set("errcode", GameServer.ILLIGAL_PARAMS).end();
	}

	@Override
	public boolean binary(String service, DataInputStream in, DataOutputStream out) throws IOException {
		if (!service.equals("GetTopScoreList")) {
			return false;
		}
		GameServer.Player me = server.sessions.get(in.readUTF());
		int type = in.readInt();
		int from = in.readInt();
		int sum = in.readInt();
		if (me == null || me.id != in.readInt()) {
			// the client reads the caller's rank, wins and losses whatever the status
			out.writeInt(GameServer.SESSION);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(0);
			return true;
		}
		List<int[]> table = ranking(me.serverId, type);
		out.writeInt(GameServer.OK);
		int n = Math.max(0, Math.min(sum, table.size() - from));
		out.writeInt(n);
		String suffix = type == 0 ? "sum" : type == 1 ? "week" : "month";
		for (int i = from; i < from + n; i++) {
			int[] r = table.get(i);
			GameServer.Player p = player(me.serverId, r[0]);
			GameServer.field(out, "user_id", p.id);
			GameServer.field(out, "user_nick", p.nick);
			GameServer.field(out, "user_avatar", p.avatar);
			GameServer.field(out, "lv", p.lv);
			GameServer.field(out, "score_rank", i + 1);
			GameServer.field(out, "win_" + suffix, r[1]);
			GameServer.field(out, "lose_" + suffix, r[2]);
			out.writeUTF("Z");
			out.writeByte(-1);
		}
		int[] mine = { 0, 0, 0 };
		for (int i = 0; i < table.size(); i++) {
			if (table.get(i)[0] == me.id) {
				mine = new int[] { i + 1, table.get(i)[1], table.get(i)[2] };
			}
		}
		out.writeInt(mine[0]);
		out.writeInt(mine[1]);
		out.writeInt(mine[2]);
		return true;
	}

	// ---- daily missions and achievements ----

	String dailyMission(GameServer.Player p, State s, int type, int id, GameServer.Json res) {
		String today = today().toString();
		if (type == 1) {
			Object[] m = row(missions, id);
			if (m == null) {
				return res.set("errcode", NO_MISSION).end();
			}
			if (current(s, (Byte) m[1], today) != m) {
				return res.set("errcode", MISSION_DONE).end();
			}
			if (progress(p, s, (Byte) m[1], true) < (Integer) m[8]) {
				return res.set("errcode", MISSION_OPEN).end();
			}
			s.missions.add(today + ":" + id);
			res.set("errcode", GameServer.OK).object("missionAward");
			String award = COIN + "#" + m[10] + "," + DIAMOND + "#" + m[11];
			res.set((Integer) m[11] > 0 ? "diamond" : "coin", (Integer) m[11] > 0 ? m[11] : m[10]).pop();
			boolean up = server.addExp(p, (Integer) m[9]);
			res.object("mission");
			missionState(p, s, (Byte) m[1], today, false, res);
			res.pop();
			grant(p, award, res, up ? new Object[] { "lv", p.lv } : new Object[0]);
			return res.end();
		}
		res.set("errcode", GameServer.OK).object("missionData");
		Set<Integer> types = new TreeSet<Integer>();
		for (Object[] m : missions) {
			types.add((int) (Byte) m[1]);
		}
		for (int t : types) {
			missionState(p, s, t, today, true, res);
		}
		return res.pop().end();
	}

	/**
	 * "<type>":{missionId, comNum} of the type's first step not claimed today; when all are, {finish} in a
	 * claim's answer and the last step's {missionId, comNum, finish} in the list.
	 */
	void missionState(GameServer.Player p, State s, int type, String today, boolean list, GameServer.Json res) {
		Object[] m = current(s, type, today);
		boolean finished = m == null;
		if (finished && list) {
			for (Object[] r : missions) {
				m = (Byte) r[1] == type ? r : m;
			}
		}
		res.object(String.valueOf(type));
		if (m != null) {
			res.set("missionId", m[0]).set("comNum", progress(p, s, type, true));
		}
		if (finished) {
			res.set("finish", 1);
		}
		res.pop();
	}

	Object[] current(State s, int type, String today) {
		for (Object[] m : missions) {
			if ((Byte) m[1] == type && !s.missions.contains(today + ":" + m[0])) {
				return m;
			}
		}
		return null;
	}

	String achievement(GameServer.Player p, State s, int type, int id, GameServer.Json res) {
		if (type == 1) {
			Object[] a = row(achievements, id);
			if (a == null) {
				return res.set("errcode", ACHIEVEMENT_OPEN).end();
			}
			if (s.achievements.contains(id)) {
				return res.set("errcode", ACHIEVEMENT_DONE).end();
			}
			if (progress(p, s, (Integer) a[1], false) < (Integer) a[9]) {
				return res.set("errcode", ACHIEVEMENT_OPEN).end();
			}
			s.achievements.add(id);
			res.set("errcode", GameServer.OK).object("archieve").object(String.valueOf(id)).set("finish", 1)
					.set("comNum", progress(p, s, (Integer) a[1], false)).pop().pop();
			grant(p, COIN + "#" + a[10] + "," + DIAMOND + "#" + a[11], res);
			return res.end();
		}
		res.set("errcode", GameServer.OK).object("archieve");
		for (Object[] a : achievements) {
			res.object(String.valueOf(a[0])).set("finish", s.achievements.contains(a[0]) ? 1 : 0)
					.set("comNum", progress(p, s, (Integer) a[1], false)).pop();
		}
		return res.pop().end();
	}

	/** A mission's (today's battles) or an achievement's (all battles and the character) progress. */
	int progress(GameServer.Player p, State s, int type, boolean mission) {
		long from = mission ? today().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() : 0;
		if (mission) {
			switch (type) {
			case 1:
				return sum(s, from, "kills", false, 0);
			case 2:
			case 3:
			case 4:
				return count(s, from, type == 2 ? 1 : type == 3 ? 3 : 2);
			case 5:
				return sum(s, from, null, true, 0);
			case 8:
			case 9:
				return sum(s, from, "continueKill", false, type == 8 ? 3 : 5);
			case 7:
			case 10:
				int n = 0;
				for (long[] d : s.deeds) {
					n += d[0] >= from && d[1] == type ? 1 : 0;
				}
				return n;
			default:
				return 0;
			}
		}
		switch (type) {
		case 1:
			return sum(s, 0, "kills", false, 0);
		case 2:
			return sum(s, 0, "GrenadesKills", false, 0);
		case 3:
			return sum(s, 0, "dieOfGrenades", false, 0);
		case 4:
			return best(s, "continueKill");
		case 5:
			return best(s, "combo");
		case 6:
			return p.coin;
		case 7:
			return p.diamond;
		case 9:
			return sum(s, 0, "InstallC4", false, 0);
		case 10:
			return sum(s, 0, "knockOffC4", false, 0);
		case 12:
			int wins = 0;
			for (Battle b : s.battles) {
				wins += b.pvp && b.win ? 1 : 0;
			}
			return wins;
		case 13:
			return p.items(1).size() + p.items(2).size();
		case 14:
			return p.items(4).size();
		case 15:
			return p.lv;
		case 16:
			Set<Integer> levels = new HashSet<Integer>();
			for (Battle b : s.battles) {
				if (!b.pvp && b.win && b.levelId > 0) {
					levels.add(b.levelId);
				}
			}
			return levels.size();
		case 19:
			return sum(s, 0, "knifeKills", false, 0);
		default:
			return 0;
		}
	}

	/** The sum of a statistic since from, or (key null) the number of matches; with atLeast, the battles where it reached that. */
	static int sum(State s, long from, String key, boolean pvpOnly, int atLeast) {
		int n = 0;
		for (Battle b : s.battles) {
			if (b.time >= from && (!pvpOnly || b.pvp)) {
				int v = key == null ? 1 : b.stats == null ? 0 : b.stats.getInt(key, 0);
				n += atLeast > 0 ? (v >= atLeast ? 1 : 0) : v;
			}
		}
		return n;
	}

	static int count(State s, long from, int mode) {
		int n = 0;
		for (Battle b : s.battles) {
			n += b.time >= from && b.win && b.mode == mode ? 1 : 0;
		}
		return n;
	}

	static int best(State s, String key) {
		int n = 0;
		for (Battle b : s.battles) {
			n = Math.max(n, b.stats == null ? 0 : b.stats.getInt(key, 0));
		}
		return n;
	}

	// ---- check-in ----

	String checkIn(GameServer.Player p, State s, int type, int giftday, GameServer.Json res) {
		LocalDate today = today();
		month(s);
		boolean checkedToday = s.lastCheckIn.equals(today.toString());
		String award = null;
		if (type == 0) {
			if (checkedToday) {
				return res.set("errcode", ALREADY_TODAY).end();
			}
			s.lastCheckIn = today.toString();
			award = (String) checkin.get(Math.min(s.checkins++, checkin.size() - 1))[1];
		} else if (type == 2) {
			if (s.makeUps <= 0) {
				return res.set("errcode", NO_MAKE_UPS).end();
			}
			if (today.getDayOfMonth() - (checkedToday ? 0 : 1) - s.checkins <= 0) {
				return res.set("errcode", NOTHING_MISSED).end();
			}
			s.makeUps--;
			award = (String) checkin.get(Math.min(s.checkins++, checkin.size() - 1))[1];
		} else {
			Object[] day = row(checkin, giftday);
			if (day == null || giftday % 7 != 0) {
				return res.set("errcode", GameServer.ILLIGAL_PARAMS).end();
			}
			if (s.checkins < giftday) {
				return res.set("errcode", TOO_FEW).end();
			}
			if (s.checkinGifts.contains(giftday)) {
				return res.set("errcode", GIFT_TAKEN).end();
			}
			// "month:giftId,...": the gift bag of this month
			for (String mg : ((String) day[2]).split(",")) {
				String[] kv = mg.split(":");
				if (Integer.parseInt(kv[0].trim()) == today.getMonthValue()) {
					award = kv[1].trim() + "#1";
				}
			}
			if (award == null) {
				return res.set("errcode", NO_GIFT).end();
			}
			s.checkinGifts.add(giftday);
		}
		res.set("errcode", GameServer.OK);
		StringBuilder taken = new StringBuilder();
		for (int d : s.checkinGifts) {
			taken.append(taken.length() > 0 ? "," : "").append(d);
		}
		grant(p, award, res, "checkinCount", s.checkins, "addCheckinCount", s.makeUps, "getCheckinReward",
				taken.toString());
		return res.end();
	}

	/** A new month starts the check-ins afresh. */
	static void month(State s) {
		String month = today().toString().substring(0, 7);
		if (!month.equals(s.month)) {
			s.month = month;
			s.checkins = 0;
			s.makeUps = Integer.parseInt(setting("makeUps", "3"));
			s.checkinGifts.clear();
		}
	}

	/** The check-in fields of the character record a login answers (GameServer.writeUser). */
	void writeCheckIn(GameServer.Player p, DataOutputStream out) throws IOException {
		State s = state(p);
		month(s);
		StringBuilder taken = new StringBuilder();
		for (int d : s.checkinGifts) {
			taken.append(taken.length() > 0 ? "," : "").append(d);
		}
		GameServer.field(out, "checkinCount", s.checkins);
		GameServer.field(out, "addCheckinCount", s.makeUps);
		GameServer.field(out, "getCheckinReward", taken.toString());
	}

	// ---- activities and the online-time award ----

	String activity(GameServer.Player p, State s, int type, int id, GameServer.Json res) {
		JsonValue list = server.config("activities.json");
		long now = now();
		if (type == 0) {
			res.set("errcode", GameServer.OK);
			if (list != null && list.child != null) {
				res.object("activity");
				for (JsonValue a = list.child; a != null; a = a.next) {
					res.object(a.name).set("type", Integer.parseInt(a.name));
					for (JsonValue f = a.child; f != null; f = f.next) {
						res.set(f.name, f.isNumber() ? (Object) f.asLong() : f.asString());
					}
					res.set("completeNum", done(s, a)).set("finish", s.activities.contains(a.getInt("activity", 0)) ? 1 : 0)
							.pop();
				}
				res.pop();
			}
			return res.end();
		}
		// the online-time award of today
		String[] online = onlineAward(s);
		if (online != null && id == 1000 + s.onlineTaken) {
			long clock = System.currentTimeMillis();
			if ((clock - s.onlineSince) / 1000 < Long.parseLong(online[0])) {
				return res.set("errcode", ACTIVITY_OPEN).end();
			}
			s.onlineTaken++;
			s.onlineSince = clock;
			res.set("errcode", GameServer.OK);
			grant(p, online[1], res);
			return res.end();
		}
		for (JsonValue a = list == null ? null : list.child; a != null; a = a.next) {
			if (a.getInt("activity", 0) == id) {
				if (s.activities.contains(id)) {
					return res.set("errcode", ACTIVITY_DONE).end();
				}
				if (now < time(a.getString("startTime", "")) || now > time(a.getString("endTime", ""))) {
					return res.set("errcode", ACTIVITY_OVER).end();
				}
				if (done(s, a) < a.getInt("objValue", 1)) {
					return res.set("errcode", ACTIVITY_OPEN).end();
				}
				s.activities.add(id);
				res.set("errcode", GameServer.OK).object("activity").object(a.name).set("finish", 1).pop().pop();
				grant(p, a.getString("award", "0"), res);
				return res.end();
			}
		}
		return res.set("errcode", NO_ACTIVITY).end();
	}

	/** Levels (subtype 2, tutorials not counted) or matches (3) won in the activity's time. */
	int done(State s, JsonValue a) {
		int n = 0;
		long from = time(a.getString("startTime", "")), to = time(a.getString("endTime", ""));
		for (Battle b : s.battles) {
			n += b.win && (b.pvp || b.levelId > 0) && b.time >= from && b.time <= to
					&& (b.pvp ? 3 : 2) == a.getInt("subtype", 0) ? 1 : 0;
		}
		return n;
	}

	static long time(String t) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** {seconds, award} of the next online-time award today, or null when none is left. */
	String[] onlineAward(State s) {
		if (!s.onlineDay.equals(today().toString())) {
			s.onlineDay = today().toString();
			s.onlineTaken = 0;
		}
		String[] all = setting("onlineAward", "300:1000#200;900:1001#5").split(";");
		return s.onlineTaken < all.length ? all[s.onlineTaken].trim().split(":") : null;
	}

	/** The main menu's flags, computed from the state, and the online-time award. */
	String interfaceNew(GameServer.Player p, State s, GameServer.Json res) {
		res.set("errcode", GameServer.OK);
		if (!s.lastCheckIn.equals(today().toString())) {
			res.set("showToCheckIn", 1);
		}
		if (!s.mails.isEmpty()) {
			res.set("showMails", 1);
		}
		String today = today().toString();
		for (Object[] m : missions) {
			if (m == current(s, (Byte) m[1], today) && progress(p, s, (Byte) m[1], true) >= (Integer) m[8]) {
				res.set("showMission", 1);
				break;
			}
		}
		for (Object[] a : achievements) {
			if (!s.achievements.contains(a[0]) && progress(p, s, (Integer) a[1], false) >= (Integer) a[9]) {
				res.set("showArchieve", 1);
				break;
			}
		}
		String[] online = onlineAward(s);
		if (online != null) {
			long left = Long.parseLong(online[0]) - (System.currentTimeMillis() - s.onlineSince) / 1000;
			res.object("onlineAward").set("activityId", 1000 + s.onlineTaken).set("time", Math.max(0, left))
					.set("award", online[1]).pop();
		}
		return res.end();
	}

	// ---- mail ----

	String mails(GameServer.Player p, State s, int type, int id, GameServer.Json res) {
		if (type == 2) {
			Object[] m = s.mails.remove(id);
			if (m == null) {
				return res.set("errcode", GameServer.ILLIGAL_PARAMS).end();
			}
			res.set("errcode", GameServer.OK).set("awardStr", m[4]).set("deleteMailId", id);
			grant(p, (String) m[4], res);
			return res.end();
		}
		if (type == 3) {
			StringBuilder all = new StringBuilder();
			for (Object[] m : s.mails.values()) {
				if (!((String) m[4]).isEmpty()) {
					all.append(all.length() > 0 ? "," : "").append(m[4]);
				}
			}
			s.mails.clear();
			res.set("errcode", GameServer.OK).array("mails").pop();
			grant(p, all.toString(), res);
			return res.end();
		}
		res.set("errcode", GameServer.OK).array("mails");
		for (Object[] m : s.mails.values()) {
			res.object().set("id", m[0]).set("time", m[1]).set("title", m[2]).set("text", m[3]).set("bag", m[4])
					.set("type", m[5]).pop();
		}
		return res.pop().end();
	}

	// ---- rankings ----

	/** {userId, wins, losses} of the server's characters with matches in the period (0 all, 1 week, 2 month), best first. */
	List<int[]> ranking(int serverId, int type) {
		LocalDate today = today();
		List<int[]> table = new ArrayList<int[]>();
		for (Map.Entry<Integer, State> e : states.entrySet()) {
			GameServer.Player p = player(serverId, e.getKey());
			if (p == null) {
				continue;
			}
			int[] r = { p.id, 0, 0 };
			for (Battle b : e.getValue().battles) {
				LocalDate d = LocalDateTime.ofInstant(new Date(b.time).toInstant(), ZoneId.systemDefault()).toLocalDate();
				boolean in = type == 0 || d.getYear() == today.getYear() && (type == 2
						? d.getMonthValue() == today.getMonthValue()
						: d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) == today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
				if (b.pvp && in) {
					r[b.win ? 1 : 2]++;
				}
			}
			if (r[1] + r[2] > 0) {
				table.add(r);
			}
		}
		Collections.sort(table, (a, b) -> a[1] != b[1] ? b[1] - a[1] : a[2] != b[2] ? a[2] - b[2] : a[0] - b[0]);
		return table;
	}

	GameServer.Player player(int serverId, int id) {
		for (GameServer.Account a : server.accounts.values()) {
			GameServer.Player p = a.players.get(serverId);
			if (p != null && p.id == id) {
				return p;
			}
		}
		return null;
	}

	// ---- awards ----

	/** Gives p an award "id#n,..." and adds userInfo (with the extra name/value pairs) and equip to res. */
	void grant(GameServer.Player p, String award, GameServer.Json res, Object... userInfo) {
		Map<Integer, Set<Integer>> changed = new TreeMap<Integer, Set<Integer>>();
		add(p, award, changed);
		res.object("userInfo").set("coin", p.coin).set("diamond", p.diamond).set("exp", p.exp);
		for (int i = 0; i + 1 < userInfo.length; i += 2) {
			res.set((String) userInfo[i], userInfo[i + 1]);
		}
		res.pop();
		if (!changed.isEmpty()) {
			res.object("equip");
			for (Map.Entry<Integer, Set<Integer>> g : changed.entrySet()) {
				res.object(String.valueOf(g.getKey()));
				for (int id : g.getValue()) {
					res.object(String.valueOf(id));
					if (g.getKey() == 3) {
						res.set("count", p.items(3).get(id));
					} else if (g.getKey() != 4) {
						res.set("lv", p.items(g.getKey()).get(id));
					}
					res.pop();
				}
				res.pop();
			}
			res.pop();
		}
	}

	void add(GameServer.Player p, String award, Map<Integer, Set<Integer>> changed) {
		for (String item : award.split(",")) {
			String[] f = item.trim().split("#");
			if (f.length < 2) {
				continue;
			}
			int id = Integer.parseInt(f[0]);
			int n = Integer.parseInt(f[1]);
			if (id == COIN) {
				p.coin += n;
				continue;
			}
			if (id == DIAMOND) {
				p.diamond += n;
				continue;
			}
			Object[] bag = row(gifts, id);
			if (bag != null) {
				for (int i = 0; i < n; i++) {
					add(p, (String) bag[5], changed);
				}
				continue;
			}
			int group = 0;
			for (DefTables.Item it : server.defs.guns) {
				group = it.id == id ? it.eclass : group;
			}
			for (DefTables.Item it : server.defs.roles) {
				group = it.id == id ? 4 : group;
			}
			if (group == 3) {
				p.items(3).put(id, p.items(3).getOrDefault(id, 0) + n);
			} else if (group > 0 && !p.items(group).containsKey(id)) {
				p.items(group).put(id, 0);
			} else if (group == 0) {
				continue;
			}
			if (!changed.containsKey(group)) {
				changed.put(group, new TreeSet<Integer>());
			}
			changed.get(group).add(id);
		}
	}

	// ---- helpers ----

	static Object[] row(List<Object[]> table, int id) {
		for (Object[] r : table) {
			if (r[0].equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** The CD-keys of the settings: code → award. */
	static Map<String, String> codes() {
		Map<String, String> codes = new HashMap<String, String>();
		for (String c : setting("cdkeys", "").split(";")) {
			int i = c.indexOf(':');
			if (i > 0) {
				codes.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
			}
		}
		return codes;
	}

	/** The server's time: the clock's, on the date of the setting today when it is set. */
	static long now() {
		LocalDateTime t = LocalDateTime.now();
		return LocalDateTime.of(today(), t.toLocalTime()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	static LocalDate today() {
		String t = System.getProperty("standin.today");
		return t == null ? LocalDate.now() : LocalDate.parse(t);
	}

	static String setting(String name, String def) {
		return System.getProperty("standin." + name, def);
	}
}
