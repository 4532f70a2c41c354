/*
 * Drives a touch joypad singleton: a floating stick whose origin jumps to wherever a press lands
 * inside a fixed screen rectangle, plus fire, grenade, switch and jump buttons hit-tested against
 * the in-game UI collision areas. The three pointer handlers move the knob and set button flags in
 * status, recording in VPAD_POINTER which pointer set each flag so only that pointer's release
 * clears it. logic turns the knob offset into the four direction flags each frame, and draw paints
 * base, knob and buttons. init must run before draw, since it fetches the frame player and the
 * areas draw reads.
 */
package com.brivavan.game.shoot.ui;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.guide.GuideGuang;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Arrays;

public class VirtualJoyPad {

	public static final int VPAD_UP = 0,VPAD_DN = 1,VPAD_LF = 2,VPAD_RT = 3,VPAD_FIRE = 4,VPAD_GRENADE = 5,VPAD_SWITCH = 6,VPAD_JUMP = 7;

	/**
	 * Indexed by the VPAD_ constants; a disabled button can't be set by a press or drag, and a
	 * disabled direction is forced false in logic.
	 */
	public boolean[] enable = new boolean[] { true, true, true, true, true, true, true, true };
	public boolean[] status = new boolean[8];

	/**
	 * Pointer id that last set each button, -1 when none; matched against the releasing pointer.
	 */
	public byte[] VPAD_POINTER = new byte[] {-1,-1,-1,-1,-1,-1,-1,-1};
	private boolean ui_pad_pressed = false;

	private float ui_pad_defaultX, ui_pad_defaultY;

	private Playerr playerGameUI;
	private CollisionArea[] ui_rcas;

	public float ui_pad_x, ui_pad_y;
	private int ui_pad_pointer;
	private int buttonDnFrameId, buttonUpFrameId;
	public static VirtualJoyPad instance = new VirtualJoyPad();

