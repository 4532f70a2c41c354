/*
 * A projectile fired from a Player's current weapon, updated once per tick by logic and drawn by
 * paint. While it flies it moves by speed, then checkHit tests its current animation frame's
 * collision boxes against opposing living players, IOBJ colliders and scene boxes, and
 * checkBulletFlyingFinish reads the HitEnd flag checkHit just set, so that order matters. A
 * finished flight switches type 3 to its explode animation, leaves type 14 flying, and finishes
 * any other type. Status moves FLYING to BOOMING to NEEDREMOVE, and doFinish sets recycled, which
 * stops both paint and logic.
 */
package com.brivavan.game.shoot.logic.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper.GunType;
import com.brivavan.j2me.lcdui.Graphics;

public class Bullet extends BaseBullet {
	/**
	 * Action ids given to player.setAction by doExplode; the critical one is chosen when the last
	 * doHit rolled a crit.
	 */
	public static final int BULLET_ACTION_EXPLODE = 22;
	public static final int BULLET_ACTION_EXPLODE_CRITICAL = 30;

	public CollisionArea collision;
	
	public Playerr player;
	
	public Equipment sourceGun;
	
	public Player sourcePlayer;
	
	public long spawnTime;

	public static final byte BULLET_STATUS_FLYING = 0;
	public static final byte BULLET_STATUS_BOOMING = 1;
	public static final byte BULLET_STATUS_NEEDREMOVE = 2;
	
	public byte status;
	
	public int type;
	
	public int currentFlyingFrameCount;
	
	/**
	 * Cleared at the start of every checkHit and set once anything stops the bullet that tick,
	 * which ends its flight.
	 */
	public boolean HitEnd;
	
	public boolean recycled;
	
	public boolean isEnemy;
	
	protected float orgY;
	
	private boolean criticalHit;
	
	/**
	 * The first target a sniper round damaged; overlaps with that same target are then skipped,
	 * while a different target takes a half-damage hit that ends the flight.
	 */
	private boolean sniperBulletHit;
	private Object sniperBulletHitObj;
	
	/**
	 * Reset to (0,0) by resetData; the shotgun falloff in doHit measures horizontal distance from
	 * here.
	 */
	public Vector2 startPos = new Vector2();
	
	public Bullet(final Player master) {
		resetData(master);
	}

	@Override
	public void paint(Graphics g) {
		if (!recycled) {
			// Draws the current frame first, then advances the animation for the next paint.
			player.paint(g, this.pos.x, this.pos.y);
			player.playAction();
			drawDebug(g);
		}
	}

