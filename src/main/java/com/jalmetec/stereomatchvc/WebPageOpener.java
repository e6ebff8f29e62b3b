/*
 * Launches a view intent for the given URI string and returns false only when no installed
 * activity can handle it; other exceptions from startActivity pass to the caller.
 */
package com.jalmetec.stereomatchvc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class WebPageOpener {
	public static boolean openWebPage(Context context, String uri) {
		boolean result = true;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			Log.d("UtilityWebPage", "Could not open webpage.");
			result = false;
		}
		return result;
	}
}
