/*
 * Entry screen that either forwards straight to PrimaryActivity or shows an agreement screen with
 * agree and disagree buttons, an HTML message and an EULA dialog. LaunchGuard can end it before
 * any layout is set. Because launchChecked is static, only the first onCreate in a process can
 * show the agreement screen.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity
{
  private static boolean isFirstLaunch = true;
  private static boolean launchChecked = false;
  private View.OnClickListener agreeListener = new MainStartClickListener(this);
  private View.OnClickListener disagreeListener = new MainExitClickListener(this);
  private View.OnTouchListener touchListener = new MainTouchListener(this);

  final void openPrimary(Context context)
  {
    // The Intent is built from the given context but started from this activity, which does not
    // finish here.
    Intent intent = new Intent(context, PrimaryActivity.class);
    startActivity(intent);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (LaunchGuard.shouldFinish(this))
    {
      finish();
      return;
    }
    setContentView(LayoutRes.main);
    AppRater.initialize(this);
    boolean ratingShown = AppRater.showRatingIfDue(this);
    ActivityTracker.onActivityCreate(this);
    ActivityTracker.onActivityResume(this);
    // The agreement screen is shown only on the first check of an early launch
    boolean showAgreement = !launchChecked && (ratingShown || AppRater.getLaunchCount(this) <= 1L);
    // Set after the test so each later onCreate skips the agreement; e.g. a first onCreate with
    // launch count 5 and no rating shown opens PrimaryActivity directly.
    launchChecked = true;
    if (!showAgreement)
    {
      isFirstLaunch = false;
      openPrimary(getApplicationContext());
    }
    else
    {
      isFirstLaunch = true;
      TextView textView = (TextView)findViewById(IdRes.main_text);
      if (textView != null)
      {
        // Html.fromHtml renders the message markup, and LinkMovementMethod makes its links
        // clickable.
        textView.setText(Html.fromHtml(FlagStore.getMotdMessage(this, String.format(getResources().getString(StringResources.hello_format_string)))));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
      }
      Button agreeButton = (Button)findViewById(IdRes.button_agree);
      if (agreeButton != null)
        agreeButton.setOnClickListener(this.agreeListener);
      Button disagreeButton = (Button)findViewById(IdRes.button_disagree);
      if (disagreeButton != null)
        disagreeButton.setOnClickListener(this.disagreeListener);
      new EulaDialog(this).show();
    }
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
}
