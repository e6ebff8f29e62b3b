/*
 * On a click, shows a long "Stopping" toast before telling the megaphone activity to deactivate.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;
import android.widget.Toast;

// STOP button
class MegaphoneStopListener implements View.OnClickListener
{
	final MegaphoneActivity activity;
	
	MegaphoneStopListener(MegaphoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) 
	{
		Toast.makeText(this.activity, "Stopping", Toast.LENGTH_LONG).show();
		this.activity.deactivate();
	}
}
