/*
 * Keeps one static pool of bullets shared by all shooters and turns a trigger pull into one or
 * more pooled bullets. newObject reuses a recycled bullet of a compatible kind (grenade, rocket
 * warhead or plain bullet) or creates and appends one, then resets it for the shooter. doShoot
 * reads the shooter's current weapon, spawns bullets in a pattern chosen by bullet type, then
 * pushes the shooter back by the weapon's recoil. updateAll and renderAll drive every pooled
 * bullet each frame through the logic and paint methods subclasses supply.
 */
package com.brivavan.game.shoot.logic.bullet;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.BaseObject;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * 子弹基类
 *
 */
public abstract class BaseBullet extends BaseObject {
	public static final byte BULLET_TYPE_NO = 0;
	public static final byte BULLET_TYPE_DIRECT = 1;// 普通直线打击

	public static final byte BULLET_TYPE_HEAVY_MACHINEGUN = 2;// 重机枪
	public static final byte BULLET_TYPE_RPG = 3;
	public static final byte BULLET_TYPE_SHOTGUN = 4;
	public static final byte BULLET_TYPE_ASSAULT = 5;

	public static final byte BULLET_TYPE_SNIPER = 6;

	public static final byte BULLET_TYPE_GRENADE = 14;

	static {
		new Playerr(Constants.ResKeys.BULLET, true, true);
	}

	/**
	 * Vertical speed for assault-rifle shots, shared by every shooter, so consecutive shots from
	 * anyone continue the same sweep.
	 */
	private static float assault_rifle_y_speed = 0;

	/**
	 * Every bullet ever created; entries are reused once their recycled flag is set and are
	 * removed only by clearAll.
	 */
	public static Array<Bullet> arr = new Array<Bullet>();

	/**
	 * Three groups share the pool: grenades reuse only grenades, rocket weapons reuse only RPG
	 * bullets, and every other weapon reuses any recycled bullet that is neither. The loop does
	 * not stop at a match, so the last suitable bullet in the array is chosen.
	 */
	public static Bullet newObject(Player p, int weaponId) {
		Bullet b = null;
		boolean isGrenade = false;
		if (Equipment.mock.getEquipment(weaponId).bulletType == BULLET_TYPE_GRENADE) {
			isGrenade = true;
		}

		for (int i = 0; i < arr.size; i++) {
			boolean picked = arr.get(i).recycled;
			if (isGrenade) {
				if (picked && arr.get(i).type == BULLET_TYPE_GRENADE) {
					picked = true;
				} else {
					picked = false;
				}
			} else {
				if (EquipmentHelper.getWeaponType(weaponId) == SkinHelper.GunType.ROCKET) {
					if (picked && arr.get(i).type == BULLET_TYPE_RPG) {
						picked = true;
					} else {
						picked = false;
					}
				} else {
					if (picked && (arr.get(i).type != BULLET_TYPE_GRENADE && arr.get(i).type != BULLET_TYPE_RPG)) {
						picked = true;
					} else {
						picked = false;
					}
				}
			}
			if (picked) {
				b = arr.get(i);
			}
		}
		// With no reusable match a new subclass instance is created and appended, growing the pool
		// by one.
		if (b == null) {
			if (isGrenade) {
				b = new Grenade(p);
			} else if (EquipmentHelper.getWeaponType(weaponId) == SkinHelper.GunType.ROCKET) {
				b = new Warhead(p);
			} else {
				b = new Bullet(p);
			}
			arr.add(b);
		}
		// Runs for reused and new bullets alike, so each starts from the shooter's current state.
		b.resetData(p);
		return b;
	}

