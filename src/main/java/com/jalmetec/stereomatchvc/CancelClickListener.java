/*
 * Negative-button handler whose only action is to dismiss the dialog it was clicked in.
 */
package com.jalmetec.stereomatchvc;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
