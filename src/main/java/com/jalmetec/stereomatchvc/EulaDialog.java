/*
 * Shows an agreement dialog once per app version. The acceptance flag key is "eula_" plus
 * versionCode in a private preferences file, so a new versionCode shows the dialog again.
 * Accepting stores the flag through EulaAcceptListener. Cancelling finishes the activity through
 * EulaDeclineListener without storing anything.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class EulaDialog {
	Activity activity;
	private String eulaKeyPrefix = "eula_"; 

	public EulaDialog(Activity context) {
		activity = context;
	}
	
	/**
	 * Returns null only when the package manager cannot find this app's own package.
	 */
	private PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	public void show() {
		PackageInfo versionInfo = getPackageInfo();
		// A versionCode of 12 gives the key "eula_12".
		String eulaKey = eulaKeyPrefix + versionInfo.versionCode;
		SharedPreferences prefs = activity.getSharedPreferences("banetalk_simpleeula", Context.MODE_PRIVATE);
		// A missing key reads as false, so a first run or a new version shows the dialog.
		boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
		if (!hasBeenShown) {
			// An app name "Foo" with versionName "1.2" gives the title "Foo v1.2".
			String title = activity.getString (StringResources.app_name) + " v" + versionInfo.versionName;
			// The message is the updates text, a blank line, then eula1, the market app name and
			// eula2, joined by single spaces.
			String message = activity.getString (StringResources.simpleeula_updates) + "\n\n" + activity.getString (StringResources.simpleeula_eula1)
					+ " " + MarketLinks.getAppName(activity) + " " + activity.getString (StringResources.simpleeula_eula2);
			// The dialog stays cancelable by default, so dismissing it with back runs neither
			// listener; nothing is stored and it appears again on the next show.
			new AlertDialog.Builder(activity)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new EulaAcceptListener(this, prefs, eulaKey))
					.setNegativeButton(android.R.string.cancel, new EulaDeclineListener(this))
					.create()
					.show();
		}
	}
}
