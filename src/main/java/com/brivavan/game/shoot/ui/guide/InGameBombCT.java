/*
 * Runs a scripted tutorial for a bomb-site scenario. Each frame, draw either shows the current
 * dialogue or, when no dialogue is open, calls checkSwitch to advance through ordered steps
 * recorded in the static state_switch flags. Each step can show messages through GuideSpeak, limit
 * which joypad buttons work, move the GuideGuang highlight, and respawn gameConfig.b1 with a
 * tutorial or default AI controller. A touch release closes the dialogue, which resumes control
 * and lets the next step fire. init must run before drawing, since it loads the language texts and
 * clears all progress.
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

/**
 * Tutorial progress lives in the static state_switch array and in two instance flags, so only one
 * active guide should use it at a time.
 */
public class InGameBombCT implements BaseGuide {
    /**
     * These constants index msg, so msg entries must stay in this order.
     */
    public static final int ST_PREPARE = 0;
    public static final int ST_ENEMY = 1;
    public static final int ST_C4_INSTALLED = 2;
    public static final int ST_C4_DEFUSE = 3;
    public static final int ST_C4_DEFUSING = 4;
    public static final int ST_FINAL = 5;
    /**
     * Replaced with a fresh instance at each step that talks.
     */
    private GuideSpeak guideSpeak;

    /**
     * Default texts; init swaps in the array for the current language, and if no language check
     * matches, this default stays.
     */
    public static String[] msg = new String[]{
            "前方即是要守卫的爆破点。向前侦查，小心敌人！",
            "不好！敌人已经开始安装C4，快点%c消灭他%f！",
            "%c10秒%f后炸弹就要爆炸啦！还有机会，速去上前%c拆除%f，希望还来得及。",
            "好险！%c拆除成功%f，若让C4爆炸，后果不堪设想。再拆除2个C4，即可获得胜利。",
            "太棒了，你又一次拯救了世界！",
            "还有%c2个目标%f需要保护，注意查看，敌人不会就此放弃的。加油，反恐精英！",};
    // Marks which tutorial steps have already been triggered
    public static boolean[] state_switch = new boolean[6];
    /**
     * While true, draw skips checkSwitch, so no step can fire until the dialogue is dismissed.
     */
    private boolean speakVisible;
    /**
     * Ensures UIGuide.endGuide runs once, not on every later frame.
     */
    private boolean GuideFinished;

    @Override
    public void init() {
        if (UIConsts.isTextCN()) {
            msg = new String[]{
                    "前方即是要守卫的爆破点。向前侦查，小心敌人！",
                    "不好！敌人已经开始安装C4，快点%c消灭他%f！",
                    "%c10秒%f后炸弹就要爆炸啦！还有机会，速去上前%c拆除%f，希望还来得及。",
                    "好险！%c拆除成功%f，若让C4爆炸，后果不堪设想。再拆除2个C4，即可获得胜利。",
                    "太棒了，你又一次拯救了世界！",
                    "还有%c2个目标%f需要保护，注意查看，敌人不会就此放弃的。加油，反恐精英！",};
        } else if (UIConsts.isTextEn()) {
            msg = new String[]{
                    "The blasting site is in the front, investigate this region and be careful of the enemy!",
                    "Hurry up! The enemy has begun to install C4, let's %c finish him%f!",
                    "The bomb is going to explode in %c10 seconds%f! But we still have a chance, go fast forward to %c dismantle it%f, hope it's not too late.",
                    "So close! It could be disastrous if the C4 exploded, there are two more to dismantle, then you will win the battle.",
                    "Great, you have saved the world again!",
                    "There are %c2 more%f targets to be protected, be careful, the enemy will not give up. Come on, soldier!",};
        } else if (UIConsts.isTextFt()) {
            msg = new String[]{
                    "前方即是要守衛的爆破點。向前偵查,小心敵人！",
                    "不好！敵人已經開始安裝C4,快點%c消滅他%f！",
                    "%c10秒%f後炸彈就要爆炸啦！還有機會,速去上前%c拆除%f,希望還來得及。",
                    "好險！%c拆除成功%f,若讓C4爆炸,後果不堪設想。再拆除2個C4,即可獲得勝利。",
                    "太棒了,你又一次拯救了世界！",
                    "還有%c2個目標%f需要保護,注意查看,敵人不會就此放弃的。加油,反恐精英！",};
        }

        // Both the flags and the fields below must be cleared here so the tutorial replays from
        // its first step.
        Arrays.fill(state_switch, false);

        speakVisible = false;
        GuideFinished = false;
    }

