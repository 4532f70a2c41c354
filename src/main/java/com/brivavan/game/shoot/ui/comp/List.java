/*
 * Implements a scrolling list widget that lays out ListItem cells in a single row, a single
 * column, or a grid, and turns touch presses, drags and releases into a scroll position, fling
 * motion and item click or select events. Call reset() after the items are added, and for grid
 * modes after setGridSingleLineItemCount, so that it numbers the items and computes the scroll
 * limit. Each frame, update() advances the fling and swing-back motion, finds the first and last
 * visible items and positions every item, and paint() draws the items clipped to the list area.
 * Each item reads the shared scroll position currentLenght both to place itself and to tell a
 * click from a drag.
 */
package com.brivavan.game.shoot.ui.comp;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class List extends AbsUI{
	
	public static final int EVENT_ID_ITEM_SELECT = 1;
	public static final int EVENT_ID_ITEM_CLICK = 2;

	public static final int EVENT_ID_ITEM_LONG_TOUCHDOWN = 2;
	public static final int EVENT_ID_ITEM_SELECT_PRESS = 6;

	public static final int LIST_DIRECTION_HORIZON = 1;
	public static final int LIST_DIRECTION_VERTICLE = 2;
	
	/**
	 * In HORIZON_GRID, items fill columns of singleLineItemCount cells that advance horizontally.
	 * In VERTICLE_GRID, they fill rows of singleLineItemCount cells that advance vertically.
	 */
	public static final int LIST_DIRECTION_HORIZON_GRID = 3;
	public static final int LIST_DIRECTION_VERTICLE_GRID = 4;

	public int direction;
	/**
	 * After reset() this is the largest valid scroll offset, meaning content length minus viewport
	 * length. When the content fits, it stays at the full content length and scrollable is false.
	 */
	public float totoalLength;
	/**
	 * Scroll offset in pixels from the start of the content, valid from 0 to totoalLength. A drag
	 * can push it outside that range, and update() then swings it back.
	 */
	public float currentLenght;
	/**
	 * Index of the first visible item, and upperOffset is how many of its pixels are scrolled out
	 * of view.
	 */
	public int currentStartItemId;
	public float upperOffset;
	public int currentEndItemId;
	public float lowerOffset;
	private boolean scrollable;
	private boolean sliding;
	private float slidingSpeed;
	private int shadowFramdId;
	private boolean swingBacking;
	private float swingSpeed;
	/**
	 * Number of items per row or column in grid modes. It is used as a divisor and modulus in
	 * reset(), update() and the item layout, so it must be nonzero before those run.
	 */
	public int singleLineItemCount;
	private boolean out;
	private long pressed_time;
	/**
	 * Set to 0.3 while the list is overscrolled, so a drag past either limit moves the content at
	 * 30% of the finger's travel.
	 */
	private float dragScale;
	/**
	 * Scroll position captured at press time. Drags set the position relative to it, not
	 * incrementally.
	 */
	private float tmpcurrentLenght;


	public enum ActionType {
		Top, Bottom, Left, Right, None
	}
	
	// when set, reset() scrolls the list to its end
	private boolean isShowEnd = false;

	public ActionType listActionType = ActionType.None;
	private boolean selectable;

	public void setActionType(ActionType actionType) {
		listActionType = actionType;
	}

	public List(Playerr sourcePlayer,CollisionArea area, int direction) {
		super(sourcePlayer,area);
		this.direction = direction;
		items = new Array<ListItem>();
	}
	
	public void setShowEnd(boolean istrue){
		isShowEnd = istrue;
	}

	public void reset() {
		totoalLength = 0.0f;
		int i = 0;
		// Numbers each item and sums the lengths along the scroll axis. In grid modes only the
		// first item of each row or column adds, so 7 items 50 px high with a count of 3 in a
		// vertical grid give 3 rows, or 150.
		for (; i < items.size; i++) {
			ListItem item = items.get(i);
			item.setId(i);
			if (direction == LIST_DIRECTION_HORIZON_GRID){
				if (i%singleLineItemCount==0){
					totoalLength += item.area.width;
				}
			}else if(direction == LIST_DIRECTION_VERTICLE){
				totoalLength += item.area.height;
			}else if(direction == LIST_DIRECTION_VERTICLE_GRID){
				if (i%singleLineItemCount==0){
					totoalLength += item.area.height;
				}
			}else{
				// This branch covers LIST_DIRECTION_HORIZON and any unrecognised direction.
				totoalLength += item.area.width;
			}
		}
		// The assignment inside the condition sets scrollable. For example, 150 px of content in a
		// 100 px tall area gives scrollable = true and a limit of 50.
		if (direction == LIST_DIRECTION_VERTICLE) {
			if (scrollable = totoalLength > area.height)
				totoalLength -= area.height;
		} else if(direction == LIST_DIRECTION_VERTICLE_GRID){
			if (scrollable = totoalLength > area.height)
				totoalLength -= area.height;
		}else{
			if (scrollable = totoalLength > area.width)
				totoalLength -= area.width;
		}
		currentStartItemId = 0;
		upperOffset = 0;
		// With isShowEnd set, the list starts scrolled to its far end instead of its start.
		if(isShowEnd){
			currentLenght = totoalLength;
		}else{
			currentLenght = 0;
		}
		
		
		currentEndItemId = 0;
		lowerOffset = 0;
		// -1 means no shadow frame is painted.
		shadowFramdId = -1;
		sliding = false;
		slidingSpeed = 0;
		swingBacking = false;
		pressed = false;
	}

	public void setShadowFramdId(int shadowFramdId) {
		this.shadowFramdId = shadowFramdId;
	}

	public void update() {
		// Computed once at the top of the frame, so the swing-back check below sees the position
		// as it was before this frame's movement.
		out = currentLenght > totoalLength || currentLenght < 0;
		if (Float.isNaN(slidingSpeed))
			slidingSpeed = 0;
		// Swing-back starts only after the finger is lifted. Its fixed speed is 15% of the
		// overshoot, so a position of 70 with a limit of 50 gives a swingSpeed of -3 px per frame.
		if (out && !swingBacking && !pressed) {
			sliding = false;
			swingBacking = true;
			if (currentLenght > totoalLength)
				swingSpeed = -(0.15f) * (currentLenght - totoalLength);
			else if (currentLenght < 0)
				swingSpeed = (0.15f) * (-(currentLenght));
		}
		// The fling decays by 10% per frame and stops below 1 px per frame, so a starting speed of
		// 20 runs for about 29 frames.
		if (sliding && enableSpeedSliding) {
			currentLenght += slidingSpeed;
			slidingSpeed *= 0.9f;
			if (Math.abs(slidingSpeed) < 1) {
				slidingSpeed = 0;
				sliding = false;
			}

		}
		if (swingBacking) {
			currentLenght += swingSpeed;
			// The move uses a constant speed. Once the frame starts back in range, the position
			// snaps exactly to the limit it came from, which is totoalLength when the motion was
			// negative and 0 when it was positive.
			if (!out || Math.abs(swingSpeed) < 0.05) {
				swingBacking = false;
				if (swingSpeed < 0)
					currentLenght = totoalLength;
				else
					currentLenght = 0;
			}
		}

		// Subtracts each item's length (only row leaders in grid modes) until the remainder fits
		// inside one item. For example, with 40 px items and a position of 90: 90 becomes 50, then
		// 10, so the start is item 2 and upperOffset is 10. If no item qualifies, the previous
		// start values are kept.
		float tmpLength = currentLenght;
		int i = 0;
		ListItem item = null;
		for (; i < items.size; i++) {
			item = items.get(i);
			if (direction == LIST_DIRECTION_HORIZON_GRID) {
				if (i%singleLineItemCount == 0) {
					if (tmpLength < item.area.width) {
						currentStartItemId = i;
						upperOffset = tmpLength;
						break;
					}
					tmpLength -= item.area.width;
				}
			}else if(direction == LIST_DIRECTION_VERTICLE_GRID){
				if (i%singleLineItemCount == 0) {
					if (tmpLength < item.area.height) {
						currentStartItemId = i;
						upperOffset = tmpLength;
						break;
					}
					tmpLength -= item.area.height;
				}
			}else {
				if (direction == LIST_DIRECTION_VERTICLE) {
					if (tmpLength < item.area.height) {
						currentStartItemId = i;
						upperOffset = tmpLength;
						break;
					}
					tmpLength -= item.area.height;
				} else {
					if (tmpLength < item.area.width) {
						currentStartItemId = i;
						upperOffset = tmpLength;
						break;
					}
					tmpLength -= item.area.width;
				}
			}
		}
		// Walks forward from the partly hidden start item until the one that reaches the far edge.
		// Continuing the example in a 100 px area: -10, then 30, then 70, and 70+40 is at least
		// 100, so the end is item 4 and lowerOffset is 40-10=30.
		tmpLength = -upperOffset;
		for (i = currentStartItemId; i < items.size; i++) {
			item = items.get(i);
			if (direction == LIST_DIRECTION_HORIZON_GRID) {
				if (i%singleLineItemCount == 0) {
					if (tmpLength + item.area.width >= area.width) {
						currentEndItemId = i;
						lowerOffset = (int) (item.area.height - (tmpLength + item.area.width - area.width));
						break;
					}
					tmpLength += item.area.width;
				}
			}else if(direction == LIST_DIRECTION_VERTICLE_GRID){
				if (i%singleLineItemCount == 0) {
					if (tmpLength + item.area.height >= area.height) {
						currentEndItemId = i;
						lowerOffset = (int) (item.area.width - (tmpLength + item.area.height - area.height));
						break;
					}
					tmpLength += item.area.height;
				}
			}else {
				if (direction == LIST_DIRECTION_VERTICLE) {
					if (tmpLength + item.area.height >= area.height) {
						currentEndItemId = i;
						lowerOffset = (int) (item.area.height - (tmpLength + item.area.height - area.height));
						break;
					}
					tmpLength += item.area.height;
				} else {
					if (tmpLength + item.area.width >= area.width) {
						currentEndItemId = i;
						lowerOffset = (int) (item.area.height - (tmpLength + item.area.width - area.width));
						break;
					}
					tmpLength += item.area.width;
				}
			}
		}
		// When the walk never reached the far edge, for example with content shorter than the
		// viewport, the last item's id is used so that every remaining item counts as visible.
		if (currentEndItemId <= currentStartItemId && items.size > 1) {
			currentEndItemId = items.get(items.size - 1).id;
		}
		// Items are updated after the start and end are known, because their layout reads these
		// values.
		for (i = 0; i < items.size; i++) {
			item = items.get(i);
			item.update();
		}
	}

	/**
	 * Each item decides in its own paint whether it is on screen. The colour is reset to opaque
	 * white after each one so that a tint cannot carry into the next item.
	 */
	public void paint(Graphics g) {
		for (int i = 0; i < items.size; i++) {
			ListItem li = items.get(i);
			if (i == items.size - 1) {

			}
			li.paint(g);
			g.setColor(1, 1, 1, 1);
		}
		// The shadow frame is drawn at the bottom-centre edge for vertical lists and at the
		// right-middle edge for horizontal ones.
		if (shadowFramdId != -1) {
			if (direction == LIST_DIRECTION_VERTICLE || direction == LIST_DIRECTION_VERTICLE_GRID)
				sourcePlayer.getFrame(shadowFramdId).paint(g, area.x + area.width / 2.0f, area.y + area.height, false);
			else
				sourcePlayer.getFrame(shadowFramdId).paint(g, area.x + area.width, area.y + area.height / 2.0f,false);
			
		}
	}
	
	/**
	 * True from a press inside the area until the next release. While it is set, swing-back is
	 * held off.
	 */
	private boolean pressed = false;
	private float pressed_x = 0.0f;
	private float pressed_y = 0.0f;
	
	/**
	 * Remembers that the current drag went past a limit, so the 0.3 resistance stays even after
	 * dragging back into range, until release.
	 */
	private boolean thisPressOut;

	/**
	 * Records the press point, time and scroll position, and cancels any fling in progress.
	 */
	public void HudPointPressed(float x, float y) {
		if (area.contains(x, y)) {
			pressed = true;
			pressed_x = x;
			pressed_y = y;
			pressed_time = System.currentTimeMillis();
			tmpcurrentLenght = currentLenght;
			sliding = false;
		}
		// The press is forwarded only to items already marked on screen, and only when the point
		// lies inside the list.
		for (int i = 0; i < items.size; i++) {
			if (items.get(i).onScreen && area.contains(x, y))
				items.get(i).HudPointPressed(x, y);
		}
	}

	public void HudPointReleased(float x, float y) {
		pressed = false;
		long pressed_duration = System.currentTimeMillis() - pressed_time;
		// A fling needs a release within 500 ms of the press on a scrollable list. Its speed is
		// the distance divided by the duration in whole 40 ms steps, at least 1, so 120 px in 200
		// ms gives 120/5 = 24 px per frame. Moving the finger toward larger coordinates scrolls
		// backward.
		if (pressed_duration < 500 && enableSpeedSliding && !swingBacking && scrollable) {
			sliding = true;
			switch (direction) {
			case List.LIST_DIRECTION_HORIZON:
			case List.LIST_DIRECTION_HORIZON_GRID:
				// No movement along the axis counts as a tap and gives no fling.
				if(Math.abs(pressed_x-x)==0){
					slidingSpeed =0;
					sliding = false;
					break;
				}
				float f = (Math.abs(pressed_x -x) / Math.max(1, pressed_duration / 40));
				slidingSpeed=(x>pressed_x?-1:1)*f;
				break;
			case List.LIST_DIRECTION_VERTICLE:
			case List.LIST_DIRECTION_VERTICLE_GRID:
				if(Math.abs(pressed_y-y)==0){
					slidingSpeed =0;
					sliding = false;
					break;
				}
				float f1 = (Math.abs(pressed_y -y) / Math.max(1, pressed_duration / 40));
				slidingSpeed=(y>pressed_y?-1:1)*f1;
				break;
			default:
				break;
			}
			
		}
		// Unlike a press, the release reaches every on-screen item wherever it happens, so items
		// can clear touchDown.
		for (int i = 0; i < items.size; i++) {
			if (items.get(i).onScreen)
				items.get(i).HudPointReleased(x, y);
		}
		thisPressOut = false;
	}

	private boolean enableSpeedSliding = true;

	/**
	 * The position equals the press-time position plus the finger's travel times dragScale, so
	 * dragging up 100 px scrolls 100 px, or 30 when overscrolled. Drags outside the area still
	 * reach items but do not scroll.
	 */
	public void HudPointDragged(float x, float y) {
		float dragLengh = 0.0f;
		if (scrollable && pressed)
		{
			dragScale = 1.0f;
			if(currentLenght>totoalLength){
				dragScale = 0.3f;
				thisPressOut = true;
			}else if(currentLenght<0){
				dragScale = 0.3f;
				thisPressOut = true;
			}else{
				if (thisPressOut)
					dragScale = 0.3f;
				else{
					dragScale = 1.0f;
				}
			}
			
			if (area.contains(x, y) && !swingBacking) {
				if (direction == LIST_DIRECTION_HORIZON ||direction == LIST_DIRECTION_HORIZON_GRID){
					dragLengh = (pressed_x - x)*dragScale;
					currentLenght = tmpcurrentLenght + dragLengh;
				}
				else{
					dragLengh = (pressed_y - y)*dragScale;
					currentLenght = tmpcurrentLenght + dragLengh;
				}
			}
			for (int i = 0; i < items.size; i++) {
				if (items.get(i).onScreen) {
					items.get(i).HudPointDragged(x, y);
				}
			}
		}

		
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * Base class for a list cell. A subclass supplies paintItem, and this class handles its index,
	 * on-screen placement, entry tween, selection frames and touch-to-event handling.
	 */
	public abstract static class ListItem extends AbsUI {
		public int id;
		/**
		 * Frame ids into sourcePlayer. For the background, selected and unselected frames, -1
		 * means none.
		 */
		protected int itemFrameId;
		private int itemBGFrameId = -1;
		private int itemSelectedFrameId = -1;
		private int itemUnSelectedFrameId = -1;

		public boolean itemSelected = false;
		/**
		 * Index into the unselected frame's collides array. That box, offset to the item centre,
		 * is the zone that triggers selection.
		 */
		private int clickAreaIndex = 0;
		private float bgScale = 1.0f;
		private boolean isDrawBg = true;
		private boolean isDrawSelect = true;
		public float selectScale = 1.0f;
		public int addHeight = 0;
		
		private boolean isAction = false;

		public boolean enabled;
		/**
		 * Written by paint() each frame. Touch handlers ignore items that are not on screen.
		 */
		public boolean onScreen;

		protected List container;
		public ActionType actionType;
		/**
		 * The centre the item is drawn at, which includes the tween offset. oldOcx and oldOcy are
		 * the plain layout centre.
		 */
		public float ocx;
		public float ocy;
		public float oldOcx;
		public float oldOcy;
		public CollisionArea tmpca = new CollisionArea(0.0f, 0.0f,0.0f,0.0f);
		public boolean touchDown;
		
		/**
		 * Layout rectangle without the tween offset, used for hit-testing touches.
		 */
		public CollisionArea actualArea;

		// horizontal gap between cells of a vertical grid
		float ow;

		public ListItem(Playerr sourcePlayer,CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId,
				int itemUnSelectedFrameId) {
			super(sourcePlayer,area);
			actualArea = new CollisionArea(area.x,area.y,area.width,area.height);
			this.enabled = true;
			this.container = container;
			this.itemBGFrameId = itemBGFrameId;
			this.itemFrameId = itemFrameId;
			this.itemSelectedFrameId = itemSelectedFrameId;
			this.itemUnSelectedFrameId = itemUnSelectedFrameId;
			if(container.direction == List.LIST_DIRECTION_VERTICLE_GRID){
				// Splits the leftover width evenly, so a 300 px container with 3 items 90 px wide
				// gives (300-270)/3 = 10. It is computed once here, so the grid count must be set
				// before items are created.
				ow = (this.container.area.width-container.singleLineItemCount*area.width)/container.singleLineItemCount ;
			}
			
			// Copied at construction, so setActionType must be called before items are built.
			actionType = container.listActionType;
		}

		public void setId(int id) {
			this.id = id;
			// On reset(), items 0 to 3 start their entry tween right away.
			if(this.id<=3){
				startAction();
				isAction = true;
			}
		}

		/**
		 * Static, so it is shared by every item of every list. It holds the scroll position at the
		 * last press, to tell a click from a drag.
		 */
		public static float pressedLength;

		public void update() {

			if (container.direction == List.LIST_DIRECTION_HORIZON_GRID) {
				
				
				// The column comes from (id-start)/count and the row from id%count. Start is
				// always a row leader, so the division lines up with columns.
				oldOcx = container.area.x - container.upperOffset;
				oldOcx += ((id-container.currentStartItemId)/container.singleLineItemCount)*area.width;
				
				oldOcy = container.area.y  + (id%container.singleLineItemCount)*area.height;
				
			}else if (container.direction == List.LIST_DIRECTION_VERTICLE) {
			
				oldOcx = container.area.x;
				oldOcy = container.area.y - container.upperOffset;
				// Adds the heights of the preceding visible items, so with a start of 2,
				// upperOffset 10 and 40 px items, item 4 has its top at y-10+80 = y+70.
				for (int i = container.currentStartItemId; i < id; i++) {
					oldOcy += container.items.get(i).area.height;
				}
				
			}else if(container.direction == List.LIST_DIRECTION_VERTICLE_GRID){
				
				
				oldOcx = (int) container.area.x ;
				// The column stride is the cell width plus the gap ow, and the row comes from
				// (id-start)/count.
				oldOcx += (id-container.currentStartItemId)%container.singleLineItemCount*(area.width+ow);
				
				oldOcy = (int) container.area.y - container.upperOffset;
				oldOcy += ((id-container.currentStartItemId)/container.singleLineItemCount)*area.height;
				
			}else {
				oldOcx = (int) container.area.x - container.upperOffset;
				oldOcy = (int) container.area.y;
			
				for (int i = container.currentStartItemId; i < id; i++) {
					oldOcx += container.items.get(i).area.width;
				}
			}

			// Converts the top-left corner to a centre point. Frames are painted at the centre,
			// and ox and oy are derived back from it.
			oldOcx += area.width /2.0f;
			oldOcy += area.height /2.0f;
			
			actualArea.set(oldOcx - area.width /2.0f,  oldOcy - area.height /2.0f,area.width,area.height);

			if (actionType != ActionType.None) {
				// An item's tween starts the first time it enters the visible range. Until then it
				// is parked one container width and height away from its slot.
				if (id >= container.currentStartItemId && id <= container.currentEndItemId && !isAction) {
					startAction();
					isAction = true;
				}
				if (isAction) {
					ocx = oldOcx + tweenAction.dataObj.getX();
					ocy = oldOcy + tweenAction.dataObj.getY();
				} else {
					ocx = oldOcx + container.area.width;
					ocy = oldOcy + container.area.height;
				}
			} else {
				ocx = oldOcx;
				ocy = oldOcy + addHeight;
			}
		}

		private DCAction tweenAction;

		public void startAction() {
			// Each visible position delays its start by 0.05 s, so the third visible item starts
			// at 0.1 s. Every tween runs for 0.5 s with easeOutExpo, and its offsets scale with
			// the container's size.
			float dtime = (id - container.currentStartItemId) * 0.05f;
			
			float time = 0.5f;
			switch (actionType) {
			case Top:
				tweenAction = TweenApi.MoveXYToDelay(0, 0, 0 - container.area.height, 0, time, dtime, TweenEquations.easeOutExpo);
				break;
			case Bottom:
				tweenAction = TweenApi.MoveXYToDelay(0, 0, container.area.height, 0, time, dtime, TweenEquations.easeOutExpo);
				break;
			case Left:
				tweenAction = TweenApi.MoveXYToDelay( container.area.width, 20, 0, 0, time, dtime, TweenEquations.easeOutExpo);
				break;
			case Right:
				tweenAction = TweenApi.MoveXYToDelay( 0 - container.area.width, 0, 0, 0, time, dtime, TweenEquations.easeOutExpo);
				break;
			case None:
				break;
			}
		}

		

		public abstract void paintItem(Graphics g, int ox, int oy);

		public void paint(Graphics g) {
			
			// Besides the start to end range, grid modes also draw the count-1 items after
			// currentEndItemId, because the end is a row leader and the rest of its row is visible
			// too.
			if (id>=container.currentStartItemId && id<=container.currentEndItemId){
				onScreen = true;
			}else if(container.direction == List.LIST_DIRECTION_HORIZON_GRID 
					&&id>container.currentEndItemId && id<container.currentEndItemId+container.singleLineItemCount){
				onScreen = true;
			}else if(container.direction == List.LIST_DIRECTION_VERTICLE_GRID 
					&&id>container.currentEndItemId && id<container.currentEndItemId+container.singleLineItemCount){
				onScreen = true;
			}else{
				onScreen = false;
				return;
			}
			g.setColor(1, 1, 1, 1);
			
			int ox = (int) (ocx - area.width /2.0f);
			int oy = (int) (ocy - area.height /2.0f);
			// Everything for this item is clipped to the list area, and clipBack() below restores
			// the clip.
			g.setClipF(container.area.x, container.area.y, container.area.width, container.area.height);
			if (itemBGFrameId != -1) {
				sourcePlayer.getFrame(itemBGFrameId).paintFrame(g, ocx, ocy,1);
			}
			
			if(isDrawBg()){
				sourcePlayer.getFrame(itemFrameId).paintFrame(g, ocx, ocy,selectScale );
			}
			
			if (container.selectable) {
				if (itemSelectedFrameId != -1 && itemUnSelectedFrameId != -1&&isDrawSelect()) {
					sourcePlayer.getFrame((itemSelected) ? itemSelectedFrameId : itemUnSelectedFrameId).paintFrame(g, ocx, ocy, selectScale );
				}
			}
			 paintItem(g, ox, oy);
			g.clipBack();

		}

		@Override
		public void HudPointPressed(float x, float y) {
			if (onScreen) {
				pressedLength = container.currentLenght;
				if(actualArea.contains(x, y))
					touchDown = true;
				if (actualArea.contains(x, y) && container.selectable && enabled) {
					
					// Reads the click zone from the unselected frame, so a selectable list needs a
					// valid itemUnSelectedFrameId. A hit sends EVENT_ID_ITEM_SELECT_PRESS with the
					// id in arg1 and the item in arg4.
					CollisionArea area = sourcePlayer.getFrame(itemUnSelectedFrameId).collides[clickAreaIndex];
					tmpca.set(area.x+ocx, area.y+ocy, area.width, area.height);

					if (tmpca.contains(x, y) && container.listener != null) { 
						{
							Event e = new Event();
							e.id = EVENT_ID_ITEM_SELECT_PRESS;
							e.arg1 = id;
							e.arg4 = this;
							container.listener.onEvent(container, e);
						}
					}
					
				}
			}
		}

		@Override
		public void HudPointDragged(float x, float y) {
		}
		
		public void setSelect(){
			if(container.selectable){
				
					if(!itemSelected){
						itemSelected = true;
					}
					// Clears the other items by comparing list index with id, which relies on
					// reset() having set each id to its index.
					for (int i = 0; i < container.items.size; i++) {
						if (i != id)
							container.items.get(i).itemSelected = false;
					}
					
				AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT );
				if (container.listener != null) {
					Event e = new Event();
					e.id = List.EVENT_ID_ITEM_SELECT;
					e.arg1 = id;
					e.arg4 = this;
					container.listener.onEvent(container, e);
				}
			}
		}

		@Override
		public void HudPointReleased(float x, float y) {
			if (onScreen) {
				touchDown = false;
				// Counts as a click only if the scroll moved less than 10 px since the press and
				// the release lands inside the layout rectangle. A click always sends
				// EVENT_ID_ITEM_CLICK, and it selects only when the point is also in the click
				// zone.
				if (Math.abs(container.currentLenght - pressedLength) < 10 && actualArea.contains(x, y)) {
					if (container.listener != null) {
							Event e = new Event();
							e.id = List.EVENT_ID_ITEM_CLICK;
							e.arg1 = id;
							e.arg4 = this;
							container.listener.onEvent(container, e);
					}
					if (container.selectable && enabled) {
						
						CollisionArea area = sourcePlayer.getFrame(itemUnSelectedFrameId).collides[clickAreaIndex];
						tmpca.set(area.x+ocx, area.y+ocy, area.width, area.height);

						if (tmpca.contains(x, y)) {
							setSelect();
						}
					}
				}
				setSelectScale(1.0f);
			}
		}

		public void setClickAreaIndex(int i) {
			clickAreaIndex = i;
		}

		public void setBgSale(float bgScale) {
			this.bgScale = bgScale;
		}

		public void setSelectScale(float selectScale) {
			this.selectScale = selectScale;
		}

		public boolean isDrawBg() {
			return isDrawBg;
		}

		public void setDrawBg(boolean isDrawBg) {
			this.isDrawBg = isDrawBg;
		}

		public boolean isDrawSelect() {
			return isDrawSelect;
		}

		public void setDrawSelect(boolean isDrawSelect) {
			this.isDrawSelect = isDrawSelect;
		}
	}

	public Array<ListItem> items;

	public void setGridSingleLineItemCount(int count) {
		singleLineItemCount = count;
	}

	public boolean isEnableSpeedSliding() {
		return enableSpeedSliding;
	}

	public void setEnableSpeedSliding(boolean enableSpeedSliding) {
		this.enableSpeedSliding = enableSpeedSliding;
	}
	public boolean isSliding() {
		return sliding;
	}
}
