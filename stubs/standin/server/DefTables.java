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

	/** A weapon, consumable or role: what the server needs of it. */
	public static class Item {
		public int id;
		public int eclass;
		public int purchaseType;
		public int price;
		public int unlockLevel;
	}

	public final List<Item> guns = new ArrayList<Item>();
	public final List<Item> roles = new ArrayList<Item>();
	/** rank.bin rows: {rank, expReq}. */
	public final List<int[]> ranks = new ArrayList<int[]>();

	public DefTables() throws IOException {
		for (Object[] r : read("shoot/def/guns.bin", GUNS)) {
			Item it = new Item();
			it.id = (Integer) r[0];
			it.eclass = (Byte) r[9];
			it.unlockLevel = (Byte) r[18];
			it.purchaseType = (Byte) r[19];
			it.price = (Integer) r[20];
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
