/*
 * Builds and shows a toast immediately in one static call, taking any CharSequence as text.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void showToast(final Context context, final CharSequence text, final int duration) {
		Toast.makeText(context, text, duration).show();	
	}

}
