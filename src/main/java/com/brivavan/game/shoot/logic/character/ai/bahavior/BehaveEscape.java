/*
 * Moves an AI player toward the platform judged least dangerous. set records the player's platform
 * and runs AIUtil.EnvAnlasys.analysisEnv. It then sorts the resulting movablePlatforms by a danger
 * score and takes the lowest-scored one as the goal, so at least one analysed platform is needed.
 * Each movement call asks AIUtil.directReach for the step from the player's current platform to
 * that goal. Shooting while escaping depends only on ai_coverFire.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.sys.ShootGameSys;

import java.util.Comparator;

public class BehaveEscape implements IBehavior {
    public CollisionArea EscaptingPlace;
    public int EscapingplatformIndex;
    public boolean ai_coverFire = false;
    public boolean escapeDone = false;
    private int currentObjIndex;
    private AIPlayer player;
    private CollisionArea cbox = new CollisionArea();
    private Comparator<AIUtil.EnvAnlasys.AnalysisItem> platformComparator = new Comparator<AIUtil.EnvAnlasys.AnalysisItem>() {

        @Override
        public int compare(AIUtil.EnvAnlasys.AnalysisItem arg0, AIUtil.EnvAnlasys.AnalysisItem arg1) {
            // The order is ascending, so index 0 after sorting holds the lowest score.
            return getScore(arg0) - getScore(arg1);
        }

        // Each enemy on the candidate platform adds 100 when the player's horizontal distance to
        // it is under that enemy's weapon range and 50 otherwise, plus movingCost/10 with integer
        // division; e.g. one enemy in range and a cost of 35 score 103.
        private int getScore(AIUtil.EnvAnlasys.AnalysisItem o) {
            int score = 0;
            Array<Player> list = ShootGameSys.instance.players;
            for (int index = 0; index < list.size; ++index) {
                Player p = list.get(index);
                if (p.playerSide != player.playerSide && p.char_PlatformIndex == o.platformIndex) {
                    float absHorizonDis = Math.abs(player.pos.x - p.pos.x);
                    if (absHorizonDis < p.getCurrentWeapon().effectiveRange) {
                        score += 100;
                    } else {
                        score += 50;
                    }
                }
            }
            score += o.movingCost / 10;
            return score;
        }

    };

    public BehaveEscape() {
        super();
    }

    public void set(AIPlayer p, boolean escapeFromPlace, CollisionArea place) {
        this.player = p;
        this.EscapingplatformIndex = p.char_PlatformIndex;
        this.escapeDone = false;
        if (escapeFromPlace) {
            this.EscaptingPlace = place;
        }
        AIUtil.EnvAnlasys.analysisEnv(this.player);
        AIUtil.EnvAnlasys.movablePlatforms.sort(this.platformComparator);
        this.currentObjIndex = AIUtil.EnvAnlasys.movablePlatforms.get(0).platformIndex;
    }

    @Override
    public byte getMovementDirection() {
        return this.checkEscapeDone() ? IBehavior.DIRECTION_IDLE : this.getReachMovement(this.player.char_PlatformIndex, this.currentObjIndex, this.player.pos);
    }

    public byte getReachMovement(int cIndexA, int cIndexB, Vector2 playerPosition) {
        SceneData sd = ShootGameSys.instance.scene;
        CollisionArea ca = sd.objectCollisionDatas.get(cIndexA);
        CollisionArea cb = sd.objectCollisionDatas.get(cIndexB);
        CollisionArea area = this.player.getcCollisionArea();
        // Builds the player's box in world space by offsetting its local collision area by the
        // given position; cbox is reused on every call.
        this.cbox.x = area.x + playerPosition.x;
        this.cbox.y = area.y + playerPosition.y;
        this.cbox.width = area.width;
        this.cbox.height = area.height;
        byte directReach = AIUtil.directReach(ca, cb, this.cbox, this.player.charBlockedByCollider != -1);
        return directReach;
    }

    private boolean checkEscapeDone() {
        return false;
    }

    @Override
    public byte getActionDirection() {
        return (byte) (this.ai_coverFire ? IBehavior.DIRECTION_ACTION_SHOOT : IBehavior.DIRECTION_ACTION_IDLE);
    }
}
