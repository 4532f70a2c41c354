/*
 * Runs an in-game tutorial as five ordered stages, tracked in the static state_switch flags and
 * triggered by game conditions polled from draw. While no message is showing, draw calls
 * checkSwitch, which fires at most one stage per call. A stage sets its flag, opens a GuideSpeak
 * with that stage's message and reconfigures the joypad buttons, the direction hint and the
 * GuideGuang highlight. ShowSpeak pauses control and hides the joypad. A touch that
 * GuideSpeak.TouchUp accepts calls HideSpeak, so checking resumes only after each message is
 * dismissed, and UIGuide.endGuide is called once when the final condition holds.
 */
package com.brivavan.game.shoot.ui.guide;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.game.shoot.logic.character.ai.controller.TUTAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.VirtualJoyPad;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Arrays;

public class InGameCTF implements BaseGuide {
    /**
     * 指明方向
     */
    public static final int ST_DIRECTION  = 0;
    /**
     * 遭遇敌人
     */
    public static final int ST_ENEMY      = 1;
    /**
     * 击杀敌人
     */
    public static final int ST_ENEMY_DOWN = 2;
    /**
     * 获取物资
     */
    public static final int ST_GET        = 3;
    /**
     * 结束
     */
    public static final int ST_FINAL      = 4;

    /**
     * Static, so every instance shares it and it outlives a single guide; only init clears it.
     * Indexed by the ST_ constants, an entry becomes true once its stage has fired and stays true,
     * which both blocks repeats and gates the next stage.
     */
    public static boolean[] state_switch = new boolean[5];
    private boolean         GuideFinished;
    private boolean         speakVisible;
    /**
     * Replaced by a new GuideSpeak at each stage and only used while speakVisible is true, so it
     * stays null until the first stage fires.
     */
    private GuideSpeak      guideSpeak;
    /**
     * Indexed by the ST_ constants and passed one entry at a time to GuideSpeak; init swaps the
     * whole array for the other two text settings and otherwise keeps this default.
     */
    public  String[]        msg          = {"前方即为%c己方基地%f,抢夺的%c物资%f需运送回这里。向前搜索寻找物资吧.",
            "前方发现目标，消灭守卫的敌人，获得%c物资%f！",
            "成功！快去拿起%c物资%f，敌人的支援快来了！",
            "好的！拾取成功.运送回%c己方基地%f吧.",
            "漂亮！再运送%c2次%f即可完成任务，加油吧,勇敢的战士！"};

    @Override
    public void init() {
        // Must run before any stage fires, since checkSwitch reads msg by index; when neither
        // language test holds, the default text is kept.
        if (UIConsts.isTextEn()) {
            msg = new String[]{

                    "Your base is up ahead. The seized supplies must be taken back there. " +
                            "Move forward to search for supplies.",
                    "Target spotted up ahead. Destroy the enemy guards and seize it!",
                    "Successful! Get the supplies quickly, enemy reinforcements will arrive soon!",
                    "Yes! Pick-up successful. Transport it back to base.",
                    "Beautiful! Complete the mission by transporting 2 more supplies. Go for it! " +
                            "Brave soldier!"
            };
        } else if (UIConsts.isTextFt()) {
            msg = new String[]{"前方即為%c己方基地%f,搶奪的%c物資%f需運送回這裡。向前蒐索尋找物資吧.",
                    "前方發現目標,消滅守衛的敵人,獲得%c物資%f！",
                    "成功！快去拿起%c物資%f,敵人的支援快來了！",
                    "好的！拾取成功.運送回%c己方基地%f吧.",
                    "漂亮！再運送%c2次%f即可完成任務,加油吧,勇敢的戰士！"};
        }

        // Clearing the shared flags lets the tutorial restart from the first stage even after a
        // previous run.
        Arrays.fill(state_switch, false);
        speakVisible = false;
        GuideFinished = false;
    }

