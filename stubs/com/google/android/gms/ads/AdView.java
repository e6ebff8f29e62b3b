// Stand-in for the Google Mobile Ads SDK's AdView: a plain FrameLayout that shows no ad.
// loadAd "loads" at once by posting onAdLoaded to the main Looper, so the listener set right
// after loadAd is the one told. Tests can read loadCount, lastRequest, paused and destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener listener = null;
	public int loadCount = 0;
	public AdRequest lastRequest = null;
	public boolean paused = false;
	public boolean destroyed = false;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		loadCount++;
		lastRequest = request;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = listener;
				if (!destroyed && l != null) {
					l.onAdLoaded();
				}
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}
}
