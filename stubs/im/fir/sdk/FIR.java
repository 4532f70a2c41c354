// Stand-in for the FIR crash-report SDK (not served by any registry). There is no report server here:
// init only notes that crash reports stay in the local log.
package im.fir.sdk;

import android.content.Context;
import android.util.Log;

public class FIR {
	public static void init(Context context) {
		Log.i("FIR", "crash reports stay in the local log of " + context.getPackageName());
	}
}
