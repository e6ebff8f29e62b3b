/*
 * Makes a recording the phone's default ringtone. It copies the file to a fixed name under
 * external storage, registers that copy with the media store as a ringtone and sets it as the
 * default. setAsRingtone either asks first, with OK doing the install through
 * SetRingtoneClickListener, or installs straight away.
 */
package com.jalmetec.stereomatchvc;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class RingtoneUtils {
	
	public static String getRingtoneDirectory() {
		// The path ends in a slash so a file name can be appended directly.
		return Environment.getExternalStorageDirectory().getPath() + "/media/audio/ringtones/";
	}
	
	 public static void setAsRingtone(Context ctx, String fullPathAndFileName, boolean showMessage) {
    	if (showMessage) {
    		final String titleRingtone = ctx.getText(StringResources.primary_usermsg_setringtone_title).toString();
    	    final String msgRingtone = ctx.getText(StringResources.primary_usermsg_setringtone_message).toString();    	        			
			final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(titleRingtone);
			builder.setMessage(msgRingtone);
			builder.setPositiveButton(android.R.string.ok, new SetRingtoneClickListener(ctx, fullPathAndFileName));
			builder.setNegativeButton(android.R.string.cancel, new CancelDialogListener());
			final AlertDialog alert = builder.create();
			alert.show();    		
    	}
    	else {
    		installRingtone(ctx, fullPathAndFileName);
    	}
    }	 
    
    /**
     * Every install uses this one name, so a new ringtone overwrites the previous copy.
     */
    private static String getRingtoneFileName() {
    	return "voiceappringtone.wav";
    }
    
    private static String getArtistName() {
    	return "exampleaudio";
    }
        
    static boolean installRingtone(Context ctx, String fullPathAndFileName) {

        final String fileName = getRingtoneFileName();

        final String newArtist = getArtistName();
        final String ringtonedir = RingtoneUtils.getRingtoneDirectory();
        final String dest = ringtonedir + fileName;
               
        // Nothing is registered when the copy fails; the method shows a toast and returns false.
        final boolean success = AppFileHelper.copyFile(null, fullPathAndFileName, dest);

        if (!success) {
        	final String msg = "Error in copying";
        	Log.d("UtilityFileRingTone", msg);
        	android.widget.Toast.makeText(ctx, ctx.getText(StringResources.primary_usermsg_savefile_errorcopying).toString(), android.widget.Toast.LENGTH_LONG).show();
        }
        else {
        	final String msg = "Successfully copied: \n" + fullPathAndFileName + "\nto:\n" + dest;
           	Log.d("UtilityFileRingTone", msg);    
           	android.widget.Toast.makeText(ctx, msg, android.widget.Toast.LENGTH_LONG).show();                	

            // The scan broadcast asks the media scanner to pick up the newly copied file.
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + dest)));      

            final File ringtoneFile = new File(dest);

            final ContentValues values = new ContentValues();
            // DATA is the absolute path, and the row is flagged as a ringtone only, not as a
            // notification, alarm or music.
            values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/wav");
            values.put(MediaStore.Audio.Media.ARTIST, newArtist);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            
            //Insert it into the database
            final Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
            final String whereClause = MediaStore.MediaColumns.DATA + "=?";
            // Any existing row for the same path is deleted first, so repeated installs do not
            // leave duplicate media entries for the one file.
            ctx.getContentResolver().delete(uri, whereClause, new String[]{ringtoneFile.getAbsolutePath()});        
            // insert returns the new row's Uri, which becomes the default ringtone.
            final Uri newUri = ctx.getContentResolver().insert(uri, values);

            // Setting the default changes a system setting, which needs the app to hold permission
            // to write settings.
            RingtoneManager.setActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE, newUri);
        }
        return success;
    }    
}
