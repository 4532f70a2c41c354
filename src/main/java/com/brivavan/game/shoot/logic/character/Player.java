/*
 * Models a combat character on top of Charactor. Each frame, logic() resolves firing or melee,
 * reloads, trap damage and falling out of the scene, then updates debuffs before the base class
 * moves the character. Damage goes through takeDamage, which applies buff reduction, drains armor
 * before HP, records the last attacker and runs death bookkeeping, kill counts and the battle log.
 * checkPlayerStatus catches deaths that come without a hit. Weapons live in the equipList slot
 * array: arm fills a slot, switchWeaponToSlot selects one, and calculateAttr recomputes speed and
 * fire interval from the selected weapon and buffs. In PVP, shots and deaths are also sent over
 * UDP.
 */
package com.brivavan.game.shoot.logic.character;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.bullet.BaseBullet;
import com.brivavan.game.shoot.logic.bullet.Grenade;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.InGameUI;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.BonusUtil;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.L;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.udp.protocol.ShootData;
import com.brivavan.net.udp.protocol.pvpDied;

import java.util.Random;

/**
 * Before logic runs, the current slot must hold a weapon and setStatics must have been called,
 * because checkAttack reads the current weapon and setDie and checkAttack dereference
 * playerStatics.
 */
public class Player extends Charactor {

	// 所属方
	public static final int PLAYER_SIDE_MATE = 0;
	public static final int PLAYER_SIDE_ENEMY = 1;
	public static final int PLAYER_SIDE_UNKNOWN = 2;
	/**
	 * Compared against other players to pick melee targets, trigger melee in Attack and grant kill
	 * credit; the friendly-fire return in takeDamage uses teamId instead.
	 */
	public int playerSide = PLAYER_SIDE_MATE;

	/**
	 * Frame drawn from the gunfire sprite over gameConfig.a1 only.
	 */
	public static final int PLAYER_INDICATE_FRAME_ID = 99;

	/**
	 * Set when the character dies by falling below the scene rather than from damage.
	 */
	public boolean isDownDie = false;

	/**
	 * Indexed by the EQUIP_SLOT_* constants; eight entries cover slots 0 to 7.
	 */
	public Equipment[] equipList;

	/**
	 * 护盾技能：伤害减免比例改为 skillData/100
	 */
	public static final int SKILL_ID_SHIELD_POWER = 3;

	public static final int SKILL_ID_SNIPER_SKILLED = 4;

	public static final int SKILL_ID_ASSAULT_SKILLED = 2;

	public static final int SKILL_ID_SHOTGUN_SKILLED = 7;

	public static final int SKILL_ID_HEAVY_SKILLED = 8;

	public static final int SKILL_ID_MEDIC_BOOST = 6;

	/**
	 * 三段跳技能
	 */
	public static final int SKILL_ID_TRIPPLE_JUMP = 1;

	/**
	 * 弹药量技能：备弹量乘以 skillData
	 */
	public static final int SKILL_ID_MAG_CAPACY = 5;

	/**
	 * MHP and MarmorPoint are caps; calculateAttr refills or clamps HP and armorPoint to them.
	 */
	protected int MHP;
	protected int HP;
	protected String name;
	protected int armorPoint;
	protected int MarmorPoint;
	private int RoleID;

	protected int skillId;
	/**
	 * How this is read depends on skillId: a percentage for the shield skill in takeDamage, and a
	 * reserve multiplier for the magazine skill in arm.
	 */
	protected int skillData;

	public static final int PLAYER_TYPE_ALL = 0;
	public static final int PLAYER_TYPE_ARMORFORCE = 1;
	public static final int PLAYER_TYPE_ASSAULT = 2;
	public static final int PLAYER_TYPE_SPECAGENT = 3;

	/**
	 * Base horizontal speed before the buff, flag-carrier and weapon multipliers are applied in
	 * calculateAttr.
	 */
	private float basicHSpeed;

	public int currentUsingWeaponSlot = EQUIP_SLOT_PRIMARY_WEAPON;
	/**
	 * Slot in use before the last SwitchWeapon; switchWeaponToSlot passes that slot's weapon id to
	 * changeWeaponModel.
	 */
	private int lastWeaponSoltIndex;

	public static final int EQUIP_SLOT_HEAD = 0;
	public static final int EQUIP_SLOT_BODY = 1;
	public static final int EQUIP_SLOT_BOOT = 2;
	public static final int EQUIP_SLOT_PRIMARY_WEAPON = 3;
	public static final int EQUIP_SLOT_SECONDARY_WEAPON = 4;
	public static final int EQUIP_SLOT_THIRD_WEAPON = 5;
	public static final int EQUIP_SLOT_BONUS_WEAPON = 6;
	public static final int EQUIP_SLOT_GRENADE = 7;

