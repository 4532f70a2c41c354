/*
 * Root game object: the constructor publishes itself statically, builds the font and runs the
 * static setup of constants, definitions, audio, local config and UI text, and onLoadFinish then
 * creates the menu and battle systems and makes the menu current. Each frame render advances the
 * shared tween manager. getTexture is the shared loader that reads external files into the texts
 * cache, or falls back to synchronous AssetManager loading.
 */
package com.brivavan.game.shoot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.tween.TP;

import java.util.HashMap;

public class ShootGame extends SimpleGame {
	public static ShootGame instance;
	public static ShootMenuSys cover;// 封面菜单系统
	public static ShootGameSys shootGame;// 游戏主系统

	public FairyFont font;
	public static boolean onMobi = false;

	public static boolean debug = true;

	public static AssetManager am = new AssetManager();

	public static HashMap<String, Texture> texts = new HashMap<String, Texture>();

	public static void log(String log) {
		if (debug) {
			log("SYS", log);
		}
	}

	/**
	 * Tag comparison ignores case, so "ERR" or "err" goes to standard error and anything else to
	 * standard output; nothing prints while debug is false.
	 */
	public static void log(String tag, String log) {
		if (debug) {
			if (tag.toLowerCase().equals("err")) {
				System.err.println("LOG:[".concat(tag).concat("]").concat(log));
			} else {
				System.out.println("LOG:[".concat(tag).concat("]").concat(log));
			}
		}
	}

	public ShootGame() {
		instance = this;
		Global.spriteAntiAlias = true;
		Global.avatarAntiAlias = true;
		instance.font = new FairyFont(Sys.rootSuffix + "font.ttf",
				24, 768, 768);

		Constants.init();
		Defination.initDefinations();
		AudioHelper.initAudio();
		LocalConfig.load();
		UIConsts.init();
	}

	public void init() {
		super.init();

		// Empties all three texture caches, so textures are loaded again by name after a re-init.
		am.clear();
		texts.clear();
		TextureManager.clear();
	}

	public void logic() {
		super.logic();
	}

	private int renderCount;

	public void render(Graphics g) {
		super.render(g);
		// Copied each frame so renderHUD can show the adapter's render counter next to the FPS.
		renderCount = StageApplicationAdapter.renderTimes;
		TP.tweenManager.update(Gdx.graphics.getDeltaTime());
	}

	public void renderHUD(Graphics g) {
		super.renderHUD(g);

		if (debug) {
			font.setSize(18);
			g.setColor(0f, 0f, 1f, 1f);
			font.drawString(g, "FPS:" + Gdx.graphics.getFramesPerSecond() +"_RC:"+renderCount
					, 10f, 20f,
					4);
			// Integer division truncates heap bytes to whole megabytes, e.g. 52,428,800 bytes
			// shows as 50mb.
			font.drawString(g,
					"JVM:" + String.valueOf(Gdx.app.getJavaHeap() / 1024 / 1024)
							.concat("mb"), 10f, 40f, 4);

			font.drawString(g,
					"Native:"
							+ String.valueOf(Gdx.app.getNativeHeap() / 1024
									/ 1024).concat("mb"), 10f, 60f,
					4);

			// Resets the tint to white so HUD drawing after this is not blue.
			g.setColor(1f, 1f, 1f, 1f);
		}
	}

	@Override
	public void onLoadFinish() {
		super.onLoadFinish();
		cover = new ShootMenuSys(this);
		shootGame = new ShootGameSys(this);

		setCurrSys(cover, true, true);
	}

	public static Texture getTexture(String tn) {

		return getTexture(tn, true);

	}

	public static Texture getTexture(String tn, boolean isSdk) {
		Texture texture = null;
		// Names without a .png or .jpg ending get .png, e.g. "hero" becomes "hero.png"; this
		// adjusted name is also the cache key.
		if (!tn.endsWith(".png") && !tn.endsWith(".jpg")) {
			tn = tn.concat(".png");
		}

		if (isSdk) {
			if (texts.get(tn) != null) {
				texture = texts.get(tn);
			} else {
				FileHandle orignalTexture;
				String newTN;
				// Paths that already contain the SDK sprite root are used as given; others get the
				// game data root prefixed.
				if (tn.indexOf(Sys.spriteSDKRoot) != -1) {
					orignalTexture = Gdx.files.external(tn);
				} else {
					newTN = Constants.BRIVAVAN_SHOOTGAME_DATAROOT + tn;
					orignalTexture = Gdx.files.external(newTN);
				}
				// A missing external file falls back to the AssetManager branch with the SDK root
				// suffix stripped; that result is not stored in texts, so the check repeats on
				// later calls.
				if (!orignalTexture.exists()) {
					texture = getTexture(
							tn.replace(Sys.rootSDKSuffix, ""), false);

				} else {
					texture = new Texture(orignalTexture);
					texts.put(tn, texture);
				}
			}

		} else {
			// Blocks the calling thread until the AssetManager has loaded everything queued.
			am.load(tn, Texture.class);
			while (!am.update())
				;
			am.get(tn, Texture.class).setFilter(
					Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			texture = am.get(tn, Texture.class);
		}

		return texture;
	}
}
