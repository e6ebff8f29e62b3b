/*
 * Builds send-mail intents for two cases: sharing the current recording as an attachment, and
 * sending feedback with debug info to a fixed address. Both paths go through sendEmailIntent,
 * which shows a chooser and reports failure only when no app can take the intent. Callers log the
 * outcome and toast on failure.
 */
package com.jalmetec.stereomatchvc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class EmailUtils {
	
	public static void emailRecording(Context ctx) {
		final boolean allowAlertDialog = false;
		final PathHolder pathHolder = new PathHolder();
		// The path left in the PathHolder after saveRecording is used as the attachment.
		AppFileHelper.saveRecording(ctx, allowAlertDialog, "emailed", "emailed_", false, pathHolder);
		final String fullPathAndFileName = pathHolder.path;
		final String chooserText = ctx.getText(StringResources.email_attach_audio_title).toString();
		final String subject = "Attachment using app: " + AppFileHelper.getAppName(ctx);
		final String message = "Hi,\n\nI just created this great recording using the excellent " + AppFileHelper.getAppName(ctx) + "app for Android - "
						+ "http://www.exampleaudio.example" +   " - available at: " + MarketLinks.getStoreUrl(ctx);
		
		final boolean emailResult = sendEmailIntent(ctx, fullPathAndFileName, "", chooserText, subject, message);		
		if (emailResult) {
			final String debugMsg = "Successfully queued file as e-mail attachment=" + fullPathAndFileName;
			Log.d("UtilityEmail", debugMsg);
		}
		else {
			final String errorMsg = "Could not e-mail file=" + fullPathAndFileName;
			Log.d("UtilityEmail", errorMsg);
			android.widget.Toast.makeText(ctx, errorMsg, android.widget.Toast.LENGTH_LONG).show();						
		}
	}
	
	private static void sendFeedbackEmail(Context ctx, String subject) {
		// A null path tells sendEmailIntent to attach nothing.
		final String fullPathAndFileName = null;
		final String chooserText = ctx.getText(StringResources.email_feedback_title).toString();
		// The debug info is appended straight after the feedback text, with nothing in between.
		final String message = ctx.getText(StringResources.email_feedback_message).toString() + AppHelper.getDebugInfo(ctx);
		final String emailToUse = "voiceapp@exampleaudio.example";		
		final boolean emailResult = sendEmailIntent(ctx, fullPathAndFileName, emailToUse, chooserText, subject, message);
		if (emailResult) {
			final String debugMsg = "Feedback via e-mail sent successfully";
			Log.d("UtilityEmail", debugMsg);
		}
		else {
			final String errorMsg = "Could not send feedback e-mail";
			Log.d("UtilityEmail", errorMsg);
			android.widget.Toast.makeText(ctx, errorMsg, android.widget.Toast.LENGTH_LONG).show();						
		}				
	}
	
	/**Returns true if no error, otherwise false*/
	public static boolean sendEmailIntent(Context ctx, String fullPathAndFileName, String emailToUse, String chooserText, String subject, String message) {
		// True means only that the chooser was started, not that a mail was sent; only
		// ActivityNotFoundException is caught, so other exceptions reach the caller.
		boolean success = true;
		try {
			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/html");
			// EXTRA_EMAIL takes an array of addresses, so the single recipient is wrapped in a
			// one-element array.
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailToUse});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, message);
			
			if (fullPathAndFileName != null) {
				final File file = new File(fullPathAndFileName);
				// The attachment is passed as a file Uri built from the path.
				final Uri fileUri = Uri.fromFile(file);
				emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);				
			}
			// createChooser makes the system ask which app to use each time instead of using a
			// default.
			ctx.startActivity(Intent.createChooser(emailIntent, chooserText));
		}
		catch(ActivityNotFoundException ex) {
			final String errorMsg = "Could not send e-mail";
			Log.d("UtilityEmail", errorMsg);
			success = false;
		}
		return success;
	}
	
	/**
	 * emailFeedback and emailNeedsWork share sendFeedbackEmail and differ only in the subject
	 * string resource.
	 */
	public static void emailFeedback(Context ctx) {		
		sendFeedbackEmail(ctx, ctx.getText(StringResources.email_feedback_subject).toString());
	}
	
	public static void emailNeedsWork(Context ctx) {
		sendFeedbackEmail(ctx, ctx.getText(StringResources.email_needswork_subject).toString());			
	}
}
