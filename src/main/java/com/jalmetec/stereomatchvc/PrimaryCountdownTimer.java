/*
 * Times a recording on the primary activity. Each tick shows the whole seconds left in red at the
 * top left of the display view. When the count finishes, it stops recording and passes the static
 * live-mode flag.
 */
package com.jalmetec.stereomatchvc;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;

class PrimaryCountdownTimer extends CountDownTimer 
{
	final PrimaryActivity activity;
	
	PrimaryCountdownTimer(PrimaryActivity activity, long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() 
	{
		activity.stopRecording(PrimaryActivity.liveMode);
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		if ( activity.displayView != null )
		{
			activity.displayView.setGravity(Gravity.TOP|Gravity.LEFT);
			activity.displayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
			activity.displayView.setTextColor(Color.RED);
			activity.displayView.setShadowLayer(5.0f, 8.0f, 8.0f, Color.DKGRAY);
			
			// In live mode with an active frame buffer, the count gets a " )))" mark; otherwise it
			// shows just the number, e.g. 4999 ms shows " 4 ".
			if ( (PrimaryActivity.liveMode == true) && (activity.recorder.frameBuffer != null) && (activity.recorder.frameBuffer.isActive() == true) )
				activity.displayView.setText(" " + String.valueOf((int)((float)(millisUntilFinished)/1000.0f)) + " )))\n");
			else
				activity.displayView.setText(" " + String.valueOf((int)((float)(millisUntilFinished)/1000.0f)) + " \n");
		}
	}
}
