package com.brivavan.game.shoot.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.brivavan.engine.Sys;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import org.junit.BeforeClass;
import org.junit.Test;

/** The def tables under shoot/def, loaded through Defination as the program loads them. */
public class DefinationTest {

    @BeforeClass
    public static void load() {
        Gdx.files = new HeadlessFiles();
        // The roots ShootGameMain sets before ShootGame loads the tables.
        Sys.setRootSuffix("shoot/");
        Sys.setSDKRootSuffix(Constants.BRIVAVAN_SHOOTGAME_DATAROOT, "shoot/");
        Defination.initDefinations();
    }

    /** Shop, loadout and guide screens look weapons up by fixed ids. */
    @Test
    public void weaponsTheScreensUseResolve() {
        // UIEquipNew's grenade list and the shop look up every id from 1 to 56.
        for (int id = 1; id <= 56; id++) {
            assertNotNull("weapon " + id, Equipment.mock.getEquipment(id));
        }
        // The bonus pool (51, 71, 72, tutorial 68) and the NPC grenade (52).
        for (int id : new int[] { 51, 52, 68, 71, 72 }) {
            assertNotNull("weapon " + id, Equipment.mock.getEquipment(id));
        }
        // Every account owns 1 and 5 from the start: a free primary and a free secondary.
        assertEquals(Equipment.EQUIPMENT_CLASS_PRIMARY, Equipment.mock.getEquipment(1).eclass);
        assertEquals(Equipment.EQUIPMENT_CLASS_SECONDARY, Equipment.mock.getEquipment(5).eclass);
        // The server hands out every weapon that costs nothing: only these two may, or the
        // weapon guide's purchase of 10 finds it already owned.
        for (Equipment e : Defination.EquipmentDatas) {
            assertEquals("weapon " + e.id, e.id == 1 || e.id == 5, e.price == 0);
        }
        assertEquals(SkinHelper.GunType.GRENADE, EquipmentHelper.getWeaponType(52));
        // The weapon guide buys 10 from the first row of the assault list, which keeps table order.
        for (Equipment e : Defination.EquipmentDatas) {
            if (EquipmentHelper.getWeaponType(e.id) == SkinHelper.GunType.ASSAULT) {
                assertEquals(10, e.id);
                break;
            }
        }
        // A locked weapon shows the rank icon of its unlock level.
        for (Equipment e : Defination.EquipmentDatas) {
            assertNotNull("rank " + e.unLockLevel, Defination.getRankInfoItem(e.unLockLevel));
        }
    }

    /** A weapon's bars (damage over 300, range 1500, rate 5, crit 100) stay in their tracks, also at its last upgrade. */
    @Test
    public void everyWeaponsStatsFitTheirBars() {
        for (Equipment d : Defination.EquipmentDatas) {
            Equipment e = EquipmentHelper.getEquipmentUpgraded(d.id, 5);
            // the damage the screens show: types 3 and 8 count nine pellets, 48 and 64 three barrels
            float shown = e.attackPower * (1 + e.critRate / 100) * e.bulletFreq
                    * (e.type == 3 || e.type == 8 ? 9 : e.id == 48 || e.id == 64 ? 3 : 1);
            assertTrue("weapon " + e.id, shown <= 300 && e.effectiveRange <= 1500 && e.bulletFreq <= 5 && e.critRate <= 100);
        }
    }

    /** Single-player tabs need a level of each mode; PVP's map pick loops until a level fits the player count. */
    @Test
    public void everyModeAndPlayerCountHasALevel() {
        boolean[] mode = new boolean[4];
        boolean[] players = new boolean[4];
        for (Defination.StageInfoItem s : Defination.LevelInfos) {
            mode[s.obj] = true;
            players[1] |= s.playerMode <= 2;
            players[2] |= s.playerMode >= 2;
            players[3] |= s.playerMode == 3;
            for (int id : s.monsterDataId) {
                assertNotNull("npc " + id, Defination.getNPCInfo(id));
                assertTrue(Gdx.files.internal("shoot/ai/" + Defination.getNPCInfo(id).ai_Profile + ".profile").exists());
            }
            assertNotNull(Equipment.mock.getEquipment(Integer.valueOf(s.levelBonus[2].split("#")[0])));
            assertEquals(3, s.rankObjDesCN.length);
        }
        assertTrue(mode[1] && mode[2] && mode[3]);
        assertTrue(players[1] && players[2] && players[3]);
        // The tutorials fight NPC 203.
        assertNotNull(Defination.getNPCInfo(203));
    }

    /** Check-in, gift bag and ranking rewards name items and gift bags that exist. */
    @Test
    public void rewardsNameExistingItems() {
        for (Defination.GiftBagData g : Defination.giftBags) {
            for (String id : g.itemIds) {
                int i = Integer.parseInt(id);
                assertTrue("gift " + g.id + " item " + i, i == 1000 || i == 1001
                        || (i > 100 ? Defination.getRoleInfo(i) != null : Equipment.mock.getEquipment(i) != null));
            }
        }
        // CheckIn reads checkInBeans[checkinCount - 1] up to day 31, and each day's month:gift pairs.
        assertEquals(31, Defination.checkInBeans.length);
        for (int day : new int[] { 7, 14, 21, 28 }) {
            for (String pair : Defination.checkInBeans[day - 1].specialGiftData.split(",")) {
                assertNotNull(Defination.getGiftBageData(Integer.parseInt(pair.split(":")[1])));
            }
        }
        for (Defination.PVPrewardBean r : Defination.pvprewards) {
            for (String award : new String[] { r.week, r.month }) {
                String head = award.split("#")[0];
                assertTrue(head.equals("1000") || head.equals("1001")
                        || Defination.getGiftBageData(Integer.parseInt(head)) != null);
            }
        }
        // Codes the server answers with and the client shows from errcode.bin.
        for (int code : new int[] { 10, 22, 23, 37, 45, 72, 73 }) {
            assertNotNull("errcode " + code, Defination.getErrcode(code));
        }
    }
}
