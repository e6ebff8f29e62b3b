/*
 * Runs the app's launcher activity in a Robolectric sandbox from a plain main method and reports
 * what it shows. main stores an optional screenshot path and hands Start to JUnitCore, which runs
 * run() as its one test. run picks an activity from the package's MAIN/LAUNCHER entries, builds it
 * through its start-up and idles the main looper. It then prints the visible texts, any showing
 * dialog with its buttons, and the next started activity. saveScreenshot draws the window, plus a
 * dimmed and centred dialog when one shows, into a PNG, and the exit code is 0 only when the run
 * succeeded.
 */
package com.jalmetec.stereomatchvc.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android would, on Robolectric. It resolves the launcher activity from
 * the manifest, starts it, prints what the screen shows (texts, dialogs, the activity it goes on
 * to) and saves a screenshot PNG. It is not a test; JUnit only hosts the Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * Static so that main can set it before JUnit builds its own Start instance; the first
	 * command-line argument replaces it.
	 */
	static String screenshotPath = "target/screenshot.png";

	public static void main(String[] args) {
		if (args.length > 0) {
			screenshotPath = args[0];
		}
		Result result = JUnitCore.runClasses(Start.class);
		// JUnitCore prints nothing by itself, so each failure's stack trace is written out here.
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// setPackage limits the query to this app's own activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
		// -Dstart.activity picks a launcher entry by its class name; without it, the first one.
		String wanted = System.getProperty("start.activity", "");
		// Without a match the first launcher entry is used.
		String name = launchers.get(0).activityInfo.name;
		for (ResolveInfo entry : launchers) {
			System.out.println("Launcher entry: " + entry.activityInfo.name);
			// Matches the full class name or a trailing simple name: "Main" matches "a.b.Main" but
			// not "a.b.DomainMain"; with several matches the last one wins.
			if (!wanted.isEmpty() && (entry.activityInfo.name.equals(wanted) || entry.activityInfo.name.endsWith("." + wanted))) {
				name = entry.activityInfo.name;
			}
		}
		// When nothing matched, name is still the first entry and does not end with wanted, so an
		// unknown name is rejected here.
		if (!wanted.isEmpty() && !name.endsWith(wanted)) {
			throw new IllegalArgumentException("No launcher entry " + wanted);
		}
		System.out.println("Starting: " + name);
		Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
		// setup takes the activity through create, start and resume and makes its window visible;
		// main is passed as the launch intent.
		Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
		// Runs work posted during start-up, so delayed views or dialogs exist before anything is
		// printed.
		ShadowLooper.idleMainLooper();
		System.out.println("Screen texts:");
		printTexts(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			printTexts(dialog.getWindow().getDecorView());
			if (dialog instanceof AlertDialog) {
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
					if (((AlertDialog) dialog).getButton(which) != null && ((AlertDialog) dialog).getButton(which).getVisibility() == View.VISIBLE) {
						System.out.println("  [button] " + ((AlertDialog) dialog).getButton(which).getText());
					}
				}
			}
		}
		// peek leaves the intent queued, unlike getNextStartedActivity.
		Intent next = shadowOf(activity).peekNextStartedActivity();
		System.out.println("Goes on to: " + (next == null || next.getComponent() == null ? "nothing" : next.getComponent().getClassName()));
		saveScreenshot(activity, dialog);
		System.out.println("Screenshot: " + screenshotPath);
	}

	private static void printTexts(View view) {
		// Skips a hidden or gone view together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Continuation lines get the same two-space indent as the first.
			System.out.println("  " + ((TextView) view).getText().toString().trim().replace("\n", "\n  "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void saveScreenshot(Activity activity, Dialog dialog) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so a window that was never laid out still
		// gives a 1×1 image.
		int width = Math.max(root.getWidth(), 1);
		int height = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			// Darkens the drawn activity with alpha 120 of 255, like a dialog's backdrop.
			canvas.drawColor(Color.argb(120, 0, 0, 0));
			canvas.save();
			// Centres the dialog on the screen; save and restore keep this shift from applying
			// after the dialog is drawn.
			canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(screenshotPath)) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
