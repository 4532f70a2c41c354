/*
 * Part of the stand-in game server (not the real one): loadout, shop, upgrades and recharge,
 * computed from the request, the character's state and the game's own data tables (DefTables).
 * No payment provider stands behind it: a trade number it issues is never paid, and RMBPay
 * credits diamonds only to a test account, which only a test's own call on this state makes.
 */
package standin.server;

import com.badlogic.gdx.utils.JsonValue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class Shop implements Services {

	// codes of errcode.bin (com.brivavan.user.entity.Status names them)
	static final int NOT_ENOUGH_DIAMOND = 8, NO_SUCH_USER = 13, NO_SUCH_WEAPON = 22, ALREADY_OWNED = 23,
			NOT_ENOUGH_COIN = 24, NOT_ENOUGH_DIAMOND_TOBUY = 25, CAN_NOT_UPGRADE = 26, NOT_OWNED = 27,
			EQUIP_LEVEL_NOT_REACH = 29, NO_SUCH_ROLE = 36, NO_SUCH_GIFT = 37, UPGRADE_MAX = 38,
			UPGRADE_NOT_ENOUGH_COIN = 40, UPGRADE_NOT_ENOUGH_DIAMOND = 41, RECHARGE_CONFIG_ERROR = 44,
			RECHARGE_ONCE_ONLY = 45, PLAYER_EQUIPED_ERROR = 46;
	/** Not in errcode.bin (the client only logs it): the trade exists, but no payment has confirmed it. */
	static final int NOT_PAID = 48;
	/** Award and price ids of coins and diamonds. */
	static final int COIN = 1000, DIAMOND = 1001;

	final GameServer server;
	/** Accounts marked as test accounts: none, unless a test adds one. */
	final Set<String> testAccounts = new TreeSet<String>();
	/** User id → ids of the once-only gift bags and recharge packs bought. */
	final Map<Integer, Set<Integer>> onlyOncePaid = new HashMap<Integer, Set<Integer>>();
	/** Trade number → user id, for trades issued by CommonDo 5. */
	final Map<String, Integer> trades = new HashMap<String, Integer>();

	Shop(GameServer server) {
		this.server = server;
	}

	@Override
	public String json(GameServer.Player p, String service, JsonValue req) {
		if (service.equals("GetEquip") && req.getInt("type", 0) == 2) {
			return equip(p, req.getInt("equipType", 1), req.getInt("equipId", -1));
		}
		if (service.equals("BuyEquip")) {
			return buy(p, req.getInt("equipType", 1), req.getInt("equipId", -1), req.getInt("count", 1));
		}
		if (service.equals("Strengthen")) {
			return strengthen(p, req.getInt("equipId", -1), req.getInt("type", 1));
		}
		if (service.equals("RMBPay")) {
			return pay(p, req.getInt("payId", -1));
		}
		return null;
	}

	/** 5: a trade number for the user's payment; 6: its check, which answers not paid. */
	@Override
	public String commonDo(int cmd, JsonValue req) {
		if (cmd != 5 && cmd != 6) {
			return null;
		}
		GameServer.Json res = new GameServer.Json();
		int userId = Integer.parseInt(req.getString("userId", "-1"));
		if (cmd == 6) {
			Integer owner = trades.get(req.getString("tradeId", ""));
			return res.set("errcode", owner != null && owner == userId ? NOT_PAID : GameServer.ILLIGAL_PARAMS).end();
		}
		for (GameServer.Player p : server.sessions.values()) {
			if (p.id == userId) {
				String trade = new BigInteger(64, server.random).toString(16);
				trades.put(trade, userId);
				// no payment provider: no partner and no key to hand on
				return res.set("errcode", GameServer.OK).set("tradeId", trade).set("partner", "")
						.set("private_key", "").end();
			}
		}
		return res.set("errcode", NO_SUCH_USER).end();
	}

	/** GetEquip type 2: equipType 2 a role, else a weapon or grenade; the slot follows the item's class. */
	String equip(GameServer.Player p, int equipType, int id) {
		int eclass, unlock = 0;
		if (equipType == 2) {
			DefTables.Item role = find(server.defs.roles, id);
			if (role == null) {
				return error(NO_SUCH_ROLE);
			}
			eclass = role.eclass;
		} else {
			DefTables.Item gun = find(server.defs.guns, id);
			if (gun == null) {
				return error(NO_SUCH_WEAPON);
			}
			eclass = gun.eclass;
			unlock = gun.unlockLevel;
		}
		if (eclass < 1 || eclass > 4 || !p.items(eclass).containsKey(id)) {
			return error(PLAYER_EQUIPED_ERROR);
		}
		if (unlock > p.lv) {
			return error(EQUIP_LEVEL_NOT_REACH);
		}
		p.equiped[eclass - 1] = id;
		return new GameServer.Json().set("errcode", GameServer.OK).object("userInfo").set("equiped", equiped(p)).pop()
				.end();
	}

	/** BuyEquip: equipType 1 a weapon or count grenades, 2 a role, 3 a gift bag. */
	String buy(GameServer.Player p, int equipType, int id, int count) {
		int currency, cost;
		boolean once = false;
		Set<Integer> paid = paid(p);
		List<int[]> grants = new ArrayList<int[]>();
		if (equipType == 3) {
			DefTables.Gift gift = null;
			for (DefTables.Gift g : server.defs.gifts) {
				if (g.id == id) {
					gift = g;
				}
			}
			if (gift == null || gift.price.equals("0")) {
				return error(NO_SUCH_GIFT);
			}
			if (gift.onlyOnce && paid.contains(id)) {
				return error(RECHARGE_ONCE_ONLY);
			}
			once = gift.onlyOnce;
			String[] price = gift.price.split("#");
			currency = Integer.parseInt(price[0]) == COIN ? 1 : 2;
			cost = Integer.parseInt(price[1]);
			for (String a : gift.award.equals("0") ? new String[0] : gift.award.split(",")) {
				String[] f = a.split("#");
				int item = Integer.parseInt(f[0]), n = Integer.parseInt(f[1]);
				DefTables.Item it = null;
				if (item != COIN && item != DIAMOND) {
					it = find(server.defs.guns, item);
					if (it == null) {
						it = find(server.defs.roles, item);
					}
					if (it == null) {
						return error(NO_SUCH_GIFT);
					}
				}
				grants.add(new int[] { it == null ? 0 : it.eclass, item, n });
			}
		} else {
			DefTables.Item it = find(equipType == 2 ? server.defs.roles : server.defs.guns, id);
			// purchaseType 3: not sold
			if (it == null || it.purchaseType > 2) {
				return error(equipType == 2 ? NO_SUCH_ROLE : NO_SUCH_WEAPON);
			}
			boolean consumable = it.eclass == 3;
			if (consumable && count < 1) {
				return error(GameServer.ILLIGAL_PARAMS);
			}
			if (!consumable && p.items(it.eclass).containsKey(id)) {
				return error(ALREADY_OWNED);
			}
			currency = it.purchaseType;
			cost = it.price * (consumable ? count : 1);
			grants.add(new int[] { it.eclass, id, consumable ? count : 1 });
		}
		if (currency == 1 && p.coin < cost) {
			return error(NOT_ENOUGH_COIN);
		}
		if (currency == 2 && p.diamond < cost) {
			return error(NOT_ENOUGH_DIAMOND_TOBUY);
		}
		if (currency == 1) {
			p.coin -= cost;
		} else if (currency == 2) {
			p.diamond -= cost;
		}
		Map<Integer, Map<Integer, Integer>> changed = new TreeMap<Integer, Map<Integer, Integer>>();
		for (int[] g : grants) {
			if (g[1] == COIN) {
				p.coin += g[2];
			} else if (g[1] == DIAMOND) {
				p.diamond += g[2];
			} else {
				Map<Integer, Integer> owned = p.items(g[0]);
				if (g[0] == 3) {
					owned.put(g[1], (owned.containsKey(g[1]) ? owned.get(g[1]) : 0) + g[2]);
				} else if (!owned.containsKey(g[1])) {
					owned.put(g[1], 0);
				}
				if (!changed.containsKey(g[0])) {
					changed.put(g[0], new TreeMap<Integer, Integer>());
				}
				changed.get(g[0]).put(g[1], owned.get(g[1]));
			}
		}
		if (once) {
			paid.add(id);
		}
		GameServer.Json res = balances(p, once);
		res.object("equip");
		for (Map.Entry<Integer, Map<Integer, Integer>> group : changed.entrySet()) {
			res.object(String.valueOf(group.getKey()));
			for (Map.Entry<Integer, Integer> e : group.getValue().entrySet()) {
				res.object(String.valueOf(e.getKey()));
				if (group.getKey() == 3) {
					res.set("count", e.getValue());
				} else if (group.getKey() != 4) {
					res.set("lv", e.getValue());
				}
				res.pop();
			}
			res.pop();
		}
		return res.pop().end();
	}

	/** Strengthen: raise an owned weapon's level by one for the cost of its current level, type 1 coins, 2 diamonds. */
	String strengthen(GameServer.Player p, int id, int type) {
		DefTables.Item gun = find(server.defs.guns, id);
		if (gun == null || gun.upgradeCoin == null || (gun.eclass != 1 && gun.eclass != 2)) {
			return error(CAN_NOT_UPGRADE);
		}
		Map<Integer, Integer> owned = p.items(gun.eclass);
		if (!owned.containsKey(id)) {
			return error(NOT_OWNED);
		}
		int lv = owned.get(id);
		int[] costs = type == 2 ? gun.upgradeDiamond : gun.upgradeCoin;
		if (lv >= costs.length) {
			return error(UPGRADE_MAX);
		}
		if (type == 2 ? p.diamond < costs[lv] : p.coin < costs[lv]) {
			return error(type == 2 ? UPGRADE_NOT_ENOUGH_DIAMOND : UPGRADE_NOT_ENOUGH_COIN);
		}
		if (type == 2) {
			p.diamond -= costs[lv];
		} else {
			p.coin -= costs[lv];
		}
		owned.put(id, lv + 1);
		server.social().deed(p, 7);
		return balances(p, false).object("equip").object(String.valueOf(gun.eclass)).object(String.valueOf(id))
				.set("lv", lv + 1).pop().pop().pop().end();
	}

	/**
	 * RMBPay: a gold pack (purchaseType 0) is exchanged for its price in diamonds; a diamond pack
	 * is credited only to a test account, since no payment stands behind this call.
	 */
	String pay(GameServer.Player p, int payId) {
		DefTables.Recharge pack = null;
		for (DefTables.Recharge r : server.defs.recharges) {
			if (r.id == payId) {
				pack = r;
			}
		}
		if (pack == null) {
			return error(RECHARGE_CONFIG_ERROR);
		}
		Set<Integer> paid = paid(p);
		if (pack.onlyOnce && paid.contains(payId)) {
			return error(RECHARGE_ONCE_ONLY);
		}
		if (pack.purchaseType == 0) {
			if (p.diamond < pack.price) {
				return error(NOT_ENOUGH_DIAMOND);
			}
			p.diamond -= pack.price;
		} else if (!testAccounts.contains(p.account)) {
			return error(GameServer.ILLIGAL_PARAMS);
		} else {
			p.diamond += pack.diamond;
			server.social().deed(p, 10);
		}
		p.coin += pack.gold;
		if (pack.onlyOnce) {
			paid.add(payId);
		}
		return balances(p, pack.onlyOnce).end();
	}

	/** An open answer: errcode 0 and userInfo with the balances (and the once-only ids when they changed). */
	GameServer.Json balances(GameServer.Player p, boolean withOnce) {
		GameServer.Json res = new GameServer.Json().set("errcode", GameServer.OK).object("userInfo").set("coin", p.coin)
				.set("diamond", p.diamond);
		if (withOnce) {
			StringBuilder sb = new StringBuilder();
			for (int id : paid(p)) {
				sb.append(sb.length() > 0 ? "," : "").append(id);
			}
			res.set("onlyOncePay", sb.toString());
		}
		return res.pop();
	}

	Set<Integer> paid(GameServer.Player p) {
		if (!onlyOncePaid.containsKey(p.id)) {
			onlyOncePaid.put(p.id, new TreeSet<Integer>());
		}
		return onlyOncePaid.get(p.id);
	}

	static String equiped(GameServer.Player p) {
		return p.equiped[0] + "," + p.equiped[1] + "," + p.equiped[2] + "," + p.equiped[3];
	}

	static DefTables.Item find(List<DefTables.Item> items, int id) {
		for (DefTables.Item it : items) {
			if (it.id == id) {
				return it;
			}
		}
		return null;
	}

	static String error(int code) {
		return new GameServer.Json().set("errcode", code).end();
	}
}
