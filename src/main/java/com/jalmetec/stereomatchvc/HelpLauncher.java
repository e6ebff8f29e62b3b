package com.jalmetec.stereomatchvc;

import android.app.Activity;

public class HelpLauncher {

	/**
	 * Opens the given page with all four flags false and no message.
	 */
	public static void showHelp(Activity context, int page) {
		String filesNull=null;
		HelpViewFlipperActivity.launch(context,page,false,false,false,false,filesNull);
	}

	public static void showHelpWithOptions(Activity context, int page) {
		String filesNull=null;
		// Same as showHelp except that the second and third flags are true.
		HelpViewFlipperActivity.launch(context,page,false,true,true,false,filesNull);
	}

}
