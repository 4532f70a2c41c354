/*
 * Base for HUD widgets: keeps the frame source, hit area, a cached area centre, visibility and one
 * listener, while subclasses supply update, paint and the three pointer hooks and report user
 * actions as Event objects through EventListener.
 */
package com.brivavan.game.shoot.ui.comp;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public abstract class AbsUI {

	public Playerr sourcePlayer;
	public CollisionArea area;
	public Vector2 center;
	protected boolean visible;
	protected EventListener listener;

	public void setEventListener(EventListener listener){
		this.listener=listener;
	}

	public AbsUI(Playerr sourcePlayer, CollisionArea area) {
		this.sourcePlayer = sourcePlayer;
		this.area = area;
		this.visible=true;
		// center is computed once, so direct edits to area fields leave it stale unless setArea or
		// the subclass updates it.
		this.center=new Vector2(area.x+area.width/2f, area.y+area.height/2f);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public abstract void update();

	public abstract void paint(Graphics g);

	public abstract void HudPointDragged(float x, float y);
	public abstract void HudPointPressed(float x, float y);
	public abstract void HudPointReleased(float x, float y);

	public void setArea(float areaX,float areaY,float areaW,float areaH) {
		this.area.set(areaX,areaY,areaW,areaH);
		this.center=new Vector2(area.x+area.width/2f, area.y+area.height/2f);
	}

	public static interface EventListener {
		/**
		 * @param source
		 *            发出事件的源.
		 * @param eventObj
		 *            事件参数.
		 */
		void onEvent(AbsUI source, Event eventObj);
	}

	/**
	 * The meaning of arg1 to arg4 depends on id; CheckBox puts its checked state in arg1 as 1 or
	 * 0.
	 */
	public static class Event {
		public int id;
		public int arg1;
		public int arg2;
		public int arg3;
		public Object arg4;
	}
}
