/*
 * Acceptance side of the EULA dialog, writing the flag when the positive button is pressed and
 * then closing the dialog.
 */
package com.jalmetec.stereomatchvc;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stores true under the versioned key, so show skips the dialog for this versionCode.
 */
class EulaAcceptListener implements DialogInterface.OnClickListener {
  final EulaDialog dialog;
  private final SharedPreferences preferences;
  private final String key;

  EulaAcceptListener(final EulaDialog dialog, final SharedPreferences preferences, final String key) {
      this.dialog = dialog;
      this.preferences = preferences;
      this.key = key;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // commit writes synchronously and its result is ignored; the flag is stored before the dialog
    // is dismissed.
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(key, true);
    editor.commit();
    
    // dialog here is the DialogInterface parameter, which shadows the EulaDialog field.
    dialog.dismiss();
  }
}
