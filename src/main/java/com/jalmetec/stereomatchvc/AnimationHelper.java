/*
 * Starts or stops a frame animation drawn as a view's background. Both paths set the animation
 * resource as the background of the view found by id and act on the resulting AnimationDrawable.
 * Starting also makes the view visible; stopping makes it invisible.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public class AnimationHelper {

    public static void toggleAnimation (final boolean turnOn, final Activity activity, final int viewId, final int animId) {
    	if (!turnOn) {
    		stopAnimation(activity, viewId, animId);
    	} else {
    		startAnimation(activity, viewId, animId);
    	}
    }
    
    private static void startAnimation(final Activity activity, final int viewId, final int animId) {
    	final View animView = activity.findViewById(viewId);
    	// The view must exist and animId must yield an AnimationDrawable, or the lookup or the
    	// cast below throws.
    	animView.setBackgroundResource(animId);
    	animView.setVisibility(View.VISIBLE);
    	
    	AnimationDrawable drawable = (AnimationDrawable) animView.getBackground();
    	// Start is posted to the view's message queue instead of called here, so it runs after the
    	// current UI pass. AnimationStarter stops it first, so it restarts even if already
    	// running.
    	animView.post(new AnimationStarter(drawable));
    }
    
    private static void stopAnimation(final Activity activity, final int viewId, final int animId) {
    	final View animView = activity.findViewById(viewId);
    	// The background is reset before stopping, so the cast gets an AnimationDrawable even if
    	// the view held another background.
    	animView.setBackgroundResource(animId);
    	AnimationDrawable drawable = (AnimationDrawable) animView.getBackground();
    	drawable.stop();
    	animView.setVisibility(View.INVISIBLE);
    }

}