	public Array<Buff.DebuffItem> buff;
	public Playerr buffPlayer;
	private int effId;
	private boolean effPlaying;
	private boolean levelUpEffectPlaying;
	/**
	 * Cleared at the start of every checkPlayerStatus and set only by hits from the other team, so
	 * it reflects the current frame.
	 */
	public boolean attackedLastFrame;
	private Playerr effPlayer;

	public Player lastHitPlayer;
	public boolean lastHitDirectionBack;

	public Playerr spawnPlayer;
	/**
	 * True means no spawn effect is pending; resetPlayer does not clear it, so whoever spawns the
	 * player must set it false for the effect to show.
	 */
	public boolean spawnEffPlayed = true;

	// 快速射击逻辑用变量
	protected int sht_frameIntervalShooting;
	protected int sht_frameCountSinceLastShoot;
	protected boolean sht_reloading;

	/**
	 * Pool of ejected shell particles, reused through their recycled flag.
	 */
	private Array<ShellInfo> shells = new Array<ShellInfo>();

	/**
	 * One ejected cartridge case with its own position, velocity and animation.
	 */
	static class ShellInfo {
		static Random r = new Random();
		public boolean recycled;

		Vector2 pos = new Vector2(0, 0);
		Vector2 speed = new Vector2(0, 0);

		Playerr shellPlayer = new Playerr(Constants.ResKeys.BULLET);

		public ShellInfo(Player p) {
			reset(p);
		}

		public void reset(Player p) {
			recycled = false;
			// Starts half the gun-point offset ahead of the body, mirrored by facing direction.
			pos.x = p.pos.x + (p.charDirectionRight ? 1 : -1) * p.charGunPoint.x / 2;
			pos.y = p.pos.y + p.charGunPoint.y;
			// Negative y is upward, because larger y is lower in the scene (see the fall check in
			// checkPlayerStatus); the vertical kick lies in (-8, -3] and the sideways speed is
			// randomly +3 or -3.
			speed.y = -3 - r.nextFloat() * 5;
			speed.x = (!r.nextBoolean() ? 1 : -1) * 3;
			if (shellPlayer == null) {
				shellPlayer = new Playerr(Constants.ResKeys.BULLET);
			}
			// Restarts the shell animation; when it ends, paintShells marks the shell as recycled.
			shellPlayer.setAction(9, 1, true);
		}
	}

	public boolean needToRemove;

	public Player() {
		init();
	}

	/**
	 * teamId starts at 0, so this returns true until setTeamId assigns another team.
	 */
	public boolean isCounterTerrist() {
		return teamId == 0;
	}

	private int teamId;

	/**
	 * One packet object, reused by every SendShoot call.
	 */
	ShootData sd = new ShootData();

	public void setTeamId(int id) {
		this.teamId = id;
	}

	/**
	 * Creates the effect players and empties every slot; HP and MHP start at 0 until stats are
	 * assigned and resetPlayer refills HP from MHP.
	 */
	private void init() {
		buffPlayer = new Playerr(Constants.ResKeys.BUFF, true, true);
		effPlayer = new Playerr(Constants.ResKeys.BUFF, true, true);
		spawnPlayer = new Playerr(Constants.ResKeys.BULLET, true, true);
		buff = new Array<Buff.DebuffItem>();
		equipList = new Equipment[8];
		equipList[Player.EQUIP_SLOT_HEAD] = null;
		equipList[Player.EQUIP_SLOT_BODY] = null;
		equipList[Player.EQUIP_SLOT_BOOT] = null;
		equipList[Player.EQUIP_SLOT_PRIMARY_WEAPON] = null;
		equipList[Player.EQUIP_SLOT_SECONDARY_WEAPON] = null;
		equipList[Player.EQUIP_SLOT_THIRD_WEAPON] = null;
		equipList[Player.EQUIP_SLOT_GRENADE] = null;
		equipList[Player.EQUIP_SLOT_BONUS_WEAPON] = null;

		HP = 0;
		MHP = 0;
		name = "BrivaVan";
		armorPoint = 0;
		lastHitPlayer = null;
	}

	/**
	 * resetStatus runs first, then calculateAttr(true) clears buffs, refills HP and armor, and
	 * recomputes speed and fire interval; leftover shells are dropped and the spawn animation is
	 * rewound.
	 */
	public void resetPlayer() {
		super.resetStatus();
		needToRemove = false;

		this.calculateAttr(true);

		this.shells.clear();
		spawnPlayer.setAction(24, 1, true);

		setFlag(false);
	}

