package com.brivavan.game.shoot;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's settings for a start under Robolectric: external storage mounted with the given
 * free space (4096-byte blocks).
 */
final class AndroidHost {
	private AndroidHost() {
	}

	static void mountStorage(int freeMb) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int blocks = freeMb * 256;
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
	}
}
