package com.jalmetec.stereomatchvc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * Menu sharing: the app by SMS or by a share chooser (Twitter, Facebook), the last recording, and
 * the like page.
 */
public class ShareHelper {
	
	/**
	 * One line about the app with its store page.
	 */
	private static String getShareMessage(Context ctx) {
		return "I just found this great app - " + AppFileHelper.getAppName(ctx) + " for Android - available at: " + MarketLinks.getStoreUrl(ctx);
	}
	
	/**
	 * Opens an SMS app on a new message holding the share text; the user picks the recipient.
	 */
	public static void shareBySms(Context ctx) {
		final Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		smsIntent.putExtra("sms_body", getShareMessage(ctx));
		final String chooserText = ctx.getText(StringResources.smstextmessage_title).toString();
		if (!startChooser(ctx, smsIntent, chooserText)) {
			showError(ctx, "Could not send text message");
		}
	}
	
	/**
	 * Plain-text share of the app through a chooser; Twitter and Facebook both come here.
	 */
	public static void shareApp(Context ctx) {
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, AppFileHelper.getAppName(ctx));
		shareIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage(ctx));
		final String chooserText = ctx.getText(StringResources.twitterfacebooktextmessage_title).toString();
		if (!startChooser(ctx, shareIntent, chooserText)) {
			showError(ctx, "Could not share app");
		}
	}
	
	/**
	 * Attaches record.wav from the app folder, the file save, ringtone and e-mail read, to a share
	 * chooser. Without a recording it shows the record-first message instead.
	 */
	public static void shareRecording(Context ctx) {
		final File file = new File(AppHelper.getAppFilePath("record.wav"));
		if (!file.exists()) {
			Toast.makeText(ctx, ctx.getText(StringResources.primary_usermsg_record_something_first_before_play).toString(), Toast.LENGTH_LONG).show();
			return;
		}
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("audio/wav");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Recording using app: " + AppFileHelper.getAppName(ctx));
		shareIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage(ctx));
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		final String chooserText = ctx.getText(StringResources.share_attach_audio_title).toString();
		if (startChooser(ctx, shareIntent, chooserText)) {
			Log.d("UtilityShare", "Shared file=" + file.getAbsolutePath());
		}
		else {
			showError(ctx, "Could not share file=" + file.getAbsolutePath());
		}
	}
	
	/**
	 * Opens the maker's home page (openWebsitePage 1), the page to like; openWebsitePage shows
	 * its own toast when no browser opens it.
	 */
	public static void likeOnFacebook(Context ctx) {
		AppHelper.openWebsitePage(ctx, 1);
	}
	
	/**Returns true if no error, otherwise false*/
	private static boolean startChooser(Context ctx, Intent intent, String chooserText) {
		boolean success = true;
		try {
			ctx.startActivity(Intent.createChooser(intent, chooserText));
		}
		catch(ActivityNotFoundException ex) {
			success = false;
		}
		return success;
	}
	
	private static void showError(Context ctx, String errorMsg) {
		Log.d("UtilityShare", errorMsg);
		Toast.makeText(ctx, errorMsg, Toast.LENGTH_LONG).show();
	}
}
