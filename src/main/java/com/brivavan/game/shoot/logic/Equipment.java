/*
 * Describes one weapon or piece of equipment: its text, icons, combat stats and upgrade tables.
 * Templates live in Defination.EquipmentDatas, and cpy produces a working copy from them. The
 * nested mock helper looks templates up by id and picks a bonus weapon. In single player it draws
 * at random from a candidate list; in PVP it uses a network-supplied id. The chosen weapon is
 * returned through EquipmentHelper.getEquipmentUpgraded(id, 5).
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.utils.Array;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.YouHero;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.net.NetConfig;
import com.brivavan.net.ProtocleFactory;

import java.util.Arrays;
import java.util.Random;

public class Equipment {
	/**
	 * Values for eclass; getBonusWeapon considers only EQUIPMENT_CLASS_PRIMARY.
	 */
	public static final byte EQUIPMENT_CLASS_PRIMARY = 1;
	public static final byte EQUIPMENT_CLASS_SECONDARY = 2;
	public static final byte EQUIPMENT_CLASS_GRENADE = 3;

	public int id;
	public String name;
	public String name_ft;
	public String name_en;
	public String name_icon_cn;
	public String name_icon_en;

	public String description;
	public String description_ft;
	public String description_en;

	public byte eclass;
	public byte type;

	public String a_icon;
	public String b_icon;
	public String s_icon;

	public byte gunfire_id;
	public byte bulletType;// 子弹类型
	public byte bulletAniId;

	public byte hitAniId;// 碰撞动画代号

	public byte unLockLevel;
	public byte purchaseType;
	public int price;

	public float attackPower;
	public int effectiveRange;// 有效射程
	public float bulletFreq;
	public float critRate;// 暴击率
	public int magCapacy;
	/**
	 * Runtime counter not copied by cpy, so a fresh copy starts at 0 here and in
	 * currentWeaponCapacy.
	 */
	public int currentMagCapacy;
	public int weaponCapacy;

	public int currentWeaponCapacy;

	public float weaponRecoil;
	public float weaponKnockback;

	public int reloadTime;

	public float bulletSpeed;

	/**
	 * cpy assigns these arrays by reference, so writing into an element through a copy also
	 * changes the template and every other copy.
	 */
	public int[] upgrading;
	public float[] upgradingAttr;
	public int[] upgradingDiamond;

	public int schemeGID, schemeID;

	public int bulletLife;

	public Equipment(byte type) {
		this.type = type;

	}

	/**
	 * Field-by-field copy; strings and arrays are shared with the source, while primitives are
	 * independent.
	 */
	public Equipment cpy() {
		Equipment e = new Equipment(this.type);
		e.id = this.id;
		e.name = this.name;
		e.name_en = this.name_en;
		e.name_ft = this.name_ft;
		e.name_icon_cn = this.name_icon_cn;
		e.name_icon_en = this.name_icon_en;
		e.description = this.description;
		e.description_ft = this.description_ft;
		e.description_en = this.description_en;
		e.eclass = this.eclass;
		e.type = this.type;
		e.a_icon = this.a_icon;
		e.b_icon = this.b_icon;
		e.s_icon = this.s_icon;
		e.gunfire_id = this.gunfire_id;
		e.bulletType = this.bulletType;
		e.bulletAniId = this.bulletAniId;
		e.hitAniId = this.hitAniId;
		e.unLockLevel = this.unLockLevel;
		e.purchaseType = this.purchaseType;
		e.price = this.price;
		e.attackPower = this.attackPower;
		e.effectiveRange = this.effectiveRange;
		e.bulletFreq = this.bulletFreq;
		e.critRate = this.critRate;
		e.magCapacy = this.magCapacy;
		e.weaponCapacy = this.weaponCapacy;
		e.weaponRecoil = this.weaponRecoil;
		e.weaponKnockback = this.weaponKnockback;
		e.reloadTime = this.reloadTime;
		e.bulletSpeed = this.bulletSpeed;
		e.bulletLife = this.bulletLife;
		e.upgrading = this.upgrading;
		e.upgradingAttr = this.upgradingAttr;
		e.upgradingDiamond = this.upgradingDiamond;
		e.schemeGID = this.schemeGID;
		e.schemeID = this.schemeID;
		e.sndKey = this.sndKey;
		e.timeLimit = this.timeLimit;

		return e;
	}

	@Override
	public String toString() {
		return "Equipment [id=" + id + ", name=" + name + ", name_en=" + name_en + ", description=" + description + ", description_en="
				+ description_en + ", eclass=" + eclass + ", type=" + type + ", a_icon=" + a_icon + ", b_icon=" + b_icon + ", s_icon=" + s_icon
				+ ", gunfire_id=" + gunfire_id + ", bulletType=" + bulletType + ", bulletAniId=" + bulletAniId + ", hitAniId=" + hitAniId
				+ ", unLockLevel=" + unLockLevel + ", purchaseType=" + purchaseType + ", price=" + price + ", attackPower=" + attackPower
				+ ", effectiveRange=" + effectiveRange + ", bulletFreq=" + bulletFreq + ", critRate=" + critRate + ", magCapacy=" + magCapacy
				+ ", currentMagCapacy=" + currentMagCapacy + ", weaponCapacy=" + weaponCapacy + ", currentWeaponCapacy=" + currentWeaponCapacy
				+ ", weaponRecoil=" + weaponRecoil + ", weaponKnockback=" + weaponKnockback + ", reloadTime=" + reloadTime + ", bulletSpeed="
				+ bulletSpeed + ", upgrading=" + Arrays.toString(upgrading) + ", upgradingAttr=" + Arrays.toString(upgradingAttr) + ", schemeGID="
				+ schemeGID + ", schemeID=" + schemeID + ", name_icon_cn=" + name_icon_cn + ", name_icon_en=" + name_icon_en + ", sndKey=" + sndKey
				+ ", bulletLife=" + bulletLife + "]";
	}

	public String sndKey;

	public long timeLimit;// 时间限制

	public static class mock {
		/**
		 * Weapon id used in PVP when NetConfig.isAction is true.
		 */
		public static int protoWeaponid = -1;

		/**
		 * Linear search over the templates; returns a copy of the first match, or null when no id
		 * matches.
		 */
		public static Equipment getEquipment(int id) {
			for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
				if (id == Defination.EquipmentDatas[i].id) {
					return Defination.EquipmentDatas[i].cpy();
				}
			}
			return null;
		}

		/**
		 * The template with id 51 must exist, because cpy() is called on the lookup result.
		 */
		public static Equipment getDefaultTestPrimaryGun() {
			return getEquipment(51).cpy();
		}

		public static Equipment getDefaultTestSideGun() {
			return getEquipment(1).cpy();
		}

		public static Equipment getBonusWeapon(Player p) {
			Array<Integer> arr = new Array<Integer>();
			if (!ShootGameSys.instance.gameConfig.isTUT) {

				int level;
				// A YouHero uses its own level; any other player uses the current game level.
				if (p instanceof YouHero) {
					level = ((YouHero) p).level;
				} else {
					level = GameBiz.getCurrentLevel();
				}

				for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
					Equipment e = Defination.EquipmentDatas[i];
					if (e.eclass == Equipment.EQUIPMENT_CLASS_PRIMARY && e.purchaseType == 2) {
						// Keeps primary weapons with purchaseType 2 whose unLockLevel is at least
						// the level. Example: at level 10, unLockLevel 12 is kept and 8 is
						// dropped.
						if (e.unLockLevel >= level) {
							// Below game level 70 the weapon already in equipList[3] is excluded;
							// at 70 or above, or with that slot empty, every qualifying weapon is
							// added.
							if (p.equipList[3] != null && GameBiz.getCurrentLevel() < 70) {
								if (e.id != p.equipList[3].id) {
									arr.add(e.id);
								}
							} else {
								arr.add(e.id);
							}
						}
					}
				}
				// Falls back to id 51 when no template qualifies.
				if (arr.size <= 0) {
					arr.add(51);
				}
			}else{
				// Tutorial mode offers only id 68.
				arr.add(68);

			}
			// 71 and 72 are added in both branches, so arr is never empty when arr.random() runs.
			arr.add(71);
			arr.add(72);
			Equipment e;
			// PVP ignores arr: the id comes from protoWeaponid when NetConfig.isAction is set,
			// otherwise from ProtocleFactory.collid.weaponId, and RandomNnm is incremented after
			// each pick.
			if (ShootGameSys.instance.gameConfig.isPVP) {
				new Random(ShootGameSys.instance.RandomNnm);
				if (NetConfig.isAction) {
					e = EquipmentHelper.getEquipmentUpgraded(protoWeaponid, 5);
				} else {
					e = EquipmentHelper.getEquipmentUpgraded(ProtocleFactory.collid.weaponId, 5);
				}
				ShootGameSys.instance.RandomNnm += 1;
			} else {
				// Picks uniformly by position, so an id present twice has twice the chance.
				e = EquipmentHelper.getEquipmentUpgraded(arr.random(), 5);
			}
			return e;
		}

	}
}
