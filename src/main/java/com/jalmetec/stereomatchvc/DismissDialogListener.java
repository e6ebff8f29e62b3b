/*
 * Dialog button listener that closes its dialog; the download prompts use it as the cancel choice.
 */
package com.jalmetec.stereomatchvc;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {			
		@Override
		public void onClick(DialogInterface dialog, int which) {			
			dialog.dismiss();
		}		    			
}