	protected void drawDebug(Graphics g) {
		if (ShootGame.debug) {
			try {
				if (player.getCurrFrame().collides.length > 0) {
					CollisionArea[] arr = player.getCurrFrame().collides;
					for (int i = 0; i < arr.length; i++) {
						CollisionArea c = arr[i];
						if (isEnemy) {
							g.setColor(0, 0, 1, .5f);
						} else {
							g.setColor(0, 1, 1, .5f);
						}
						g.fillRect(this.pos.x + c.x, this.pos.y + c.y, c.width, c.height);
						g.setColor(Color.WHITE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void logic() {
		if (!recycled) {
			// Moving before checkHit makes the hit test use this tick's new position.
			if (status == BULLET_STATUS_FLYING) 
				doBulletFly();
			
			switch (status) {
			case BULLET_STATUS_FLYING:
				checkHit();
				boolean flyingFinish = checkBulletFlyingFinish();
				if (flyingFinish) {
					switch (type) {
					// Type 14 ignores flight end here; Grenade runs its own logic and timer.
					case 14:
						break;

					case 3:
						if (flyingFinish) {
							doExplode();
						}
						break;
					default:
						if (flyingFinish) {
							doFinish();
						}
						break;
					}
				}
				break;
			case BULLET_STATUS_BOOMING:
				// Waits for the explode animation to play through before removal.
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
	}

	private boolean checkBulletFlyingFinish() {
		boolean finished = true;
		if (status == BULLET_STATUS_FLYING) {
			currentFlyingFrameCount++;
			// With bulletLife 30, counts 1 to 30 keep flying and the 31st tick finishes, unless
			// HitEnd ended it sooner.
			if ((currentFlyingFrameCount <= sourceGun.bulletLife) && !HitEnd) {
				finished = false;
			}
		}
		return finished;
	}

	@Override
	public void resetData(final Player master) {
		setPosition(0, 0);
		setSpeed(0, 0);

		sourcePlayer = master;
		sourceGun = master.getCurrentWeapon();
		type = sourceGun.bulletType;
		status = BULLET_STATUS_FLYING;
		currentFlyingFrameCount = 0;
		spawnTime = System.currentTimeMillis();
		isEnemy = false;
		recycled = false;
		criticalHit = false;
		
		sniperBulletHit = false;
		sniperBulletHitObj = null;
		startPos.set(0, 0);
		
		player = new Playerr(Constants.ResKeys.BULLET, true, true);
		player.setAction(0, 1);
	}

	@Override
	public void doBulletFly() {
		this.pos.x += this.speed.x;
		this.pos.y += this.speed.y;
	}

	@Override
	public void checkHit() {
		HitEnd = false;
		// With no collision boxes on the current frame nothing is tested, and the bullet ends only
		// by timing out.
		if (player.getCurrFrame().collides != null && player.getCurrFrame().collides.length > 0) {
			CollisionArea[] bulletCollisions = player.getCurrFrame().collides;
			for (int k = 0; k < bulletCollisions.length; k++) {
				CollisionArea bulletCollision = bulletCollisions[k];
				CollisionArea bulletCollisionWithPos = new CollisionArea(bulletCollision.x + pos.x, bulletCollision.y + pos.y, bulletCollision.width, bulletCollision.height);
				for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
					if (HitEnd) break;
					Player p = ShootGameSys.instance.players.get(i);
					// Enemy bullets test side 0 players and others test side 1, so neither side
					// hits its own.
					boolean needCheck = (isEnemy && p.playerSide == 0) || (!isEnemy && p.playerSide == 1);
					// With the friendly-fire constant on, an exploding type 14 tests every player
					// regardless of side.
					if (Constants.GRENADE_FRIEND_FIRE && (type == 14) && this.status == BULLET_STATUS_BOOMING) {
						needCheck = true;
					}
					needCheck = needCheck && !p.isCharDead() && bulletCollisionWithPos != null;
					if (needCheck) {
						CollisionArea charCollision = p.getcCollisionArea();

						CollisionArea charCollisionWithPos = new CollisionArea(charCollision.x + p.pos.x, charCollision.y + p.pos.y, charCollision.width, charCollision.height);
						if (checkCollide(bulletCollisionWithPos, charCollisionWithPos)) {
							// A sniper round's first hit is applied inside checkSniperRifleBullet;
							// a true result skips the normal hit.
							if (!checkSniperRifleBullet(p)) {
								if (type != 14) {
									doHit(p, false);
									HitEnd = true;
								}
								else {
									if (this.status == BULLET_STATUS_BOOMING) {
										HitEnd = true;
										doHit(p, false);
									} else {
										// A type 14 projectile still in flight is not damaged by
										// contact but rebounds at half horizontal speed.
										speed.x = -speed.x / 2;
									}
								}
							}
						}
					}
				}
			}
			// Objects and scene boxes are tested only against the frame's first collision box.
			CollisionArea bulletCollision = bulletCollisions[0];
			CollisionArea bulletCollisionWithPos = new CollisionArea(bulletCollision.x + pos.x, bulletCollision.y + pos.y, bulletCollision.width, bulletCollision.height);
			for (int i = 0; i < IOBJ.objects.size; i++) {
				// A flying type 14 stops at the first iteration, so it ignores objects until it
				// explodes.
				if (type == 14 && this.status == BULLET_STATUS_FLYING) {
					break;
				}
				IOBJ o = IOBJ.objects.get(i);
				if (o.inUse && o.asCollider) {
					CollisionArea collsion = o.getCollsion();
					if (checkCollide(bulletCollisionWithPos, collsion)) {
						HitEnd = true;
						if (type != 14) {
							AudioHelper.playSound(AudioHelper.SND_KEY_OIL_HIT);
						}
						if (o.destructable) {
							o.d_onHit = true;
							// Destructible objects lose raw attackPower, with none of the skill,
							// falloff or crit changes doHit applies.
							o.d_hp -= this.sourceGun.attackPower;
						}
					}
				}
			}
			// Scene boxes stop the bullet but take no damage.
			for (int i = 0; i < ShootGameSys.instance.scene.boxes.size; i++) {
				CollisionArea collsion = ShootGameSys.instance.scene.boxes.get(i);
					if (checkCollide(bulletCollisionWithPos, collsion)) {
						HitEnd = true;
					}
			}
		}
	}

	private boolean checkSniperRifleBullet(Object o) {
		boolean result = false;
		if (EquipmentHelper.getWeaponType(sourceGun.id) == GunType.SNIPER_RIFLE) { // 狙击枪子弹
			if (!sniperBulletHit) {
				if (o instanceof Player) {
					doHit((Player) o, false);
				} else if (o instanceof IOBJ) {
					IOBJ object = (IOBJ) o;
					object.d_onHit = true;
					object.d_hp -= this.sourceGun.attackPower;
				}
				sniperBulletHit = true;
				sniperBulletHitObj = o;
				result = true;
			} else {
				// True only for the same target, so it is skipped; any other target falls through
				// to the normal doHit path.
				result = o == sniperBulletHitObj;
			}
		}
		return result;
	}

	@Override
	public void doExplode() {
		this.status = BULLET_STATUS_BOOMING;
		int actionId = criticalHit ? BULLET_ACTION_EXPLODE_CRITICAL : BULLET_ACTION_EXPLODE;
		player.setAction(actionId, 1, true);
	}

	@Override
	public void doFinish() {
		recycled = true;
		status = BULLET_STATUS_NEEDREMOVE;
	}

	@Override
	public void doHit(Player hitPlayer, boolean NoKnowback) {
		float damage = sourceGun.attackPower;
		GunType type = EquipmentHelper.getWeaponType(this.sourceGun.id);
		int sk = sourcePlayer.getSkillId();
		int lv = sourcePlayer.getSkillData();
		if (type == GunType.ASSAULT && sk == 2) {//突击加成
			// A skill level of 20 gives 1 + 20/100 = 1.2, raising 50 damage to 60.
			damage *= (1 + lv / 100.0f);
		} else if (type == GunType.SNIPER_RIFLE&& sk == 4) {//狙击枪加成
			damage *= (1 + lv / 100.0f);
		} else if (type == GunType.SHOT_GUN && sk == 7) {//散弹枪加成
			damage *= (1 + lv / 100.0f);
		} else if (type == GunType.HEAVY && sk == 8) {//重火加成
			damage *= (1 + lv / 100.0f);
		}
		
		if (EquipmentHelper.getWeaponType(sourceGun.id) == GunType.SNIPER_RIFLE) { // 狙击枪子弹伤害降低50%
			if (sniperBulletHit) {
				damage *= 0.5f;
			}
		} else if (EquipmentHelper.getWeaponType(sourceGun.id) == GunType.SHOT_GUN) { // 散弹枪子弹随距离伤害降低
			// Shotgun falloff: with effectiveRange 200 and 100 flown, percent is 0.5 and damage
			// drops by 25%.
			float flyingDis = Math.abs(pos.x - startPos.x);
			float percent = flyingDis / sourceGun.effectiveRange;
			damage -= damage * 0.5f * percent;
		}
		
		double rate = Math.random();
		// critRate is a percent, so 25 crits on a roll of 0.25 or less, doubling damage and
		// choosing the critical explode action.
		if (rate <= sourceGun.critRate / 100f) {// 暴击
			damage *= 2;
			criticalHit = true;
			hitPlayer.crit();
			ShootGame.log("PLAY", hitPlayer.getName() + "被" + sourcePlayer.getName() + "的" + sourceGun.name + "击中,造成伤害(破甲！！)" + damage);
		} else {
			criticalHit = false;
			ShootGame.log("PLAY", hitPlayer.getName() + "被" + sourcePlayer.getName() + "的" + sourceGun.name + "击中,造成伤害" + damage);
		}
		
		hitPlayer.takeDamage(damage, sourcePlayer, sourceGun.id);
		
		// One plus the shooter's summed knockback buff, so no buff leaves the knockback unchanged.
		float totalKnockBackPct = Buff.getTotalKnockBackPct(sourcePlayer) + 1;
		
		if (!NoKnowback && this.type != 14) {
			if (Buff.hasGod(hitPlayer)) {
				// Pushes the target away from the shooter: a shooter further right gives a
				// negative push.
				hitPlayer.addHAcceleration((sourcePlayer.pos.x > hitPlayer.pos.x ? -1 : 1) * sourceGun.weaponKnockback * Constants.BUFF_GOD_KNOCKBACK_DES* totalKnockBackPct, true);
			} else {
				hitPlayer.addHAcceleration((sourcePlayer.pos.x > hitPlayer.pos.x ? -1 : 1) * sourceGun.weaponKnockback * totalKnockBackPct, true);
			}
		}
	}

	/**
	 * True when the boxes intersect, or when the vertical spans overlap and this tick's horizontal
	 * step is wider than the target and carried the bullet's leading edge from one side of it past
	 * the other. Example: target at x 100 with width 20, bullet right edge at 90, speed 40: 90 +
	 * 40 = 130 > 120, so it counts as a hit.
	 */
	private boolean checkCollide(CollisionArea bulletCollisionWithPos, CollisionArea charCollisionWithPos) {
		boolean result = true;
		// "Bottom" means y and "up" means y plus height here, each truncated to int.
		int charBottomY = (int) charCollisionWithPos.y;
		int charUpY = (int) (charCollisionWithPos.y + charCollisionWithPos.height);
		int objBottomY = (int) bulletCollisionWithPos.y;
		int objUpY = (int) (bulletCollisionWithPos.y + bulletCollisionWithPos.height);
		boolean verticalColl = charBottomY <= objUpY && charUpY >= objBottomY;
		if (!charCollisionWithPos.intersects(bulletCollisionWithPos)) {
			if (verticalColl && Math.abs(speed.x) > charCollisionWithPos.width) {
				if (speed.x > 0 && bulletCollisionWithPos.x + bulletCollisionWithPos.width < charCollisionWithPos.x && bulletCollisionWithPos.x + bulletCollisionWithPos.width + speed.x > charCollisionWithPos.x + charCollisionWithPos.width) {
					ShootGame.log("穿越HITG");
					return result;
				} else if (speed.x < 0 && bulletCollisionWithPos.x > charCollisionWithPos.x + charCollisionWithPos.width && bulletCollisionWithPos.x - Math.abs(speed.x) < charCollisionWithPos.x) {
					ShootGame.log("穿越HITG");
					return result;
				}
			}
			result = false;
		}
		return result;
	}
}
