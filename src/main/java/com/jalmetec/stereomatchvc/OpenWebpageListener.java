/*
 * On a click, asks WebPageOpener to open a fixed web address from the megaphone activity and logs
 * whether it opened. A failure is only logged and is not shown to the user.
 */
package com.jalmetec.stereomatchvc;

import android.util.Log;
import android.view.View;

class OpenWebpageListener implements View.OnClickListener
{
	final MegaphoneActivity activity;
	
	OpenWebpageListener(MegaphoneActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String url = "http://www.amazon.com";
		
		if ( WebPageOpener.openWebPage(this.activity, url) )
			Log.d("MegaphoneActivity", "Successfully opened webpage.");
		else
			Log.d("MegaphoneActivity", "Could not open webpage.");
	}
}
