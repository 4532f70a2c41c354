/*
 * Loads one particle effect, keeps the live instances in a list, and draws them each frame,
 * returning finished instances to their pool. init() must run before draw(); it clears the list
 * and starts a single instance at (-50, -220).
 */
package com.brivavan.game.shoot.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.utils.Array;
import com.brivavan.j2me.lcdui.Graphics;

public class ParticleUtil {

	public static ParticleEffect bombEffect = new ParticleEffect();

	public static ParticleEffectPool bombEffectPool;

	public static Array<PooledEffect> effects = new Array<ParticleEffectPool.PooledEffect>();

	public ParticleUtil() {
	}

	public static void init() {
		bombEffect.load(Gdx.files.internal("shoot/particle/par.p"), Gdx.files.internal("shoot/particle/"));
		// The pool is created with an initial and maximum capacity of 1.
		bombEffectPool = new ParticleEffectPool(bombEffect, 1, 1);

		PooledEffect effect = bombEffectPool.obtain();
		effects.clear();
		effect.setPosition(-50, -220);
		effects.add(effect);

	}

	public static void draw(Graphics g) {
		g.setClip(0, 0, 800, 480);
		// Walks the list backwards so that removeIndex on a finished effect does not shift the
		// entries still to be visited.
		for (int i = effects.size - 1; i >= 0; i--) {
			PooledEffect effect = effects.get(i);
			// Advances each effect by the frame's delta time while drawing it, inside the 800x480
			// clip set above.
			effect.draw(g, Gdx.graphics.getDeltaTime());
			if (effect.isComplete()) {
				effect.free();
				effects.removeIndex(i);
			}
		}
		// Restores the clip that was in effect before setClip.
		g.clipBack();
	}
}