    /**
     * Maps a stage to a GuideGuang highlight. -1 allows closing and ends the scaling; ST_DIRECTION
     * centers it on the joypad pad with isCanClose true; the other stages center it on entries 9,
     * 8, 6 and 7 of inGameUI.ui_rcas with isCanClose false. Any other value changes nothing.
     */
    private void touchBtn(int type) {
        CollisionArea[] ui_rcas = ShootGameSys.instance.inGameUI.ui_rcas;
        switch (type) {
            case -1:
                GuideGuang.isCanClose = true;
                GuideGuang.endScale();
                break;
            case ST_DIRECTION:
                GuideGuang.isCanClose = true;
                GuideGuang.showScale(VirtualJoyPad.instance.ui_pad_x,
                        VirtualJoyPad.instance.ui_pad_y,
                        0.8f,
                        1.1f);
                break;
            case ST_ENEMY:
                GuideGuang.isCanClose = false;
                GuideGuang.showScale(ui_rcas[9].centerX(),
                        ui_rcas[9].centerY(),
                        0.9f,
                        1.2f);
                break;
            case ST_ENEMY_DOWN:
                GuideGuang.isCanClose = false;
                GuideGuang.showScale(ui_rcas[8].centerX(),
                        ui_rcas[8].centerY(),
                        0.9f,
                        1.2f);
                break;
            case ST_GET:
                GuideGuang.isCanClose = false;
                GuideGuang.showScale(ui_rcas[6].centerX(),
                        ui_rcas[6].centerY(),
                        0.9f,
                        1.2f);
                break;
            case ST_FINAL:
                GuideGuang.isCanClose = false;
                GuideGuang.showScale(ui_rcas[7].centerX(),
                        ui_rcas[7].centerY(),
                        0.9f,
                        1.2f);
                break;
            default:
                break;
        }


    }

    @Override
    public void draw(Graphics g) {
        // Stage checks are suspended while a message is open, so a condition met meanwhile is
        // picked up on the first frame after dismissal; GuideGuang.logic still runs every frame.
        if (speakVisible) {
            guideSpeak.draw(g);
        } else {
            checkSwitch();
            GuideGuang.draw(g);
        }
        GuideGuang.logic();
    }

    private void checkSwitch() {
        ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
        SceneData map = ShootGameSys.instance.scene;
        if (state_switch == null || state_switch.length < 0) {
            return;
        }

        // Stage 0 fires once cfg.a1 is on the floor. Each stage ends with a return, so one frame
        // never advances more than one stage.
        if (cfg.a1 != null && cfg.a1.isCharOnFloor() && !state_switch[ST_DIRECTION]) {
            state_switch[ST_DIRECTION] = true;
            guideSpeak = new GuideSpeak(new String[]{msg[ST_DIRECTION]}, false);
            ShowSpeak();

            // Entry 2 of respawn_t is cast to CollisionArea, so it must be one; setEnemy places
            // cfg.b1 at its center under TUTAIController.
            CollisionArea area = (CollisionArea) map.respawn_t.get(2);
            setEnemy(cfg.b1, area, true);

            // Disabling every button and then re-enabling a single index leaves only button 3
            // usable for this stage.
            VirtualJoyPad.instance.setAllButtonEnable(false);
            VirtualJoyPad.instance.setButtonEnable(3, true);
            ShootGameSys.instance.inGameUI.showDirectionHint(InGameCTF.ST_DIRECTION);
            touchBtn(InGameCTF.ST_DIRECTION);
            return;
        }

        // Requires stage 0 first; fires when cfg.a1's positioned collision box overlaps the first
        // entry of map.spots, then only button 4 stays usable.
        if (state_switch[ST_DIRECTION] && cfg.a1 != null && cfg
                .a1
                .getcCollisionWithPos().intersects((Rectangle) map.spots.get(0)) && !state_switch[ST_ENEMY]) {
            state_switch[ST_ENEMY] = true;
            guideSpeak = new GuideSpeak(new String[]{msg[ST_ENEMY]}, false);
            ShowSpeak();

            VirtualJoyPad.instance.setAllButtonEnable(false);
            VirtualJoyPad.instance.setButtonEnable(4, true);
            ShootGameSys.instance.inGameUI.hideDirectionHint();
            touchBtn(InGameCTF.ST_ENEMY);
            return;
        }

        // Fires once cfg.b1 is dead after stage 1; disabling it keeps it out of play until
        // setEnemy respawns it at stage 4.
        if (cfg.b1.isCharDead() && !state_switch[ST_ENEMY_DOWN] && state_switch[ST_ENEMY]) {
            state_switch[ST_ENEMY_DOWN] = true;
            cfg.b1.setEnable(false);
            guideSpeak = new GuideSpeak(new String[]{msg[ST_ENEMY_DOWN]}, false);
            ShowSpeak();

            VirtualJoyPad.instance.setAllButtonEnable(false);
            VirtualJoyPad.instance.setButtonEnable(3, true);
            ShootGameSys.instance.inGameUI.showDirectionHint(InGameCTF.ST_DIRECTION);
            touchBtn(InGameCTF.ST_DIRECTION);
            return;
        }
        // Fires when GameRule.flag_onPlayer is set after stage 2; only button 2 stays enabled, and
        // the highlight returns to the joypad.
        if (GameLogic.GameRule.flag_onPlayer && !state_switch[ST_GET] && state_switch[ST_ENEMY_DOWN]) {
            state_switch[ST_GET] = true;
            guideSpeak = new GuideSpeak(new String[]{msg[ST_GET]}, false);
            ShowSpeak();

            VirtualJoyPad.instance.setAllButtonEnable(false);
            VirtualJoyPad.instance.setButtonEnable(2, true);
            ShootGameSys.instance.inGameUI.showDirectionHint(1);
            touchBtn(InGameCTF.ST_DIRECTION);
            return;
        }

        // Fires on the first counted capture (flag_captureCountA above 0) and hands play back.
        // cfg.b1 respawns at respawn_t entry 0 under DefaulteAIController, the highlight ends,
        // every button is re-enabled and the hint is hidden.
        if (state_switch[ST_GET] && GameLogic.GameRule.flag_captureCountA > 0 && !state_switch[ST_FINAL]) {
            state_switch[ST_FINAL] = true;
            guideSpeak = new GuideSpeak(new String[]{msg[ST_FINAL]}, false);
            ShowSpeak();

            CollisionArea area = (CollisionArea) map.respawn_t.get(0);
            setEnemy(cfg.b1, area, false);
            touchBtn(-1);
            VirtualJoyPad.instance.setAllButtonEnable(true);
            ShootGameSys.instance.inGameUI.hideDirectionHint();
            return;
        }

        // Example: one capture is counted when stage 4 fires, so two more bring flag_captureCountA
        // to 3 and end the guide, matching the message; playerB1_life dropping below 0 also ends
        // it. GuideFinished stops endGuide from running again on later frames.
        if (state_switch[ST_FINAL] &&
                (GameLogic.GameRule.flag_captureCountA >= 3 ||
                        GameLogic.GameRule.playerB1_life < 0) &&
                !GuideFinished) {
            GuideFinished = true;
            UIGuide.endGuide();
        }
    }