	@Override
	public void logic() {

		checkAttack();
		checkPlayerStatus();

		// Debuffs update before the freeze and charm flags are read, so super.logic moves the
		// character with this frame's state.
		Buff.updateDebuff(this);
		charFreeze = Buff.hasFreeze(this) != null;
		charCharmed = Buff.hasCharm(this);

		super.logic();
	}

	@Override
	public void logic_dead() {

		// Checked each frame: the first frame after PLAYER_RESPAWN_TIME ms from charDieTime
		// respawns the player through PlayerBiz if auto_respawn is set, otherwise it flags the
		// player for removal.
		if (isCharDead()) {
			if ((System.currentTimeMillis() - charDieTime) > Constants.PLAYER_RESPAWN_TIME) {
				if (auto_respawn) {
					PlayerBiz.spawn(this);
				} else {
					this.needToRemove = true;
				}
			}
		}

		super.logic_dead();
	}

	private void checkPlayerStatus() {
		attackedLastFrame = false;

		// A trapped player takes 10 damage per frame with no source player, so no one gets hit or
		// kill credit.
		if (trappedIndex != -1) {
			takeDamage(10.0f, null, -2);
		}
		// Pistols refill the magazine without drawing on the reserve. Other guns move rounds from
		// the reserve: with magCapacy 30 and reserve 45, the reserve becomes 15 and the magazine
		// 30; with a reserve of 10, the magazine becomes 10 and the reserve 0.
		if (this.reloadActionFinish()) {
			Equipment e = this.getCurrentWeapon();
			if (EquipmentHelper.getWeaponType(this.getCurrentWeapon().id) == SkinHelper.GunType.PISTOL) {
				e.currentMagCapacy = e.magCapacy;
			} else {
				if (e.currentWeaponCapacy >= e.magCapacy) {
					e.currentWeaponCapacy -= e.magCapacy;
					e.currentMagCapacy = this.getCurrentWeapon().magCapacy;
				} else {
					e.currentMagCapacy = e.currentWeaponCapacy;
					e.currentWeaponCapacy = 0;
				}
			}
		}

		// Falling more than 50 units below the scene height kills outright. An attacker on another
		// side gets kill credit, and stopping the vertical speed and moving up 10 units halts the
		// fall.
		if (pos.y > ShootGameSys.instance.scene.currentSceneSize.y + 50 && !isCharDead()) {
			HP = 0;
			if (lastHitPlayer != null && lastHitPlayer.playerSide != this.playerSide) {

				lastHitPlayer.playerStatics.kill();
				if (lastHitPlayer == ShootGameSys.instance.gameConfig.a1) {
					ShootGameSys.instance.inGameUI.addKillCount(lastHitPlayer.playerStatics.currentEvenKillCount
							.getValue());
				}
				if (lastHitPlayer != null) {
					ShootGameSys.instance.inGameUI.addBattleLog(lastHitPlayer.getName(), this.getName(),
							lastHitPlayer.isCounterTerrist(), this.isCounterTerrist(), lastHitPlayer
									.getCurrentWeapon().id);
				}
			}
			speed.y = 0;
			pos.y = pos.y - 10;
			isDownDie = true;
		}

		// HP is pinned at -1 after death; the isCharDead guard makes setDie and buff clearing run
		// only once.
		if (HP <= 0) {
			HP = -1;
			if (!isCharDead()) {
				setDie(lastHitDirectionBack);
				Buff.clearBuff(this);
				L.Print("死亡了" + name);
			}
		}

	}

