/*
 * A thrown Bullet of type 14 with its own gravity, bounces, wall-clock fuse and area damage.
 * doGrenade builds it from the thrower's equipList[7] item; a YouHero takes position and speed
 * from ProtocleFactory.ug, while a MyHero computes them and sends them over UDP. Each tick logic
 * moves it, adds gravity and spin until it rests, checks floors, advances the fuse and explodes
 * once it passes GRENADE_DELAY, after which checkHit damages each player at most once, tracked in
 * playerHit, until the explode animation ends. updateGrandesCountDownForPause moves each grenade's
 * last-update stamp to now, so time before that call is never added to the fuse.
 */
package com.brivavan.game.shoot.logic.bullet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.character.MyHero;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.YouHero;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.ProtocleFactory;

public class Grenade extends Bullet {
	/**
	 * Fuse length in ms; grenadeTime accumulates elapsed ms since launch.
	 */
	private long grenadeDelay;
	private long grenadeTime;
	private long grenadeLastUpteTime;
	/**
	 * Bounce counter stepping 0, 2, 4; at 4 the next landing rests the grenade.
	 */
	private int grenadeBonus;
	private int static_frame_id;
	private boolean GOnFloor;
	private int GRotation;

	/**
	 * Players this grenade has already damaged.
	 */
	public Array<Player> playerHit = new Array<Player>();

	public static void doGrenade(Player player) {
		int directionBit = player.charDirectionRight ? 1 : -1;
		int bulletType = 14;
		boolean isEnemy = (player.playerSide == 1);
		Grenade b = (Grenade) Bullet.newObject(player, player.equipList[7].id);
		b.player = new Playerr(Constants.ResKeys.GRENADE, true, true);
		b.grenadeTime = 0;
		b.grenadeLastUpteTime = System.currentTimeMillis();
		b.grenadeDelay = Constants.GRENADE_DELAY;
		b.grenadeBonus = 0;
		b.sourceGun = player.equipList[7];
		b.static_frame_id = b.sourceGun.gunfire_id;
		b.type = bulletType;
		b.player.setAction(b.sourceGun.bulletAniId, true);
		Vector2 weaponPoint = EquipmentHelper.getWeaponPoint(b.sourceGun.id);
		float x = player.pos.x+directionBit*weaponPoint.x;
		float y = player.pos.y+weaponPoint.y;
		float speedx = b.sourceGun.bulletSpeed * directionBit;
		float speedy = Constants.GRENADE_VERTICLE_SPEED_RATIO;
		if (player instanceof YouHero) {
			// A remote thrower's launch is replayed from received network values instead of
			// computed locally.
			b.setPosition(ProtocleFactory.ug.x, ProtocleFactory.ug.y);
			b.setSpeed(ProtocleFactory.ug.speedX, ProtocleFactory.ug.speedY);
		} else {
			if (player instanceof MyHero) {
				((MyHero) player).sendUDPUseGrenades(x, y, speedx, speedy);
			}
			b.setPosition(x, y);
			b.setSpeed(speedx, speedy);
		}
		b.isEnemy = isEnemy;
	}

	public Grenade(final Player master) {
		super(master);
	}

	@Override
	public void logic() {
		if (!recycled) {
			if (status == BULLET_STATUS_FLYING)
				doBulletFly();
			checkForGrenade();
		}
	}

	@Override
	public void paint(Graphics g) {
		if (!recycled) {
			if (status == BULLET_STATUS_FLYING) {
				// Resting on the floor it plays its animation; airborne it draws the static frame
				// rotated by GRotation.
				if (GOnFloor) {
					player.paint(g, pos.x, pos.y);
					player.playAction();
				} else {
					player.getFrame(sourceGun.gunfire_id).paintFrame(g, pos.x, pos.y, GRotation, true, 1f, 1f);
				}
				drawDebug(g);
			} else {
				super.paint(g);
			}
		}
	}