    /**
     * Respawns b1 through PlayerBiz.spawn and gives it a new controller: TUTAIController when
     * isDummyAI is true, DefaulteAIController otherwise, each set up with init(null) then resetAI.
     * b1 must be an AIPlayer or the casts throw ClassCastException. Position, left-facing
     * direction and off-floor state are set after spawning, and b1 is enabled last.
     */
    private void setEnemy(Player b1, CollisionArea area, boolean isDummyAI) {
        PlayerBiz.spawn(b1);
        if (isDummyAI) {
            ((AIPlayer) b1).controller = new TUTAIController((AIPlayer) b1);
            ((AIPlayer) b1).controller.init(null);
            ((AIPlayer) b1).controller.resetAI();
        } else {
            ((AIPlayer) b1).controller = new DefaulteAIController((AIPlayer) b1);
            ((AIPlayer) b1).controller.init(null);
            ((AIPlayer) b1).controller.resetAI();
        }
        b1.setPosition(area.centerX(), area.centerY());
        b1.charDirectionRight = false;
        b1.setOffFloor();
        b1.setEnable(true);
    }

    @Override
    public void drawup(Graphics g) {

    }

    @Override
    public boolean TouchDown(float x, float y) {
        return false;
    }

    /**
     * Touches reach guideSpeak only while a message is open, and the method returns false whatever
     * GuideSpeak does with the touch.
     */
    @Override
    public boolean TouchUp(float x, float y) {
        if (speakVisible) {
            if (guideSpeak.TouchUp(x, y)) {
                HideSpeak();
            }
        }
        return false;
    }

    @Override
    public boolean TouchMove(float x, float y) {
        return false;
    }

    /**
     * Also puts cfg.a1 into idle, so cfg.a1 must be non-null here; HideSpeak restores the joypad
     * and pauseCtrl but does not undo the idle state.
     */
    public void ShowSpeak() {
        speakVisible = true;
        VirtualJoyPad.instance.setVisible(false);
        ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
        cfg.a1.turnIdle();
        ShootGameSys.instance.pauseCtrl = true;
    }

    public void HideSpeak() {
        speakVisible = false;
        VirtualJoyPad.instance.setVisible(true);
        ShootGameSys.instance.pauseCtrl = false;
    }
}
