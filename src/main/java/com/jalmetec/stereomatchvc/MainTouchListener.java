/*
 * Opens the primary screen as soon as a finger touches the view. It returns true for every event,
 * so the later move, up and cancel events are consumed and do nothing.
 */
package com.jalmetec.stereomatchvc;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener 
{
	final MainActivity activity;

	MainTouchListener(MainActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) 
	{
		int action = motionEvent.getAction();
		switch (action) 
		{
			case MotionEvent.ACTION_DOWN:
				activity.openPrimary(activity.getApplicationContext());
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
		}
		
		return true;
	}
}
