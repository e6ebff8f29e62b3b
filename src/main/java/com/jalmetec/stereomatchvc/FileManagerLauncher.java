/*
 * Opens a folder in one of two external file manager apps, chosen by a flag, and offers to install
 * that app from the store when its package is missing. canHandleIntent checks that an intent has a
 * receiver before it is started. openDefaultFolderView points the first app at the app directory
 * and can close the calling activity.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class FileManagerLauncher {
	
	public static final int sdcardNotMountedMessage = StringResources.primary_usermsg_sdcard_not_mounted_appneedsit;
	
	/**
	 * Counts only activities that accept the default category, which is what startActivity
	 * resolves an implicit intent against.
	 */
	public static boolean canHandleIntent(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		final int matches = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size();
        return matches > 0;
    }
    
    /**Opens the given folder in OI File Manager or Total Commander, offering to install the app when it is missing*/
    public static boolean openFolderView(Context context, String path, boolean useOIFileManager) {
    	boolean result = false;
    	final String packageName = useOIFileManager ? "org.openintents.filemanager" : "com.ghisler.android.TotalCommander";
    	
    	final String titleDownload = useOIFileManager ? "Download OI File Manager app." : "Download Total Commander File Manager app.";
    	final String messageDownload = useOIFileManager ? "Folder view requires the FREE open-source OI File Manager app - install it now ?" : "Folder view requires the FREE Total Commander File Manager app - install it now ?";

    	try {
    		PackageManager pm = context.getPackageManager();
    		// Serves only as an installed-package check: it throws NameNotFoundException when the
    		// package is missing, which jumps to the install prompt.
    		pm.getApplicationInfo(packageName, 0);
    		
    		try {
    		    if(useOIFileManager) {
    		    	
    		    	final File mediaMountDir = new File(path);
                    		                
    		    	Intent oi = new Intent(android.content.Intent.ACTION_VIEW);
    		    	oi.setData(Uri.fromFile(mediaMountDir));
    		    	// setPackage limits resolution to the chosen app, so canHandleIntent is false
    		    	// when that app has no matching viewer.
    		    	oi.setPackage(packageName);
    		    	// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an
    		    	// activity.
    		    	oi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		    	
    		    	if(canHandleIntent(context, oi)) {
    		    		context.startActivity(oi);		
    		    	}
    		    	else {
    		    		Toast.makeText(context, "Could not find a File Manager", Toast.LENGTH_LONG).show();
    		    		return false;
    		    	}    		    	
    		    }
    		    else {
    		        //Total Commander
    		        final String fullClassName = packageName + ".TotalCommander";  
    		    	
    		       	Intent totalCommander = new Intent();
    		       	// The second app is started through an explicit component, the package name
    		       	// plus a fixed class suffix, viewing the folder as a file Uri.
    		       	totalCommander.setClassName(packageName, fullClassName);  
		        	totalCommander.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	totalCommander.setAction(Intent.ACTION_VIEW);
		        	totalCommander.setData(Uri.fromFile(new File(path)));
		        	context.startActivity(totalCommander);		        	
    		    }
    		    // Reached only after startActivity returned, so true means the viewer was
    		    // launched.
    		    result = true;
    		}
    		catch(ActivityNotFoundException e) {
    			Toast.makeText(context, "Could not open folder view.", Toast.LENGTH_LONG).show();
    		}
    		   		        		
    	}
    	catch(PackageManager.NameNotFoundException ex) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(titleDownload);
			builder.setMessage(messageDownload);
			// OK opens the missing app's store page through MarketLinkClickListener, and Cancel
			// only dismisses; the method still returns false.
			builder.setPositiveButton(android.R.string.ok, new MarketLinkClickListener(context, packageName));
			builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
			AlertDialog alert = builder.create();
			alert.show();
    	}
    	return result;
    }
    
    public static boolean openDefaultFolderView(Context context, boolean onSuccessCloseActivity) {
    	final String appDir = AppHelper.getAppDir();
    	// The default view is OI File Manager; the flag only says whether to close the caller.
    	final boolean result = FileManagerLauncher.openFolderView(context, appDir, true);
    	// finish runs only on success and only when the context really is an activity.
    	if (result && onSuccessCloseActivity && context instanceof Activity)
    		((Activity) context).finish();
    	return result;
    }	
	
}
