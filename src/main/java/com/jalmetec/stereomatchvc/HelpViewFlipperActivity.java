/*
 * Shows a landscape, swipeable help pager whose options come from static fields filled by launch
 * before the activity starts. onCreate applies them only when pendingLaunch is set; onResume
 * restarts at page 0. Every page change goes through showPage, which updates the title counter and
 * schedules autoAdvanceTask 3000 ms later, or closes the screen when the last page is reached and
 * closing applies. A touch swipe that moves the page sets transitioning, which stays set until the
 * next onResume.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

public class HelpViewFlipperActivity extends Activity
{
  private static boolean pendingLaunch = false;
  private static int layoutId = 0;
  private static boolean swipeFlag = false;
  private static boolean finishBlocked = false;
  private static boolean backDisabled = false;
  private static String hintMessage = null;
  private static boolean adEnabled = false;
  static boolean transitioning = false;
  private float touchStartX = 0.0F;
  private ViewFlipper viewFlipper = null;
  private Handler handler = null;
  private final Runnable autoAdvanceTask = new HelpStartTask(this);

  private void showPage(int page)
  {
    ensureFlipper();
    if (this.viewFlipper != null)
    {
      boolean lastPage = page == this.viewFlipper.getChildCount() - 1;
      boolean showAd = adEnabled && FullScreenAdManager.isAdAvailable();
      // The last page closes the screen only while transitioning is false and either finishBlocked
      // is set or an ad is available; the ad is shown after finish(). With 4 children, page 3 is
      // last: a first swipe landing there closes the screen, but once an earlier swipe has set
      // transitioning it is shown as "4/4".
      if (lastPage && !transitioning && (finishBlocked || showAd))
      {
        finish();
        if (showAd)
          FullScreenAdManager.showAdIfAvailable();
      }
      else
      {
        ((TextView)findViewById(IdRes.view_flipper_title)).setText("Swipe left-right  " + String.valueOf(page + 1) + "/" + String.valueOf(this.viewFlipper.getChildCount()));
        // The counter is 1-based, so page 1 of 4 reads "2/4"; each display restarts the 3000 ms
        // wait.
        this.viewFlipper.setDisplayedChild(page);
        scheduleAutoAdvance();
      }
    }
  }

  /**
   * Options travel in static fields, not the Intent; onCreate reads them and clears pendingLaunch.
   */
  public static void launch(Activity activity, int layout, boolean swipe, boolean blockFinish, boolean disableBack, boolean showAd, String message)
  {
    layoutId = layout;
    swipeFlag = swipe;
    finishBlocked = blockFinish;
    backDisabled = disableBack;
    hintMessage = message;
    adEnabled = showAd;
    pendingLaunch = true;
    Intent intent = new Intent(activity, HelpViewFlipperActivity.class);
    activity.startActivity(intent);
  }

  private void showSwipeHint()
  {
    DelayedToast.showToastDelayed(this, hintMessage, Toast.LENGTH_LONG, 1000L);
  }

  private void ensureFlipper()
  {
    if (this.viewFlipper == null)
      this.viewFlipper = ((ViewFlipper)findViewById(IdRes.view_flipper));
  }

  private void endTransition()
  {
    transitioning = false;
  }

  private void beginTransition()
  {
    transitioning = true;
  }

  final void onSwipeIdle()
  {
  }

  private void scheduleAutoAdvance()
  {
    // Cancelling first keeps at most one auto-advance post pending; with no handler, created only
    // in onCreate's launch branch, nothing is scheduled.
    cancelAutoAdvance();
    if (this.handler != null)
      this.handler.postDelayed(this.autoAdvanceTask, 3000L);
  }

  private void cancelAutoAdvance()
  {
    if (this.handler != null)
      this.handler.removeCallbacks(this.autoAdvanceTask);
  }

  private boolean showPrevious()
  {
    boolean moved = false;
    ensureFlipper();
    if (this.viewFlipper != null)
    {
      int current = this.viewFlipper.getDisplayedChild();
      // Moves back only from index 1 or higher.
      if ((current > 0) && (current < this.viewFlipper.getChildCount()))
      {
        this.viewFlipper.setInAnimation(this, AnimationResources.in_from_left);
        this.viewFlipper.setOutAnimation(this, AnimationResources.out_to_right);
        showPage(current - 1);
        moved = true;
      }
    }
    return moved;
  }

  final boolean showNext()
  {
    boolean moved = false;
    ensureFlipper();
    if (this.viewFlipper != null)
    {
      int current = this.viewFlipper.getDisplayedChild();
      // Moves forward only when a later child exists; a true result can also mean showPage closed
      // the screen.
      if ((current < this.viewFlipper.getChildCount() - 1) && (current >= 0))
      {
        this.viewFlipper.setInAnimation(this, AnimationResources.in_from_right);
        this.viewFlipper.setOutAnimation(this, AnimationResources.out_to_left);
        showPage(current + 1);
        moved = true;
      }
    }
    return moved;
  }

  public void onBackPressed()
  {
    if (!backDisabled)
      super.onBackPressed();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Content is set only right after launch; a later onCreate with no new launch skips this
    // setup.
    if (pendingLaunch)
    {
      setContentView(layoutId);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      ensureFlipper();
      this.handler = new Handler();
      ActivityTracker.onActivityResume(this);
      showSwipeHint();
      pendingLaunch = false;
    }
  }

  protected void onPause()
  {
    super.onPause();
    // Stops the pending auto-advance while paused; onResume schedules it again through
    // showPage(0).
    cancelAutoAdvance();
  }

  protected void onResume()
  {
    super.onResume();
    // Clearing transitioning on every resume lets the last page close the screen again.
    endTransition();
    showPage(0);
  }

  public void onStart()
  {
    super.onStart();
    ActivityTracker.onActivityStart(this);
  }

  public void onStop()
  {
    super.onStop();
    ActivityTracker.onActivityStop(this);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // backDisabled also turns off swipe navigation; the method always returns false, so the event
    // is never consumed here.
    if (!backDisabled)
    {
      switch (event.getAction())
      {
      // A move to the right goes back, a move to the left goes forward, and equal x does nothing.
      case MotionEvent.ACTION_DOWN:
        this.touchStartX = event.getX();
        break;
      case MotionEvent.ACTION_UP:
      {
        float x = event.getX();
        // transitioning is set only after a page actually changed, and after showPage already ran
        // with the old value.
        if (x > this.touchStartX)
        {
          if (showPrevious())
            beginTransition();
        }
        else if ((x < this.touchStartX) && (showNext()))
          beginTransition();
        break;
      }
      default:
        break;
      }
    }
    return false;
  }
}
