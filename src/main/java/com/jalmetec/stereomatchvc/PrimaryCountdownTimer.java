package com.jalmetec.stereomatchvc;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * liveMode is read at finish time, not when the countdown started.
 */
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
		activity.startAfterCountdown(PrimaryActivity.liveMode);
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		if ( activity.countdownText != null )
		{
			// The style is reapplied on every tick, overwriting any change made elsewhere.
			activity.countdownText.setGravity(Gravity.TOP|Gravity.LEFT);
			activity.countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
			activity.countdownText.setTextColor(Color.RED);
			activity.countdownText.setShadowLayer(5.0f, 8.0f, 8.0f, Color.DKGRAY);
			
			// Seconds are truncated, so 2999 ms shows 2. The ")))" suffix appears only in live
			// mode while the engine is active.
			if ( (PrimaryActivity.liveMode == true) && (activity.liveAudio.engine != null) && (activity.liveAudio.engine.isActive() == true) )
				activity.countdownText.setText(" " + String.valueOf((int)((float)(millisUntilFinished)/1000.0f)) + " )))\n");
			else
				activity.countdownText.setText(" " + String.valueOf((int)((float)(millisUntilFinished)/1000.0f)) + " \n");
		}
	}
}
