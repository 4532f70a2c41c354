package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Android start under Robolectric (also the command that starts the activity on this host).
 * There is no GL here: the backend's GL thread runs the game's lifecycle events but never gets a
 * surface, so the game's create() and render() don't run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class ShootGameAndroidTest {

	@Before
	public void setUp() {
		// exactly the free space the start asks for
		AndroidHost.mountStorage(100);
	}

	@Test
	public void startsResumedAndPassesLifecycleToGame() throws Exception {
		ActivityController<ShootGameAndroid> controller = Robolectric.buildActivity(ShootGameAndroid.class).setup();
		ShootGameAndroid activity = controller.get();
		assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
		assertSame(activity, ShootGameMain.instance.handler);
		assertSame(ShootGameMain.instance, activity.getApplicationListener());
		assertSame(ShootGameMain.instance, ShootGameAndroid.iAndroid);
		assertSame(activity, Gdx.app);

		// the backend hands pause and resume to its lifecycle listeners and then to the game,
		// on its GL thread
		final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
		Gdx.app.addLifecycleListener(new LifecycleListener() {
			public void resume() {
				heard.add("resume");
			}

			public void pause() {
				heard.add("pause");
			}

			public void dispose() {
				heard.add("dispose");
			}
		});
		controller.pause().resume().pause();
		for (int i = 0; i < 100 && heard.size() < 2; i++) {
			Thread.sleep(20);
		}
		assertEquals("[resume, pause]", heard.toString());

		controller.stop().destroy();
		assertEquals(Stage.DESTROYED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
	}
}
