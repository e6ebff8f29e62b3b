package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the app wall page. While preloading (no UtilityShowUrlActivity open) a finished page
 * marks the preload ready; a failed one discards it so the next try loads again. Once the wall is
 * on screen, later pages show the loading dialog until they finish. Links to the store or to
 * anything that is not a web page open outside the WebView.
 */
class UrlWebViewClient extends WebViewClient {
	private final Activity activity;
	private final WebView webView;
	private final float scale;
	private boolean failed = false;
	
	UrlWebViewClient(Activity inActivity, WebView inWebView, float inScale) {
		activity = inActivity;
		webView = inWebView;
		scale = inScale;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		failed = false;
		// Does nothing while preloading, because no wall activity is open yet.
		UtilityShowUrlActivity.showLoadingDialog();
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if (failed) {
			return;
		}
		// The wall is laid out for a wider screen; zoomBy accepts factors from 0.01 to 100.
		if ((scale >= 0.01f) && (scale <= 100.0f) && (scale != 1.0f)) {
			webView.zoomBy(scale);
		}
		// preload() keeps it GONE while loading; the activity shows the view as it is.
		webView.setVisibility(View.VISIBLE);
		if (UtilityShowUrlActivity.currentActivity == null) {
			UtilityShowUrlActivity.pageReady = true;
			UtilityShowUrlActivity.endPreload();
		}
		else {
			UtilityShowUrlActivity.revealWebView();
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		failed = true;
		if (UtilityShowUrlActivity.currentActivity == null) {
			UtilityShowUrlActivity.clearPreload();
			UtilityShowUrlActivity.endPreload();
		}
		else {
			UtilityShowUrlActivity.dismissLoadingDialog();
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ((url == null) || url.startsWith("http://play.google.com") || url.startsWith("https://play.google.com")
				|| !(url.startsWith("http://") || url.startsWith("https://"))) {
			Activity host = UtilityShowUrlActivity.currentActivity;
			if (host == null) {
				host = activity;
			}
			if (url != null) {
				try {
					host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				catch (ActivityNotFoundException e) {
				}
			}
			// keepOpen leaves the wall on screen behind the store.
			if (!UtilityShowUrlActivity.keepOpen && (UtilityShowUrlActivity.currentActivity != null)) {
				UtilityShowUrlActivity.currentActivity.finish();
			}
			return true;
		}
		return false;
	}
}