	@Override
	public void paint(Graphics g) {

		if (ShootGameSys.instance != null && this == ShootGameSys.instance.gameConfig.a1) {
			gunfire.getFrame(Player.PLAYER_INDICATE_FRAME_ID).paint(g, pos.x, pos.y, false);
		}

		// The god buff draws the sprite twice, with the filter on the second pass toggling every
		// 150 ms, which makes it blink.
		if (Buff.hasGod(this)) {
			super.paint(g);
			g.setFilter(System.currentTimeMillis() / 150 % 2 == 1);
			super.paint(g);
			g.setFilter(false);
		} else if (Buff.hasFreeze(this) != null) {
			g.setColor(1, 1, 1, 1);
			super.paint(g);

			g.setColor(0.34f, 0.78f, 0.9f, 0.7f);
			super.paint(g);

			g.setColor(1, 1, 1, 1);
		} else if (Buff.hasCharm(this)) {
			super.paint(g);
		} else {
			super.paint(g);
		}

		if (!isCharDead()) {

			Buff.paintDebuff(g, this);

			if (effPlaying) {
				effPlayer.paint(g, pos.x, pos.y);
				effPlayer.playAction();
				if (effPlayer.isEnd) {
					effPlaying = false;
				}
			}

			paintShells(g);
		}

		// The spawn animation is shown only for gameConfig.a1 and plays until its end sets
		// spawnEffPlayed.
		if (!spawnEffPlayed) {

			if (this == ShootGameSys.instance.gameConfig.a1) {
				spawnPlayer.setAction(24, 1, false);
				spawnPlayer.paint(g, pos.x, pos.y);
				spawnPlayer.playAction();
				if (spawnPlayer.isEnd) {
					spawnEffPlayed = true;
				}
			}
		}

		Playerr ui = InGameUI.playerGameUI;
		CollisionArea area = ui.getFrame(14).collides[0];

		CollisionArea area_i = ui.getFrame(15).collides[0];
		// HP bar fill ratio, e.g. HP 50 of MHP 100 gives 0.5 of frame 15's width.
		float hpp = (float) this.getHP() / this.getMHP();
		float dx = pos.x;
		float dy = pos.y - charCollision.height - area.height - 5;
		ui.getFrame(14).paint(g, dx, dy, false);
		ui.getFrame(15).paintFrame(g, dx - area_i.width / 2, dy, 0, true, hpp, 1);

		if (this.MarmorPoint > 0) {
			ui.getFrame(14).paint(g, dx, dy - 10, false);
		}

		// The armor bar is drawn 11 units above the HP bar, e.g. armor 25 of 50 fills half of
		// frame 16.
		if (this.armorPoint > 0) {
			hpp = (float) this.armorPoint / this.MarmorPoint;

			ui.getFrame(16).paintFrame(g, dx - area_i.width / 2, dy - 10 - 1, 0, true, hpp, 1);
		}

		ShootGameSys.instance.font.setSize(15);
		// The name is drawn above the bars, coloured by team through isCounterTerrist.
		ShootGameSys.instance.font.drawBorderedString(g, String.valueOf(name), pos.x, dy - 25, 3, 0x77000000,
				isCounterTerrist() ? 0xff3ca8da : 0xfffffcb4);

		g.setColor(1, 1, 1, 1);
	}

	/**
	 * Reuses the first recycled shell or appends a new one, so the pool only grows to the largest
	 * number of shells in flight at once.
	 */
	private ShellInfo newShell() {
		ShellInfo si = null;
		for (int i = 0; i < shells.size; i++) {
			ShellInfo s = shells.get(i);
			if (si == null && s.recycled) {
				s.reset(this);
				si = s;
			}
		}
		if (si == null) {
			si = new ShellInfo(this);
			shells.add(si);
		}
		return si;
	}

	/**
	 * Motion is advanced during painting: each painted frame moves the shell by its speed and adds
	 * GLOBAL_GRAVITY to its vertical speed.
	 */
	private void paintShells(Graphics g) {
		for (int i = 0; i < shells.size; i++) {
			ShellInfo si = shells.get(i);
			if (!si.recycled) {
				si.shellPlayer.playAction();
				si.shellPlayer.paint(g, si.pos.x, si.pos.y);
				si.pos.x += si.speed.x;
				si.pos.y += si.speed.y;
				si.speed.y += Constants.GLOBAL_GRAVITY;
				if (si.shellPlayer.isEnd) {
					si.recycled = true;
				}
			}
		}
	}

