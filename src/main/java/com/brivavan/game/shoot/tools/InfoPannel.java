/*
 * Draws a top-down debug view of the current game state into an offscreen 1024x768 image, then
 * copies it onto the panel. Everything is scaled to a quarter and offset by 80 pixels. Each paint
 * draws static collision boxes and bonus areas, then players with HP bars and labels, then in-use
 * objects of type 1. startDraw runs a thread that keeps requesting repaints, so the view follows
 * the game continuously.
 */
package com.brivavan.game.shoot.tools;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.sys.ShootGameSys;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class InfoPannel extends JPanel {

	private static final long serialVersionUID = 2271185057930386659L;

	private boolean displayAIRoutingInfo;

	private boolean showInfo;

	public String[] charTypes = new String[] { "", "装甲", "突击", "特工" };

	private int posx;
	private int posy;

	public BufferedImage bi;

	public InfoPannel() {
		// The image is larger than the 600x400 panel; because it is drawn at 0,0, only its
		// top-left part shows.
		bi = new BufferedImage(1024, 768, BufferedImage.TYPE_INT_ARGB);
		setBounds(10, 10, 600, 400);
	}

	/**
	 * repaint only schedules a paint on the event thread, so this loop keeps requesting refreshes
	 * without drawing itself.
	 */
	public void startDraw() {
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					repaint();
				}
			}
		}).start();
	}

	public boolean isDisplayAIRoutingInfo() {
		return displayAIRoutingInfo;
	}

	public void setDisplayAIRoutingInfo(boolean displayAIRoutingInfo) {
		this.displayAIRoutingInfo = displayAIRoutingInfo;
	}

	public boolean isShowInfo() {
		return showInfo;
	}

	public void setShowInfo(boolean showInfo) {
		this.showInfo = showInfo;
	}

	@Override
	public void paint(Graphics g) {
		Graphics ng = null;
		try {
			// Reset on each paint so the draw helpers share the same 80-pixel origin.
			posx = 80;
			posy = 80;
			ng = bi.getGraphics();
			ng.setColor(Color.black);
			ng.clearRect(0, 0, 1024, 768);

			drawMap(ng);

			// The loop index is passed on so that each player's stats box gets its own column.
			for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
				Player p = ShootGameSys.instance.players.get(i);
				drawPlayer(ng, p, i);
			}
			ng.setColor(Color.yellow);
			for (int i = 0; i < IOBJ.objects.size; i++) {
				IOBJ p = IOBJ.objects.get(i);
				if (p.inUse && p.type == 1) {
					CollisionArea c = p.getCollsion();
					// Scaled like the map: an object at x=400 lands at 80 + 100 = 180.
					ng.fillRect((int) (posx + c.x / 4f), (int) (posy + c.y / 4f), (int) c.width / 4,
							(int) c.height / 4);
				}
			}
		} catch (Exception e) {

		} finally {
			// In finally, so the panel still shows whatever was drawn before an exception ended
			// the frame early.
			g.drawImage(bi, 0, 0, this);
			if (ng != null) {
				ng.dispose();
			}
		}
	}

	private void drawMap(Graphics ng) {
		// Skips drawing the map until the game system and a scene exist.
		if (ShootGameSys.instance != null && ShootGameSys.instance.scene != null) {
			Array<CollisionArea> ocd = ShootGameSys.instance.scene.objectCollisionDatas;
			int i;
			for (i = 0; i < ocd.size; i++) {
				CollisionArea c = ocd.get(i);
				ng.setColor(Color.gray);
				int x = (int) (c.x / 4f);
				int y = (int) (c.y / 4f);
				int width = (int) (c.width / 4f);
				int height = (int) (c.getHeight() / 4f);
				ng.fillRect(posx + x, posy + y, width, height);
				ng.setColor(Color.green);
				// The index is drawn at the box's top-left as the text baseline, so it sits just
				// above the box.
				ng.drawString(String.valueOf(i), posx + x, posy + y);
			}

			for (i = 0; i < ShootGameSys.instance.scene.bonusBoxArea.size; i++) {
				CollisionArea c = ShootGameSys.instance.scene.bonusBoxArea.get(i);
				ng.setColor(Color.green);
				int x = (int) (c.x / 4f);
				int y = (int) (c.y / 4f);
				int width = (int) (c.width / 4f);
				int height = (int) (c.getHeight() / 4f);
				// Bonus box areas are outlined rather than filled, which keeps them apart from
				// solid obstacles.
				ng.drawRect(posx + x, posy + y, width, height);
				ng.setColor(Color.green);
				ng.drawString(String.valueOf(i), posx + x, posy + y);
			}
		}
	}

	/**
	 * Draws one player's collision box, filled from the bottom in proportion to HP. AI players'
	 * labels also name their chase target, or "null". When showInfo is set, a stats box is added.
	 */
	private void drawPlayer(Graphics ng, Player p, int index) {
		CollisionArea c = p.getcCollisionWithPos();

		int x = (int) (c.x / 4f);
		int y = (int) (c.y / 4f);
		int width = (int) (c.width / 4f);
		int height = (int) (c.getHeight() / 4f);
		// Side 0 draws in blue, and every other side draws in red.
		ng.setColor(p.playerSide == 0 ? Color.BLUE : Color.red);
		ng.drawRect(posx + x, posy + y, width, height);

		// For example, HP 30 of 120 with a box height of 40 gives xp = 10, filling the bottom 10
		// pixels.
		int xp = (int) (((float) p.getHP() / p.getMHP()) * height);
		ng.fillRect(posx + x, posy + y + (height - xp), width, xp);

		ng.setColor(Color.yellow);

		String title = p.getName().concat(":");

		if (p instanceof AIPlayer) {
			Player ai_chasingPlayer = ((AIPlayer) p).ai_chasingPlayer;
			if (ai_chasingPlayer == null) {
				title = title.concat("null");
			} else {
				title = title.concat(ai_chasingPlayer.getName());
			}
		}
		ng.drawString(title, posx + x, posy + y);

		if (showInfo) {
			ng.setColor(p.playerSide == 0 ? Color.BLUE : Color.red);
			// Boxes go in columns 100 pixels apart in unscaled panel coordinates: index 2 starts
			// at x=220, y=300.
			int drawX = index * 100 + 20, drawY = 300;
			ng.drawRect(drawX, drawY, 80, 100);
			ng.setColor(Color.GREEN);
			ng.drawString(p.getName(), drawX + 5, drawY + 15);
			ng.setColor(Color.GRAY);
			ng.drawString("当前连击:".concat(String.valueOf(p.playerStatics.currentCombo.getValue())), drawX + 5,
					drawY + 30);
			ng.drawString("最大连击:".concat(String.valueOf(p.playerStatics.currentMaxCombo.getValue())),
					drawX + 5, drawY + 45);
			ng.drawString("当前连杀:".concat(String.valueOf(p.playerStatics.currentEvenKillCount.getValue())), drawX + 5,
					drawY + 60);
			ng.drawString("最大连杀:".concat(String.valueOf(p.playerStatics.currentEvenMaxKillCount.getValue())),
					drawX + 5, drawY + 75);
			ng.drawString("本局死亡:".concat(String.valueOf(p.playerStatics.currentLevelDie.getValue())), drawX + 5,
					drawY + 90);
		}
	}

	private Equipment currentWeapon;

	/**
	 * Draws a weapon's name and stats in a 120x150 box fixed at 600,120 and records the weapon in
	 * currentWeapon. The text x of 605 is the box's dx plus 5, written as a literal.
	 */
	private void drawWeaponUI(Graphics ng, Equipment e) {
		currentWeapon = e;
		int dx = 600;
		int dy = 120;

		ng.setColor(Color.green);

		ng.drawRect(dx, dy, 120, 150);

		ng.drawString(e.name, 605, dy + 15);
		ng.drawString("攻:".concat(String.valueOf(e.attackPower)), 605, dy + 30);
		ng.drawString("速:".concat(e.bulletFreq + "发/秒"), 605, dy + 45);
		ng.drawString("后座:".concat(String.valueOf(e.weaponRecoil)), 605, dy + 60);
		ng.drawString("击退:".concat(String.valueOf(e.weaponKnockback)), 605, dy + 75);
	}

}