	/**
	 * 播放枪口火光、发射子弹、后坐力
	 * 
	 * @param player
	 */
	public static void doShoot(Player player) {
		player.startGunFire(player.getCurrentWeapon().gunfire_id);
		// +1 facing right, -1 facing left; it mirrors gun-point offsets and horizontal speed.
		int flip = player.charDirectionRight ? 1 : -1;
		int weaponId = player.getCurrentWeapon().id;
		byte bulletType = player.getCurrentWeapon().bulletType;
		float bulletSpeed = player.getCurrentWeapon().bulletSpeed;
		int anIdx = player.getCurrentWeapon().bulletAniId;
		// The animation index right after bulletAniId is used as the left-facing variant.
		if (!player.charDirectionRight) {
			anIdx++;
		}
		boolean isEnemy = player.playerSide == 1 ? true : false;

		// 处理声音
		AudioHelper.playSound(Sys.soundSDKRoot.concat("weapon/").concat(player.getCurrentWeapon().sndKey));

		switch (bulletType) {
		case BULLET_TYPE_SHOTGUN:
			Bullet b;
			// Nine pellets for i = -1, -0.75 … 1; each gets vertical speed -i*6 (6 down to -6) and
			// starts (1-|i|)*24 pixels ahead of the gun point, so the centre pellet leads by 24
			// and the outer two start at the gun point.
			for (float i = -1; i <= 1; i += .25f) {
				b = Bullet.newObject(player, weaponId);
				b.setPosition(player.pos.x + (player.charGunPoint.x + (1 - Math.abs(i)) * 24) * flip,
						player.pos.y + player.charGunPoint.y);
				b.setSpeed(flip * bulletSpeed, -i * 6);
				b.isEnemy = isEnemy;
				b.player.setAction(anIdx, 1);

				b.startPos.set(b.pos.x, b.pos.y);
			}
			break;

		case BULLET_TYPE_HEAVY_MACHINEGUN:
			Bullet b2;
			// Weapons 48 and 64 fire three bullets 5 pixels apart vertically, the outer two with
			// vertical speeds -2.53 and 2.53; other heavy machine guns fire one level bullet.
			if (weaponId == 48 || weaponId == 64) {
				for (int i = 0; i < 3; i++) {
					b2 = Bullet.newObject(player, weaponId);
					if (i == 0) {
						b2.setPosition((int) (player.pos.x + player.charGunPoint.x * flip), (int) (player.pos.y + player.charGunPoint.y) - 5);
						b2.setSpeed(flip * bulletSpeed, -2.53f);
					} else if (i == 1) {
						b2.setPosition((int) (player.pos.x + player.charGunPoint.x * flip), (int) (player.pos.y + player.charGunPoint.y));
						b2.setSpeed(flip * bulletSpeed, 0);
					} else if (i == 2) {
						b2.setPosition((int) (player.pos.x + player.charGunPoint.x * flip), (int) (player.pos.y + player.charGunPoint.y) + 5);
						b2.setSpeed(flip * bulletSpeed, 2.53f);
					}
					b2.isEnemy = isEnemy;
					b2.player.setAction(anIdx, 1);
				}
			} else {
				b2 = Bullet.newObject(player, weaponId);
				b2.setPosition((int) (player.pos.x + player.charGunPoint.x * flip), (int) (player.pos.y + player.charGunPoint.y));
				b2.setSpeed(flip * bulletSpeed, 0);
				b2.isEnemy = isEnemy;
				b2.player.setAction(anIdx, 1);
			}
			break;
		case BULLET_TYPE_RPG:
			Bullet brpg = Bullet.newObject(player, weaponId);
			brpg.setPosition((int) (player.pos.x + player.charGunPoint.x * flip), (int) (player.pos.y + player.charGunPoint.y));
			brpg.orgY = brpg.pos.y;
			brpg.setSpeed(flip * bulletSpeed, 0);
			brpg.isEnemy = isEnemy;
			brpg.player.setAction(anIdx, 1);

			break;
		case BULLET_TYPE_ASSAULT:
			Bullet b4 = Bullet.newObject(player, weaponId);
			b4.setPosition(player.pos.x + player.charGunPoint.x * flip, player.pos.y + player.charGunPoint.y);
			// Incremented before use, so from 0 the shots get 0.25, 0.5 … 2.0, 2.25; after 2.25 it
			// drops to -2, so the next shot gets -1.75 and the climb repeats.
			assault_rifle_y_speed += 0.25f;
			b4.setSpeed(flip * bulletSpeed, assault_rifle_y_speed);
			if (assault_rifle_y_speed > 2f) {
				assault_rifle_y_speed = -2f;
			}
			b4.isEnemy = isEnemy;
			b4.player.setAction(anIdx, 1);

			break;

		case BULLET_TYPE_DIRECT: // 直线一条打击
		case BULLET_TYPE_SNIPER:
			Bullet b3 = Bullet.newObject(player, weaponId);
			b3.setPosition(player.pos.x + player.charGunPoint.x * flip, player.pos.y + player.charGunPoint.y);
			b3.setSpeed(flip * bulletSpeed, 0);
			b3.isEnemy = isEnemy;
			b3.player.setAction(anIdx, 1);

			break;
		default:
			break;
		}

		// Buffs scale recoil down: a buff total of 0.3 leaves factor 0.7 of weaponRecoil, applied
		// opposite to the facing direction.
		float totalWeaponRecoilPct = 1f - Buff.getTotalWeaponRecoilPct(player);
		player.addHAcceleration((player.charDirectionRight ? -1 : 1) * player.getCurrentWeapon().weaponRecoil * totalWeaponRecoilPct, false);
	}

	public static void renderAll(Graphics g) {
		for (int i = 0; i < arr.size; i++) {
			arr.get(i).paint(g);
		}
	}

	public static void updateAll() {
		for (int i = 0; i < arr.size; i++) {
			arr.get(i).logic();
		}
	}

	public static void clearBulletIfNeeded(Player p) {
	}

	public static void clearAll() {
		// Drops every pooled bullet, so later shots allocate new instances.
		arr.clear();
	}

	public abstract void checkHit();

	public abstract void resetData(Player player);

	public abstract void doFinish();

	public abstract void doExplode();

	public abstract void doHit(Player hitBox, boolean useSound);

	public abstract void doBulletFly();

	@Override
	public abstract void logic();

	@Override
	public abstract void paint(Graphics g);

}
