package com.jalmetec.stereomatchvc;

import android.app.Activity;

public class HelpLauncher {

	/**
	 * Opens the given layout with all four flags false and no message.
	 */
	public static void showHelp(Activity context, int layout) {
		HelpViewFlipperActivity.launch(context,layout,false,false,false,false,null);
	}

	public static void showHelpWithOptions(Activity context, int layout) {
		// Same as showHelp except that the second and third flags are true.
		HelpViewFlipperActivity.launch(context,layout,false,true,true,false,null);
	}

}