    /**
     * ID 0 highlights the virtual pad and leaves the highlight closable; 1 to 4 highlight fixed
     * ui_rcas entries and block closing; -1 ends the highlight; any other ID does nothing.
     */
    private void touchBtn(int ID) {
        CollisionArea[] ui_rcas = ShootGameSys.instance.inGameUI.ui_rcas;
        switch (ID) {
            case 1:
                GuideGuang.isCanClose = false;
                GuideGuang
                        .showScale(ui_rcas[9].centerX(), ui_rcas[9].centerY(), 0.9f, 1.2f);
                break;
            case 2:
                GuideGuang.isCanClose = false;
                GuideGuang
                        .showScale(ui_rcas[8].centerX(), ui_rcas[8].centerY(), 0.9f, 1.2f);
                break;
            case 3:
                GuideGuang.isCanClose = false;
                GuideGuang
                        .showScale(ui_rcas[6].centerX(), ui_rcas[6].centerY(), 0.9f, 1.2f);
                break;
            case 4:
                GuideGuang.isCanClose = false;
                GuideGuang
                        .showScale(ui_rcas[7].centerX(), ui_rcas[7].centerY(), 0.9f, 1.2f);
                break;
            case 0:
                GuideGuang.isCanClose = true;
                GuideGuang.showScale(VirtualJoyPad.instance.ui_pad_x,
                        VirtualJoyPad.instance.ui_pad_y, 0.8f, 1.1f);
                break;
            case -1:
                GuideGuang.isCanClose = true;
                GuideGuang.endScale();
                break;
        }
    }

    @Override
    public void draw(Graphics g) {
        if (speakVisible) {
            guideSpeak.draw(g);
        } else {
            checkSwitch();
            GuideGuang.draw(g);
        }
        // Highlight logic runs every frame, even while dialogue is shown.
        GuideGuang.logic();
    }

    /**
     * The else-if chain fires at most one step per frame, and each branch needs its own flag unset
     * and the previous step's flag set, giving the order 0, 1, 3, 4, 5, then finish.
     */
    private void checkSwitch() {
        ShootGameSys.GameConfig gameConfig = ShootGameSys.instance.gameConfig;
        if (gameConfig.isTUT) {
            SceneData scene = ShootGameSys.instance.scene;

            // First step: fires once the player character a1 lands on the floor.
            if (gameConfig.a1.isCharOnFloor() && !state_switch[0]) {
                state_switch[0] = true;
                guideSpeak = new GuideSpeak(new String[]{msg[ST_PREPARE],}, false);
                ShowSpeak();
                // b1 becomes the C4 carrier and is spawned under the tutorial AI at c4spots entry
                // 2, the same spot step 4 later checks.
                CollisionArea dest = (CollisionArea) scene.c4spots.get(2);
                GameLogic.GameRule.c4_player = gameConfig.b1;
                setEnemy(gameConfig.b1, dest, true);

                // Disable everything first, then re-enable one button, so only that button works.
                VirtualJoyPad.instance.setAllButtonEnable(false);

                VirtualJoyPad.instance.setButtonEnable(3, true);
                ShootGameSys.instance.inGameUI.showDirectionHint(0);
                touchBtn(0);
            } else if (state_switch[0]
                    && gameConfig.a1.getcCollisionWithPos().intersects(
                    (Rectangle) scene.spots.get(0)
            ) && !state_switch[1]) {
                // Fires once a1 overlaps spots entry 0 after the first step.
                state_switch[1] = true;
                guideSpeak = new GuideSpeak(new String[]{msg[ST_ENEMY],}, false);
                ShowSpeak();
                VirtualJoyPad.instance.setAllButtonEnable(false);
                VirtualJoyPad.instance.setButtonEnable(4, true);
                ShootGameSys.instance.inGameUI.hideDirectionHint();
                touchBtn(1);
            } else if (gameConfig.b1.isCharDead() && !state_switch[3] && state_switch[1]) {
                // Fires after b1 dies; b1 is respawned at respawn_t entry 1 but then disabled, so
                // it stays out of play.
                state_switch[3] = true;
                guideSpeak = new GuideSpeak(new String[]{msg[ST_C4_INSTALLED],}, false);
                CollisionArea bad = (CollisionArea) scene.respawn_t.get(1);
                setEnemy(gameConfig.b1, bad, true);
                gameConfig.b1.setEnable(false);
                ShowSpeak();
                VirtualJoyPad.instance.setAllButtonEnable(false);

                VirtualJoyPad.instance.setButtonEnable(3, true);
                ShootGameSys.instance.inGameUI.showDirectionHint(0);
                touchBtn(0);
            } else if (state_switch[3] && !state_switch[4]
                    && gameConfig.a1.getcCollisionWithPos().intersects(
                    (Rectangle) scene.c4spots.get(2)
            )) {
                // Fires when a1 reaches c4spots entry 2; no dialogue here, so the next frame can
                // check the C4 status right away.
                state_switch[4] = true;

                VirtualJoyPad.instance.setAllButtonEnable(false);
                ShootGameSys.instance.inGameUI.hideDirectionHint();
                touchBtn(-1);
            } else if (((GameLogic.GameRule.C4PointObject) GameLogic.GameRule.c4points.get(2)).status == 0
                    && !state_switch[5] && state_switch[4]) {
                state_switch[5] = true;
                // Both closing messages go to one GuideSpeak, which is dismissed through TouchUp.
                guideSpeak = new GuideSpeak(new String[]{msg[ST_C4_DEFUSE], msg[ST_FINAL],}, false);
                ShowSpeak();

                // Full controls return for free play after the tutorial.
                VirtualJoyPad.instance.setAllButtonEnable(true);

                CollisionArea bad = (CollisionArea) scene.respawn_t.get(1);
                // b1 comes back under the default AI, so the remaining play uses the normal
                // opponent.
                setEnemy(gameConfig.b1, bad, false);
            } else if (state_switch[5] && !GuideFinished) {
                // Reached on the first frame after the step-5 dialogue is closed.
                GuideFinished = true;
                UIGuide.endGuide();
            }
        }
    }

