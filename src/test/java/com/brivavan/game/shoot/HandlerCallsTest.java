/*
 * Checks the services the game asks of its Android activity: machine id, version string, network
 * type, system language, channel info, a text-input dialog and restart. Each test builds a fresh
 * activity through Robolectric after mounting storage. It then drives shadows of system services
 * or dialogs and checks what the activity returns or does.
 */
package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.badlogic.gdx.Input.TextInputListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.HashMap;

/** The calls the game makes on its Android handler. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class HandlerCallsTest {
	private ShootGameAndroid activity;

	@Before
	public void setUp() {
		AndroidHost.mountStorage(100);
		activity = Robolectric.buildActivity(ShootGameAndroid.class).setup().get();
	}

	@Test
	public void machineIdChangesWithDeviceIdWhateverTheSimSerial() {
		// A fixed Android id means only the telephony values change between the calls that follow.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		ShadowTelephonyManager tm = shadowOf(activity.getSystemService(TelephonyManager.class));
		tm.setDeviceId("356938035643809");
		// a SIM serial whose hash is negative
		tm.setSimSerialNumber("89014103211118510720");
		String id = activity.getMachineId();
		// Two calls with unchanged inputs must give the same id, so the id is stable for the same
		// device values.
		assertEquals(id, activity.getMachineId());
		// Changing only the device id must change the result.
		tm.setDeviceId("356938035643817");
		assertNotEquals(id, activity.getMachineId());
	}

	@Test
	public void versionCodeIsVAndVersionName() {
		assertEquals("V1.005I", activity.getVersionCode());
	}

	@Test
	public void networkTypeIsActiveNetworksTypeOrMinusOne() {
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The result is the active network's type constant, here TYPE_WIFI.
		assertEquals(ConnectivityManager.TYPE_WIFI, activity.getNetworkType());
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network the call returns -1 instead of failing.
		assertEquals(-1, activity.getNetworkType());
	}

	@Test
	public void systemLanguageIsEnglishUnlessChinese() {
		// Under the default locale the language code is 1.
		assertEquals(1, activity.getSystemLanguage());
	}

	@Test
	@Config(qualifiers = "zh-rTW")
	public void systemLanguageIsChineseOnTaiwaneseLocale() {
		// The zh-rTW qualifier runs the activity under a Taiwanese Chinese locale, which must
		// still map to code 2.
		assertEquals(2, activity.getSystemLanguage());
	}

	@Test
	public void channelInfoComesFromChannelInfoAsset() {
		HashMap<String, Object> info = activity.getChannelInfo();
		// The package_name entry must equal the activity's own package name.
		assertEquals(activity.getPackageName(), info.get("package_name"));
		// ChannelWork.init reads the id as a number; comment lines are no keys
		Integer.parseInt(String.valueOf(info.get("id")));
		for (String key : info.keySet()) {
			assertFalse(key, key.startsWith("//"));
		}
	}

	@Test
	public void textInputGoesThroughInputDialog() {
		final StringBuilder heard = new StringBuilder();
		activity.getInputText(new TextInputListener() {
			public void input(String text) {
				heard.append("input:").append(text);
			}

			public void canceled() {
				heard.append("canceled");
			}
		}, "name", "old name");
		// The dialog is taken from Robolectric's record of the latest shown AlertDialog, so
		// getInputText must have shown it before returning.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog's view is the EditText, prefilled with the default text passed in.
		EditText edit = (EditText) shadowOf(dialog).getView();
		assertEquals("old name", edit.getText().toString());
		edit.setText("new name");
		// The IME done action alone submits: the listener gets the new text and the dialog closes
		// without a button click.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("input:new name", heard.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void restartFinishesAndRelaunchesTheLauncherActivity() {
		activity.ReStart();
		// Idling runs any work ReStart posted before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShootGameAndroid.class.getName(), next.getComponent().getClassName());
		// CLEAR_TOP on the relaunch intent means the new launcher activity replaces whatever sits
		// above it in the task.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
