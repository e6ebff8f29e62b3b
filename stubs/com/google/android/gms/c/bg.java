// Stand-in for the Google Play services logger: writes to android.util.Log.
package com.google.android.gms.c;

import android.util.Log;

public final class bg {
	private static final String TAG = "PlayServicesStub";

	private bg() {
	}

	/** log a message */
	public static void c(String msg) {
		Log.i(TAG, msg);
	}
}
