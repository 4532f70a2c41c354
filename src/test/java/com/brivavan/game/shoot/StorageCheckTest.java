/*
 * Builds the Android activity under Robolectric with storage missing or nearly full, and checks
 * that it shows a toast, finishes and sets no application listener.
 */
package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start's storage checks: without them met the activity says why and finishes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class StorageCheckTest {

	@Test
	public void withoutSdCardToastsAndFinishes() {
		// MEDIA_REMOVED makes external storage look absent, so the start must stop before the game
		// is set up.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Only create() is driven, so the checks must act during onCreate.
		ShootGameAndroid activity = Robolectric.buildActivity(ShootGameAndroid.class).create().get();
		assertEquals("SD卡不存在不能继续游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertNull(activity.getApplicationListener());
	}

	@Test
	public void withLessThan100MbFreeToastsAndFinishes() {
		// Mounts storage with 99 free, one under the 100 MB the expected toast names.
		AndroidHost.mountStorage(99);
		ShootGameAndroid activity = Robolectric.buildActivity(ShootGameAndroid.class).create().get();
		assertEquals("内存卡容量不足100MB，请先清理一下", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertNull(activity.getApplicationListener());
	}
}
