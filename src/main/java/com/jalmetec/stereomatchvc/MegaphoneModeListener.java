/*
 * On a click, shows the megaphone help through MegaphoneActivity.showHelp, passing false as its
 * second argument.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

class MegaphoneModeListener implements View.OnClickListener 
{
	final MegaphoneActivity activity;
	
	MegaphoneModeListener(MegaphoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) 
	{
		MegaphoneActivity.showHelp(this.activity, false);
	}
}
