package com.brivavan.game.shoot;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Util {
	/**
	 * Opens the QQ group given by its key in the QQ app. Without QQ installed nothing takes the
	 * request and it is only logged.
	 */
	public static void joinQQGroup(Activity activity, String key) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w("Util", "no QQ app to join group " + key);
		}
	}
}
