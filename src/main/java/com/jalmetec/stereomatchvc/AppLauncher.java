package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class AppLauncher {
	/**
	 * Starts packageName when it is installed and returns true. Otherwise shows the install prompt
	 * (title appTitle, then message) whose OK opens the store page with referrer appended, and
	 * returns false.
	 */
	public static boolean launchOrInstallApp(Activity activity, String packageName, String appTitle, String message, String referrer) {
		final Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launchIntent != null) {
			try {
				activity.startActivity(launchIntent);
				return true;
			}
			catch (ActivityNotFoundException ex) {
				Log.d("AppLauncher", "Could not start " + packageName);
				Toast.makeText(activity, "Could not start " + appTitle, Toast.LENGTH_LONG).show();
				return false;
			}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(appTitle);
		builder.setMessage("Install it now ?\n\n" + message);
		builder.setPositiveButton(android.R.string.ok, new MarketLinkClickListener(activity, packageName, referrer));
		builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
		AlertDialog alert = builder.create();
		alert.show();
		return false;
	}
}
