/*
 * Builds store links and opens them, trying the store app's market: scheme first and falling back
 * to the web page.
 */
package com.jalmetec.stereomatchvc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MarketLinks {

	/**
	 * Returns a fixed name whatever the context; openDeveloperPageDefault searches for it as the
	 * publisher.
	 */
	public static String getAppName(Context ctx) {
		return "ExampleAudio";
	}
	
	public static String getPackageName(Context ctx) {
		return ctx.getPackageName();
	}
	
	/**Returns false if neither the store app nor the web page could be opened*/
	public static boolean openStoreUrl(Context ctx, String urlApp, String urlWeb) {				
		// Stays true when either the store app or the web fallback opened; only when both fail
		// does it show a toast and return false.
		boolean success = true;
		final Intent storeAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp));
		try {
			ctx.startActivity(storeAppIntent);
		}
		catch(ActivityNotFoundException anfe) {
			final boolean openResult = WebPageOpener.openWebPage(ctx, urlWeb);
			if (!openResult) {
				final String infoText = ctx.getText(StringResources.googleplay_notfound_string).toString();				
				Toast.makeText(ctx, infoText, Toast.LENGTH_LONG).show();				
				success = false;
			}						
		}
		return success;
	}
	
	public static void openAppPage(Context ctx, String appId, String accountId) {
		String urlApp = null;
		String urlWeb = null;
		// A non-null accountId is appended right after the id with no separator added, in both
		// URLs.
		if (accountId == null) {
			urlApp = "market://details?id=" + appId;
			urlWeb = "https://play.google.com/store/apps/details?id=" + appId;
		}
		else {
			urlApp = "market://details?id=" + appId + accountId;
			urlWeb = "https://play.google.com/store/apps/details?id=" + appId + accountId;
		}
		openStoreUrl(ctx, urlApp, urlWeb);
	}
	
	public static void openDeveloperPageDefault(Context ctx) {
		final String publisher = getAppName(ctx);
		openPublisherPage(ctx, publisher);	
	}		
	
	/**
	 * AppRater.remindLater uses this to show the app's own listing.
	 */
	public static void openOwnAppPage(Context ctx) {
		final String appId = getPackageName(ctx);
		openAppPage(ctx, appId, null);
	}					
	
	public static void openPublisherPage(Context ctx, String publisher) {
		final String urlApp = "market://search?q=pub:" + publisher;
		final String urlWeb = "http://play.google.com/store/search?q=pub:" + publisher;
		openStoreUrl(ctx, urlApp, urlWeb);			
	}
	
	/**
	 * Always the web URL, since it goes into e-mail text rather than being opened.
	 */
	public static String getStoreUrl(Context ctx) {
		return "https://play.google.com/store/apps/details?id=" + getPackageName(ctx);
	}
}
