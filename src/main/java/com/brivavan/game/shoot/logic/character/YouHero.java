/*
 * Drives a player character whose inputs, position, hits, grenades, weapon switches and respawns
 * all arrive as network messages rather than from local input. The two ClickUDPExecutive overloads
 * and ClickExecutive receive messages; some act at once or post work to the libGDX render thread,
 * others go into lists that are each locked with their own synchronized block. Each frame logic()
 * drains those lists in a fixed order: respawns first, then one control state, the interpolated
 * position, grenades and received hits, and finally Player's own logic. Local takeDamage calls
 * only record the attacker; health actually drops when a hit message is applied.
 */
package com.brivavan.game.shoot.logic.character;

import com.badlogic.gdx.Gdx;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.bullet.BaseBullet;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.BonusUtil;
import com.brivavan.net.NetConfig;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.protocol.ServerEatCollectorDown;
import com.brivavan.net.udp.protocol.CollectItemDown;
import com.brivavan.net.udp.protocol.ShootData;
import com.brivavan.net.udp.protocol.SwitchGun;
import com.brivavan.net.udp.protocol.UseGrenades;
import com.brivavan.net.udp.vo.PlayerVo;
import com.brivavan.net.until.StateUntil;

import java.util.ArrayList;

public class YouHero extends Player {
    /**
     * Set by the constructor, so it refers to the most recently built YouHero.
     */
    public static YouHero instance;
    public int UserID;
    protected boolean changeWeaponKeyPressed;
    protected boolean goDownPressed;
    protected boolean jumpPressed;
    protected boolean jumpUPPressed;
    boolean NO_AMMON_PLAYED;
    /**
     * Last source passed to takeDamage; beAttack credits queued hits to it, or to this hero if
     * none was recorded.
     */
    private Player AttackPlayer = null;
    private float middlex;
    private float middley;
    /**
     * Target of the current position interpolation (latest network position); zero after respawn,
     * which makes the next update snap instead of slide.
     */
    private float posx;
    private float posy;
    /**
     * Start of the current interpolation, captured from pos when a network position arrives.
     */
    private float strposx;
    private float strposy;
    /**
     * Queues filled by ClickUDPExecutive and emptied by logic(); every access locks the list
     * itself.
     */
    private ArrayList<PlayerVo> beAttacks = new ArrayList();
    private ArrayList<PlayerVo> posList = new ArrayList();
    private ArrayList<PlayerVo> StateList = new ArrayList();
    private ArrayList<PlayerVo> RelifeList = new ArrayList();
    private ArrayList<UseGrenades> Grenades = new ArrayList();
    private boolean isMiddle = false;
    private boolean isFind = false;
    /**
     * Number of frames one interpolation spans; middleNum counts the frames already stepped.
     */
    private int middle = NetConfig.SendMiddle;
    private int middleNum = 1;
    boolean CapacyTip = false;
    boolean CapacyGrenade = false;
    public boolean isRight = false;
    public boolean isLeft = false;
    public boolean isShoot = false;
    public boolean isGrenade = false;
    public boolean goDown = false;
    public boolean isJump = false;
    public boolean isUp = false;
    public boolean isSwitch = false;
    public int level = 0;

    public YouHero() {
        super();
        instance = this;
    }

    @Override
    public void resetPlayer() {
        super.resetPlayer();
        middlex = 0;
        middley = 0;
        synchronized (posList) {
            posList.clear();
        }
    }

    public void logic() {
        // Respawn runs before the dead check so a queued respawn revives the character in the same
        // frame.
        loigcRelife();
        if (isCharDead()) {
            logic_dead();
            // While dead, hits and positions are discarded, not kept for after respawn.
            synchronized (beAttacks) {
                beAttacks.clear();
            }
            synchronized (posList) {
                posList.clear();
            }
        } else {
            // Control flags are still updated by logicState while paused, but not acted on.
            if (!ShootGameSys.instance.pauseCtrl)
                checkControll();
            logicState();
            logicPos();
            logicGrenades();
            logicBeAttack();
            super.logic();
        }
    }

