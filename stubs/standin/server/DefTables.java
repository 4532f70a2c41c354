/*
 * Part of the stand-in game server (not the real server): reads the game's own data tables
 * (shoot/def/*.bin) with the row layouts of com.brivavan.game.shoot.logic.Defination.
 */
package standin.server;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DefTables {

	/** Row layouts as Defination reads them: i int, s UTF, b byte, f float. */
	static final String GUNS = "issssssssbbsssbbbbbbififfiiffifissssiff";
	static final String ROLE = "isssssisssssiifbbbb";
	static final String RANK = "iissss";
	static final String GIFTBAG = "ibssssssssiii";
	static final String RECHARGE = "isiiffiiiiiiiiis";

	/** A weapon, consumable or role: what the server needs of it. */
	public static class Item {
		public int id;
		public int eclass;
		public int purchaseType;
		public int price;
		public int unlockLevel;
		/** Upgrade costs by current level (guns.bin "label:coins,...;label:diamonds,..."), null if none. */
		public int[] upgradeCoin, upgradeDiamond;
	}

	/** giftbag.bin: award "id#n[#time#unlockLv],...", price "currency#amount" (1000 coins, 1001 diamonds) or "0". */
	public static class Gift {
		public int id;
		public String award;
		public String price;
		public boolean onlyOnce;
	}

	/** recharge.bin: purchaseType 1 diamonds for money, 0 gold for diamonds (price in diamonds). */
	public static class Recharge {
		public int id;
		public int purchaseType;
		public int price;
		public int diamond;
		public int gold;
		public boolean onlyOnce;
	}

	public final List<Item> guns = new ArrayList<Item>();
	public final List<Item> roles = new ArrayList<Item>();
	/** rank.bin rows: {rank, expReq}. */
	public final List<int[]> ranks = new ArrayList<int[]>();
	public final List<Gift> gifts = new ArrayList<Gift>();
	public final List<Recharge> recharges = new ArrayList<Recharge>();

	public DefTables() throws IOException {
		for (Object[] r : read("shoot/def/guns.bin", GUNS)) {
			Item it = new Item();
			it.id = (Integer) r[0];
			it.eclass = (Byte) r[9];
			it.unlockLevel = (Byte) r[18];
			it.purchaseType = (Byte) r[19];
			it.price = (Integer) r[20];
			String[] cost = ((String) r[32]).split(";");
			if (cost.length > 1) {
				it.upgradeCoin = ints(cost[0].split(":")[1]);
				it.upgradeDiamond = ints(cost[1].split(":")[1]);
			}
			guns.add(it);
		}
		for (Object[] r : read("shoot/def/role.bin", ROLE)) {
			Item it = new Item();
			it.id = (Integer) r[0];
			String[] price = ((String) r[11]).split(":");
			it.purchaseType = Integer.parseInt(price[0].trim());
			it.price = Integer.parseInt(price[1].trim());
			it.eclass = (Byte) r[17];
			roles.add(it);
		}
		for (Object[] r : read("shoot/def/rank.bin", RANK)) {
			ranks.add(new int[] { (Integer) r[0], (Integer) r[1] });
		}
		for (Object[] r : read("shoot/def/giftbag.bin", GIFTBAG)) {
			Gift g = new Gift();
			g.id = (Integer) r[0];
			g.award = (String) r[5];
			g.price = (String) r[9];
			g.onlyOnce = (Integer) r[11] != 0;
			gifts.add(g);
		}
		for (Object[] r : read("shoot/def/recharge.bin", RECHARGE)) {
			Recharge c = new Recharge();
			c.id = (Integer) r[0];
			c.purchaseType = (Integer) r[2];
			c.price = (Integer) r[3];
			c.diamond = (Integer) r[6];
			c.gold = (Integer) r[9];
			c.onlyOnce = (Integer) r[13] > 0;
			recharges.add(c);
		}
	}

	static int[] ints(String csv) {
		String[] v = csv.split(",");
		int[] a = new int[v.length];
		for (int i = 0; i < v.length; i++) {
			a[i] = Integer.parseInt(v[i].trim());
		}
		return a;
	}

	/** The lowest level of rank.bin, where a new character starts. */
	public int firstLevel() {
		int lv = Integer.MAX_VALUE;
		for (int[] r : ranks) {
			lv = Math.min(lv, r[0]);
		}
		return ranks.isEmpty() ? 1 : lv;
	}

	/** Opens a game file from the class path, else from the assets/ folder of the working directory. */
	public static InputStream open(String path) throws IOException {
		InputStream in = DefTables.class.getClassLoader().getResourceAsStream(path);
		return in != null ? in : new FileInputStream(new File("assets", path));
	}

	/** Every table: int column count, that many type bytes, int row count, then the rows. */
	static List<Object[]> read(String path, String layout) throws IOException {
		List<Object[]> rows = new ArrayList<Object[]>();
		DataInputStream din = new DataInputStream(open(path));
		try {
			din.skipBytes(din.readInt());
			int n = din.readInt();
			for (int i = 0; i < n; i++) {
				Object[] row = new Object[layout.length()];
				for (int c = 0; c < row.length; c++) {
					switch (layout.charAt(c)) {
					case 'i':
						row[c] = din.readInt();
						break;
					case 's':
						row[c] = din.readUTF();
						break;
					case 'b':
						row[c] = din.readByte();
						break;
					default:
						row[c] = din.readFloat();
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
