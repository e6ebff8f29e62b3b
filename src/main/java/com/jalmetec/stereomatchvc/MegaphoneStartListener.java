/*
 * On a click, shows a long toast saying the megaphone is on and how to stop it, then activates the
 * megaphone activity.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;
import android.widget.Toast;

class MegaphoneStartListener implements View.OnClickListener 
{
	final MegaphoneActivity activity;
	
	MegaphoneStartListener(MegaphoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) 
	{
		Toast.makeText(this.activity, "Megaphone is now ON\n\nUnlock to stop", Toast.LENGTH_LONG).show();
		this.activity.activate();
	}
}
