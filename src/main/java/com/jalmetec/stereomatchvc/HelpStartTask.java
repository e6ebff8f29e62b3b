/*
 * On each run, reports idle to the activity, then moves to the next page unless the static
 * transitioning flag is set.
 */
package com.jalmetec.stereomatchvc;

class HelpStartTask implements Runnable{
	final HelpViewFlipperActivity activity; 
	
	HelpStartTask(HelpViewFlipperActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		activity.onSwipeIdle();
		if(!HelpViewFlipperActivity.transitioning) {
			activity.showNext();
		}
	}
	
	
}