	private void checkAttack() {

		Equipment cw = getCurrentWeapon();
		// An empty magazine tries to reload on every frame until the magazine is refilled.
		if (cw.currentMagCapacy < 1) {
			checkReload();
		}

		// The rocket warhead is shown only while a rocket weapon is held idle with rounds in its
		// weaponCapacy.
		if (EquipmentHelper.getWeaponType(cw.id) == SkinHelper.GunType.ROCKET && !charShooting
				&& charPlayer_u.currActionId == charAni_HoldKey && cw.weaponCapacy > 0) {
			setRPGWarhead(true, cw.id, (int) charGunPoint.x - 2, -8);
		} else {
			setRPGWarhead(false, cw.id, (int) charGunPoint.x - 2, -8);
		}

		if ((charShooting || charMeleeing) && !charReloading && !charThrowing) {
			if (charShooting) {

				// A shot fires on the frame the counter reads 1. When the counter reaches the
				// interval, it resets to 0 and stopShoot is called. With an interval of 5, a shot
				// fires at count 1, counts 2 to 4 wait, and count 5 resets.
				if (sht_frameCountSinceLastShoot == 1) {
					if (!Buff.hasBlind(this)) {
						// In PVP only a MyHero instance spawns bullets here and broadcasts the
						// shot. Blind suppresses both the shot and the ammo use.
						if (ShootGameSys.instance.gameConfig.isPVP) {
							if (this instanceof MyHero) {
								BaseBullet.doShoot(this);
								SendShoot();
							}
						} else {
							BaseBullet.doShoot(this);
						}
						if (currentUsingWeaponSlot != Player.EQUIP_SLOT_BONUS_WEAPON) {
							playerStatics.countForOnlyGun(this.getCurrentWeapon());
						}
						// Rockets eject no shell, and shots from the bonus slot are left out of
						// the gun statistics.
						if (EquipmentHelper.getWeaponType(cw.id) != SkinHelper.GunType.ROCKET) {
							newShell();
						}
						cw.currentMagCapacy--;
					}
				} else if (sht_frameCountSinceLastShoot >= sht_frameIntervalShooting) {
					sht_frameCountSinceLastShoot = 0;
					stopShoot();
				}

				sht_frameCountSinceLastShoot++;

			} else if (charMeleeing) {
				// Uses the first collision box of the current animation frame, mirrored for left
				// facing. With pos.x 100, ca.x 10 and width 20, the box spans 110..130 facing
				// right and 70..90 facing left.
				if (charPlayer_u.getCurrFrame().collides.length > 0) {
					CollisionArea ca = charPlayer_u.getCurrFrame().collides[0];
					CollisionArea capos = new CollisionArea();
					if (charDirectionRight) {
						capos.set(pos.x + ca.x, pos.y + ca.y, ca.width, ca.height);
					} else {
						capos.set(pos.x - ca.x - ca.width, pos.y + ca.y, ca.width, ca.height);
					}
					for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
						Player p = ShootGameSys.instance.players.get(i);
						if (!p.isCharDead() && p.playerSide != playerSide && capos.intersects(p.getcCollisionWithPos())) {
							// Integer formula: MHP 100 and MarmorPoint 50 give 150/15 + 15 = 25.
							// Every overlapping living enemy is hit on each frame the animation
							// frame has a box.
							int d = ((p.getMHP() + p.getMarmorPoint()) / 15) + 15;
							ShootGame.log("PLAY", this.getName() + "使用刀击中" + p.getName() + "造成" + d + "点伤害");
							p.takeDamage(d, this, -1);
							// Pushes the target away from the attacker.
							p.addHAcceleration(((this.pos.x > p.pos.x) ? -1 : 1) * Constants.MELEE_KNOCKBACK, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Outside the bonus slot, a non-pistol with an empty reserve stops shooting and any other
	 * weapon starts a reload. In the bonus slot, a weapon with magCapacy of at most 1 and reserve
	 * left reloads; every other case calls BonusUtil.getBonus. checkAttack ignores the returned
	 * value.
	 */
	private boolean checkReload() {
		boolean reloading = false;
		if (currentUsingWeaponSlot != Player.EQUIP_SLOT_BONUS_WEAPON) {
			sht_frameCountSinceLastShoot = 0;
			if (EquipmentHelper.getWeaponType(getCurrentWeapon().id) != SkinHelper.GunType.PISTOL
					&& getCurrentWeapon().currentWeaponCapacy <= 0) {
				// 子弹不足时停止射击
				stopShoot();
			} else {
				startReload();
				reloading = true;
			}
		} else {
			if (getCurrentWeapon().magCapacy <= 1) {
				if (getCurrentWeapon().currentWeaponCapacy > 0) {
					sht_frameCountSinceLastShoot = 0;
					startReload();
				} else {
					BonusUtil.getBonus(this, 4, null);
				}
			} else {
				BonusUtil.getBonus(this, 4, null);
			}

			reloading = true;
		}
		return reloading;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getHP() {
		return HP;
	}

	public void setHP(int hP) {
		HP = hP;
	}

	public int getMHP() {
		return MHP;
	}

	public void setMHP(int mHP) {
		MHP = mHP;
	}

	public int getArmorPoint() {
		return armorPoint;
	}

	public void setArmorPoint(int armorPoint) {
		this.armorPoint = armorPoint;
	}

	public int getMarmorPoint() {
		return MarmorPoint;
	}

	public void setMarmorPoint(int marmorPoint) {
		MarmorPoint = marmorPoint;
	}

	/**
	 * Returns null if the current slot is empty.
	 */
	public Equipment getCurrentWeapon() {
		return equipList[currentUsingWeaponSlot];
	}

	public void setRoleId(int id) {
		RoleID = id;
	}

	public int getRoleID() {
		return RoleID;
	}

	public float getBasicHSpeed() {
		return basicHSpeed;
	}

	public void setBasicHSpeed(float basicHSpeed) {
		this.basicHSpeed = basicHSpeed;
	}

	/**
	 * Cycles through slots 3 to 6, wrapping from the bonus slot back to primary and skipping empty
	 * slots. From slot 4, with slot 5 empty, it picks 6; from 6 it wraps to 3. At least one of
	 * these slots must be armed.
	 */
	public void SwitchWeapon() {
		lastWeaponSoltIndex = currentUsingWeaponSlot;
		int ind = currentUsingWeaponSlot;
		ind++;
		if (ind > Player.EQUIP_SLOT_BONUS_WEAPON) {
			ind = Player.EQUIP_SLOT_PRIMARY_WEAPON;
		}
		while (equipList[ind] == null) {
			ind++;
			if (ind > Player.EQUIP_SLOT_BONUS_WEAPON) {
				ind = Player.EQUIP_SLOT_PRIMARY_WEAPON;
			}
		}
		switchWeaponToSlot(ind);
		startSwitching();
	}

	/**
	 * Only the switch logs; afterwards the previous and new weapon ids go to changeWeaponModel.
	 * calculateAttr(false) keeps the current HP, unlike resetPlayer.
	 */
	public void switchWeaponToSlot(int ind) {
		currentUsingWeaponSlot = ind;
		switch (ind) {
		case Player.EQUIP_SLOT_PRIMARY_WEAPON:

			ShootGame.log("正在使用主武器" + equipList[currentUsingWeaponSlot].name + equipList[currentUsingWeaponSlot].bulletSpeed);
			break;

		case Player.EQUIP_SLOT_SECONDARY_WEAPON:

			ShootGame.log("正在使用辅武器" + equipList[currentUsingWeaponSlot].name + equipList[currentUsingWeaponSlot].bulletSpeed);
			break;

		case Player.EQUIP_SLOT_THIRD_WEAPON:

			ShootGame.log("正在使用第三武器" + equipList[currentUsingWeaponSlot].name
					+ equipList[currentUsingWeaponSlot].bulletSpeed);

			break;
		case Player.EQUIP_SLOT_BONUS_WEAPON:

			ShootGame.log("正在使用奖励武器" + equipList[currentUsingWeaponSlot].name
					+ equipList[currentUsingWeaponSlot].bulletSpeed);

			break;

		default:
			break;
		}
		// Falls back to the new weapon's id when the previous slot is empty.
		int lastWeaponId = getCurrentWeapon().id;
		if (lastWeaponSoltIndex > 0 && equipList[lastWeaponSoltIndex] != null) {
			lastWeaponId = equipList[lastWeaponSoltIndex].id;
		}
		changeWeaponModel(lastWeaponId, getCurrentWeapon().id);
		calculateAttr(false);
	}

	/**
	 * Refresh clears buffs and refills HP and armor. Otherwise, if either value exceeds its cap,
	 * both are reset to their maximums.
	 */
	public void calculateAttr(boolean refresh) {

		if (refresh) {
			buff.clear();
		}

		if (refresh || HP > MHP || armorPoint > MarmorPoint) {
			HP = MHP;
			armorPoint = MarmorPoint;
		}

		ShootGame.log("MHP=" + MHP);
		// Speed is basic * (1 + speed buff) * the flag factor * the weapon factor; e.g. basic 4
		// with a 0.25 buff gives 5 before the weapon factor.
		float sp = Buff.getTotalSpeedPct(this) + 1;
		float hspeed;
		if (GameLogic.GameRule.flag_onPlayer && GameLogic.GameRule.flag_Player == this) {
			ShootGame.log("PLAY", "身上有物资包裹，减速,原始速度" + basicHSpeed * sp + "现在速度"
					+ basicHSpeed * sp * Constants.CTF_FLG_ONPLAYER_SP_DES);
			hspeed = basicHSpeed * sp * Constants.CTF_FLG_ONPLAYER_SP_DES;
		} else {
			hspeed = basicHSpeed * sp;
		}
		if (this.getCurrentWeapon() != null) {
			SkinHelper.GunType weaponType = EquipmentHelper.getWeaponType(this.getCurrentWeapon().id);
			if (weaponType == SkinHelper.GunType.PISTOL) {
				hspeed *= Constants.WEAPON_PISTOL_BOOST;
			} else if (weaponType == SkinHelper.GunType.SNIPER_RIFLE) {
				hspeed *= Constants.WEAPON_SNIPER_RIFLE_DEC;
			} else if (weaponType == SkinHelper.GunType.HEAVY) {
				hspeed *= Constants.WEAPON_HEAVY_DEC;
			} else if (weaponType == SkinHelper.GunType.ROCKET) {
				hspeed *= Constants.WEAPON_ROCKET_DEC;
			}
		}
		setHSpeed(hspeed);

		// A positive boost buff replaces the computed speed entirely.
		float boost = Buff.getTotalBoost(this);
		if (boost > 0) {
			setHSpeed(boost);
		}

		if (equipList[currentUsingWeaponSlot] != null) {
			// The result is truncated to whole frames. Setting the counter equal to the interval
			// means the next shot request fires without waiting.
			sht_frameIntervalShooting = (int) (1000f / equipList[currentUsingWeaponSlot].bulletFreq / Sys.FRAME_PER_MM);
			sht_frameCountSinceLastShoot = sht_frameIntervalShooting;
		}
	}

	/**
	 * Ammo is spent only if startThrow began a throw and the grenade slot holds grenades. For
	 * gameConfig.a1 with stored stock, the stored item amount also drops by one; both branches
	 * throw.
	 */
	public void throwGrenade() {
		boolean startThrow = startThrow();
		if (startThrow) {
			Equipment e = equipList[EQUIP_SLOT_GRENADE];
			if (equipList[EQUIP_SLOT_GRENADE] != null && equipList[EQUIP_SLOT_GRENADE].currentWeaponCapacy > 0) {
				if (this == ShootGameSys.instance.gameConfig.a1 && GameBiz.getItemAmount((e.id)) > 0) {
					equipList[EQUIP_SLOT_GRENADE].currentWeaponCapacy--;
					GameBiz.setItemAmount((e.id), GameBiz.getItemAmount((e.id)) - 1);
					playerStatics.grenadeCount.addValue(1);
					Grenade.doGrenade(this);
				} else {
					equipList[EQUIP_SLOT_GRENADE].currentWeaponCapacy--;
					playerStatics.grenadeCount.addValue(1);
					Grenade.doGrenade(this);
				}
			}
		}
	}

	/**
	 * Damage is ignored during the finish delay or under the god buff.
	 */
	public void takeDamage(float d, Player sourcePlayer, int weaponId) {

		if (ShootGameSys.instance.finishDelayStart) {
			return;
		}

		if (Buff.hasGod(this)) {
			return;
		}

		// With a 0.25 reduction, 40 damage becomes 30. The shield skill replaces the buff ratio
		// with skillData/100, but only while some reduction buff is active.
		float tdo = Buff.getTotalDamageOff(this);
		if (tdo > 0) {
			ShootGame.log("PLAY", "BUFF护甲生效，伤害减免" + d * tdo);
			if (skillId == SKILL_ID_SHIELD_POWER) {
				tdo = skillData / 100f;
				ShootGame.log("PLAY", "技能：护盾伤害减免增加" + d * tdo);
			}
			d = d - d * tdo;
			ShootGame.log("减免后" + d);
		}

		// Armor absorbs only when it strictly exceeds the damage: armor 50 against 30 leaves 20
		// armor. Armor 20 against 30 takes 10 from HP and zeroes the armor.
		if (this.armorPoint > d) {
			this.armorPoint = (int) (this.armorPoint - d);
		} else {
			this.HP = (int) (this.HP - (d - this.armorPoint));
			this.armorPoint = 0;
			if (this.HP < 0) {
				this.HP = 0;
			}
		}

		// Damage is already applied at this point. Null or same-team sources skip hurt, hit and
		// kill bookkeeping, so a death caused this way is finished by checkPlayerStatus.
		if (sourcePlayer == null || (sourcePlayer != null && sourcePlayer.isCounterTerrist() == this.isCounterTerrist())) {
			return;// 避免误伤同方
		}
		this.attackedLastFrame = true;
		this.lastHitPlayer = sourcePlayer;
		// True when the attacker stands on the side the player faces away from; setDie uses this
		// to pick the death pose.
		this.lastHitDirectionBack = sourcePlayer.pos.x - this.pos.x < 0 == this.charDirectionRight;

		charHurt(sourcePlayer.pos.x - pos.x < 0);

		if (sourcePlayer != null) {
			sourcePlayer.playerStatics.hit();
			if (sourcePlayer == ShootGameSys.instance.gameConfig.a1) {
				playHit(sourcePlayer.playerStatics.currentCombo.getValue());
			}
		}

		// Kill credit needs a different playerSide. Knife kills are counted when weaponId is -1,
		// and grenade kills and deaths are tracked when MyHero is involved.
		if (HP <= 0) {
			if (!isCharDead()) {
				setDie(lastHitDirectionBack);
				if (this instanceof MyHero) {
					Equipment eq = Equipment.mock.getEquipment(weaponId);
					if (eq != null) {
						if (EquipmentHelper.getWeaponType(weaponId) == SkinHelper.GunType.GRENADE) {
							GameLogic.OverallStatics.grenadeDie();
						}
					}
				}
				if (sourcePlayer != null) {
					if (sourcePlayer.playerSide != this.playerSide) {
						sourcePlayer.playerStatics.kill();
						if (sourcePlayer == ShootGameSys.instance.gameConfig.a1) {
							ShootGameSys.instance.inGameUI
									.addKillCount(sourcePlayer.playerStatics.currentEvenKillCount.getValue());
						}
					}
					if (sourcePlayer instanceof MyHero) {
						Equipment eq = Equipment.mock.getEquipment(weaponId);
						if (eq != null) {
							if (EquipmentHelper.getWeaponType(weaponId) == SkinHelper.GunType.GRENADE) {
								GameLogic.OverallStatics.grenadeKill();
							}
						}
					}
					if (weaponId == -1) {
						sourcePlayer.playerStatics.knifeKill.addValue(1);
					}
					ShootGameSys.instance.inGameUI.addBattleLog(sourcePlayer.getName(), this.getName(),
							sourcePlayer.isCounterTerrist(), this.isCounterTerrist(), weaponId);
				}
			}
		}

	}

	/**
	 * Melee is chosen when any living enemy is within MELEE_RANGE horizontally and 50 units
	 * vertically; otherwise the player starts shooting.
	 */
	public void Attack() {
		boolean needKnifeMelee = false;
		for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
			Player p = ShootGameSys.instance.players.get(i);
			float dis = Math.abs(p.pos.x - pos.x);
			float disV = Math.abs(p.pos.y - pos.y);
			if (!p.isCharDead() && p.playerSide != this.playerSide && dis < Constants.MELEE_RANGE && disV < 50) {
				needKnifeMelee = true;
			}
		}
		if (needKnifeMelee) {
			this.startMelee();
		} else {
			startShooting();
		}
	}

	/**
	 * The magazine starts full. The magazine skill multiplies the reserve, e.g. 90 * 2 = 180, so
	 * setSkill must run before arming for the skill to apply.
	 */
	public void arm(int slotId, int id, int level) {
		equipList[slotId] = EquipmentHelper.getEquipmentUpgraded(id, level);

		equipList[slotId].currentMagCapacy = equipList[slotId].magCapacy;

		if (this.getSkillId() == Player.SKILL_ID_MAG_CAPACY) {
			equipList[slotId].currentWeaponCapacy = equipList[slotId].weaponCapacy * this.getSkillData();
		} else {
			equipList[slotId].currentWeaponCapacy = equipList[slotId].weaponCapacy;
		}

	}

	private boolean auto_respawn;

	public boolean isAutoRespawnable() {
		return auto_respawn;
	}

	public void setAutoRespawnable(boolean respawnable) {
		auto_respawn = respawnable;
	}

	/**
	 * paint plays this effect once on living players and clears effPlaying when it ends.
	 */
	public void playEffect(int effectId) {
		effPlaying = true;
		effId = effectId;
		effPlayer.setAction(effectId, 1, true);
	}

	public GameLogic.CurrentLevelStatics.PlayerStatics playerStatics;

	/**
	 * Links the statistics object and this player in both directions and clears the old counts.
	 */
	public void setStatics(GameLogic.CurrentLevelStatics.PlayerStatics statics) {
		this.playerStatics = statics;
		ShootGame.log(statics.toString());
		statics.p = this;
		statics.clearStatics();
	}

	/**
	 * Guarded so death statistics, sound and the PVP death packet happen once per death. Figure
	 * ids 8, 9, 15 and 16 use the woman death sound.
	 */
	protected void setDie(boolean useBackDie) {
		if (!isCharDead()) {
			playerStatics.die();
			int fid = this.getCharFigureId();
			if (fid == 8 || fid == 9 || fid == 16 || fid == 15) {
				AudioHelper.playSound(AudioHelper.SND_KEY_WOMAN_DIE);
			} else {
				AudioHelper.playSound(AudioHelper.SND_KEY_MAN_DIE);
			}
			setCharDead(useBackDie);

			if (ShootGameSys.instance.gameConfig.isPVP) {
				SendDie();
			}

		}
	}

	/**
	 * The triple jump flag is only ever set here, never cleared.
	 */
	public void setSkill(int skillId, int skillData) {

		if (skillId == SKILL_ID_TRIPPLE_JUMP) {
			canThirdJump = true;
		}

		this.skillId = skillId;
		this.skillData = skillData;
	}

	public int getSkillId() {
		return skillId;
	}

	public int getSkillData() {
		return skillData;
	}

	/**
	 * Fills only the room and user ids on the shared packet before sending.
	 */
	private void SendShoot() {
		sd.roomId = ShootGameSys.instance.gameConfig.roomId;
		sd.userId = NetCommand.myCommonUser.user_id;
		ProtocleFactory.UDPSend(sd);
	}

	private void SendDie() {
		// A fresh packet is built on each call; the local sd shadows the ShootData field.
		pvpDied sd = new pvpDied();
		sd.roomId = ShootGameSys.instance.gameConfig.roomId;
		sd.userId = NetCommand.myCommonUser.user_id;
		ProtocleFactory.UDPSend(sd);
	}
}
