/*
 * Copies the last recording out of the app folder into a chosen save folder, and reads the app
 * name and version details from the platform. saveRecording builds the target folder and file
 * name, then either copies at once through copyFile or shows a name prompt. That prompt's OK
 * button hands the folder and source to SaveFileClickListener, which does the copy later. copyFile
 * reports each failure as a false result and, only when given a Context, also as a log line and a
 * toast.
 */
package com.jalmetec.stereomatchvc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppFileHelper {
	public final static int unpressedImageId = R.drawable.unpressed_banetalk;
	
	public static String getAppName(Context context) {
		return context.getText(StringResources.app_name).toString();
	}
	
	// Does not check if the input file/dir is valid/legal
	public static boolean copyFile(Context context, String inputStr, String outputStr) {
		File inputFile = new File(inputStr);
		File outputFile = new File(outputStr);
		
		// result starts true and is cleared by whichever failure happens: the source is missing,
		// the destination cannot be opened, or a read or write fails mid-copy.
		boolean result = true;
		BufferedInputStream br = null;
		BufferedOutputStream bw = null;
		
		// The streams nest, so the destination is opened only after the source opened; each
		// finally closes only a stream that was actually created, and close errors leave result
		// unchanged.
		try {
			br = new BufferedInputStream(new FileInputStream(inputFile));
			
			try {
				bw = new BufferedOutputStream(new FileOutputStream(outputFile));
				
			    byte[] buffer = new byte[1024];
			    
			    int numBytesRead;
			    try {
			    	// Copies in 1024-byte chunks until read returns -1 at end of input; an empty
			    	// source leaves an empty destination file and a true result.
			    	while ((numBytesRead = br.read(buffer)) > 0){
			    		bw.write(buffer, 0, numBytesRead);
			    	}
			    }
			    catch (IOException e) {
			    	// A null context, as passed by saveRecording and SaveFileClickListener, skips
			    	// the log and toast, so the failure shows only in the return value.
			    	if (context != null) {
				    	Log.d("WhichApp", context.getText(StringResources.primary_usermsg_error_while_writing).toString());
				    	Toast.makeText(context, context.getText(StringResources.primary_usermsg_error_while_writing).toString(), Toast.LENGTH_LONG).show();
				    }
			    	result = false;
			    }
			}
			catch (FileNotFoundException e) {
				if (context != null) {
					Log.d("WhichApp", context.getText(StringResources.primary_usermsg_destination_cannot_open).toString());
					Toast.makeText(context, context.getText(StringResources.primary_usermsg_destination_cannot_open).toString(), Toast.LENGTH_LONG).show();
				}
				result = false;
			}
			finally {
				if (bw != null) {
					try {
						bw.close();
					}
					catch (IOException e) {
						// We are down with ignoring this exception here
					}
				}
			}
		}
		catch (FileNotFoundException e) {
			if (context != null) {
				Log.d("WhichApp", context.getText(StringResources.primary_usermsg_source_does_not_exist).toString());
				Toast.makeText(context, context.getText(StringResources.primary_usermsg_source_does_not_exist).toString(), Toast.LENGTH_LONG).show();
			}
			result = false;
		}
		finally {
			if (br != null) {
				try {
					br.close();
				}
				catch (IOException e) {
					// We are down with ignoring this exception here
				}
			}
		}
		return result;
	}
	

	/**
	 * Returns false only when the copy without a dialog fails; when the dialog is shown it returns
	 * true before any copy happens. Example: name "take", isDateAddedTo false and subFolder
	 * "clips" give getBaneTalkDir()/clips/take followed by a generated name.
	 */
	public static boolean saveRecording(Context context, boolean allowAlertDialog, final String subFolder, final String suggestedFileName, boolean isDateAddedTo, PathHolder holder) {
		// Note: Does not check the validity of the result url/path
		final String src = AppHelper.getAppFilePath("record.wav");
		// Determine the filename
		String filename = suggestedFileName;
		if (filename == null) {
			// Need to construct a default filename
			filename = RecordingNames.newRecordingFileName();
		}
		else {
			// When isDateAddedTo is true, the suggested name is used unchanged.
			if (!isDateAddedTo) {
				filename = suggestedFileName + RecordingNames.newRecordingFileName();
			}
		}
		// Determine the save folder path
		String folder = subFolder;
		if (folder == null) {
			folder = AppHelper.getBaneTalkDir();
		}
		else {
			folder = AppHelper.getBaneTalkDir() + File.separator + folder;
		}
		// Ensure that the folder exists
		new File(folder).mkdirs();
		// Construct the final file save path
		final String output = folder + File.separator + filename;
		
		// holder gets the path built here; a name edited later in the dialog is not written back
		// to it.
		if (holder != null) holder.path = output;
		
		if (allowAlertDialog) {
			String title = context.getText(StringResources.primary_usermsg_savefile_title).toString();
			String msg = context.getText(StringResources.primary_usermsg_savefile_message).toString();
			
			// The EditText is pre-filled with the built name; SaveFileClickListener joins whatever
			// text is left in it with folder, not with output.
			FrameLayout fl = new FrameLayout(context);
			EditText et = new EditText(context);
			et.setGravity(android.view.Gravity.LEFT);
			fl.addView(et, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			et.setText(filename);
			
			AlertDialog.Builder alert =	new AlertDialog.Builder(context);
			alert.setView(fl);
			alert.setTitle(title);
			alert.setMessage(msg);
			alert.setPositiveButton(android.R.string.ok, new SaveFileClickListener(et, folder, alert, context, src));
			alert.setNegativeButton(android.R.string.cancel, new CancelClickListener());
			alert.create().show();
		}
		else {
			// Try directly copying the file:
			final boolean result = copyFile(null, src, output);
			// Copy without a dialog: it happens now, and a failure is silent because copyFile gets
			// no context.
			if (result) Log.d("WhichApp", "Successfully copied: \n" + src + "\nto:\n" + output);
			else return false;
		}
		return true;
	}
	
	public static String getAppVersionName(Context context) {
		// Falls back to "0.0.0" when the package manager cannot find this package;
		// getAppVersionCode falls back to 0 the same way.
		String result = "0.0.0";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0);
			result = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			// Ignore this.
		}
		return result;
	}
	
	public static int getAppVersionCode(Context context) {
		int result = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0);
			result = info.versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
			// Ignore this.
		}
		return result;
	}
}
