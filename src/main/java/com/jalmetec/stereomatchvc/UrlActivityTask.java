package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

/**
 * Runs on the wall activity's UI thread when a page has finished: shows the WebView and closes the
 * loading dialog.
 */
class UrlActivityTask implements Runnable {
	
	UrlActivityTask() {
	}
	
	@Override
	public void run() {
		Activity activity = UtilityShowUrlActivity.currentActivity;
		if (activity == null) {
			return;
		}
		WebView webView = (WebView)activity.findViewById(IdRes.adWebView);
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);
		}
		UtilityShowUrlActivity.dismissLoadingDialog();
	}
}