    public void ClickExecutive(DCProtocol dcProtocol) {
        final int main = dcProtocol.getMain();
        final int sub = dcProtocol.getSub();
        if (main == 1) {
            switch (sub) {
                case 10:
                    // 收箱子请求
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ServerEatCollectorDown collid = (ServerEatCollectorDown) dcProtocol;
                            IOBJ iobj = null;
                            if (collid.index == 1) {
                                iobj = ShootGameSys.instance.boxA;
                            } else if (collid.index == 2) {
                                iobj = ShootGameSys.instance.boxB;
                            }
                            // A box already collected (inUse false) or an unknown index is
                            // ignored, so a repeated message grants nothing.
                            if (iobj == null || !iobj.inUse) {
                                return;
                            }
                            iobj.bonusType = collid.collIndex;
                            BonusUtil.getBonus(YouHero.this, iobj.bonusType, "");
                            iobj.inUse = false;
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }

    private void logicGrenades() {
        synchronized (Grenades) {
            for (int i = 0; i < Grenades.size(); i++) {
                // The UseGrenades payload is not read; each queued message throws exactly one
                // grenade with the current setup.
                throwGrenade();
                Grenades.remove(i--);
            }
        }

    }

    private void logicBeAttack() {
        synchronized (beAttacks) {
            for (int i = 0; i < beAttacks.size(); i++) {
                PlayerVo val = beAttacks.get(i);
                // hitValue is passed as damage and hitState as the weapon id.
                beAttack(val.hitValue, val.hitState);
                beAttacks.remove(i--);
            }
        }
    }

    public void setStartXY(float x, float y) {
        this.strposx = x;
        this.strposy = y;
    }

    public void setEndXY(float x, float y) {
        this.posx = x;
        this.posy = y;
    }

    private void setNetPositon(float x, float y) {
        // In game states 4 and 5 the position is set directly, with no interpolation.
        if (ShootGameSys.instance.gameStatus == 4 || ShootGameSys.instance.gameStatus == 5) {
            setPosition(x, y);
            return;
        }
        middleNum = 1;
        isFind = true;
        // Interpolation only starts when the previous start, target and current position are all
        // nonzero; after a respawn or reset these are zero, so logicPos snaps to the new target
        // instead.
        if (middlex != 0 && middley != 0 && posx != 0 && posy != 0 && pos.x != 0 && pos.y != 0) {
            isMiddle = true;
            isFind = false;
        }
        setEndXY(x, y);
        setStartXY(pos.x, pos.y);
        // midd = n/(middle-n) turns the blend below into start + (end-start)*n/middle. If middle
        // were 4, n=1 gives midd=1/3 and a point a quarter of the way from start to end.
        float midd = (float) middleNum / (middle - middleNum);
        middlex = ((1 * strposx) + (posx * midd)) / (1 + midd);
        middley = ((1 * strposy) + (posy * midd)) / (1 + midd);

    }

    private void logicPos() {
        // Each frame moves one step along the line: with middle 4, n goes 1,2,3 giving 25%, 50%,
        // 75%, then stops before n reaches middle, where midd would divide by zero.
        if (isMiddle) {
            setPosition(middlex, middley);
            middleNum++;
            if (middleNum >= middle) {
                isMiddle = false;
            } else {
                float midd = (float) middleNum / (middle - middleNum);
                middlex = ((1 * strposx) + (posx * midd)) / (1 + midd);
                middley = ((1 * strposy) + (posy * midd)) / (1 + midd);
            }
        } else {
            // Once interpolation is over, the character is held at the last received target every
            // frame.
            setPosition(posx, posy);
            isFind = true;
        }
        synchronized (posList) {
            int size = posList.size();
            if (size == 0) {
                return;
            }
            // With a backlog, size/3+1 entries are consumed oldest first, e.g. 7 queued gives 3.
            // Each call restarts the interpolation from the current pos, so only the last one
            // consumed sets the target.
            if (size >= 2) {
                int space = size / 3;
                for (int i = 0; i <= space; i++) {
                    PlayerVo val = posList.get(0);
                    setNetPositon(val.x, val.y);
                    posList.remove(0);
                }
            } else {
                // A single entry is used as is.
                PlayerVo val = posList.get(posList.size() - 1);
                setNetPositon(val.x, val.y);
                posList.remove(posList.size() - 1);
                posList.clear();
            }
        }
    }

    private void logicState() {
        synchronized (StateList) {
            // One queued state a frame, oldest first, so each press and release reaches
            // checkControll in order.
            if (StateList.size() > 0) {
                PlayerVo val = StateList.remove(0);
                if (val.state.size() > 0) {
                    StateUntil stateUntil = new StateUntil();
                    stateUntil.state = val.state.get(0);
                    getState(stateUntil);
                }
            }
        }
    }

    private void loigcRelife() {
        synchronized (RelifeList) {
            for (int i = 0; i < RelifeList.size(); i++) {
                PlayerVo val = RelifeList.get(i);
                // Only entries with more than two state values get here: element 1 is the spawn
                // index passed to PlayerBiz.spawnPVP and element 2 minus one is stored as the
                // remaining lives.
                reLife(val.state.get(1));
                GameLogic.GameRule.playerB1_life = val.state.get(2) - 1;
                synchronized (posList) {
                    posList.clear();
                }
                synchronized (beAttacks) {
                    beAttacks.clear();
                }
                // Clearing StateList also drops the state queued with this same message, since it
                // was added to both lists.
                synchronized (StateList) {
                    StateList.clear();
                }
                isMiddle = false;
                middleNum = 1;
                middlex = 0;
                middley = 0;
                // Zero target coordinates fail the nonzero test in setNetPositon, so the first
                // position after respawn is applied without sliding from the old spot.
                posx = 0;
                posy = 0;
                RelifeList.remove(i--);
            }
        }
    }

    public void ClickUDPExecutive(DCProtocol proto) {
        final int main = proto.getMain();
        if (main == 1004) {
            @SuppressWarnings("unused")
            ShootData data = (ShootData) proto;
            // The ShootData content is unused; the bullet is fired from this hero's current state
            // on the render thread.
            NetShoot();
        } else if (main == 1005) {
            final UseGrenades ug = (UseGrenades) proto;
            synchronized (Grenades) {
                Grenades.add(ug);
            }
        } else if (main == 1006) {
            final SwitchGun sg = (SwitchGun) proto;
            NetSwitch();
            // An out-of-range equipId still triggers SwitchWeapon but leaves the slot it chose
            // unchanged.
            if (sg.equipId >= 0 && sg.equipId < equipList.length) {
                currentUsingWeaponSlot = sg.equipId;
            }
        } else if (main == 1011) {
            final DCProtocol dcProtocol = proto;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    CollectItemDown collid = (CollectItemDown) dcProtocol;
                    IOBJ iobj = null;
                    if (collid.index == 1) {
                        iobj = ShootGameSys.instance.boxA;
                    } else if (collid.index == 2) {
                        iobj = ShootGameSys.instance.boxB;
                    }
                    if (iobj != null && iobj.inUse) {
                        iobj.bonusType = collid.collIndex;
                        BonusUtil.getBonus(YouHero.this, iobj.bonusType, "");
                        iobj.inUse = false;
                    }
                }
            });
        }
    }

    public void ClickUDPExecutive(int main, PlayerVo val) {
        // Every movement message is queued as a control state; one carrying more than two state
        // values also counts as a respawn.
        if (main == 1000) {// 人物移动
            synchronized (StateList) {
                StateList.add(val);
            }
            if (val.state.size() > 2) {
                synchronized (RelifeList) {
                    RelifeList.add(val);
                }
            }
        } else if (main == 1002) {// 人物逻辑
            synchronized (posList) {
                posList.add(val);
            }
        } else if (main == 1003) {// 人物攻击
            if (val == null)
                return;
            // A message with both hitValue and hitState zero carries no hit and is dropped.
            if ((val.hitValue != 0) || (val.hitState != 0)) {
                synchronized (beAttacks) {
                    beAttacks.add(val);
                }
            }
        }
    }

    public void setEquip(int roleid, String nickName, int primaryWeaponId, int primaryWeaponLevel, int SceondayWeaponId,
            int SceondayWeaponLv, int GrenadeId, int gnum) {
        PlayerBiz.SetPlayerFromRoleId(this, roleid, nickName, primaryWeaponId, primaryWeaponLevel, SceondayWeaponId,
                SceondayWeaponLv, GrenadeId);
        // Slot 7 holds the grenade weapon; both capacities get the received grenade count before
        // attributes are recalculated.
        equipList[7].currentWeaponCapacy = gnum;
        equipList[7].currentMagCapacy = gnum;
        System.err.println("gnum:" + gnum);
        calculateAttr(true);
    }

    public void takeDamage(float damage, Player sourcePlayer, int weaponId) {
        // Damage is not applied here, so local collisions never hurt this hero; the source is only
        // remembered for the next hit message.
        AttackPlayer = sourcePlayer;
    }

    private void beAttack(float damage, int weaponId) {
        if (AttackPlayer != null) {
            super.takeDamage(damage, AttackPlayer, weaponId);
        } else {
            super.takeDamage(damage, this, weaponId);
        }
    }

    private void reLife(int index) {
        PlayerBiz.spawnPVP(this, index);
        middley = 0;
        middlex = 0;
    }

    /**
     * Empty, so knockback and other horizontal pushes never move this character; its position
     * comes from the network.
     */
    public void addHAcceleration(float acceleration, boolean isKnockBack) {

    }

    protected void checkControll() {
        if (getHP() <= 0 || isCharDead())
            return;

        // Left wins when both direction flags are set.
        if (isLeftKeyPressed()) {
            goLeft();
        } else if (isRightKeyPressed()) {
            goRight();
        } else {
            turnIdle();
        }

        charShootingKeyPressed = shootKeyPressed();
        if (charShootingKeyPressed) {
            Attack();
            // The no-ammo sound plays once per press: NO_AMMON_PLAYED is reset only when the shoot
            // flag goes false.
            if (getCurrentWeapon().currentMagCapacy < 1) {
                if (!NO_AMMON_PLAYED) {
                    AudioHelper.playSound(AudioHelper.SND_KEY_NO_AMMON);
                    NO_AMMON_PLAYED = true;
                }
            }
        } else {
            NO_AMMON_PLAYED = false;
            CapacyTip = false;
        }

        // 下蹲逻辑每一步都需要检查
        if (goDownPressed()) {
            // With GODOWN_KEY_SINGLE on, going down fires only on the first frame the key is held;
            // with it off, every frame while held on the floor.
            if (isCharOnFloor() && ((Constants.GODOWN_KEY_SINGLE && !goDownPressed) || !Constants.GODOWN_KEY_SINGLE)) {
                goDownPressed = true;
                goDown();
            }
        } else {
            // Jump and up are handled only while down is not held.
            goDownPressed = false;

            // 跳跃/上跳只需要在按下的第1步进行处理
            if (jumpPressed()) {
                if (!jumpPressed) {
                    jumpPressed = true;

                    startJump();
                }
            } else {
                jumpPressed = false;
            }

            if (upPressed()) {
                if (!jumpUPPressed) {
                    jumpUPPressed = true;

                    startJump();
                } else {
                    // Holding up keeps retrying a jump while rising (speed.y > 0) until both the
                    // second and third jumps are spent.
                    if (charJumping && (!secondJumpUsed || !thirdJumpUsed)) {
                        if (speed.y > 0) {
                            startJump();
                        }
                    }
                }
            } else {
                jumpUPPressed = false;
            }
        }
    }

    private boolean isRightKeyPressed() {
        return this.isRight;
    }

    private boolean isLeftKeyPressed() {
        return this.isLeft;
    }

    private boolean shootKeyPressed() {
        return this.isShoot;
    }

    @SuppressWarnings("unused")
    private boolean grenadePressed() {
        return this.isGrenade;
    }

    private boolean goDownPressed() {
        return this.goDown;
    }

    private boolean jumpPressed() {
        return this.isJump;
    }

    private boolean upPressed() {
        return this.isUp;
    }

    @SuppressWarnings("unused")
    private boolean switchPressed() {
        return this.isSwitch;
    }

    /**
     * Copies state bits 1 to 9 from the received state into the control flags read by
     * checkControll and into the facing direction.
     */
    public void getState(StateUntil stateUntil) {
        this.isRight = stateUntil.getState(1);
        this.isLeft = stateUntil.getState(2);
        this.isShoot = stateUntil.getState(3);
        this.isGrenade = stateUntil.getState(4);
        this.goDown = stateUntil.getState(5);
        this.isJump = stateUntil.getState(6);
        this.isUp = stateUntil.getState(7);
        this.isSwitch = stateUntil.getState(8);
        this.charDirectionRight = stateUntil.getState(9);

    }

    @SuppressWarnings("unused")
    private void NetgoRight() {

    }

    @SuppressWarnings("unused")
    private void NetgoLeft() {

    }

    private void NetgoDown() {
        // Shifts the vertical position by the height of the platform under the character plus one
        // unit.
        pos.y += getCurrentStandingPlatformCollsion().height + 1;
    }

    private void NetJump() {
        // Gives upward jump speed and marks the character airborne without going through
        // startJump.
        speed.y = Constants.PLAYER_UP_JUMP_SPEED;
        charJumping = true;
        setOffFloor();
    }

    private void NetSwitch() {
        SwitchWeapon();
    }

    private void NetShoot() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                BaseBullet.doShoot(YouHero.this);
            }
        });

    }
}
