/*
 * Loads a sprite data file into image paths, modules, frames and actions, and each section depends
 * on the ones before it. Images are shared between all groups through a static cache of parallel
 * vectors holding key, image and reference count at the same index. getTextureFromBuffer adds a
 * reference on load, and clear gives back this group's references and recycles an image when its
 * last reference goes. The group also keeps a growable buffer of Playerr references.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class ActionGroup {
	public static final String DEF_ENABLE_AVATAR = "enableAvatar";
	public static final String DEF_ENABLE_ACTION_OFFSET = "enableActionOffset";
	public static final String DEF_ENABLE_FREE_ROTATE = "enableFreeRotate";
	public static final String DEF_ENABLE_LONG_IMAGE_ARRAY = "long-image-array";

	/**
	 * Current capacity of players; it doubles when the buffer is full and has no free slot.
	 */
	public int PLAYER_BUFF_SIZE = 16;
	public Playerr players[] = new Playerr[PLAYER_BUFF_SIZE];
	/**
	 * Count of slots filled by appending; it does not drop when players are removed.
	 */
	public int playerBuffIndex = 0;

	public Frame frames[];
	public Action actions[];
	public byte paletIndex[] = null;
	public String[] imgPath;
	public Image[] imgSource;

	public Module[] modules;

	public String path;

	public boolean smooth;

	public boolean enableFreeRotate;

	public boolean longImageArray;

	public boolean enableActionOffset;
	public boolean enableAvatar;

	public ActionGroup() {
	}

	/**
	 * Uses the single-argument stream lookup and leaves longImageArray false, so the image count
	 * is read as a byte. On failure the error is printed and the group may be left partly filled.
	 */
	public ActionGroup(String path, boolean enableFreeRotate, boolean isSD) {
		this.path = path;
		this.enableFreeRotate = enableFreeRotate;
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			read(din, enableFreeRotate, isSD);
			din.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The isSD flag picks the stream source (1 or 0) and the image root folder.
	 */
	public ActionGroup(String path, boolean enableFreeRotate, boolean smooth, boolean longImageArray, boolean isSD) {
		this.smooth = smooth;
		this.path = path;
		this.enableFreeRotate = enableFreeRotate;
		this.longImageArray = longImageArray;
		try {
			DataInputStream din = Tool.getDataInputStream(path, isSD ? 1 : 0);
			read(din, enableFreeRotate, isSD);
			din.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resetModulesVisible() {
		for (int i = 0; i < modules.length; i++) {
			modules[i].setVisible(true);
		}
	}

	/**
	 * Appends until the buffer is full, then reuses the first null slot. If there is none, the
	 * capacity doubles: a full buffer of 16 grows to 32, the player goes to index 16 and
	 * playerBuffIndex becomes 17.
	 */
	public void addPlayer(final Playerr player) {
		boolean added = false;
		if (playerBuffIndex == PLAYER_BUFF_SIZE) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] == null) {
					players[i] = player;
					return;
				}
			}
			if (!added) {
				PLAYER_BUFF_SIZE = PLAYER_BUFF_SIZE << 1;
				Playerr[] players = new Playerr[PLAYER_BUFF_SIZE];
				System.arraycopy(this.players, 0, players, 0, this.players.length);
				this.players = players;
				this.players[PLAYER_BUFF_SIZE >> 1] = player;
			}
			playerBuffIndex++;
		}
		else {
			players[playerBuffIndex++] = player;
		}
	}

	/**
	 * Leaves a null hole, which addPlayer only reuses once appending has reached capacity.
	 */
	public void removePlayer(final Playerr player) {
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null && players[i].equals(player)) {
				players[i] = null;
				break;
			}
		}
	}

	// shared, reference-counted image cache: keys, images and usage counts by index
	private static Vector<String> textureKeys = new Vector<String>();
	private static Vector<Image> textureBuffers = new Vector<Image>();
	private static Vector<Integer> textureSums = new Vector<Integer>();

	/**
	 * Turns on debug logging for the dump and then sets the level to LOG_NONE, whatever it was
	 * before.
	 */
	public static void printMemoryUse() {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		Gdx.app.debug("cat-engine", "================MEMORY USE(ActionGroup)===================");
		Gdx.app.debug("cat-engine",
				"Auth datas with:" + textureKeys.size() + " " + textureBuffers.size() + " " + textureSums.size());
		for (int i = 0; i < textureKeys.size(); i++) {
			Gdx.app.debug("cat-engine", "name: [" + textureKeys.get(i) + "], instance = " + textureSums.get(i));
		}
		Gdx.app.debug("cat-engine", "=======================END OF PRINT==========================");
		Gdx.app.setLogLevel(Application.LOG_NONE);
	}

	/**
	 * Section order is images, modules, frames, actions. Modules cut regions from the loaded
	 * images, and actions look up frames by index. Errors are printed, not rethrown.
	 */
	private void read(DataInputStream din, boolean enableFreeRotate, boolean isSD) {
		try {
			// The image count is an int when longImageArray is set and a byte otherwise.
			int size = longImageArray ? din.readInt() : din.readByte();
			imgPath = new String[size];
			imgSource = new Image[size];
			for (int i = 0; i < size; i++) {
				imgPath[i] = (isSD ? Sys.spriteSDKRoot : Sys.spriteRoot) + din.readUTF() + ".png";

				// A duplicate path is only logged; it is still loaded and so takes a second
				// reference in the cache.
				for (int j = 0; j < i; j++) {
					if (imgPath[i].equals(imgPath[j])) {
						Gdx.app.error("cat-engine", "Sprite Image Error " + path);
					}
				}
				Image texture = getTextureFromBuffer(imgPath[i], isSD);
				this.imgSource[i] = texture;
			}
			size = din.readShort();

			modules = new Module[size];
			for (int i = 0; i < size; i++) {
				modules[i] = new Module();
				// The module's source rectangle and image index must be read before its
				// TextureRegion can be cut from that image.
				modules[i].read(i, din, this, longImageArray);
				modules[i].setTextureRegion(new TextureRegion(imgSource[modules[i].imgIndex].texture, modules[i].x,
						modules[i].y, modules[i].width, modules[i].height));
				modules[i].image = imgSource[modules[i].imgIndex];
			}

			size = din.readShort();
			frames = new Frame[size];
			for (int i = 0; i < size; i++) {
				frames[i] = new Frame(this);
				frames[i].read(i, din, this);
			}

			size = din.readShort();
			actions = new Action[size];
			for (int i = 0; i < size; i++) {
				actions[i] = new Action();
				actions[i].read(i, din, this);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean cleared;
	public boolean isLinkFile;

	/**
	 * The cleared flag makes the references go back only once per group. A group that never read
	 * any image paths does nothing.
	 */
	public synchronized void clear() {
		if (cleared || imgPath == null) {
			return;
		}
		cleared = true;

		Vector<String> ptextureKeys = new Vector<String>();
		Vector<Image> ptextureBuffers = new Vector<Image>();
		Vector<Integer> ptextureSums = new Vector<Integer>();

		Gdx.app.debug("cat-engine", ("clear " + path + " - " + textureKeys.size() + " " + textureBuffers.size()
				+ " " + textureSums.size()));

		for (int i = 0; i < imgPath.length; i++) {
			for (int j = 0; j < textureKeys.size(); j++) {
				// Keys are unique in the cache, so the first match is the entry for this path.
				if (textureKeys.get(j).equals(imgPath[i])) {
					if (textureSums.size() > j) {
						int sum = textureSums.get(j);
						// At the last reference the count is set to 0 and the entry is marked for
						// removal. With counts {2,1}, the first becomes 1 and the second is
						// removed.
						if (sum == 1) {
							ptextureKeys.add(textureKeys.get(j));
							ptextureBuffers.add(textureBuffers.get(j));
							ptextureSums.add(j);
							textureSums.set(j, 0);
							if (imgSource[i] != null) {
								imgSource[i].recycle();
							}
						}
						else if (sum > 1) {
							textureSums.set(j, sum - 1);
						}
					}
					else {
						Gdx.app.error("cat-engine", ("===========================================================Clear Image Error " + path));
					}
					break;
				}
			}
		}

		// The keys and images are removed first and then the zero counts. Together these take out
		// the same entries from all three vectors, which keeps them aligned by index.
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
	 * Empties the whole shared cache and recycles every image, whatever its count; later clear
	 * calls will find no entries.
	 */
	public static void clearAll() {
		textureKeys.clear();
		for (int i = 0; i < textureBuffers.size(); i++) {
			textureBuffers.get(i).recycle();
		}
		textureBuffers.clear();
		textureSums.clear();
	}

	public Image getTextureFromBuffer(String key) {
		return this.getTextureFromBuffer(key, false);
	}

	private int loadedIndex;

	/**
	 * Finds the key by linear search. A hit adds one to its count and records its index in
	 * loadedIndex. A miss creates the image and caches it with count 1 (loadedIndex -1). If
	 * creation throws IOException, null is cached under that key.
	 */
	public Image getTextureFromBuffer(String key, boolean isSD) {
		int targetIndex = -1;
		for (int i = 0; i < textureKeys.size(); i++) {
			if (textureKeys.get(i).equals(key)) {
				targetIndex = i;
				break;
			}
		}
		Image img = null;
		if (targetIndex != -1) {
			textureSums.set(targetIndex, textureSums.get(targetIndex) + 1);
			loadedIndex = targetIndex;
			img = textureBuffers.get(targetIndex);
		}
		else {
			try {
				img = Image.createImage(key, isSD ? 1 : 0);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			this.textureKeys.add(key);
			this.textureBuffers.add(img);
			this.textureSums.add(new Integer(1));
			loadedIndex = -1;
		}
		return img;
	}

	@Override
	public String toString() {
		return "frames=" + (frames == null ? "null" : frames.length + "") + " action="
				+ (actions == null ? "null" : actions.length + "");
	}

}
