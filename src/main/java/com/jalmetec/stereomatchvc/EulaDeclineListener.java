package com.jalmetec.stereomatchvc;

import android.content.DialogInterface;

class EulaDeclineListener implements DialogInterface.OnClickListener {
  final EulaDialog dialog;

  EulaDeclineListener(final EulaDialog dialog) {
      this.dialog = dialog;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Declining only closes the host activity. No flag is written, so the EULA appears again on
    // the next show.
    this.dialog.activity.finish();
  }
}
