/*
 * Walks an AI player along a route of platforms from PlatformMapSolver.PathFindingTable; set looks
 * the route up, and a missing route marks STATUS_ERROR. Each getMovementDirection call reads the
 * current waypoint and advances it once the player stands on it. It then asks AIUtil.directReach
 * for the move toward that waypoint, using the dynamic floor's collision while the player is on
 * one. With autoCorrect set, a stale route or an unreachable step calls set again.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.PlatformMapSolver;
import com.brivavan.game.shoot.sys.ShootGameSys;

public class BehavePathing implements IBehavior {
    public static final int STATUS_FINDING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public int currentObjectivePlatform;
    public int sourcePlatform;
    public int currentPlatform;
    public int objectivePlatform;
    public int pathingStatus;
    public boolean autoCorrect;
    /**
     * Platform indices from the lookup table; findPath starts ai_currentRoutingIndex at 1, so
     * entry 0 is never a waypoint.
     */
    public int[] ai_RouteData;
    private AIPlayer player;
    private CollisionArea cbox = new CollisionArea();
    private int ai_currentRoutingIndex;

    public void set(AIPlayer player, int objectivePlatformIndex) {
        this.player = player;
        this.sourcePlatform = player.char_PlatformIndex;
        this.currentPlatform = this.sourcePlatform;
        this.objectivePlatform = objectivePlatformIndex;
        this.pathingStatus = STATUS_FINDING;
        if (!this.findPath(this.sourcePlatform, this.objectivePlatform)) {
            this.pathingStatus = STATUS_ERROR;
            player.controller.log("PATH FINDING ERROR sp=" + this.sourcePlatform + " op=" + this.objectivePlatform);
        }
    }

    @Override
    public byte getMovementDirection() {
        byte directReach;
        if (this.pathingStatus == STATUS_ERROR) {
            directReach = IBehavior.DIRECTION_IDLE;
        } else {
            this.currentPlatform = this.player.char_PlatformIndex;
            this.currentObjectivePlatform = this.ai_RouteData[this.ai_currentRoutingIndex];
            if (this.player.isCharOnDFloor()) {
                SceneData sd = ShootGameSys.instance.scene;
                // Dynamic floor indices are offset by 100 from IOBJ.objects indices, e.g. 103
                // reads object 3; the blocked flag is passed as false here.
                CollisionArea ca = IOBJ.objects.get(this.player.char_DPlatformIndex - 100).getCollsion();
                CollisionArea cb = sd.objectCollisionDatas.get(this.currentObjectivePlatform);
                CollisionArea area = this.player.getcCollisionArea();
                this.cbox.x = area.x + this.player.pos.x;
                this.cbox.y = area.y + this.player.pos.y;
                this.cbox.width = area.width;
                this.cbox.height = area.height;
                directReach = AIUtil.directReach(ca, cb, this.cbox, false);
            } else {
                // When the route's last entry differs from the goal, the route is stale; only
                // autoCorrect rebuilds it, and otherwise the old route is still followed.
                if (this.objectivePlatform != ai_RouteData[ai_RouteData.length - 1]) {
                    if (this.autoCorrect) {
                        this.set(this.player, this.objectivePlatform);
                    }
                } else if (this.currentPlatform == this.currentObjectivePlatform) {
                    // On reaching the waypoint it steps to the next one, or finishes when it was
                    // the last; e.g. a route of length 3 at index 2 sets STATUS_FINISH.
                    if (this.ai_currentRoutingIndex + 1 <= this.ai_RouteData.length - 1) {
                        this.ai_currentRoutingIndex++;
                        this.currentObjectivePlatform = this.ai_RouteData[this.ai_currentRoutingIndex];
                    } else {
                        this.pathingStatus = STATUS_FINISH;
                    }
                }
                directReach = this.getReachMovement(this.currentPlatform, this.currentObjectivePlatform, this.player.pos);
                // An impossible step sets STATUS_ERROR so later calls idle, unless autoCorrect
                // rebuilds the route through set, which resets the status to FINDING; this call
                // still returns REACH_IMPOSSIBLE.
                if (directReach == IBehavior.DIRECTION_REACH_IMPOSSIBLE) {
                    this.pathingStatus = STATUS_ERROR;
                    if (this.autoCorrect) {
                        this.set(this.player, this.objectivePlatform);
                    }
                }
            }
        }
        return directReach;
    }

    @Override
    public byte getActionDirection() {
        return IBehavior.DIRECTION_ACTION_IDLE;
    }

    private boolean findPath(int sourceIndex, int objectiveIndex) {
        boolean found = true;
        // The table is indexed [source][objective], and a null entry means no route exists.
        int[] route = PlatformMapSolver.PathFindingTable[sourceIndex][objectiveIndex];
        if (route == null) {
            this.ai_currentRoutingIndex = -1;
            this.ai_RouteData = null;
            found = false;
        } else {
            this.ai_RouteData = route;
            this.ai_currentRoutingIndex = 1;
        }
        return found;
    }

    public byte getReachMovement(int cIndexA, int cIndexB, Vector2 playerPosition) {
        SceneData sd = ShootGameSys.instance.scene;
        CollisionArea ca = sd.objectCollisionDatas.get(cIndexA);
        CollisionArea cb = sd.objectCollisionDatas.get(cIndexB);
        CollisionArea area = this.player.getcCollisionArea();
        this.cbox.x = area.x + playerPosition.x;
        this.cbox.y = area.y + playerPosition.y;
        this.cbox.width = area.width;
        this.cbox.height = area.height;
        byte directReach = AIUtil.directReach(ca, cb, this.cbox, this.player.charBlockedByCollider != -1);
        return directReach;
    }
}
