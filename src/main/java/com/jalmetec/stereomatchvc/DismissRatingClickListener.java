/*
 * Button handler for the rating prompt that closes the dialog and, when built with shouldDefer,
 * pushes the next prompt further out. The deferral raises AppRater's static day and launch
 * thresholds by 3 and 7, then commits both to the private preferences file, so they survive
 * restarts. Example: thresholds of 5 days and 10 launches become 8 and 17.
 */
package com.jalmetec.stereomatchvc;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class DismissRatingClickListener implements View.OnClickListener {
	private final boolean shouldDefer;
	private final Context context;
	private final Dialog dialog;
	
	DismissRatingClickListener(boolean inShouldDefer, Context inContext, Dialog inDialog) {
		shouldDefer = inShouldDefer;
		context = inContext;
		dialog = inDialog;
		return;
	}
	
	@Override
	public void onClick(View view) {
		if (shouldDefer) {
			final long days = AppRater.daysUntilPrompt + 3;
			AppRater.daysUntilPrompt = days;
			
			final long numLaunches = AppRater.launchesUntilPrompt + 7;
			AppRater.launchesUntilPrompt = numLaunches;
			
			final SharedPreferences prefs = context.getSharedPreferences("preffileapprater", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("ratings_dialog_show_after_numdays", days);
			editor.putLong("ratings_dialog_show_after_numlaunches", numLaunches);
			editor.commit();
		}
		dialog.dismiss();
		return;
	}
}
