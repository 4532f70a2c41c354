/*
 * Plays frame-by-frame animations from a ".bin" action file and shares each loaded file's
 * ActionGroup among all players through three static parallel Vectors that hold path, group and
 * reference count at the same index. Construction goes through init, which reuses or creates the
 * group and counts this player. Each call to playAction advances the timer by one tick and may
 * move to the next frame, wrap, or finish a loop. paint and paintActor then draw whatever frame
 * that state selects. clear or the autoRelease finalizer releases this player's share, and the
 * group itself is cleared only when its count falls from 1.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.gdx.scenes.scene2d.Actor;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Playerr extends Actor {

	/**
	 * Read only by finalize; when false, a player's share of its group is released only through an
	 * explicit clear().
	 */
	public static boolean autoRelease = false;
	/**
	 * Registry of normalized paths; index i of this Vector, loadedActionGroup and
	 * loadedActionFileSum always describe the same file, so any insert or removal must touch all
	 * three.
	 */
	public static Vector<String> loadedActionFile = new Vector<String>();
	public static Vector<ActionGroup> loadedActionGroup = new Vector<ActionGroup>();
	public static Vector<Integer> loadedActionFileSum = new Vector<Integer>();

	/** 当前的动画组 **/
	public ActionGroup ag;

	/**
	 * Invoked by notifyFinish when a loop count runs out in playAction; null means no
	 * notification.
	 */
	private PlayerCallback callback;

	/**
	 * Set by the first clear() or _clear() so a second call returns at once and the shared count
	 * is not decremented twice.
	 */
	public boolean cleared;
	/** 当前的动作Id **/
	public int currActionId;
	/**
	 * Time accumulated on the current frame, grown by frame_per_mm on every playAction call and
	 * compared against the frame's lastTime entry.
	 */
	public int currLast;
	/** 当前帧的Id **/
	public int currentFrameID;

	/**
	 * When true, both paint methods switch to additive blending around the draw and switch back
	 * afterwards.
	 */
	private boolean colorFilter;

	/** 中间变量，存储上一帧的动作id **/
	private int ls_currActionId;
	/** 中间变量，存储上一帧所持续的时间 **/
	private int ls_currLast;
	/** 中间变量，存储上一帧的Id **/
	private int ls_currentFrameID;
	/** 中间变量，上一帧动画是否放完 **/
	private boolean ls_isCurrEnd;
	/** 中间变量，上一帧动画是否放完 **/
	private boolean ls_isEnd;
	/** 中间变量，上一帧是否为最后一帧 **/
	private boolean ls_isLastFrame;
	/** 中间变量，剩余播放次数 **/
	private int ls_playCount;
	/** 旋转角度,在启用自由旋转时可用 */
	private float rotateAngle;
	private Object userData;

	/** 是否放完 **/
	public boolean isEnd = true;

	/** 当前播放是否放完 **/
	public boolean isCurrEnd = true;

	/** 是否为最后一帧 **/
	public boolean isLastFrame = true;
	/** 剩余播放次数 **/
	public int playCount = 0;

	/**
	 * Tick length added to currLast per playAction call; setFps replaces it with 1000 / fps.
	 */
	private int frame_per_mm = Sys.FRAME_PER_MM;

	/** 是否以中心旋转,false为以左上角 */
	private boolean centerRotate = false;

	/**
	 * These hide Actor's own scale fields; setScale writes here, and paintActor multiplies them
	 * with super.scaleX/scaleY.
	 */
	public float scaleX = 1;
	public float scaleY = 1;

	/**
	 * Default is a no-op so the setAction methods can call it without a null check.
	 */
	private ActionChangeListener listener = new ActionChangeListener() {

					@Override
					public void actionChanged(int id) {
					}

	};

	/**
	 * Only under autoRelease is the shared group released here, unless clear() already did.
	 */
	protected void finalize() throws Throwable {
		if (autoRelease) {
			_clear();
		}
		super.finalize();
	}

	/**
	 * Defaults to isSD true, with no free rotation.
	 */
	public Playerr(String path) {
		init(path, false, false, false, true);
	}

	public Playerr(String path, boolean isSd) {
		init(path, false, false, false, isSd);
	}

	/**
	 * 构造一个动画播放器
	 * 
	 * @param path
	 * @param freeRotate
	 *            是否启用自由旋转
	 */
	public Playerr(String path, boolean centerRotate, boolean freeRotate) {
		// Forces 16-bit textures off for this load and, unlike the Pixmap.Format constructors,
		// does not restore the previous setting.
		TextureManager.useRGBA4444 = false;
		init(path, freeRotate, false, false, true);
		setCenterRotateMode(freeRotate && centerRotate);
	}

	/**
	 * 构造一个动画播放器
	 * 
	 * @param path
	 * @param freeRotate
	 *            是否启用自由旋转
	 */
	public Playerr(String path, boolean centerRotate, boolean freeRotate, boolean isSD) {
		TextureManager.useRGBA4444 = false;
		init(path, freeRotate, false, false, isSD);
		setCenterRotateMode(freeRotate && centerRotate);
	}

	/**
	 * 构造一个动画播放器
	 * 
	 * @param path
	 * @param freeRotate
	 *            是否启用自由旋转
	 */
	public Playerr(String path, boolean centerRotate, boolean freeRotate, boolean antiAlias, Pixmap.Format textureFormat) {
		// Swaps the two globals in only around init and puts the caller's values back afterwards,
		// so later players see the previous settings.
		boolean defaultAntiAliasSettings = Global.spriteAntiAlias;

		Global.spriteAntiAlias = antiAlias;

		boolean defaultUseRGBA4444 = TextureManager.useRGBA4444;
		TextureManager.useRGBA4444 = textureFormat == Pixmap.Format.RGBA4444;

		init(path, freeRotate, false, false, true);
		setCenterRotateMode(freeRotate && centerRotate);

		Global.spriteAntiAlias = defaultAntiAliasSettings;
		TextureManager.useRGBA4444 = defaultUseRGBA4444;
	}

	/**
	 * 构造一个动画播放器
	 * 
	 * @param path
	 * @param freeRotate
	 *            是否启用自由旋转
	 */
	public Playerr(String path, boolean centerRotate, boolean freeRotate, boolean antiAlias, Pixmap.Format textureFormat, boolean isSd) {
		boolean defaultAntiAliasSettings = Global.spriteAntiAlias;

		Global.spriteAntiAlias = antiAlias;

		boolean defaultUseRGBA4444 = TextureManager.useRGBA4444;
		TextureManager.useRGBA4444 = textureFormat == Pixmap.Format.RGBA4444;

		init(path, freeRotate, false, false, isSd);
		setCenterRotateMode(freeRotate && centerRotate);

		Global.spriteAntiAlias = defaultAntiAliasSettings;
		TextureManager.useRGBA4444 = defaultUseRGBA4444;
	}

	/** 获取动作总数 **/
	public int getActionSum() {
		return ag.actions.length;
	}

	/**
	 * Only a Linear/Linear pair is applied; any other pair, or a texture that TextureManager says
	 * cannot anti-alias, leaves that texture unchanged.
	 */
	public void setFilter(Texture.TextureFilter min, Texture.TextureFilter mag) {
		for (int i = 0; i < ag.imgSource.length; i++) {
			if (!min.equals(Texture.TextureFilter.Linear) || !mag.equals(Texture.TextureFilter.Linear)
							|| TextureManager.cantAntiAlias(ag.imgSource[i].path))
				continue;
			ag.imgSource[i].texture.setFilter(min, mag);
		}
	}

	public Playerr setLinear() {
		for (int i = 0; i < ag.imgSource.length; i++) {
			if (TextureManager.cantAntiAlias(ag.imgSource[i].path))
				continue;
			ag.imgSource[i].texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return this;
	}

	/**
	 * smooth and longImageArray are always false from the constructors shown. freeRotate and isSD
	 * matter only when this path is loaded for the first time, because a cached group is reused as
	 * it was built.
	 */
	private void init(String path, boolean freeRotate, boolean smooth, boolean longImageArray, boolean isSD) {

		// Normalizing first makes "a" and "a.bin" share one cache entry.
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}

		int index = loadedActionFile.indexOf(path);

		// Cache hit: bump the reference count held at the same index as the group.
		if (index != -1) {
			ActionGroup ag = loadedActionGroup.elementAt(index);
			int sum = loadedActionFileSum.elementAt(index).intValue();
			loadedActionFileSum.setElementAt(new Integer(++sum), index);
			this.ag = ag;
		} else {
			// Cache miss: the new entry starts with a count of 1, which clear() later takes as the
			// last holder.
			ActionGroup ag = new ActionGroup(path, freeRotate, smooth, longImageArray, isSD);
			this.ag = ag;
			loadedActionFile.addElement(path);
			loadedActionGroup.addElement(ag);
			loadedActionFileSum.addElement(new Integer(1));
		}
		// Registers this player with the group; clear() and _clear() undo it with removePlayer.
		this.ag.addPlayer(this);

		// Runs after the group is assigned, so the linear filter is applied even to a reused
		// group's textures.
		if (Global.spriteAntiAlias)
			setLinear();
	}

	/**
	 * Leaves the player in the finished state on action 0; playAction then sees playCount 0 and
	 * refills it from its count argument.
	 */
	public void reset() {
		currentFrameID = 0;
		currLast = 0;
		currActionId = 0;
		isEnd = true;
		isCurrEnd = true;
		isLastFrame = true;
		playCount = 0;
	}

	public void setLoopCount(int count) {
		playCount = count;
	}

	/**
	 * 设定新的动画
	 * 
	 * @param action
	 */
	public void setAction(int action) {
		// Restarts the action but keeps playCount and isLastFrame as they are.
		currActionId = action;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		listener.actionChanged(action);
	}

	/**
	 * With reset false only the action id changes, so the old frame index is kept and must be
	 * valid in the new action.
	 */
	public void setAction(int action, boolean reset) {
		currActionId = action;
		if (reset) {
			currentFrameID = 0;
			currLast = 0;
			isEnd = false;
			isCurrEnd = false;
			isLastFrame = false;
		}
		listener.actionChanged(action);
	}

	public void setAction(int action, int loopCount) {
		currActionId = action;
		playCount = loopCount;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		listener.actionChanged(action);
	}

	public void setAction(int action, int loopCount, boolean reset) {
		currActionId = action;
		playCount = loopCount;
		if (reset) {
			currentFrameID = 0;
			currLast = 0;
			isEnd = false;
			isCurrEnd = false;
		}
		listener.actionChanged(action);
	}

	/**
	 * Same as setAction(int, int) but also clears isLastFrame.
	 */
	public void setAction1(int action, int loopCount) {
		currActionId = action;
		playCount = loopCount;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		isLastFrame = false;
		listener.actionChanged(action);
	}

	public void notifyFinish() {
		if (callback != null)
			callback.callback();
	}

	public void setFinishCallback(PlayerCallback callback) {
		this.callback = callback;
	}

	/**
	 * 播放当前的动画
	 */
	public void playAction() {
		// Passes the current id, so no switch happens and playCount is refilled only if it is
		// already 0.
		playAction(currActionId, playCount);
	}

	public void playAction(int count) {
		playAction(currActionId, count);
	}

	/**
	 * 回滚播放
	 */
	public void playBack() {
		// Restores the snapshot taken at the start of the last playAction call, so only one tick
		// can be undone.
		isEnd = ls_isEnd;
		isCurrEnd = ls_isCurrEnd;
		isLastFrame = ls_isLastFrame;

		currActionId = ls_currActionId;
		currentFrameID = ls_currentFrameID;
		currLast = ls_currLast;

		playCount = ls_playCount;
	}

	/**
	 * 播放动画
	 * 
	 * @param id
	 * @param count
	 */
	public void playAction(int id, int count) {
		// Snapshot for playBack, taken before any bounds check so even a rejected call can be
		// rolled back.
		ls_isEnd = isEnd;
		ls_isCurrEnd = isCurrEnd;
		ls_isLastFrame = isLastFrame;

		ls_currActionId = currActionId;
		ls_currentFrameID = currentFrameID;
		ls_currLast = currLast;

		ls_playCount = playCount;

		isEnd = false;
		isCurrEnd = false;

		// An out-of-range id or a frame index past the current action's end stops playback without
		// changing frame or timer.
		if (id >= ag.actions.length) {
			isEnd = true;
			isCurrEnd = true;
			return;
		} else if (ag.actions[currActionId].frames.length <= currentFrameID) {
			isEnd = true;
			isCurrEnd = true;
			return;
		}

		// Switching actions restarts from frame 0 with the new count; calling again with the same
		// id keeps the progress.
		if (currActionId != id) {
			currActionId = id;
			currentFrameID = 0;
			currLast = 0;
			playCount = count;
		}
		// Worked case: with count 0, playCount is refilled with 0 and then drops to -1 on the
		// first wrap, so it never equals 0 again. The action loops forever and never notifies.
		if (playCount == 0)
			playCount = count;

		boolean needNotifyFinish = false;
		// The test runs before currLast grows. With lastTime 100 and a tick of 50, the ticks go 0,
		// 50, 100, and the frame advances on the third call, when currLast resets to 0 and then
		// becomes 50.
		if (currLast >= ag.actions[currActionId].lastTime[currentFrameID]) {
			currLast = 0;
			/**
			 * 检测是否为最后帧
			 */
			if (currentFrameID < ag.actions[currActionId].frames.length - 1) {
				currentFrameID++;
				isLastFrame = false;
			} else {
				isLastFrame = true;
				/**
				 * 到达最后一帧，从头开始
				 */
				currentFrameID = 0;
				/** 循环次数减一 **/
				playCount--;
				/** 循环次数用完 **/
				if (playCount == 0) {
					// isCurrEnd is cleared again on the next call, so it marks only the tick where
					// a loop wrapped, while isEnd stays set.
					isEnd = true;
					needNotifyFinish = true;
				}
				/** 当前动画已经播放完毕 **/
				isCurrEnd = true;
			}
		}
		// Added after a possible reset, so a frame's first tick always leaves currLast equal to
		// frame_per_mm.
		currLast += frame_per_mm;

		// The callback runs last, after the state is consistent, so it may call setAction safely.
		if (needNotifyFinish) {
			notifyFinish();
		}
	}

	public void setFps(int fps) {
		// Integer division: fps 30 gives 33, an fps above 1000 gives 0 so frames with a positive
		// lastTime never advance, and fps 0 throws ArithmeticException.
		frame_per_mm = 1000 / fps;
	}

	/**
	 * 绘制当前帧到屏幕中央
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		// Draws at the centre of the HUD area.
		paint(g, Global.HUDWidth / 2, Global.HUDHeight / 2);
	}

	public void paint(Graphics g, CollisionArea center) {
		paint(g, center.centerX(), center.centerY());
	}

	public void paint(Graphics g, float offx, float offy) {
		// No bounds check; currActionId and currentFrameID must already be valid, for example
		// after load().
		Frame frame = ag.actions[currActionId].frames[currentFrameID];
		// 加色混合 (GL_SRC_ALPHA, GL_ONE)
		if (colorFilter)
			g.setBlendFunction(770, 1);
		frame.paintFrame(g, offx, offy, rotateAngle, centerRotate, scaleX, scaleY);
		// 恢复为 (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
		if (colorFilter)
			g.setBlendFunction(770, 771);
	}

	public void paintActor(Graphics g, float offx, float offy) {
		Frame frame = ag.actions[currActionId].frames[currentFrameID];

		if (colorFilter) {
			g.setBlendFunction(770, 1);
		}

		// Tints with the Actor's colour and resets to opaque white, so later draws on g are not
		// tinted.
		g.setColor(color.r, color.g, color.b, color.a);
		// Adds the Actor's position and rotation to the offsets and this player's angle, and
		// multiplies the two scale pairs.
		frame.paintFrame(g, offx + this.x, offy + this.y, this.rotation + rotateAngle, centerRotate, super.scaleX * scaleX, super.scaleY * scaleY);
		g.setColor(1, 1, 1, 1);

		if (colorFilter) {
			g.setBlendFunction(770, 771);
		}
	}

	public void setCenterRotateMode(boolean center) {
		this.centerRotate = center;
	}

	/**
	 * 计算碰撞
	 * 
	 * @param self
	 * @param offx1
	 *            第一次参数碰撞盒x轴偏移量
	 * @param offy1
	 *            第一个参数碰撞盒y轴偏移量
	 * @param rect2
	 * @param offx2
	 *            第二个参数碰撞盒x轴偏移量
	 * @param offy2
	 *            第二个参数碰撞盒y轴偏移量
	 */
	public static boolean isCollision(CollisionArea[] self, int offx1, int offy1, CollisionArea[] rect2, int offx2, int offy2) {
		// Returns true on the first intersecting pair found, so with offsets each box is shifted
		// before the test. A null array gives false, and so does an empty one, because the loop
		// never runs.
		if (self == null || rect2 == null)
			return false;

		for (int i = 0; i < self.length; i++) {
			CollisionArea self_ca = self[i];
			for (int j = 0; j < rect2.length; j++) {
				CollisionArea rect_ca = rect2[j];
				if (Tool.intersects(self_ca.x + offx1, self_ca.y + offy1, self_ca.width, self_ca.height, rect_ca.x + offx2, rect_ca.y + offy2,
								rect_ca.width, rect_ca.height))
					return true;
			}
		}

		return false;
	}

	/**
	 * 计算碰撞，
	 * 只有第一个参数中type为type1的CollisionArea与第五个参数中type为type2的CollisionArea相交才算碰撞
	 * 
	 * @param self
	 * @param offx1
	 *            第一次参数碰撞盒x轴偏移量
	 * @param offy1
	 *            第一个参数碰撞盒y轴偏移量
	 * @param type1
	 *            第一个参数中的CollisionArea的类型
	 * @param rect2
	 * @param offx2
	 *            第二次参数碰撞盒x轴偏移量
	 * @param offy2
	 *            第二个参数碰撞盒y轴偏移量
	 * @param type2
	 *            第二个参数中的CollisionArea的类型
	 */
	public static boolean isCollision(CollisionArea[] self, float offx1, float offy1, int type1, CollisionArea[] rect2, float offx2, float offy2,
					int type2) {
		if (self == null || rect2 == null)
			return false;

		for (int i = 0; i < self.length; i++) {
			CollisionArea self_ca = self[i];
			// Boxes of other types are skipped on either side, so arrays with no boxes of type1 or
			// type2 never collide.
			if (self_ca.type != type1)
				continue;
			for (int j = 0; j < rect2.length; j++) {
				CollisionArea rect_ca = rect2[j];
				if (rect_ca.type != type2)
					continue;

				if (Tool.intersects(self_ca.x + offx1, self_ca.y + offy1, self_ca.width, self_ca.height, rect_ca.x + offx2, rect_ca.y + offy2,
								rect_ca.width, rect_ca.height))
					return true;
			}
		}
		return false;
	}

	/** 返回当前正在播放的Frame **/
	public Frame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	/** 返回当前播放的Action的上一帧 **/
	public Frame getLastFrame() {
		// On frame 0 this returns frame 0 itself, not the action's final frame.
		int lastFrameId = currentFrameID - 1;
		if (currentFrameID == 0)
			lastFrameId = 0;
		return ag.actions[currActionId].frames[lastFrameId];
	}

	/**
	 * 获取当前播放的动画的矩形大小
	 * 
	 * @param farmeId
	 *            当前Player正在播放的动画第几帧
	 */
	public Rectangle getRectangle(int farmeId) {
		// farmeId indexes the current action's frames, not the group-wide frame table used by
		// getFrame.
		return ag.actions[currActionId].frames[farmeId].getRectangle();
	}

	/**
	 * 当前播放的动画是否放完了
	 */
	public boolean isEnd() {
		return isEnd;
	}

	public boolean isCurrEnd() {
		return isCurrEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public boolean isLastFrame() {
		return isLastFrame;
	}

	public void endAction() {
	}

	public Frame getFrame(int id) {
		return ag.frames[id];
	}

	public Action getAction(int id) {
		return ag.actions[id];
	}

	public Action getCurrAction() {
		return ag.actions[currActionId];
	}

	/**
	 * synchronized with _clear so two releases cannot interleave their updates to the shared
	 * count.
	 */
	public synchronized void clear() {
		// This releases under autoRelease too. A shared group is
		// released only when the last player using it clears, and the cleared flag stops this one
		// from decrementing twice.
		if (cleared)
			return;

		cleared = true;

		// The lookup uses the group's own path; if no entry exists, for instance after clearAll,
		// only an error is logged and the player stays registered with the group.
		int index = loadedActionFile.indexOf(ag.path);

		if (index == -1) {
			Gdx.app.error("cat-engine", "===================================error occurs when clear the Playerr["
							+ ag.path + "]");
		} else {
			int sum = loadedActionFileSum.elementAt(index).intValue();
			// A count above 1 means other players still hold the group, so only the count drops.
			if (sum > 1) {
				loadedActionFileSum.setElementAt(new Integer(--sum), index);
			} else {
				loadedActionFile.removeElementAt(index);
				loadedActionGroup.removeElementAt(index);
				ag.clear();
				loadedActionFileSum.removeElementAt(index);
			}
			// Runs in both branches once an entry was found.
			ag.removePlayer(this);
		}
	}

	public void reload() {
	}

	/**
	 * Same release as clear(), reached from finalize when autoRelease is set.
	 */
	private synchronized void _clear() {
		if (cleared)
			return;

		cleared = true;

		int index = loadedActionFile.indexOf(ag.path);

		if (index == -1) {
			Gdx.app.error("cat-engine", "===================================error occurs when clear the Playerr["
							+ ag.path + "]");
		} else {
			int sum = loadedActionFileSum.elementAt(index).intValue();
			if (sum > 1) {
				loadedActionFileSum.setElementAt(new Integer(--sum), index);
			} else {
				loadedActionFile.removeElementAt(index);
				loadedActionGroup.removeElementAt(index);
				ag.clear();
				loadedActionFileSum.removeElementAt(index);
			}
			ag.removePlayer(this);
		}
	}

	/**
	 * 此动作是否包含阻挡性的矩形碰撞盒
	 * @param aniNo
	 */
	public boolean withCollisionBlock(int aniNo) {
		Action ac = ag.actions[aniNo];
		for (int i = 0; i < ac.frames.length; i++) {
			Frame fm = ac.frames[i];
			for (int j = 0; j < fm.collides.length; j++) {
				// Type 0 is the blocking box, per the javadoc; withHurtBlock uses type 1 for hurt
				// boxes.
				if (fm.collides[j].type == 0)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * 此动作是否包含被攻击的矩形碰撞盒
	 * @param aniNo
	 */
	public boolean withHurtBlock(int aniNo) {
		Action ac = ag.actions[aniNo];
		for (int i = 0; i < ac.frames.length; i++) {
			Frame fm = ac.frames[i];
			for (int j = 0; j < fm.collides.length; j++) {
				if (fm.collides[j].type == 1)
					return true;
			}
		}
		return false;
	}

	public static void clearAll() {
		// Clears every group regardless of its count; players still holding one keep the
		// reference.
		for (int i = 0; i < loadedActionGroup.size(); i++) {
			loadedActionGroup.get(i).clear();
		}
		loadedActionFile.removeAllElements();
		loadedActionGroup.removeAllElements();
		loadedActionFileSum.removeAllElements();
	}

	public boolean isFirstFrame() {
		// currLast equals one tick right after a frame starts. This compares with
		// this player's frame_per_mm.
		return currLast == frame_per_mm;
	}

	public int getFrameSum() {
		return ag.frames.length;
	}

	public int getCurrActionFrameSum() {
		return ag.actions[currActionId].frames.length;
	}

	/**
	 * Field order must match load(); isCurrEnd and the ls_ snapshot are not stored.
	 */
	public void save(DataBase dataBase) {
		dataBase.putShort(currActionId);
		dataBase.putShort(currentFrameID);
		dataBase.putShort(currLast);
		dataBase.putShort(playCount);
		dataBase.putBool(isEnd);
		dataBase.putBool(isLastFrame);
	}

	public void save(DataBasePhone dataBase) {
		dataBase.putShort(currActionId);
		dataBase.putShort(currentFrameID);
		dataBase.putShort(currLast);
		dataBase.putShort(playCount);
		dataBase.putBool(isEnd);
		dataBase.putBool(isLastFrame);
	}

	/**
	 * Reads back exactly what save writes, so after a load playAction and paint index frames with
	 * the restored ids without a bounds check.
	 */
	public void load(DataInputStream din) throws IOException {
		currActionId = din.readShort();
		currentFrameID = din.readShort();
		currLast = din.readShort();

		playCount = din.readShort();
		isEnd = din.readBoolean();
		isLastFrame = din.readBoolean();
	}

	@Override
	public void setScale(float scaleXY) {
		// Writes this class's scale fields, leaving Actor's scale untouched.
		scaleX = scaleXY;
		scaleY = scaleXY;
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}

	public void setRotate(float rotate) {
		this.rotateAngle = rotate;
	}

	public float getRotateAngle() {
		return rotateAngle;
	}

	public void setColorFilterDraw(boolean colorFilter) {
		this.colorFilter = colorFilter;
	}

	public static interface ActionChangeListener {
		public void actionChanged(int id);
	}

	/**
	 * Replaces the single listener rather than adding one; passing null makes the next setAction
	 * throw.
	 */
	public void addActionChangeListener(ActionChangeListener actionChangeListener) {
		this.listener = actionChangeListener;
	}

	/**
	 * Empty, so drawing happens only through paint or paintActor with a Graphics.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Always null, so this actor never receives hits.
		return null;
	}

}
