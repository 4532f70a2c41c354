package com.brivavan.game.shoot;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host set-up: Robolectric has no EGL, so the backend's GL ES 2.0 check is answered here as a
 * device with GL ES 2.0 answers it. Used with instrumentedPackages = "com.badlogic.gdx.backends.android".
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