	private boolean visible;

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Clears every held flag and recentres the knob, but leaves the captured pointer and the
	 * stick's pressed state as they were.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
		Arrays.fill(status, false);
		ui_pad_x = ui_pad_defaultX;
		ui_pad_y = ui_pad_defaultY;
	}

	public void setAllButtonEnable(boolean e) {
		Arrays.fill(enable, e);

		ShootGameSys.instance.gameConfig.a1.superStop();
	}

	public void setButtonEnable(int which, boolean e) {
		this.enable[which] = e;
	}

	public void init(CollisionArea padArea, int buttonUpFrameId, int buttonDnFrameId) {
		this.buttonUpFrameId = buttonUpFrameId;
		this.buttonDnFrameId = buttonDnFrameId;
		ui_pad_defaultX = (int) (padArea.x + padArea.width / 2.0f);
		ui_pad_defaultY = (int) padArea.y + padArea.height / 2.0f;
		ui_pad_x = ui_pad_defaultX;
		ui_pad_y = ui_pad_defaultY;
		playerGameUI = InGameUI.playerGameUI;

		ui_rcas = ShootGameSys.instance.inGameUI.ui_rcas;
	}


	public void reset(){
		Arrays.fill(status, false);
		Arrays.fill(enable, true);
		Arrays.fill(VPAD_POINTER,(byte) -1);
	}

	public void draw(Graphics g) {
		if (visible) {

			g.setColor(1.0f, 1.0f, 1.0f, 0.5f);
			playerGameUI.getFrame(11).paint(g, ui_pad_defaultX, ui_pad_defaultY, false);

			g.setColor(1, 1, 1, 1);

			int buttonFrameId = (ui_pad_pressed ? buttonDnFrameId : buttonUpFrameId);

			playerGameUI.getFrame(buttonFrameId).paint(g, ui_pad_x, ui_pad_y, false);
			// Button slots are fixed: fire uses area 9, grenade 6, switch 7 and jump 8, each
			// showing its down frame while its flag is set.
			playerGameUI.getFrame(status[VPAD_FIRE] ? 4 : 3).paint(g, ui_rcas[9].centerX(), ui_rcas[9].centerY(),
					false);
			playerGameUI.getFrame(status[VPAD_GRENADE] ? 8 : 7).paint(g, ui_rcas[6].centerX(), ui_rcas[6].centerY(),
					false);
			playerGameUI.getFrame(status[VPAD_SWITCH] ? 10 : 9).paint(g, ui_rcas[7].centerX(), ui_rcas[7].centerY(),
					false);
			playerGameUI.getFrame(status[VPAD_JUMP] ? 6 : 5).paint(g, ui_rcas[8].centerX(), ui_rcas[8].centerY(),
					false);

		}
	}

	/**
	 * Maximum knob travel from the stick origin, in touch-coordinate units.
	 */
	private int RADIUS = 72;

	private int distance;
	private float pressedX,pressedY;

	public void HUDPointerDragged(float x, float y, int pointer, CollisionArea[] ui_rcas) {

		if (visible) {

			distance = (int) Math.sqrt(Math.abs(x - ui_pad_defaultX) * Math.abs(x - ui_pad_defaultX)
					+ Math.abs(y - ui_pad_defaultY) * Math.abs(y - ui_pad_defaultY));

			// Only the pointer that captured the stick moves it. Beyond RADIUS the offset is
			// scaled onto the circle: origin (100, 300) dragged to (220, 300) gives distance 120,
			// so the knob sits at 100 + 120 / 120 * 72 = 172. Distance 0 takes the first branch,
			// so the division never sees zero.
			if (ui_pad_pressed && pointer == ui_pad_pointer) {
				if (distance < RADIUS) {
					ui_pad_x = x;
					ui_pad_y = y;
				} else {
					ui_pad_x = ui_pad_defaultX + (x - ui_pad_defaultX) / distance * RADIUS;
					ui_pad_y = ui_pad_defaultY + (y - ui_pad_defaultY) / distance * RADIUS;
				}
			}

			// Sliding onto a button presses it, but sliding off does not release it; only that
			// pointer's release does.
			if (ui_rcas[9].contains(x, y) && enable[VPAD_FIRE]) {
				status[VPAD_FIRE] = true;
				VPAD_POINTER[VPAD_FIRE] = (byte) pointer;
			}
			if (ui_rcas[6].contains(x, y) && enable[VPAD_GRENADE]) {
				status[VPAD_GRENADE] = true;
				VPAD_POINTER[VPAD_GRENADE] = (byte) pointer;
			}
			if (ui_rcas[7].contains(x, y) && enable[VPAD_SWITCH]) {
				status[VPAD_SWITCH] = true;
				VPAD_POINTER[VPAD_SWITCH] = (byte) pointer;
			}
			if (ui_rcas[8].contains(x, y) && enable[VPAD_JUMP]) {
				status[VPAD_JUMP] = true;
				VPAD_POINTER[VPAD_JUMP] = (byte) pointer;
			}



		}
	}

	public void HUDPointerPressed(float x, float y, int pointer, CollisionArea[] ui_rcas) {

		if (visible) {
			pressedX = x;
			pressedY = y;
			// Only a press strictly inside x 50..400, y 120..420 moves the stick origin to the
			// touch and captures that pointer; the same press can still hit a button below.
			if (x>50 && y<420 && x<400 && y>120) {
				{
					ui_pad_defaultX = x; ui_pad_defaultY = y;
					ui_pad_x = x;
					ui_pad_y = y;
					ui_pad_pointer = pointer;
					ui_pad_pressed = true;
					GuideGuang.endScale();
				}
			}

			if (ui_rcas[9].contains(x, y) && enable[VPAD_FIRE]) {
				status[VPAD_FIRE] = true;
				VPAD_POINTER[VPAD_FIRE] = (byte) pointer;

			}
			if (ui_rcas[6].contains(x, y) && enable[VPAD_GRENADE]) {
				status[VPAD_GRENADE] = true;
				VPAD_POINTER[VPAD_GRENADE] = (byte) pointer;
			}
			if (ui_rcas[7].contains(x, y) && enable[VPAD_SWITCH]) {
				status[VPAD_SWITCH] = true;
				VPAD_POINTER[VPAD_SWITCH] = (byte) pointer;
			}
			if (ui_rcas[8].contains(x, y) && enable[VPAD_JUMP]) {
				status[VPAD_JUMP] = true;
				VPAD_POINTER[VPAD_JUMP] = (byte) pointer;
			}

		}
	}

	public void HUDPointerReleased(float x, float y, int pointer, CollisionArea[] ui_rcas) {
		if (visible) {
			for(int i=4;i<8;i++)
			{
				if (pointer == VPAD_POINTER[i]) {
					status[i] = false;
				}
			}
			// The knob snaps back to the origin, which stays at the last press point until the
			// next press in the stick zone.
			if (ui_pad_pointer == pointer) {
				ui_pad_x = ui_pad_defaultX;
				ui_pad_y = ui_pad_defaultY;
				ui_pad_pressed = false;
			}
		}
	}

	public void logic() {
		if (visible){
			// directions
			if (ui_pad_x < ui_pad_defaultX && enable[VPAD_LF]) {
				status[VPAD_LF] = true;
			}else{
				status[VPAD_LF] = false;
			}
			if (ui_pad_x > ui_pad_defaultX && enable[VPAD_RT]) {
				status[VPAD_RT] = true;
			}else{
				status[VPAD_RT] = false;
			}
			// Horizontal directions fire on any offset, but vertical ones need more than 35 units,
			// so a knob 20 above the origin gives no UP while 40 above does; smaller y counts as
			// up.
			if (ui_pad_y < ui_pad_defaultY && Math.abs(ui_pad_defaultY - ui_pad_y) > 35 && enable[VPAD_UP]) {
				status[VPAD_UP] = true;
			}else{
				status[VPAD_UP] = false;
			}
			if (ui_pad_y > ui_pad_defaultY && Math.abs(ui_pad_defaultY - ui_pad_y) > 35 && enable[VPAD_DN]) {
				status[VPAD_DN] = true;
			}else{
				status[VPAD_DN] = false;
			}
		}
	}
}
