/*
 * Dialog button listener that only dismisses the dialog it is attached to.
 */
package com.jalmetec.stereomatchvc;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}		    			
}
