package com.brivavan.engine.animation.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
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
import com.brivavan.j2me.lcdui.Graphics;

/** A screen's sheet as UIUpdate/UIMainMenu load it: widget rectangles and the button drawn on one. */
public class LayoutSheetTest {

	@BeforeClass
	public static void headless() {
		new HeadlessApplication(new ApplicationAdapter() {
		});
		// textures only: drawing goes to a mock Graphics
		Gdx.gl = Gdx.gl20 = mock(GL20.class);
		Global.setRootSuffix("shoot/");
		Global.setSDKRootSuffix("no-sd/", "shoot/");
		Global.setScreenResolution(800, 480);
		Global.setHUDResolution(800, 480);
	}

	@Test
	public void reformedBoxesAreScreenRectanglesAndButtonFrameFillsItsBox() {
		Playerr menu = new Playerr(Global.spriteRoot + "ui_home_page_cn.bin", true, true, false);
		Frame layout = menu.getFrame(0);
		CollisionArea[] rcas = layout.getReformedCollisionAreas();

		// box 6 is the story button: frame-relative in the file, on screen once the HUD centre is added
		CollisionArea story = rcas[6];
		assertEquals(570, story.x, 0);
		assertEquals(110, story.y, 0);
		assertEquals(210, story.width, 0);
		assertEquals(66, story.height, 0);
		assertEquals(story.x - 400, layout.collides[6].x, 0);
		// screens move their copies: the frame's own boxes stay
		story.x += 50;
		assertEquals(570, layout.getReformedCollisionAreas()[6].x, 0);

		// the main menu's buttons don't overlap and lie on the 800x480 screen
		int[] buttons = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15, 16, 17 };
		rcas = layout.getReformedCollisionAreas();
		for (int i = 0; i < buttons.length; i++) {
			CollisionArea a = rcas[buttons[i]];
			assertFalse(a.x < 0 || a.y < 0 || a.x + a.width > 800 || a.y + a.height > 480);
			for (int j = i + 1; j < buttons.length; j++) {
				CollisionArea b = rcas[buttons[j]];
				assertFalse(buttons[i] + "/" + buttons[j], a.x < b.x + b.width && b.x < a.x + a.width
						&& a.y < b.y + b.height && b.y < a.y + a.height);
			}
		}

		// Button paints its up frame (3) at the box centre: the panel covers the box exactly
		Graphics g = mock(Graphics.class);
		List<float[]> draws = new ArrayList<float[]>();
		doAnswer(i -> draws.add(new float[] { i.getArgument(1), i.getArgument(2), i.getArgument(5), i.getArgument(6) }))
				.when(g).draw(any(TextureRegion.class), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
						anyFloat(), eq(1f), eq(1f), eq(0f));
		menu.getFrame(3).paintFrame(g, rcas[6].centerX(), rcas[6].centerY());
		float[] panel = draws.get(0);
		assertEquals(570, panel[0], 0);
		assertEquals(110, panel[1], 0);
		assertEquals(210, panel[2], 0);
		assertEquals(66, panel[3], 0);
	}

	/** The loadout card's and preparation screen's bars at a value's maximum (UIEquipNew/UIPreparation.drawAttribute). */
	@Test
	public void statBarFillAtItsMaximumSpansItsTrack() {
		for (String lang : new String[] { "", "_cn", "_ft" }) {
			Playerr sheet = new Playerr(Global.spriteRoot + "ui_equip_choose" + lang + ".bin", true, true, false);
			// card: box 13 of frame 54, track 64 at its centre, fill 63 from its left edge; preparation: box 9 of frame 7, track 9, fill 5
			int[][] bars = { { 54, 13, 64, 63 }, { 7, 9, 9, 5 } };
			for (int[] bar : bars) {
				CollisionArea box = sheet.getFrame(bar[0]).collides[bar[1]];
				Graphics g = mock(Graphics.class);
				List<float[]> draws = new ArrayList<float[]>();
				doAnswer(i -> draws.add(new float[] { i.getArgument(1), i.getArgument(5) })).when(g).draw(any(TextureRegion.class),
						anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
				sheet.getFrame(bar[2]).paintFrame(g, box.centerX(), box.centerY());
				sheet.getFrame(bar[3]).paintFrame(g, box.x, box.centerY(), 0, true, 1f, 1);
				assertEquals(lang + bar[3], box.x, draws.get(0)[0], 0);
				assertEquals(lang + bar[3], draws.get(0)[0], draws.get(1)[0], 0);
				assertEquals(lang + bar[3], draws.get(0)[1], draws.get(1)[1], 0);
			}
		}
	}
}
