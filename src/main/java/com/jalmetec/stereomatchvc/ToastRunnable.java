/*
 * Shows a stored toast when run. DelayedToast posts it to a Handler, so the toast appears after
 * the delay on that handler's thread, and the context is held until then.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {
  private final Context context;
  private final String message;
  private final int duration;

  ToastRunnable(final Context _context, final String _message, final int _duration) {
    context = _context;
    message = _message;
    duration = _duration;
  }

  @Override
  public void run() {
    Toast.makeText(context, message, duration).show();
  }
}
