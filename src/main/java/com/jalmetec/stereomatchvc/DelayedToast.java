/*
 * Shows a toast now or later: a null context or message, or a negative delay, does nothing; zero
 * shows immediately; a positive delay posts a ToastRunnable.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class DelayedToast {
  public static void showToastDelayed(final Context context, final String msg, final int duration,
      final long delayMillis) {
    if (context == null || msg == null) {
      return;
    }
    if (delayMillis < 0) {
      return;
    }
    if (delayMillis == 0) {
      Toast.makeText(context, msg, duration).show();
      return;
    }
    ToastRunnable runnable = new ToastRunnable(context, msg, duration);
    // new Handler() binds to the calling thread's Looper, so this must be called on a thread that
    // has one, normally the main thread, and the toast runs there.
    Handler handler = new Handler();
    handler.postDelayed(runnable, delayMillis);
  }
}
