// Stand-in for the Android support library's MultiDex (com.android.support:multidex), whose AAR fails
// under the Robolectric host. On the host every class is on one class path, so there is no secondary
// dex file to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

	private MultiDex() {
	}

	public static void install(Context context) {
	}
}
