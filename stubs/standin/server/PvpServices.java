/*
 * Part of the stand-in game server (not the real server): online PVP. The HTTP services (CommonDo 11,
 * GetMatch, MatchEnd) are here; the TCP rooms and chat are PvpTcpServer, the UDP relay PvpUdpRelay.
 * Bots, maps and level-ups come from the game's own tables (npc.bin, role.bin, level.bin, rank.bin)
 * and the map files (their bonus box points).
 */
package standin.server;

import com.badlogic.gdx.utils.JsonValue;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PvpServices implements Services {

	/** Constants DEFAULT_PVP_GAME_MONEY_GAINED and DEFAULT_PVP_GAME_EXP_GAINED: a win's award; a loss gets half. */
	static final int AWARD_COIN = 100, AWARD_EXP = 100;

	final GameServer server;
	final Random random = new Random();
	/** level.bin rows a PVP room may use (playerMode ≤ 2, as the client's findMap): {id, mapName}. */
	final List<Object[]> maps = new ArrayList<Object[]>();
	/** role id → team (role.bin teamId: 0 counter-terrorist, 1 terrorist). */
	final Map<Integer, Integer> teams = new HashMap<Integer, Integer>();
	/** npc.bin rows usable as bots: {name, primary "id:lv", secondary "id:lv", grenade "id:n"}. */
	final List<String[]> npcs = new ArrayList<String[]>();
	/** Primary weapon ids (guns.bin eclass 1), for the weapon boxes. */
	final List<Integer> primaries = new ArrayList<Integer>();
	/** The first grenade of guns.bin (eclass 3): the one a player without grenades shows, with none left. */
	int grenade;
	final Map<String, Integer> boxCounts = new HashMap<String, Integer>();
	PvpTcpServer tcp;
	PvpUdpRelay udp;

	public PvpServices(GameServer server) throws IOException {
		this.server = server;
		for (Object[] r : table("level.bin")) {
			if ((Integer) r[r.length - 1] <= 2) {
				maps.add(new Object[] { r[0], r[9] });
			}
		}
		for (Object[] r : table("role.bin")) {
			teams.put((Integer) r[0], (int) (Byte) r[16]);
		}
		for (Object[] r : table("npc.bin")) {
			// a bot needs a primary weapon (the training dummy has none)
			if (!((String) r[11]).startsWith("0:")) {
				npcs.add(new String[] { (String) r[1], (String) r[11], (String) r[12], (String) r[13] });
			}
		}
		for (DefTables.Item it : server.defs.guns) {
			if (it.eclass == 1) {
				primaries.add(it.id);
			}
			if (it.eclass == 3 && grenade == 0) {
				grenade = it.id;
			}
		}
	}

	/** The PVP services registered in a GameServer. */
	static PvpServices of(GameServer server) {
		for (Services s : server.services) {
			if (s instanceof PvpServices) {
				return (PvpServices) s;
			}
		}
		return null;
	}

	/** Starts the TCP and UDP servers; with a port taken, the stand-in serves without online PVP. */
	void start() {
		try {
			tcp = new PvpTcpServer(this);
			tcp.start(server.host, server.tcpPort);
			udp = new PvpUdpRelay(this);
			udp.start(server.host, server.udpPort);
		} catch (Exception e) {
			System.err.println("stand-in: no online PVP (TCP " + server.tcpPort + ", UDP " + server.udpPort + "): " + e);
			stop();
		}
	}

	void stop() {
		if (tcp != null) {
			tcp.stop();
		}
		if (udp != null) {
			udp.stop();
		}
		tcp = null;
		udp = null;
	}

	@Override
	public String commonDo(int cmd, JsonValue req) {
		if (cmd != 11) {
			return null;
		}
		// pvpOpen 0: real PVP is open
		GameServer.Json res = new GameServer.Json();
		if (!server.sessions.containsKey(req.getString("session", ""))) {
			return res.set("errcode", GameServer.SESSION).end();
		}
		return res.set("errcode", GameServer.OK).set("pvpOpen", 0).end();
	}

	@Override
	public String json(GameServer.Player p, String service, JsonValue req) {
		if (service.equals("GetMatch")) {
			return getMatch(p, req.getInt("type", 0));
		}
		if (service.equals("MatchEnd")) {
			return matchEnd(p, req);
		}
		return null;
	}

	/** Bot teams for a match of type 0/1/2 (1v1/2v2/3v3): "0" counter-terrorists, "1" terrorists; the player's own team holds only the teammates. */
	String getMatch(GameServer.Player p, int type) {
		int size = Math.max(0, Math.min(type, 2)) + 1;
		int own = team(p.equiped[3]);
		List<GameServer.Player> others = new ArrayList<GameServer.Player>();
		for (GameServer.Account a : server.accounts.values()) {
			for (GameServer.Player q : a.players.values()) {
				if (q != p && q.serverId == p.serverId && q.equiped[0] > 0 && q.equiped[1] > 0) {
					others.add(q);
				}
			}
		}
		Collections.shuffle(others, random);
		GameServer.Json res = new GameServer.Json().set("errcode", GameServer.OK);
		int lvSum = 0, lvNum = 0;
		for (int t = 0; t <= 1; t++) {
			res.array(String.valueOf(t));
			int n = t == own ? size - 1 : size;
			for (int i = 0; i < n; i++) {
				// a stored character on this team, else an npc.bin bot with a role of the team
				GameServer.Player q = null;
				for (GameServer.Player c : others) {
					if (team(c.equiped[3]) == t) {
						q = c;
						break;
					}
				}
				res.object();
				if (q != null) {
					others.remove(q);
					res.set("nick", q.nick);
					res.object("1").set("equipId", q.equiped[0]).set("lv", level(q, 1, q.equiped[0])).pop();
					res.object("2").set("equipId", q.equiped[1]).set("lv", level(q, 2, q.equiped[1])).pop();
					res.object("3").set("equipId", grenade(q)).pop();
					res.object("4").set("equipId", q.equiped[3]).pop();
					if (t != own) {
						lvSum += q.lv;
						lvNum++;
					}
				} else {
					String[] npc = npcs.get(random.nextInt(npcs.size()));
					res.set("nick", npc[0]);
					res.object("1").set("equipId", part(npc[1], 0)).set("lv", part(npc[1], 1)).pop();
					res.object("2").set("equipId", part(npc[2], 0)).set("lv", part(npc[2], 1)).pop();
					res.object("3").set("equipId", part(npc[3], 0)).pop();
					res.object("4").set("equipId", role(t)).pop();
				}
				res.pop();
			}
			res.pop();
		}
		if (lvNum > 0) {
			res.set("averageLvd", lvSum / lvNum);
		}
		return res.end();
	}

	/**
	 * Awards coins and exp for a match, levels up by rank.bin and uses up the grenades thrown.
	 * (Social, asked before this, has stored the dated result that the rankings read.)
	 */
	String matchEnd(GameServer.Player p, JsonValue req) {
		boolean win = req.getInt("isWin", 0) == 1;
		int coin = win ? AWARD_COIN : AWARD_COIN / 2, exp = win ? AWARD_EXP : AWARD_EXP / 2;
		p.coin += coin;
		boolean up = server.addExp(p, exp);
		int grenade = server.useGrenades(p, req);
		GameServer.Json res = new GameServer.Json().set("errcode", GameServer.OK);
		res.object("levelAward").set("coin", coin).set("exp", exp).pop();
		if (grenade >= 0) {
			res.object("equip").object("3").object(String.valueOf(grenade)).set("count", p.items(3).get(grenade)).pop().pop().pop();
		}
		res.object("userInfo").set("coin", p.coin).set("exp", p.exp);
		if (up) {
			// "lv" marks a level-up for the client
			res.set("lv", p.lv);
		}
		return res.pop().end();
	}

	/** The character's grenade (the client arms every player with one: a character without any has the first, none left). */
	int grenade(GameServer.Player q) {
		return q.equiped[2] > 0 ? q.equiped[2] : grenade;
	}

	int team(int roleId) {
		Integer t = teams.get(roleId);
		return t == null ? 0 : t;
	}

	/** A random role of team t. */
	int role(int t) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, Integer> e : teams.entrySet()) {
			if (e.getValue() == t) {
				ids.add(e.getKey());
			}
		}
		return ids.get(random.nextInt(ids.size()));
	}

	static int level(GameServer.Player q, int group, int id) {
		Integer lv = q.items(group).get(id);
		return lv == null ? 0 : lv;
	}

	static int part(String idColonN, int i) {
		return Integer.parseInt(idColonN.split(":")[i].trim());
	}

	/** A random map of level.bin for a room: {level id, bonus box count of its map}. */
	int[] map() throws IOException {
		Object[] m = maps.get(random.nextInt(maps.size()));
		String name = (String) m[1];
		if (!boxCounts.containsKey(name)) {
			boxCounts.put(name, bonusPoints(name));
		}
		return new int[] { (Integer) m[0], boxCounts.get(name) };
	}

	/** Bonus box points of a map: the boxes of type 3 (SceneData.COL_TYPE_BONUS_POINT) in frame 0 of its sprite file. */
	static int bonusPoints(String mapName) throws IOException {
		DataInputStream din = new DataInputStream(DefTables.open("shoot/sprite/" + mapName + ".bin"));
		try {
			for (int i = din.readByte(); i > 0; i--) {
				din.readUTF();
			}
			din.skipBytes(din.readShort() * 9);
			if (din.readShort() <= 0) {
				return 0;
			}
			din.skipBytes(din.readShort() * 6);
			int n = 0;
			for (int i = din.readShort(); i > 0; i--) {
				din.skipBytes(8);
				if (din.readByte() == 3) {
					n++;
				}
			}
			return n;
		} finally {
			din.close();
		}
	}

	/** A def table, its columns typed by its header (1 int, 2 byte, 3 long, 4 float, 5 UTF). */
	static List<Object[]> table(String name) throws IOException {
		List<Object[]> rows = new ArrayList<Object[]>();
		DataInputStream din = new DataInputStream(DefTables.open("shoot/def/" + name));
		try {
			byte[] types = new byte[din.readInt()];
			din.readFully(types);
			for (int n = din.readInt(); n > 0; n--) {
				Object[] row = new Object[types.length];
				for (int c = 0; c < types.length; c++) {
					switch (types[c]) {
					case 1:
						row[c] = din.readInt();
						break;
					case 2:
						row[c] = din.readByte();
						break;
					case 3:
						row[c] = din.readLong();
						break;
					case 4:
						row[c] = din.readFloat();
						break;
					default:
						row[c] = din.readUTF();
					}
				}
				rows.add(row);
			}
		} finally {
			din.close();
		}
		return rows;
	}
}
