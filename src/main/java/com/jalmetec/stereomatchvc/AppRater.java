/*
 * Decides when to show a rate-this-app dialog. Launch counts, dates and prompt thresholds are kept
 * in a private preferences file and mirrored in static fields. initialize loads and updates them
 * once per process, and each getter and show method calls it first. shouldShowRating compares the
 * count and elapsed time with the thresholds, showRatingDialog builds the dialog in code, and
 * remindLater pushes the thresholds further out and opens the app's store page.
 */
package com.jalmetec.stereomatchvc;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AppRater {
	
    /**
     * Guards initialize so the stored launch count is bumped only once per process, however many
     * callers ask.
     */
    private static boolean initialized = false;
	private static int versionCode = 0;
	/**
	 * True when the stored version code differs from the installed one; it resets the counters and
	 * also overrides the don't-show-again flag in shouldShowRating.
	 */
	private static boolean versionChanged = false;
	
	private static long launchCount = 0;
	private static long firstLaunchDate = 0;
	
	/**
	 * Thresholds for the prompt, in days after the first launch and in launches; package-private
	 * and mirrored in preferences.
	 */
	static long daysUntilPrompt = 0;
	static long launchesUntilPrompt = 0;
	
	/**
	 * Launch time saved by the previous process's initialize, or 0 when none was stored yet.
	 */
	private static long prevLaunchDate = 0;
	
	public static void initialize(final Context ctx) {
		if (initialized == false) {
			initialized = true;
			versionCode = getVersionCode(ctx);
			final SharedPreferences prefs = ctx.getSharedPreferences("preffileapprater", Context.MODE_PRIVATE);
			versionChanged = false;
			// A fresh install reads the default 0, so any nonzero version code counts as a change;
			// if the version lookup fails it yields 0 and a fresh install is then not treated as
			// changed.
			if (prefs.getInt("versioncode", 0) != versionCode) {				
				versionChanged = true;
			}					
			final SharedPreferences.Editor editor = prefs.edit();
			if (versionChanged) {
				editor.putInt("versioncode", versionCode);				
			}
			
			// After a version change the count restarts at 1 for this launch; otherwise the stored
			// count is bumped, e.g. a stored 4 becomes 5.
			if (versionChanged) {
				launchCount = 0;
				launchCount++;
			}
			else {
				launchCount = prefs.getLong("launch_count", 0);
				launchCount++;				
			}
			editor.putLong("launch_count", launchCount);
						
			if (versionChanged) {				
				firstLaunchDate = System.currentTimeMillis();
				editor.putLong("date_first_launch", firstLaunchDate);
			}
			else {
				firstLaunchDate = prefs.getLong("date_first_launch", 0);
				// A zero date means none was stored, so the current time becomes the first launch.
				if (firstLaunchDate == 0) {
					firstLaunchDate = System.currentTimeMillis();
					editor.putLong("date_first_launch", firstLaunchDate);
				}									
			}
			
			if (versionChanged) {
				daysUntilPrompt = 0;
				// A new version starts with no day wait and a five-launch wait, so by default the
				// prompt is due on that version's fifth launch.
				launchesUntilPrompt = 5;
				editor.putLong("ratings_dialog_show_after_numdays", daysUntilPrompt);
				editor.putLong("ratings_dialog_show_after_numlaunches", launchesUntilPrompt);
			}
			else {
				daysUntilPrompt = prefs.getLong("ratings_dialog_show_after_numdays", 0);
				launchesUntilPrompt = prefs.getLong("ratings_dialog_show_after_numlaunches", 5);
				editor.putLong("ratings_dialog_show_after_numdays", daysUntilPrompt);
				editor.putLong("ratings_dialog_show_after_numlaunches", launchesUntilPrompt);							
			}
			
			// The old value is read before the current time overwrites it, which is what makes it
			// the previous launch.
			prevLaunchDate = prefs.getLong("prefprevdateoflaunch", 0);
			editor.putLong("prefprevdateoflaunch", System.currentTimeMillis());
						
			// commit writes synchronously, so the values are on disk before initialize returns.
			editor.commit();
		}				
	}
	
	private static int getVersionCode(Context ctx) {
		int versionCode = 0;
		try {
			versionCode = ctx.getPackageManager().getPackageInfo(ctx.getApplicationInfo().packageName, 0).versionCode;
		}
		catch(PackageManager.NameNotFoundException nnfe) { }
		return versionCode;		
	}	
	
	/**
	 * Expects initialize to have run, because it adds to the in-memory thresholds before saving
	 * them. With dismissRatingAction true the wait grows by 3 days and 7 launches, e.g. from 0 and
	 * 5 to 3 and 12. In every case it then opens the app's own store page and shows the toasts.
	 */
	public static void remindLater(Context ctx, boolean dismissRatingAction) {
		if (dismissRatingAction) {
			daysUntilPrompt += 3;
			launchesUntilPrompt += 7;
			final SharedPreferences prefs = ctx.getSharedPreferences("preffileapprater", Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("ratings_dialog_show_after_numdays", daysUntilPrompt);
			editor.putLong("ratings_dialog_show_after_numlaunches", launchesUntilPrompt);
			editor.commit();
		}
		MarketLinks.openOwnAppPage(ctx);
		Toast.makeText(ctx, "Be sure to hit the G+ button, thanks !", Toast.LENGTH_LONG).show();
		Toast.makeText(ctx, "Be sure to hit the G+ button, thanks !", Toast.LENGTH_LONG).show();
		Toast.makeText(ctx, "Be sure to hit the G+ button, thanks !", Toast.LENGTH_LONG).show();
	}
	
	public static long getLaunchCount(Context ctx) {
		initialize(ctx);
		return launchCount;
	}
	
	public static void showRatingDialog(final Context ctx, boolean dismissRatingAction) {		
    	initialize(ctx);
        
        // The layout is built in code: explanatory text, a row of five star images, then three
        // buttons.
        final Dialog dialog = new Dialog(ctx);
        final String appName = ctx.getText(StringResources.app_name).toString();
        ctx.getPackageName();
                
        dialog.setTitle(ctx.getText(StringResources.apprater_rate_string).toString() + appName);

        LinearLayout ll = new LinearLayout(ctx);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(ctx);
        tv.setText("Taking a few seconds to rate an app is very important for the developer.  It allows us to improve the app, and to help others decide whether an app is right for them.  Would you like to tell us what you think ?");
        tv.setWidth(300);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        LinearLayout linearLayoutStars = new LinearLayout(ctx);
        linearLayoutStars.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutStars.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutStars.setPadding(0, 0, 0, 5);
                
        ImageView starOne = new ImageView(ctx);
        starOne.setImageResource(DrawableRes.appraterstar);
        ImageView starTwo = new ImageView(ctx);
        starTwo.setImageResource(DrawableRes.appraterstar);
        ImageView starThree = new ImageView(ctx);
        starThree.setImageResource(DrawableRes.appraterstar);
        ImageView starFour = new ImageView(ctx);
        starFour.setImageResource(DrawableRes.appraterstar);
        ImageView starFive = new ImageView(ctx);
        starFive.setImageResource(DrawableRes.appraterstar);
        
        linearLayoutStars.addView(starOne);
        linearLayoutStars.addView(starTwo);
        linearLayoutStars.addView(starThree);
        linearLayoutStars.addView(starFour);
        linearLayoutStars.addView(starFive);
        ll.addView(linearLayoutStars);
                       
        Button love = new Button(ctx);
        love.setText("I love it !");
        // Each button's listener is handed the context, the dismissRatingAction flag and the
        // dialog.
        love.setOnClickListener(new ClickDismissListener(ctx, dismissRatingAction, dialog));
        ll.addView(love);

        Button needsWork = new Button(ctx);
        needsWork.setText("Needs work !");
        needsWork.setOnClickListener(new RemindLaterClickListener(dismissRatingAction, ctx, dialog));
        ll.addView(needsWork);

        Button remind = new Button(ctx);
        remind.setText(ctx.getText(StringResources.apprater_remind_string).toString());
        remind.setOnClickListener(new DismissRatingClickListener(dismissRatingAction, ctx, dialog));            
        ll.addView(remind);

        dialog.setContentView(ll);
        dialog.show();        
	}
	
	public static long getFirstLaunchDate(Context ctx) {
		initialize(ctx);
		return firstLaunchDate;
	}
	
	public static long getPrevLaunchDate(Context ctx) {
		initialize(ctx);
		return prevLaunchDate;
	}
	
	public static boolean showRatingIfDue(Context ctx) {
		// Returns true only when the dialog was shown, which it is with dismissRatingAction set to
		// true.
		boolean shown = true;
		initialize(ctx);
		if (shouldShowRating(ctx)) {
			showRatingDialog(ctx, true);
		}
		else {
			shown = false;
		}
		return shown;
	}
	
	/**Method will return true if we should show a rating dialog to the user at this point in time*/
	public static boolean shouldShowRating(Context ctx) {
		initialize(ctx);
		boolean shouldShow = false;
		final SharedPreferences prefs = ctx.getSharedPreferences("preffileapprater", Context.MODE_PRIVATE);
		// The stored don't-show-again flag is honoured only until the version changes.
		if (versionChanged || !(prefs.getBoolean("ratings_dialog_dont_show_again", false))) {
			// Example: days 3 gives firstLaunchDate plus 3 × 86,400,000 = 259,200,000 ms. With a
			// launch threshold of 12, the dialog is due from the twelfth launch if that comes at
			// least three days after the first.
			final long dateToShowDialog = firstLaunchDate + (daysUntilPrompt * 24 * 60 * 60 * 1000); //1 day is 24 hours, each hour has 60 mins, each min has 60 seconds, each second has 1000 milliseconds
			if ((launchCount >= launchesUntilPrompt) && (System.currentTimeMillis() >= dateToShowDialog)) {
				shouldShow = true;
			}
		}
		return shouldShow;
	}
}
