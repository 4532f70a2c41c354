/*
 * Guides the player through the blast-mode menu with the same touch-driven steps as the transport
 * guide, but picks two of its tips by the current role. init asks PlayerBiz whether the role id
 * from GameBiz is counter-terrorist and stores the answer in counterTerrist, which selects both
 * the intro tip and the start tip. draw renders the tip, overlay and pointer, and TouchUp moves
 * through nextState from 0 to 3 to 4. In state 4 a release inside btnSingleStart ends the guide,
 * resets state to 0 and launches tutorial game 23.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.j2me.lcdui.Graphics;

public class Mode3Guide implements BaseGuide {
    private Playerr player;
    private GuideSpeak girl;
    private Texture alphaArea;
    private int state;

    /**
     * Set on each init from the current role id; true picks speaks4 and speaks5, false picks
     * speaks1 and speaks3.
     */
    private boolean counterTerrist;
    /**
     * Simplified Chinese defaults, replaced in init only for the English and Traditional Chinese
     * settings.
     */
    private String[] speaks1 = new String[]{"爆破模式匪徒的任务就是破坏，将3个目标地点全部爆破即可获得胜利。而警察则要阻止匪徒爆破，并且消灭全部匪徒，拆除3个C4炸弹，即可获得胜利.",};
    private String[] speaks2 = new String[]{"点击此处即可选择关卡.",};
    private String[] speaks3 = new String[]{"点击%c开始游戏%f，好戏就要上演啦！",};
    private String[] speaks4 = new String[]{"爆破模式警察的任务为守卫爆破目标，若3处被匪徒爆破成功，则任务失败，一定要万分小心！",};
    private String[] speaks5 = new String[]{"点击%c确定%f按钮，开始挑战",};

    public Mode3Guide() {
        this.state = 0;
    }

    @Override
    public void init() {

        if (UIConsts.isTextEn()) {
            this.speaks1 = new String[]{"The mission in Blast Mode Gangster is to destroy. Blast all 3 targets to win. The police will prevent the gangsters from blasting. To win, destroy all the gangsters and disarm 3 C4 bombs.",};
            this.speaks2 = new String[]{"Click to select the level.",};
            this.speaks3 = new String[]{"Click on Start Game to begin playing!",};
            this.speaks4 = new String[]{" The police will prevent the gangsters from blasting. To win, destroy all the gangsters and disarm 3 C4 bombs.",};
            this.speaks5 = new String[]{"Click on the \"OK\" button to start the challenge.",};
        } else if (UIConsts.isTextFt()) {
            this.speaks1 = new String[]{"爆破模式匪徒的任務就是破壞,將3個目標地點全部爆破即可獲得勝利。而警詧則要封锁匪徒爆破,並且消滅全部匪徒,拆除3個C4炸彈,即可獲得勝利.",};
            this.speaks2 = new String[]{"點擊此處即可選擇關卡.",};
            this.speaks3 = new String[]{"點擊%c開始遊戲%f,好戲就要上演啦！",};
            this.speaks4 = new String[]{"爆破模式警詧的任務為守衛爆破目標,若3處被匪徒爆破成功,則任務失敗,一定要萬分小心！",};
            this.speaks5 = new String[]{"點擊%c確定%f按鈕,開始挑戰",};
        }

        // Read before the first tip is created below, because that tip depends on it; a role
        // change after init is not seen until init runs again.
        counterTerrist = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());
        // Exactly one of these language checks must hold so that player is set before setAction is
        // called below.
        if (UIConsts.isTextCN()) {
            this.player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
        } else if (UIConsts.isTextEn()) {
            this.player = new Playerr(Constants.ResKeys.UI_GUIDE, true, true);
        } else if (UIConsts.isTextFt()) {
            this.player = new Playerr(Constants.ResKeys.UI_GUIDE_FT, true, true);
        }

        this.girl = new GuideSpeak(counterTerrist ? speaks4 : speaks1, false);
        this.player.setAction(0, true);
        // Clears any overlay left from an earlier run, so the intro step starts undimmed.
        this.alphaArea = null;
    }

    @Override
    public void draw(Graphics g) {

        // In state 4 the tip is hidden, leaving only the overlay and the pointer over the start
        // button.
        if (state != 4) {
            this.girl.draw(g);
        }

        // The animation advances every frame, even in states where it is not painted.
        this.player.playAction();

        // The overlay is null in states 0 and 3, so nothing is dimmed while a tip is waiting for
        // confirmation.
        if (alphaArea != null) {
            g.draw(alphaArea, 0, 0);
        }

        switch (state) {
            case 0:
                break;
            case 1:
                this.player.paint(g, ((RadioButton) UISingle.instance.rbLevelTabBOMB).area.centerX(),
                        ((RadioButton) UISingle.instance.rbLevelTabBOMB).area.centerY());
                break;
            case 2: {
                CollisionArea a = ((List) UISingle.instance.missionList).area;
                // The pointer sits 50 pixels below the list's top edge rather than at its centre.
                this.player.paint(g, a.centerX(),
                        a.y + 50);
                break;
            }
            case 3:
                break;
            case 4:
                CollisionArea a = ((Button) UISingle.instance.btnSingleStart).area;
                this.player.paint(g, a.centerX(),
                        a.centerY());
                break;
        }
    }

    private void nextState() {
        // Worked trace: from 0 the increment gives 1, which the checks below raise to 2 and then
        // 3; from 3 it gives 4, which they leave alone. Their order is what lets 1 carry through
        // to 3.
        state++;
        // the level tab and mission list steps are skipped
        if (state == 1) {
            state = 2;
        }
        if (state == 2) {
            state = 3;
        }
        CollisionArea a;
        switch (state) {
            case 0:

                break;
            case 1:
                a = ((RadioButton) UISingle.instance.rbLevelTabDeathMatch).area;
                this.alphaArea = UIGuide.getAlphaArea(a.centerX(), a.centerY(),
                        a.width, a.height);

                UIGuide.setClickColl(a.centerX(), a.centerY(),
                        a.width, a.height);
                break;
            case 2: //选关
                final List.ListItem item = UISingle.instance.missionList.items.get(0);
                a = item.area;
                // Unlike the other steps, the overlay gets the item's left edge plus 25 and its
                // top edge instead of its centre.
                this.alphaArea = UIGuide.getAlphaArea(a.x + 25, a.y,
                        a.width, a.height);

                UIGuide.setClickColl(a.centerX(), a.centerY(),
                        a.width, a.height);
                this.girl = new GuideSpeak(speaks2, false);
                break;
            case 3:
                // The overlay is cleared so the screen stays undimmed while the role-specific
                // start tip waits for confirmation.
                this.alphaArea = null;
                this.girl = new GuideSpeak(counterTerrist ? speaks5 : speaks3,
                        false);
                break;
            case 4:
                a = ((Button) UISingle.instance.btnSingleStart).area;
                // Overlay and click rectangle both use the start button's centre and size,
                // matching where draw paints the pointer in this state.
                this.alphaArea = UIGuide.getAlphaArea(a.centerX(), a.centerY(),
                        a.width, a.height);

                UIGuide.setClickColl(a.centerX(), a.centerY(),
                        a.width, a.height);
                break;
        }

    }

    @Override
    public boolean TouchDown(float x, float y) {
        // Presses are reported as handled without acting; the guide only reacts on release.
        return true;
    }

    @Override
    public boolean TouchUp(float x, float y) {
        switch (state) {
            case 0:
            case 3:
                // GuideSpeak decides whether this release confirms the tip; only then does the
                // guide advance.
                if (this.girl.TouchUp(x, y)) {
                    nextState();
                }
                break;
            case 1:
                nextState();
                break;
            case 2:
                nextState();
                break;
            case 4:
                // Releases outside the start button are ignored, so the guide stays in state 4.
                if (((Button) UISingle.instance.btnSingleStart).area.contains(x, y)) {
                    UIGuide.endGuide();
                    // init never touches state, so resetting it here is what lets a later init and
                    // draw start again from the intro tip.
                    this.state = 0;
                    UISingle.instance.goToturialGame(23);
                }
                break;
        }

        // Every release is reported as handled, whatever the state.
        return true;
    }

    @Override
    public boolean TouchMove(float x, float y) {

        return true;
    }

    @Override
    public void drawup(Graphics g) {
    }

}