	private void checkForGrenade() {
		if (!GOnFloor) {
			// Gravity and a 20-degree spin apply only while airborne.
			speed.y += Constants.GLOBAL_GRAVITY;
			GRotation += 20;
		}
		switch (status) {
		case BULLET_STATUS_FLYING:
			CollisionArea GOCollision = player.getFrame(static_frame_id).getCollisionArea(0);
			float nextFrameSpeedX = speed.x;
			// Floor checks use the box predicted one step ahead.
			float nextFrameSpeedY = speed.y + Constants.GLOBAL_GRAVITY / ShootGameMain.instance.getFps();
			float GUpY = GOCollision.y + pos.y + nextFrameSpeedY;
			float GLeftX = GOCollision.x + pos.x + nextFrameSpeedX;
			float GRightX = GLeftX + GOCollision.width;
			float GBottomY = GUpY + GOCollision.height;
			for (int i = 0; i < ShootGameSys.instance.scene.objectCollisionDatas.size; i++) {
				CollisionArea objCollision = ShootGameSys.instance.scene.objectCollisionDatas.get(i);
				goCheckCollision(nextFrameSpeedY, GLeftX, GRightX, GBottomY, objCollision);
			}
			for (int i = 0; i < IOBJ.objects.size; i++) {
				// IOBJ objects of type 2 in use act as floors too.
				if (IOBJ.objects.get(i).type == 2 && IOBJ.objects.get(i).inUse) {
					CollisionArea objCollision = IOBJ.objects.get(i).getCollsion();
					goCheckCollision(nextFrameSpeedY, GLeftX, GRightX, GBottomY, objCollision);
				}
			}

			long t = System.currentTimeMillis();
			// The fuse counts wall-clock milliseconds, not ticks.
			grenadeTime += (t - grenadeLastUpteTime);
			grenadeLastUpteTime = t;
			ShootGame.log(grenadeTime + "_" + grenadeLastUpteTime);
			if (grenadeTime > grenadeDelay) {
				doExplode();
			}
			// While flying, checkHit ignores objects and only bounces off players.
			checkHit();

			break;
		case BULLET_STATUS_BOOMING:
			// Runs every tick of the explosion; playerHit keeps repeat overlaps from hitting
			// again.
			checkHit();
			if (status == BULLET_STATUS_BOOMING && player.isEnd) {
				doFinish();
			}
			break;
		case BULLET_STATUS_NEEDREMOVE:
			doFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only while falling and horizontally overlapping. The first branch catches the bottom
	 * landing inside the box; the second catches a fall fast enough to step across a box entirely.
	 * The first landing sets bonus 2, so speed.y becomes ratio/2 and speed.x halves; the second
	 * sets 4, giving ratio/4 and speed.x at one eighth overall; the third snaps onto the box top
	 * and stops.
	 */
	private void goCheckCollision(final float nextFrameSpeedY, final float GLeftX, final float GRightX, final float GBottomY, final CollisionArea objCollision) {
		float objUpY = objCollision.y;
		float objLeftX = objCollision.x;
		float objRightX = objCollision.x + objCollision.width;
		float objBottomY = objCollision.y + objCollision.height;
		boolean horizontalColl = !(GRightX < objLeftX || GLeftX > objRightX);
		if (!GOnFloor && speed.y > 0 && horizontalColl) {
			if (GBottomY >= objUpY && GBottomY <= objBottomY) {
				if (grenadeBonus < 4) {
					grenadeBonus += 2;
					speed.y = Constants.GRENADE_VERTICLE_SPEED_RATIO / grenadeBonus;
					speed.x /= grenadeBonus;
				} else {
					float floorLevelY = objCollision.y;
					// Places the grenade just above the floor top, offset by its collision box's
					// y.
					pos.y = (floorLevelY - 1) + player.getFrame(static_frame_id).collides[0].y;
					speed.set(0, 0);
					GOnFloor = true;
				}
			} else if (nextFrameSpeedY > objCollision.height && (GBottomY - nextFrameSpeedY) <= objUpY && GBottomY >= objBottomY) {
				if (grenadeBonus < 4) {
					grenadeBonus += 2;
					speed.x /= grenadeBonus;
					speed.y = Constants.GRENADE_VERTICLE_SPEED_RATIO / grenadeBonus;
				} else {
					float floorLevelY = objCollision.y;
					pos.y = (floorLevelY - 1) + player.getFrame(static_frame_id).collides[0].y;
					speed.set(0, 0);
					GOnFloor = true;
				}
			}
		}
	}

	@Override
	public void resetData(Player p) {
		super.resetData(p);
		GOnFloor = false;
		GRotation = 0;
		// Bullet's constructor calls this override before the field initializer runs, so playerHit
		// can still be null.
		if (playerHit == null)
			playerHit = new Array<Player>();
		playerHit.clear();
	}

	@Override
	public void doHit(Player hitPlayer, boolean NoKnowback) {
		// Identity lookup, so each player is damaged once per grenade.
		if (!playerHit.contains(hitPlayer, true)) {
			playerHit.add(hitPlayer);
			super.doHit(hitPlayer, NoKnowback);
		
			float totalKnockBackPct = Buff.getTotalKnockBackPct(sourcePlayer) + 1;
			// Weapon ids 53 and 54 add buffs, and 54 also flips the target's facing.
			if (sourceGun.id == 53) {
				Buff.addBuff(hitPlayer, 22);
			}
			else if (sourceGun.id == 54) {
				Buff.addBuff(hitPlayer, 25);
				hitPlayer.charDirectionRight = !hitPlayer.charDirectionRight;
			}
			// The only push for a grenade, since Bullet.doHit skips knockback for type 14. Lift is
			// cos(atan2(vd, |hd|)) times the knockback: a target level with the grenade (vd 0)
			// gets the full amount, one directly above or below (hd 0) gets none.
			if (!NoKnowback) {
				int centerX = (int) hitPlayer.getcCollisionWithPos().centerX();
				int centerY = (int) (hitPlayer.getcCollisionWithPos().centerY() - hitPlayer.getcCollisionArea().height / 2);
				float hd = (int) (pos.x - centerX);
				float vd = (int) (pos.y - centerY);
				float ha = sourceGun.weaponKnockback * totalKnockBackPct;
				float va = (float) (Math.cos(Math.atan2(vd, Math.abs(hd))) * sourceGun.weaponKnockback * totalKnockBackPct);
				hitPlayer.addHAcceleration(ha, true);
				hitPlayer.setOffFloor();
				hitPlayer.speed.y = -va;
			}
		}
	}

	@Override
	public void doExplode() {
		status = BULLET_STATUS_BOOMING;
		player.setAction(sourceGun.hitAniId, 1, true);
		// Starts a screen shake and plays the explosion sound.
		ShootGameSys.instance.scene.startShock(true);
		AudioHelper.playSound(sourcePlayer, AudioHelper.SND_KEY_GRENADE_EXPLODE);
	}

	public static void updateGrandesCountDownForPause() {
		// Walks the shared bullet list arr and resets only Grenade entries.
		for (int i = 0; i < arr.size; i++) {
			Bullet b = (Bullet) arr.get(i);
			if (b instanceof Grenade) {
				((Grenade) b).grenadeLastUpteTime = System.currentTimeMillis();
			}
		}
	}
}
