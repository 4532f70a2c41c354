/*
 * Part of the stand-in game server (not the real server): the single-player levels. GetLevel
 * answers the levels unlocked and the stars won; LevelEnd stores a level's result and computes its
 * awards from the level's row of level.bin (exp, bonus, levelBonus) and the character's level from
 * rank.bin.
 *
 * Rules of this stand-in: a new character has index 1 unlocked; a win unlocks the index after the
 * level's. Stars of a win, as the level's goal texts (rankObjDes) say: the first for the win
 * itself, the second for a win without dying, the third for a win without dying within half the
 * level's time limit (the level list marks as many goals met as stars kept). A win gives the level's
 * exp and bonus coins, and the first win of a level its item (levelBonus entry 2, "equipId#count");
 * a loss or a tutorial gives nothing.
 */
package standin.server;

import com.badlogic.gdx.utils.JsonValue;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class Levels implements Services {

	/** What the stand-in needs of a level.bin row. */
	static class Level {
		int id, index;
		long timeLimit, exp, bonus;
		String item;
	}

	/** A character's progress: the highest level index unlocked and the stars won per level id. */
	static class Progress {
		int levelIndex = 1;
		Map<Integer, boolean[]> stars = new TreeMap<Integer, boolean[]>();
	}

	final GameServer server;
	final Map<Integer, Level> levels = new HashMap<Integer, Level>();
	final Map<Integer, Progress> progress = new HashMap<Integer, Progress>();

	Levels(GameServer server) throws IOException {
		this.server = server;
		DataInputStream din = new DataInputStream(DefTables.open("shoot/def/level.bin"));
		try {
			din.skipBytes(din.readInt());
			int n = din.readInt();
			for (int i = 0; i < n; i++) {
				Level l = new Level();
				l.id = din.readInt();
				l.index = din.readInt();
				din.readInt();
				skipUTF(din, 9);
				l.timeLimit = din.readLong();
				l.exp = din.readLong();
				l.bonus = din.readLong();
				skipUTF(din, 5);
				String[] bonus = din.readUTF().split("&");
				l.item = bonus.length > 2 ? bonus[2] : null;
				skipUTF(din, 8);
				din.readInt();
				skipUTF(din, 3);
				din.readInt();
				levels.put(l.id, l);
			}
		} finally {
			din.close();
		}
	}

	static void skipUTF(DataInputStream din, int n) throws IOException {
		for (int i = 0; i < n; i++) {
			din.readUTF();
		}
	}

	Progress progress(GameServer.Player p) {
		if (!progress.containsKey(p.id)) {
			progress.put(p.id, new Progress());
		}
		return progress.get(p.id);
	}

	@Override
	public String json(GameServer.Player p, String service, JsonValue req) throws IOException {
		if (service.equals("GetLevel")) {
			GameServer.Json res = new GameServer.Json().set("errcode", GameServer.OK);
			writeLevels(res, progress(p));
			return res.object("userInfo").set("levelIndex", progress(p).levelIndex).pop().end();
		}
		if (service.equals("LevelEnd")) {
			return levelEnd(p, req);
		}
		return null;
	}

	String levelEnd(GameServer.Player p, JsonValue req) {
		int levelId = req.getInt("levelId", 0);
		boolean win = req.getInt("isWin", 0) == 1;
		Level l = levels.get(levelId);
		if (levelId != -1 && l == null) {
			return new GameServer.Json().set("errcode", GameServer.ILLIGAL_PARAMS).end();
		}
		// grenades thrown are used up whatever the result
		int grenade = server.useGrenades(p, req);
		GameServer.Json res = new GameServer.Json().set("errcode", GameServer.OK);
		if (!win || l == null) {
			res.object("levelAward").set("coin", 0).set("exp", 0).set("star", "0,0,0").pop();
			if (grenade >= 0) {
				res.object("equip").object("3").object(String.valueOf(grenade))
						.set("count", p.items(3).get(grenade)).pop().pop().pop();
			}
			return res.end();
		}
		Progress pr = progress(p);
		boolean first = !pr.stars.containsKey(l.id);
		boolean noDeath = req.getInt("die", 0) == 0;
		boolean[] star = { true, noDeath, noDeath && req.getInt("time", 0) * 2000L <= l.timeLimit };
		boolean[] kept = first ? new boolean[3] : pr.stars.get(l.id);
		for (int i = 0; i < 3; i++) {
			kept[i] |= star[i];
		}
		pr.stars.put(l.id, kept);
		pr.levelIndex = Math.max(pr.levelIndex, l.index + 1);
		p.coin += (int) l.bonus;
		boolean up = server.addExp(p, (int) l.exp);
		String item = first ? l.item : null;
		res.object("levelAward").set("coin", l.bonus).set("exp", l.exp)
				.set("star", (star[0] ? 1 : 0) + "," + (star[1] ? 1 : 0) + "," + (star[2] ? 1 : 0));
		if (item != null) {
			res.set("award", item);
		}
		res.pop();
		res.object("equip");
		if (item != null) {
			give(p, res, Integer.parseInt(item.split("#")[0].trim()), Integer.parseInt(item.split("#")[1].trim()));
		}
		if (grenade >= 0) {
			res.object("3").object(String.valueOf(grenade)).set("count", p.items(3).get(grenade)).pop().pop();
		}
		res.pop();
		res.object("userInfo").set("coin", p.coin).set("exp", p.exp).set("levelIndex", pr.levelIndex)
				.set("lastLevel", l.id);
		if (up) {
			res.set("lv", p.lv);
		}
		res.pop();
		writeLevels(res, pr);
		return res.end();
	}

	/** Adds an item of guns.bin to the inventory and to the answer's "equip" object. */
	void give(GameServer.Player p, GameServer.Json res, int id, int count) {
		for (DefTables.Item it : server.defs.guns) {
			if (it.id == id) {
				Map<Integer, Integer> group = p.items(it.eclass);
				if (it.eclass == 3) {
					group.put(id, (group.containsKey(id) ? group.get(id) : 0) + count);
				} else if (!group.containsKey(id)) {
					group.put(id, 0);
				}
				res.object(String.valueOf(it.eclass)).object(String.valueOf(id))
						.set(it.eclass == 3 ? "count" : "lv", group.get(id)).pop().pop();
				return;
			}
		}
	}

	/** "level": {"<levelId>": {"star": "a,b,c"}} for every level with a win. */
	static void writeLevels(GameServer.Json res, Progress pr) {
		res.object("level");
		for (Map.Entry<Integer, boolean[]> e : pr.stars.entrySet()) {
			boolean[] s = e.getValue();
			res.object(String.valueOf(e.getKey())).set("star", (s[0] ? 1 : 0) + "," + (s[1] ? 1 : 0) + ","
					+ (s[2] ? 1 : 0)).pop();
		}
		res.pop();
	}
}
