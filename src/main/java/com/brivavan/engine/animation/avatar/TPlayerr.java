package com.brivavan.engine.animation.avatar;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.HashMap;
import java.util.Vector;

/**
 * Plays the actions of an avatar file (.tim), as Playerr does for sprites. Players of one path share
 * one TActionGroup. Each player picks what the module slots show with a figure scheme
 * (setCurrScheme) that weapon schemes cover (coverScheme), and can attach images to slots.
 */
public class TPlayerr {
	private static HashMap<String, TActionGroup> loadedGroups = new HashMap<String, TActionGroup>();

	public TActionGroup ag;
	/** 当前的动作Id **/
	public int currActionId;
	/** 当前帧在动作中的序号 **/
	public int currentFrameID;
	/** 当前帧已持续的毫秒 **/
	public int currLast;
	/** 剩余播放次数, 0为循环 **/
	public int playCount;
	/** 是否放完 **/
	public boolean isEnd = true;

	private int[] baseScheme;
	private int[] coverScheme;
	private float scale = 1;
	Vector<Attachment> attachments = new Vector<Attachment>();

	static class Attachment {
		TextureRegion region;
		int slot, dx, dy, rotation;
	}

	public TPlayerr(String path) {
		ag = loadedGroups.get(path);
		if (ag == null) {
			ag = new TActionGroup(path, true);
			loadedGroups.put(path, ag);
		}
		baseScheme = new int[ag.modules.length];
		coverScheme = new int[ag.modules.length];
	}

	/** Starts the action from its first frame, looping or played once. */
	public void setAction(int action, boolean loop) {
		setAction(action, loop ? 0 : 1);
	}

	/** Starts the action from its first frame, played times times (0 or less loops). */
	public void setAction(int action, int times) {
		currActionId = action;
		currentFrameID = 0;
		currLast = 0;
		playCount = times > 0 ? times : 0;
		isEnd = false;
	}

	/**
	 * Advances one tick of Sys.FRAME_PER_MM ms. After the last frame the action starts over unless
	 * its plays are used up: then isEnd is set and the last frame stays.
	 */
	public void playAction() {
		if (isEnd) {
			return;
		}
		TAction action = ag.actions[currActionId];
		currLast += Sys.FRAME_PER_MM;
		if (currLast < action.lastTime[currentFrameID]) {
			return;
		}
		currLast = 0;
		if (currentFrameID < action.frames.length - 1) {
			currentFrameID++;
		} else if (playCount > 0 && --playCount == 0) {
			isEnd = true;
		} else {
			currentFrameID = 0;
		}
	}

	public TFrame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	public void paint(Graphics g, float x, float y) {
		getCurrFrame().paint(g, x, y, false, scale, this);
	}

	public void paintFlipX(Graphics g, float x, float y) {
		getCurrFrame().paint(g, x, y, true, scale, this);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/** Takes scheme id of scheme group group (group 0: figures) as what the slots show. */
	public void setCurrScheme(int group, int id) {
		System.arraycopy(ag.getScheme(group, id), 0, baseScheme, 0, baseScheme.length);
	}

	/** Lays the slots that scheme id of group group sets over the current scheme (a weapon). */
	public void coverScheme(int group, int id) {
		int[] s = ag.getScheme(group, id);
		for (int i = 0; i < coverScheme.length; i++) {
			if (s[i] != 0) {
				coverScheme[i] = s[i];
			}
		}
	}

	int getSchemeValue(int slot) {
		return coverScheme[slot] != 0 ? coverScheme[slot] : baseScheme[slot];
	}

	/** Draws region at (dx, dy) from the placement of module slot slot, in every frame that places it. */
	public void attach(TextureRegion region, int slot, int dx, int dy, int rotation) {
		Attachment a = new Attachment();
		a.region = region;
		a.slot = slot;
		a.dx = dx;
		a.dy = dy;
		a.rotation = rotation;
		attachments.add(a);
	}

	public void deattach(TextureRegion region) {
		for (int i = attachments.size() - 1; i >= 0; i--) {
			if (attachments.get(i).region == region) {
				attachments.remove(i);
			}
		}
	}
}
