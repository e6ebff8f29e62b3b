/*
 * On click, opens the primary screen through the activity, passing the application context rather
 * than the activity itself.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

class MainStartClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainStartClickListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.openPrimary(activity.getApplicationContext());
	}

}
