package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

class SetRingtoneClickListener implements DialogInterface.OnClickListener {
		private final Context context;
		private final String path;
		SetRingtoneClickListener(Context context, String path) {
			this.context = context;
			this.path = path;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// installRingtone shows its own toast for the copy result; the "been set" toast below
			// follows only when the copy succeeded.
			if (!RingtoneUtils.installRingtone(context, path))
				return;
	        final String info = "Ringtone has been set";
	        Log.d("UtilityFileRingTone", info);
	        android.widget.Toast.makeText(context, context.getText(StringResources.primary_usermsg_setringtone_beenset).toString(), android.widget.Toast.LENGTH_LONG).show();
		}		    			
}
