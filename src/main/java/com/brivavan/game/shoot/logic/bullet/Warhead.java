/*
 * Models a shell that flies with a smoke trail, then explodes and damages players in its blast.
 * While status is 0 it draws its animation and moves, fades and draws its smoke puffs. doExplode
 * sets status 1; from then on logic calls checkHit every tick and painting falls back to Bullet.
 * doHit records every player it passes on, so each player is damaged at most once per shell life,
 * and resetData empties both lists so a reused shell starts fresh.
 */
package com.brivavan.game.shoot.logic.bullet;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.logic.BaseObject;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * 炮弹
 *
 */
public class Warhead extends Bullet {

    /**
     * Status value of the blast phase; also passed to setAction as the animation to play.
     */
    private static final int BULLET_ACTION_GEXPLODE = 1;
    /**
     * doBulletFly adds to this without a null check, so resetData must run before the first flight
     * step.
     */
    private Array<rpgSmoke> rpgsmoke;

    private Array<Player> playerHit = new Array<Player>();

    public Warhead(Player owner) {
        super(owner);
    }

    @Override
    public void paint(Graphics g) {

        if (!recycled) {
            if (status == 0) {
                player.paint(g, pos.x, pos.y);
                player.playAction();
                // Puffs are moved and faded here in paint, not in logic; spent puffs stay in the
                // array and are skipped until resetData clears it.
                if (rpgsmoke != null && rpgsmoke.size > 0) {
                    for (int i = 0; i < rpgsmoke.size; i++) {
                        rpgSmoke r = rpgsmoke.get(i);
                        if (r.inUse) {
                            r.logic();
                            r.paint(g);
                        }
                    }
                }
                drawDebug(g);
            } else {
                super.paint(g);
            }
        }
    }

    @Override
    public void doHit(Player hitPlayer, boolean NoKnowback) {
        if (!playerHit.contains(hitPlayer, true)) {
            playerHit.add(hitPlayer);
            super.doHit(hitPlayer, NoKnowback);
        }
    }

    @Override
    public void logic() {
        super.logic();
        if (status == BULLET_ACTION_GEXPLODE) {
            checkHit();
        }
    }

    @Override
    public void doBulletFly() {
        super.doBulletFly();
        if (type == 3) {
            // One sine period per 500 px of x with 12 px amplitude: at x = 125 the angle is 90°
            // and y = orgY + 12; at x = 250 it is 180° and y is back at orgY.
            pos.y = orgY + (float) Math.sin(Math.toRadians(pos.x / 500f * 360f)) * 12f;
            for (int i = 0; i < 2; i++) {
                // Fade per tick is random below 0.05, so a puff lasts more than 20 ticks; at 0.025
                // it lasts 40.
                rpgSmoke smoke = new rpgSmoke(player, 54, (float) (0.05f * Math.random()));
                // Puffs start 20 px behind the shell, opposite to its direction of travel.
                smoke.pos.x = pos.x - (this.speed.x >= 0 ? 1 : -1) * 20;
                smoke.pos.y = pos.y;
                // The factor 1 - 0.75·random lies in (0.25, 1], so puffs trail at a quarter to
                // full shell speed.
                smoke.speed.x = (float) (this.speed.x * (1 - (0.15f) * Math.random() * 5));
                smoke.speed.y = this.speed.y + (float) (1 - 2 * Math.random()) * 0.7f;
                rpgsmoke.add(smoke);
            }
        }
    }

    @Override
    public void resetData(Player owner) {
        super.resetData(owner);
        if (rpgsmoke == null)
            rpgsmoke = new Array<rpgSmoke>();
        else
            rpgsmoke.clear();

        if (playerHit == null) playerHit = new Array<Player>();
        playerHit.clear();

    }

    @Override
    public void doExplode() {
        status = BULLET_ACTION_GEXPLODE;
        player.setAction(BULLET_ACTION_GEXPLODE, BULLET_ACTION_GEXPLODE, true);
        AudioHelper.playSound(AudioHelper.SND_KEY_RPG_EXPLODE);
    }

    static class rpgSmoke extends BaseObject {

        private Playerr player;
        private int frameId;
        private float alphaDecreaseRate;
        private float alpha;
        public boolean inUse;

        public rpgSmoke(Playerr player, int frameId, float lifeDecreaseRate) {
            this.player = player;
            this.frameId = frameId;
            this.alphaDecreaseRate = lifeDecreaseRate;
            alpha = 1f;
            inUse = true;
        }

        @Override
        public void paint(Graphics g) {
            // Tints at 70% of the puff's alpha, then restores opaque white so later drawing is not
            // tinted.
            g.setColor(1f, 1f, 1f, alpha * 0.7f);
            player.getFrame(frameId).paintFrame(g, pos.x, pos.y, alpha);
            g.setColor(1f, 1f, 1f, 1f);
        }

        @Override
        public void logic() {
            pos.x += speed.x;
            pos.y += speed.y;

            alpha -= alphaDecreaseRate;
            if (alpha <= 0) inUse = false;
        }
    }
}
