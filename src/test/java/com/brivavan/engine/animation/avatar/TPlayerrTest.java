/*
 * Loads the baimo.tim avatar without a window, with GL mocked so that textures load and drawing
 * goes to a mocked Graphics. It then checks how TPlayerr plays actions and swaps schemes. ticksOf
 * turns an action's frame times into a count of playAction calls, and drawn records the regions
 * one paint hands to Graphics.draw, so two schemes can be compared index by index.
 */
package com.brivavan.engine.animation.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

/** The character's avatar (baimo.tim) as Charactor and the menu screens play it. */
public class TPlayerrTest {
	/**
	 * Indexes into p.ag.actions: the first is played a set number of times, the second is looped.
	 */
	private static final int RELOAD_A = 2, WALK = 29;

	@BeforeClass
	public static void headless() {
		new HeadlessApplication(new ApplicationAdapter() {
		});
		// textures only: drawing goes to a mock Graphics
		Gdx.gl = Gdx.gl20 = mock(GL20.class);
		Global.setRootSuffix("shoot/");
		Global.setSDKRootSuffix("no-sd/", "shoot/");
	}

	private static int ticksOf(TAction a) {
		int ticks = 0;
		for (int t : a.lastTime) {
			// Each frame time is rounded up to whole ticks; with a divisor of 3, a time of 7 gives
			// (7+2)/3 = 3 ticks.
			ticks += (t + Sys.FRAME_PER_MM - 1) / Sys.FRAME_PER_MM;
		}
		return ticks;
	}

	@Test
	public void actionPlaysOnceOrTwiceThenEndsOnItsLastFrameOrLoops() {
		TPlayerr p = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		TAction reload = p.ag.actions[RELOAD_A];
		int ticks = ticksOf(reload);

		// With a play count of 1, isEnd stays false for ticks-1 calls and turns true on the last
		// one.
		p.setAction(RELOAD_A, 1);
		for (int i = 1; i < ticks; i++) {
			p.playAction();
			assertFalse("tick " + i, p.isEnd);
		}
		p.playAction();
		assertTrue(p.isEnd);
		p.playAction();
		// Calls past the end keep showing the action's last frame.
		assertSame(reload.frames[reload.frames.length - 1], p.getCurrFrame());

		// A count of 2 doubles the calls before isEnd turns true.
		p.setAction(RELOAD_A, 2);
		for (int i = 1; i < 2 * ticks; i++) {
			p.playAction();
			assertFalse("tick " + i, p.isEnd);
		}
		p.playAction();
		assertTrue(p.isEnd);

		// A looped action never sets isEnd; within three passes the frame id must come back to 0
		// after the first call.
		p.setAction(WALK, true);
		TAction walk = p.ag.actions[WALK];
		boolean wrapped = false;
		for (int i = 0; i < 3 * ticksOf(walk); i++) {
			p.playAction();
			assertFalse(p.isEnd);
			wrapped |= i > 0 && p.currentFrameID == 0;
		}
		assertTrue(wrapped);
	}

	private static List<TextureRegion> drawn(TPlayerr p) {
		Graphics g = mock(Graphics.class);
		List<TextureRegion> regions = new ArrayList<TextureRegion>();
		// Every TextureRegion passed to the ten-argument draw is recorded in paint order.
		doAnswer(i -> regions.add(i.getArgument(0))).when(g).draw(any(TextureRegion.class), anyFloat(), anyFloat(),
				anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		p.paint(g, 100, 300);
		return regions;
	}

	@Test
	public void figureSchemeRepaintsTheBodyAndWeaponSchemeCoversOnlyTheGun() {
		TPlayerr p = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		p.setAction(0, true);
		p.setCurrScheme(0, 0);
		List<TextureRegion> swat = drawn(p);
		p.setCurrScheme(0, 4);
		List<TextureRegion> demolisher = drawn(p);
		assertEquals(swat.size(), demolisher.size());
		int changed = 0;
		for (int i = 0; i < swat.size(); i++) {
			changed += swat.get(i) == demolisher.get(i) ? 0 : 1;
		}
		// Changing slot 0's scheme from 0 to 4 keeps the region count but replaces more than two
		// regions.
		assertTrue(changed > 2);

		// Covering with slot 1 scheme 3 must replace exactly one region, and that region has a
		// different width.
		p.coverScheme(1, 3);
		List<TextureRegion> sniper = drawn(p);
		TextureRegion gun = null;
		changed = 0;
		for (int i = 0; i < sniper.size(); i++) {
			if (sniper.get(i) != demolisher.get(i)) {
				changed++;
				gun = sniper.get(i);
				assertNotEquals(demolisher.get(i).getRegionWidth(), gun.getRegionWidth());
			}
		}
		assertEquals(1, changed);
		// a new figure keeps the weapon laid over it
		p.setCurrScheme(0, 1);
		assertTrue(drawn(p).contains(gun));
	}
}
