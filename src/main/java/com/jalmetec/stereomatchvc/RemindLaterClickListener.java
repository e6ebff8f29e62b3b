/*
 * Button handler on the rating prompt that can defer the next prompt, then calls
 * EmailUtils.emailNeedsWork and closes the dialog. The deferral matches
 * DismissRatingClickListener: AppRater's static thresholds rise by 3 days and 7 launches, and both
 * are committed to the private preferences file. The email call runs whether or not deferral is
 * on.
 */
package com.jalmetec.stereomatchvc;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class RemindLaterClickListener implements View.OnClickListener {
	private final boolean shouldDefer;
	private final Context context;
	private final Dialog dialog;
	
	RemindLaterClickListener(boolean inShouldDefer, Context inContext, Dialog inDialog) {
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
		EmailUtils.emailNeedsWork(context);
		dialog.dismiss();
		return;
	}
}
