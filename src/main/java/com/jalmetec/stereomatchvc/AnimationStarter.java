/*
 * Runnable that restarts an AnimationDrawable: it stops it before starting, because start has no
 * effect on an animation that is already running. A null drawable is ignored.
 */
package com.jalmetec.stereomatchvc;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {
  private final AnimationDrawable drawable;

  AnimationStarter(final AnimationDrawable _drawable) {
    drawable = _drawable;
  }

  @Override
  public void run() {
    if (drawable == null) {
      return;
    }
    drawable.stop();
    drawable.start();
  }
}
