/*
 * OK-button handler for the name prompt built by AppFileHelper.saveRecording: it joins the typed
 * name with the save folder, rejects names that already exist or cannot be written, then copies
 * the recording source there. Each outcome is reported by a toast; the copy goes through
 * AppFileHelper.copyFile with no context, so this listener shows the only error message.
 */
package com.jalmetec.stereomatchvc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class SaveFileClickListener implements DialogInterface.OnClickListener {
	private final EditText filenameEditor;
	private final String dir;
	private final AlertDialog.Builder alert;
	private final Context context;
	private final String src;
	
	SaveFileClickListener(EditText fileEditor, String targetPath, AlertDialog.Builder alertDialog, Context context, String src) {
		filenameEditor = fileEditor;
		this.dir = targetPath;
		this.alert = alertDialog;
		this.context = context;
		this.src = src;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Surrounding spaces are trimmed before the name is joined to the folder fixed at
		// construction.
		final String filename = filenameEditor.getText().toString().trim();
		final String output = dir + File.separator + filename;
		Log.d("WhichApp", filename);
		Log.d("WhichApp", output);
		
		// An existing file is refused rather than overwritten; the method returns right after the
		// toast, without copying or calling dismiss.
		if(FileUtils.fileExists(output) == true){
			Log.d("WhichApp", "Filename entered already exists.");
			Toast.makeText(context, context.getText(StringResources.primary_usermsg_savefile_filealreadyexists).toString(), Toast.LENGTH_LONG).show();
    		return;
        }
		if(!FileUtils.canWriteFile(output)){
			Log.d("WhichApp", "Filename entered contains some invalid characters.");
			Toast.makeText(context, context.getText(StringResources.primary_usermsg_savefile_filenameinvalidchars).toString(), Toast.LENGTH_LONG).show();
			return;
        }
		
		// Try directly copying the file:
		final boolean result = AppFileHelper.copyFile(null, src, output);
		if (!result) {
			// Report that you are in error
			Log.d("WhichApp", "Error in copying or record something first");
			Toast.makeText(context, context.getText(StringResources.primary_usermsg_savefile_errorcopying).toString(), Toast.LENGTH_LONG).show();
			dialog.dismiss();
			return;
		}
		
		Log.d("WhichApp", "Successfully copied: \n" + src + "\nto:\n" + output);
		// Also inform the user if found a successful save.
		Toast.makeText(context, "Successfully saved to:\n"+output, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
