/*
 * Places players at spawn points when a round starts or a player respawns, and builds players from
 * role or NPC definitions. spawn is the entry point. In PVP it calls spawnPVP, whose index is sent
 * to the peer. Offline it draws from two shuffled static pools that clearSpawnPoint refills. Role,
 * NPC and grenade setup reset the player first, then set stats and weapons. calculateAttr runs
 * last so it sees the final equipment. getLevelFromExp and getDps are standalone calculations.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.character.MyHero;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.Formula;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PlayerBiz {

    /**
     * Shuffled queues of unused spawn areas per team. Offline spawns take from the front, so each
     * area of a team is used once before the queue is refilled and reshuffled.
     */
    private static ArrayList<CollisionArea> spawnAreaCT = new ArrayList<>();
    private static ArrayList<CollisionArea> spawnAreaT = new ArrayList<>();

    /**
     * Refills both pools from the current scene's respawn lists in a new random order. It should
     * run after the scene is loaded so the pools match that map.
     */
    public static void clearSpawnPoint() {

        spawnAreaCT.clear();
        spawnAreaT.clear();

        for (int i = 0; i < ShootGameSys.instance.scene.respawn_ct.size; i++) {
            spawnAreaCT.add(ShootGameSys.instance.scene.respawn_ct.get(i));
        }
        Collections.shuffle(spawnAreaCT);

        for (int i = 0; i < ShootGameSys.instance.scene.respawn_t.size; i++) {
            spawnAreaT.add(ShootGameSys.instance.scene.respawn_t.get(i));
        }
        Collections.shuffle(spawnAreaT);
    }

    /**
     * Returns the random index it chose when lifeIndex is -1, otherwise -1. A passed lifeIndex
     * selects that respawn area directly, so both sides of a network match can place the player at
     * the same point. In PVP only a1 spends a life here; once its counter drops below zero the
     * method returns -1 without touching the player.
     */
    public static int spawnPVP(Player player, int lifeIndex) {
        int index = -1;

        if (!ShootGameSys.instance.finishDelayStart) {
            ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
            if (player == cfg.a1) {
                GameLogic.GameRule.playerA1_life--;
                if (GameLogic.GameRule.playerA1_life < 0) {
                    return index;
                }
            }

            player.resetPlayer();
            String orgName = player.getName();
            player.setName(orgName);
            Buff.addBuff(player, 24);

            // Slot 6 is emptied on every respawn. A player holding it is switched away, and a
            // player on slot 3 or 4 is moved to whichever of the two still holds a weapon.
            player.equipList[6] = null;
            if (player.currentUsingWeaponSlot == 6) {
                player.SwitchWeapon();
            } else if (player.currentUsingWeaponSlot == 3) {
                if (player.equipList[3] == null) {
                    player.switchWeaponToSlot(4);
                } else {
                    player.switchWeaponToSlot(3);
                }
            } else if (player.currentUsingWeaponSlot == 4) {
                if (player.equipList[4] == null) {
                    player.switchWeaponToSlot(3);
                } else {
                    player.switchWeaponToSlot(4);
                }
            }

            Array<CollisionArea> respawn_ct = ShootGameSys.instance.scene.respawn_ct;
            Array<CollisionArea> respawn_t = ShootGameSys.instance.scene.respawn_t;
            CollisionArea c;
            Random r = new Random();
            // A map whose name ends in S uses a width of 1000 for the fallback position; others
            // use 1600.
            boolean isSmallMap = ShootGameSys.instance.scene.getMapName().endsWith("S");

            if (lifeIndex != -1) {
                if (isCounterTerrist(player.getRoleID())) {
                    c = respawn_ct.get(lifeIndex);
                } else {
                    c = respawn_t.get(lifeIndex);
                }
            } else {
                if (isCounterTerrist(player.getRoleID())) {
                    int size = respawn_ct.size;
                    index = r.nextInt(size);
                    c = respawn_ct.get(index);
                } else {
                    int size = respawn_t.size;
                    index = r.nextInt(size);
                    c = respawn_t.get(index);
                }
            }
            int spawnX;
            // Without an area, side 0 spawns at x 80 to 89, and the other side spawns at mapWidth
            // minus 180 minus 0 to 29. On a small map that is 791 to 820.
            if (c == null) {

                int mapWidth;
                if (isSmallMap) {
                    mapWidth = 1000;
                } else {
                    mapWidth = 1600;
                }

                if (player.playerSide == 0) {
                    spawnX = r.nextInt(10) + 80;

                } else {
                    spawnX = mapWidth - 180 - r.nextInt(30);

                }

            } else {
                spawnX = (int) c.centerX();
            }
            // The player is placed 10 above the area's upper y edge. For example, an area with y
            // 200 and height 50 gives spawnY 240.
            int spawnY = (int) (c.y + c.height - 10);

            player.setPosition(spawnX, spawnY);

            // Counter-terrorist roles face right on spawn and all others face left.
            if (isCounterTerrist(player.getRoleID())) {
                player.charDirectionRight = true;
            } else {
                player.charDirectionRight = false;
            }
            player.charPlayer_d.playAction();
            player.charPlayer_u.playAction();
            player.spawnEffPlayed = false;
            ShootGame.log(orgName + "出生！！！");
        }

        return index;
    }

    /**
     * Does nothing while finishDelayStart is set. In PVP, the first side's local hero picks a
     * random point and sends its index by UDP. The other side always uses point 0. The local
     * hero's position, draw position and interpolation endpoints are then reset and sent. Offline,
     * each of the six configured slots has its own life counter.
     */
    public static void spawn(Player player) {
        if (!ShootGameSys.instance.finishDelayStart) {
            ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
            if (cfg.isPVP) {
                if (player instanceof MyHero && cfg.isFirst) {
                    int index = spawnPVP(player, -1);
                    if (player == cfg.a1) {
                        MyHero my = ((MyHero) cfg.a1);
                        my.sendUDPRelife(index);
                    }

                }
                if (!cfg.isFirst) {
                    spawnPVP(player, 0);
                }

                if (ShootGameSys.instance.gameConfig.isPVP && player instanceof MyHero) {// 网络对战
                    ((MyHero) player).clearPos();

                    player.drawpos.x = player.pos.x;
                    player.drawpos.y = player.pos.y;

                    ((MyHero) player).setStartXY(player.pos.x, player.pos.y);
                    ((MyHero) player).setEndXY(player.pos.x, player.pos.y);

                    ShootGameSys.instance.UDPsendPos();// 发送坐标信息

                    // sendNum is restarted and the down-and-dying flag cleared after the new
                    // position is sent, so the freshly spawned hero starts in a standing state.
                    ShootGameSys.instance.sendNum = 0;
                    player.isDownDie = false;

                }
            } else {
                if (player == cfg.a1) {
                    GameLogic.GameRule.playerA1_life--;
                    if (GameLogic.GameRule.playerA1_life < 0) {
                        return;
                    }
                } else if (player == cfg.a2) {
                    GameLogic.GameRule.playerA2_life--;
                    if (GameLogic.GameRule.playerA2_life < 0) {
                        return;
                    }
                } else if (player == cfg.a3) {
                    GameLogic.GameRule.playerA3_life--;
                    if (GameLogic.GameRule.playerA3_life < 0) {
                        return;
                    }
                } else if (player == cfg.b1) {
                    GameLogic.GameRule.playerB1_life--;
                    if (GameLogic.GameRule.playerB1_life < 0) {
                        return;
                    }
                } else if (player == cfg.b2) {
                    GameLogic.GameRule.playerB2_life--;
                    if (GameLogic.GameRule.playerB2_life < 0) {
                        return;
                    }
                } else if (player == cfg.b3) {
                    GameLogic.GameRule.playerB3_life--;
                    if (GameLogic.GameRule.playerB3_life < 0) {
                        return;
                    }
                }

                if (player == cfg.a1) {
                    AudioHelper.playSound(AudioHelper.SND_KEY_GET_BONUS);
                }

                // AI players also reset their AI state so they do not continue plans from their
                // previous life.
                if (player instanceof AIPlayer) {
                    player.resetPlayer();
                    ((AIPlayer) player).resetAI();
                } else {
                    player.resetPlayer();
                }
                String orgName = player.getName();

                player.setName(orgName);
                Buff.addBuff(player, 24);

                player.equipList[6] = null;
                if (player.currentUsingWeaponSlot == 6) {
                    player.SwitchWeapon();
                } else if (player.currentUsingWeaponSlot == 3) {
                    if (player.equipList[3] == null) {
                        player.switchWeaponToSlot(4);
                    } else {
                        player.switchWeaponToSlot(3);
                    }
                } else if (player.currentUsingWeaponSlot == 4) {
                    if (player.equipList[4] == null) {
                        player.switchWeaponToSlot(3);
                    } else {
                        player.switchWeaponToSlot(4);
                    }
                }

                // Pools are refilled lazily when a team has used every area. For example, with
                // three CT areas the fourth CT spawn triggers a new shuffled round.
                if (spawnAreaCT.size() <= 0) {
                    for (int i = 0; i < ShootGameSys.instance.scene.respawn_ct.size; i++) {
                        spawnAreaCT.add(ShootGameSys.instance.scene.respawn_ct.get(i));
                    }
                    Collections.shuffle(spawnAreaCT);
                }
                if (spawnAreaT.size() <= 0) {
                    for (int i = 0; i < ShootGameSys.instance.scene.respawn_t.size; i++) {
                        spawnAreaT.add(ShootGameSys.instance.scene.respawn_t.get(i));
                    }
                    Collections.shuffle(spawnAreaT);
                }

                CollisionArea c;
                Random r = new Random();
                boolean isSmallMap = ShootGameSys.instance.scene.getMapName().endsWith("S");

                // In the tutorial, a1 always takes a CT area and faces right whatever its team.
                if (ShootGameSys.instance.gameConfig.isTUT && player == ShootGameSys.instance.gameConfig.a1) {
                    c = spawnAreaCT.remove(0);
                } else {
                    if (player.isCounterTerrist()) {
                        c = spawnAreaCT.remove(0);
                    } else {
                        c = spawnAreaT.remove(0);
                    }
                }
                int spawnX;
                if (c == null) {

                    int mapWidth;
                    if (isSmallMap) {
                        mapWidth = 1000;
                    } else {
                        mapWidth = 1600;
                    }

                    if (player.playerSide == 0) {
                        spawnX = r.nextInt(10) + 80;

                    } else {
                        spawnX = mapWidth - 180 - r.nextInt(30);

                    }

                } else {
                    spawnX = (int) c.centerX();
                }
                int spawnY = (int) (c.y + c.height - 10);

                player.setPosition(spawnX, spawnY);

                if (ShootGameSys.instance.gameConfig.isTUT && player == ShootGameSys.instance.gameConfig.a1) {
                    player.charDirectionRight = true;
                } else {
                    if (player.isCounterTerrist()) {
                        player.charDirectionRight = true;
                    } else {
                        player.charDirectionRight = false;
                    }
                }
                player.charPlayer_d.playAction();
                player.charPlayer_u.playAction();
                player.spawnEffPlayed = false;
                ShootGame.log(orgName + "出生！！！");
            }

        }
    }

    /**
     * Each pass sets sumExp to level times the requirement for the current level, then increments
     * level. The loop stops once sumExp reaches user_exp. For example, if every requirement were
     * 100 and user_exp were 150, the passes give 100 and 200, and the result is 3. A user_exp of 0
     * or less returns 1.
     */
    public static int getLevelFromExp(int user_exp) {
        int level = 1;
        int sumExp = 0;
        while (sumExp < user_exp) {
            sumExp = 0;
            for (int i = 0; i < level; i++) {
                sumExp += Formula.getNextLevelRequiredExp(level);
            }
            level++;
        }
        return level;
    }

    /**
     * Current weapon damage times bullet frequency, scaled up by crit rate as a percentage and
     * truncated. For example, 50 × 4 × 1.25 gives 250. No weapon gives 0.
     */
    public static int getDps(Player player) {
        Equipment e = player.getCurrentWeapon();
        if (e != null) {
            return (int) (e.attackPower * e.bulletFreq * (1 + e.critRate / 100.0f));
        }
        return 0;
    }

    /**
     * Looks up the role by id; without a break, the last matching entry wins. An unknown id leaves
     * the player only reset. Ids of 0 skip that weapon or grenade, so those slots stay as
     * resetPlayer left them.
     */
    public static void SetPlayerFromRoleId(Player player, int id, String nickname, int primaryWeaponId,
                                           int primaryWeaponLevel, int secondaryWeaponId, int secondaryWeaponLevel, int grenadeId) {
        player.resetPlayer();
        Defination.Role rf = null;
        for (int i = 0; i < Defination.roleInfo.length; i++) {
            if (Defination.roleInfo[i].id == id) {
                rf = Defination.roleInfo[i];
            }
        }
        if (rf != null) {

            int fid = rf.figureId;
            player.setFigure(fid);
            player.setName(nickname);
            player.setHP(rf.hp);
            player.setMHP(rf.hp);
            player.setRoleId(rf.id);
            player.setTeamId(rf.teamId);
            player.setArmorPoint(rf.armor);
            player.setMarmorPoint(rf.armor);
            player.setBasicHSpeed(rf.speed);
            if (rf.skillId != 0) {
                player.setSkill(rf.skillId, rf.skillData);
            }

            if (primaryWeaponId != 0) {
                player.arm(3, primaryWeaponId, primaryWeaponLevel);
            }
            if (secondaryWeaponId != 0) {
                player.arm(4, secondaryWeaponId, secondaryWeaponLevel);
            }
            if (grenadeId != 0) {
                // The grenade goes in slot 7 with a full magazine. For the local hero, the reserve
                // is capped by the amount held in inventory. For example, a capacity of 3 with 1
                // owned gives 1.
                player.equipList[7] = Equipment.mock.getEquipment(grenadeId);
                player.equipList[7].currentMagCapacy = player.equipList[7].magCapacy;

                Equipment e = player.equipList[7];

                if (player instanceof MyHero) {
                    if (e.weaponCapacy > GameBiz.getItemAmount(e.id)) {
                        player.equipList[7].currentWeaponCapacy = GameBiz.getItemAmount(e.id);
                    } else {
                        player.equipList[7].currentWeaponCapacy = player.equipList[7].weaponCapacy;
                    }
                } else {
                    player.equipList[7].currentWeaponCapacy = player.equipList[7].weaponCapacy;
                }
            }
            player.calculateAttr(true);

        }
    }

    /**
     * Stats, name and AI profile come from the NPC entry, but the figure comes from a random role
     * of the requested team. If that team has no roles, the player stays only reset. The name
     * stays unset when no language check matches.
     */
    public static void SetPlayerFromNPCId(Player player, int id, boolean isCounterTerrist) {
        player.resetPlayer();
        Defination.NPC rf = Defination.getNPCInfo(id);
        if (rf != null) {

            Defination.Role randomRole = getRandomRole((byte) (isCounterTerrist ? 0 : 1));

            if (randomRole != null) {
                int fid = randomRole.figureId;
                player.setFigure(fid);
                if (UIConsts.isTextCN()) {
                    player.setName(rf.name_cn);
                } else if (UIConsts.isTextEn()) {
                    player.setName(rf.name_en);
                } else if (UIConsts.isTextFt()) {
                    player.setName(rf.name_ft);
                }
                player.setHP(rf.hp);
                player.setMHP(rf.hp);
                player.setRoleId(rf.id);
                player.setTeamId(isCounterTerrist ? (byte) 0 : (byte) 1);
                player.setArmorPoint(rf.armor);
                player.setMarmorPoint(rf.armor);
                player.setBasicHSpeed(rf.speed);

                if (player instanceof AIPlayer) {
                    ((AIPlayer) player).ai_profile = (rf.ai_Profile);
                }

                String[] weaponData;
                int weaponId;

                // Weapon fields are "id:level" strings. The primary is skipped when its id is 0,
                // while the secondary is always armed and then given its upgrade level.
                weaponData = rf.primaryWeapon.split(":");
                weaponId = Integer.valueOf(weaponData[0]);
                if (weaponId != 0) {
                    player.arm(3, weaponId, Integer.valueOf(weaponData[1]));
                    EquipmentHelper.setEquipmentUpgrade(player.equipList[3], Integer.valueOf(weaponData[1]));
                }

                weaponData = rf.secondaryWeapon.split(":");
                weaponId = Integer.valueOf(weaponData[0]);
                player.arm(4, weaponId, Integer.valueOf(weaponData[1]));
                EquipmentHelper.setEquipmentUpgrade(player.equipList[4], Integer.valueOf(weaponData[1]));

                player.equipList[7] = Equipment.mock.getEquipment(52);
                player.equipList[7].currentMagCapacy = player.equipList[7].magCapacy;
                player.equipList[7].currentWeaponCapacy = player.equipList[7].weaponCapacy;

                player.calculateAttr(true);
            }
        }
    }

    /**
     * Returns a random role whose teamId matches, or null when no role belongs to that team.
     */
    private static Defination.Role getRandomRole(byte teamId) {
        Array<Defination.Role> roles = new Array<>();
        for (int i = 0; i < Defination.roleInfo.length; i++) {
            Defination.Role role = Defination.roleInfo[i];
            if (role.teamId == teamId) {
                roles.add(role);
            }
        }
        if (roles.size <= 0) {
            return null;
        }
        return roles.random();
    }

    /**
     * Team 0 counts as counter-terrorist; the result depends on getRoleInfo returning an entry for
     * the id.
     */
    public static boolean isCounterTerrist(int RoleId) {
        Defination.Role r = Defination.getRoleInfo(RoleId);
        return r.teamId == 0;
    }
}
