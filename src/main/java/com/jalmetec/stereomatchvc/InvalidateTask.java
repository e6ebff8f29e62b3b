package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * One animation tick: invalidate makes the view draw its next frame, and onDraw posts this task
 * again 33 ms later while the animation runs.
 */
class InvalidateTask implements Runnable {
	private final View view;
	
	InvalidateTask(View inView) {
		view = inView;
	}
	
	@Override
	public void run() {
		view.invalidate();
	}
}
