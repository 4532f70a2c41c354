/*
 * Loads an avatar definition from a binary stream into modules, frames, actions, schemes and
 * scheme groups, cutting each module as a region of one of its images. Images are shared across
 * all groups through three static parallel vectors that hold a path, an image and a reference
 * count. getTextureFromBuffer adds an entry or raises its count, clear lowers the counts and
 * recycles images whose count was one, and clearAll recycles everything. A growable array also
 * tracks registered players.
 */
package com.brivavan.engine.animation.avatar;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class TActionGroup {
	public String				path;
	public String[]				imgPath;
	public Image[]				imgSource;
	public TAction[]			actions;
	public TFrame[]				frames;
	public TModule[]			modules;
	public TScheme[]			schemes;
	public TSchemeGroup[]		groups;

	/**
	 * Current capacity of players; addPlayer doubles it when the array is full.
	 */
	public int	PLAYER_BUFF_SIZE	= 16;
	public TPlayerr[] players = new TPlayerr[PLAYER_BUFF_SIZE];
	/**
	 * Next slot for addPlayer; it only grows, since removePlayer leaves a null hole instead of
	 * shifting entries.
	 */
	public int playerBuffIndex = 0;

	public Vector<Property>		properties;
	private boolean				cleared;

	public TActionGroup() {
		properties = new Vector<Property>();
	}

	/**
	 * Any load failure is rethrown as GdxRuntimeException naming the path.
	 */
	public TActionGroup(String path, boolean isSD) {
		properties = new Vector<Property>();

		this.path = path;
		try {
			DataInputStream din = Tool.getDataInputStream(path, isSD ? 1 : 0);
			read(din, isSD);
			din.close();
		} catch (Exception e) {
			throw new GdxRuntimeException("Couldn't load avatar " + path, e);
		}
	}
	
	public void resetModulesVisible() {
		for (int i=0; i<modules.length; i++) {
			modules[i].setVisible(true);
		}
	}
	
	/**
	 * Once playerBuffIndex reaches capacity, the first null hole is reused. Otherwise capacity
	 * doubles and the player goes at the old length: a full 16 becomes 32 with the player at 16
	 * and playerBuffIndex 17, after which plain appends resume.
	 */
	public void addPlayer(TPlayerr player) {
		boolean added = false;
		if (playerBuffIndex == PLAYER_BUFF_SIZE) {
			for (int i=0; i<players.length; i++) {
				if (players[i] == null) {
					players[i] = player;
					return;
				}
			}
			if (!added) {
				PLAYER_BUFF_SIZE <<= 1;
				TPlayerr[] tmp = new TPlayerr[PLAYER_BUFF_SIZE];
				System.arraycopy(players, 0, tmp, 0, players.length);
				players = tmp;
				players[PLAYER_BUFF_SIZE>>1] = player;
			}
			playerBuffIndex ++;			
		} else {
			players[playerBuffIndex++] = player;
		}
	}
	
	/**
	 * Clears only the first slot equal to player by equals; later duplicates stay.
	 */
	public void removePlayer(TPlayerr player) {
		for (int i=0; i<players.length; i++) {
			if (players[i] == null) {
				continue;
			}
			if (players[i].equals(player)) {
				players[i] = null;
				break;
			}
		}
	}

	/**
	 * Leaves the log level at LOG_NONE afterwards, whatever it was before.
	 */
	public static void printMemoryUse() {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		Gdx.app.debug("cat-engine", "================MEMORY USE(ActionGroup)===================");
		Gdx.app.debug("cat-engine", "Auth datas with:" + textureKeys.size() + " " + textureBuffers.size() + " " + textureSums.size());
		for (int i = 0; i < textureKeys.size(); i++) {
			Gdx.app.debug("cat-engine", "name: [" + textureKeys.get(i) + "], instance = " + textureSums.get(i));
		}
		Gdx.app.debug("cat-engine", "=======================END OF PRINT==========================");
		Gdx.app.setLogLevel(Application.LOG_NONE);
	}

	/**
	 * Entry i of these three vectors is one cached image: its path, the Image and how many group
	 * loads hold it. They must be added to and removed from together to stay aligned.
	 */
	private static Vector<String>	textureKeys			= new Vector<String>();
	private static Vector<Image>	textureBuffers		= new Vector<Image>();
	private static Vector<Integer>	textureSums			= new Vector<Integer>();
	private int						loadedIndex;

	/**
	 * Read order: ignored name, properties, image paths, modules, frames, actions, schemes,
	 * groups. Modules need imgSource, actions need frames and schemes need modules.length. An
	 * exception ends the load, so no group is made with later arrays null.
	 */
	private void read(DataInputStream din, boolean isSD) {
		try {
			properties.clear();
			din.readUTF();
			int headLen = din.readInt();
			for (int i = 0; i < headLen; i++) {
				Property pp = new Property();
				pp.read(din);

				// The first property with a given data_name wins; later ones are read but dropped.
				boolean flag = false;
				for (Property p : properties) {
					if (p.data_name.equals(pp.data_name)) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					properties.add(pp);
				}
			}

			int size = din.readInt();
			imgPath = new String[size];
			imgSource = new Image[size];
			for (int i = 0; i < size; i++) {
				// A path repeated inside one file is logged but still loaded, which adds one more
				// reference to the same cache entry.
				imgPath[i] = Sys.avatarSDKRoot + din.readUTF() + ".png";
				for( int j=0; j<i; j++)
				{
					if( imgPath[i].equals(imgPath[j])){
						Gdx.app.error("cat-engine", "Sprite Image Error "+this.path);	
					}
				}
				Image mTexture = getTextureFromBuffer(imgPath[i], isSD);

				imgSource[i] = mTexture;
			}
			size = din.readInt();
			modules = new TModule[size];
			for (int i = 0; i < size; i++) {
				modules[i] = new TModule();
				modules[i].read(i, din, this);
				// imgIndex picks which loaded image backs the module's region, so modules must be
				// read after all images.
				modules[i].setRegion(new TextureRegion(imgSource[modules[i].imgIndex].texture, modules[i].x, modules[i].y, modules[i].width, modules[i].height));
			}
			size = din.readInt();
			frames = new TFrame[size];
			for (int i = 0; i < size; i++) {
				frames[i] = new TFrame(this);
				frames[i].read(i, din, this);
			}
			size = din.readInt();
			actions = new TAction[size];
			for (int i = 0; i < size; i++) {
				actions[i] = new TAction();
				actions[i].read(i, din, this);
			}
			size = din.readInt();
			schemes = new TScheme[size];
			for (int i = 0; i < size; i++) {
				schemes[i] = new TScheme();
				schemes[i].read(din, modules.length);
			}
			size = din.readInt();
			groups = new TSchemeGroup[size];
			for (int i = 0; i < size; i++) {
				groups[i] = new TSchemeGroup();
				groups[i].read(this, din);
			}
		} catch (Exception e) {
			throw new GdxRuntimeException(e);
		}
	}

	public TSchemeGroup getSchemeGroup(String name) {
		for (int i = 0; i < groups.length; i++) {
			if (groups[i].name.equals(name)) {
				return groups[i];
			}
		}
		return null;
	}

	/**
	 * The cleared flag makes a second call a no-op, so counts are not lowered twice.
	 */
	public void clear() {
		if (cleared) {
			return;
		}
		cleared = true;

		Vector<String> ptextureKeys = new Vector<String>();
		Vector<Image> ptextureBuffers = new Vector<Image>();
		Vector<Integer> ptextureSums = new Vector<Integer>();

		Gdx.app.debug("cat-engine", "clear " + path + " - " + textureKeys.size() + " " + textureBuffers.size() + " " + textureSums.size());

		for (int i = 0; i < imgPath.length; i++) {
			for (int j = 0; j < textureKeys.size(); j++) {
				if (textureKeys.get(j).equals(imgPath[i])) {
					if (textureSums.size() > j) {
						int sum = textureSums.get(j);

						// A count of 1 means this group is the last holder, so the image is
						// recycled and its key and buffer are queued for removal; a higher count
						// is only lowered, for example 3 becomes 2.
						if (sum == 1) {
							ptextureKeys.add(textureKeys.get(j));
							ptextureBuffers.add(textureBuffers.get(j));
							ptextureSums.add(new Integer(j));

							textureSums.set(j,0);
							
							imgSource[i].recycle();
						} else if (sum > 1) {
							textureSums.set(j, sum - 1);
						}
					} else {
						Gdx.app.error("cat-engine", "===========================================================Clear Image Error " + path);
					}
					break;
				}
			}
		}

		// Removal waits until after the scan so the indexes j stay valid during it; zero counts
		// are then dropped, stepping i back after each removal so no entry is skipped.
		textureKeys.removeAll(ptextureKeys);
		textureBuffers.removeAll(ptextureBuffers);

		for (int i = 0; i < textureSums.size(); i++) {
			if (textureSums.get(i) == 0) {				
				textureSums.removeElementAt(i);
				i--;
			}
		}

		for (int i = 0; i < imgSource.length; i++) {
			imgSource[i] = null;
		}
		imgSource = null;
	}

	/**
	 * Recycles every cached image and empties all three vectors regardless of counts.
	 */
	public static void clearAll() {
		textureKeys.clear();

		for (int i = 0; i < textureBuffers.size(); i++) {
			textureBuffers.get(i).recycle();
		}
		textureBuffers.clear();
		textureSums.clear();
	}

	/**
	 * A hit raises the count and returns the shared image, with loadedIndex set to its position. A
	 * miss creates the image, stores it with count 1 and sets loadedIndex to -1. If creation
	 * throws IOException, null is stored and returned.
	 */
	public Image getTextureFromBuffer(String key, boolean isSD) {
		int targetIndex = -1;
		for (int i = 0; i < textureKeys.size(); i++) {
			if (textureKeys.get(i).equals(key)) {
				targetIndex = i;
				break;
			}
		}
		Image img;
		if (targetIndex != -1) {
			textureSums.set(targetIndex, textureSums.get(targetIndex) + 1);
			loadedIndex = targetIndex;
			return textureBuffers.get(targetIndex);
		} else {
			img = null;
			try {
				img = Image.createImage(key, isSD ? 1 : 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
			textureKeys.add(key);
			textureBuffers.add(img);
			textureSums.add(new Integer(1));
			loadedIndex = -1;
		}
		return img;
	}

	public String toString() {
		return "frames=" + (frames == null ? "null" : frames.length + "") + " action=" + (actions == null ? "null" : actions.length + "");
	}

	/**
	 * An unknown name prints a message and returns an all-zero array with one slot per module
	 * instead of null.
	 */
	public int[] getScheme(String name) {
		for (int i = 0; i < schemes.length; i++) {
			if (schemes[i].name.equals(name)) {
				return schemes[i].schemes;
			}
		}
		System.out.println("无法取到人物：" + name);
		int[] schemes = new int[modules.length];
		return schemes;
	}

	/**
	 * No bounds checks; a bad group or id throws ArrayIndexOutOfBoundsException.
	 */
	public int[] getScheme(int group, int id) {
		return groups[group].schemes[id].schemes;
	}
}
