package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Runs on the wall activity's UI thread. Shows one cancelable loading dialog; a dialog already on
 * screen is kept rather than stacked.
 */
class ShowLoadingDialogTask implements Runnable {
	
	ShowLoadingDialogTask() {
	}
	
	@Override
	public void run() {
		Activity activity = UtilityShowUrlActivity.currentActivity;
		if ((activity == null) || activity.isFinishing()) {
			return;
		}
		if ((UtilityShowUrlActivity.progressDialog != null) && UtilityShowUrlActivity.progressDialog.isShowing()) {
			return;
		}
		UtilityShowUrlActivity.progressDialog = ProgressDialog.show(activity, "", "Loading...", true, true);
	}
}
