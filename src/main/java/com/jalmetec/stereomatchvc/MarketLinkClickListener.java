/*
 * Dialog OK listener that opens a store page for a package, then dismisses the dialog.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.content.DialogInterface;

class MarketLinkClickListener implements DialogInterface.OnClickListener {			
		private final Context context;
		private final String packageName;
		private final String referrer;
		MarketLinkClickListener(Context context, String packageName) {
			// A null referrer makes openAppPage build the plain details URL.
			this(context, packageName, null);
		}
		MarketLinkClickListener(Context context, String packageName, String referrer) {
			this.context = context;
			this.packageName = packageName;
			this.referrer = referrer;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {			
			// The referrer is passed as openAppPage's accountId and appended to the id as is.
			MarketLinks.openAppPage(context, this.packageName, this.referrer);
			dialog.dismiss();
		}		    			
}