    /**
     * bad must be an AIPlayer, or the casts throw ClassCastException. state picks TUTAIController
     * when true and DefaulteAIController when false. Either way the controller is initialised and
     * reset before the player is placed at the centre of dest, facing left and enabled.
     */
    private void setEnemy(Player bad, CollisionArea dest, boolean state) {
        PlayerBiz.spawn(bad);

        if (state) {
            ((AIPlayer) bad).controller = new TUTAIController((AIPlayer) bad);
            ((AIPlayer) bad).controller.init(null);
            ((AIPlayer) bad).controller.resetAI();
        } else {
            ((AIPlayer) bad).controller = new DefaulteAIController((AIPlayer) bad);
            ((AIPlayer) bad).controller.init(null);
            ((AIPlayer) bad).controller.resetAI();
        }

        bad.setPosition(dest.centerX(), dest.centerY());
        bad.charDirectionRight = false;
        // Marks the player as not on the floor after placing it at dest.
        bad.setOffFloor();
        bad.setEnable(true);
    }

    @Override
    public boolean TouchDown(float x, float y) {
        // Touches are never consumed by this guide.
        return false;
    }

    @Override
    public boolean TouchUp(float x, float y) {
        // Only an open dialogue reacts; when GuideSpeak reports the release as handled, the
        // dialogue closes and step checks resume.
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
     * Hides the joypad, stops a1 and sets pauseCtrl, so the player cannot act while reading.
     */
    public void ShowSpeak() {
        speakVisible = true;
        VirtualJoyPad.instance.setVisible(false);
        ShootGameSys.GameConfig gameConfig = ShootGameSys.instance.gameConfig;
        gameConfig.a1.turnIdle();
        ShootGameSys.instance.pauseCtrl = true;
    }

    /**
     * Undoes ShowSpeak, but a1 stays idle until the player gives new input.
     */
    public void HideSpeak() {
        speakVisible = false;
        VirtualJoyPad.instance.setVisible(true);
        ShootGameSys.instance.pauseCtrl = false;
    }

    /**
     * Nothing is drawn in the upper layer.
     */
    @Override
    public void drawup(Graphics g) {

    }
}
