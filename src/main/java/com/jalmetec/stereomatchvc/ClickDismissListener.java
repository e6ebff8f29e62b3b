package com.jalmetec.stereomatchvc;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The "I love it !" button. AppRater.remindLater defers the prompt (when shouldDefer) with the
 * same keys as the other two buttons, then opens the app's store page.
 */
class ClickDismissListener implements View.OnClickListener {
	private final Context context;
	private final boolean shouldDefer;
	private final Dialog dialog;
	
	ClickDismissListener(Context inContext, boolean inShouldDefer, Dialog inDialog) {
		context = inContext;
		shouldDefer = inShouldDefer;
		dialog = inDialog;
		return;
	}
	
	@Override
	public void onClick(View view) {
		AppRater.remindLater(context, shouldDefer);
		dialog.dismiss();
		return;
	}
}
