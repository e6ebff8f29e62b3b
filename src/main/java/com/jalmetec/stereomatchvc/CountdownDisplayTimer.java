/*
 * Counts down on the primary activity's display view. Each tick shows the whole seconds left in
 * blue at the top right, and the end of the count does nothing.
 */
package com.jalmetec.stereomatchvc;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;

class CountdownDisplayTimer extends CountDownTimer 
{
	final PrimaryActivity activity;

	CountdownDisplayTimer(PrimaryActivity activity, long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		if ( activity.displayView != null )
		{
			activity.displayView.setGravity(Gravity.TOP|Gravity.RIGHT);
			activity.displayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
			activity.displayView.setTextColor(Color.BLUE);
			activity.displayView.setShadowLayer(5.0f, 8.0f, 8.0f, Color.DKGRAY);
			
			// The float division is truncated, so 2999 ms left shows 2.
			activity.displayView.setText(" " + String.valueOf((int)((float)(millisUntilFinished)/1000.0f)) + " \n");
		}
	}

	@Override
	public void onFinish() 
	{
	}
}
