/*
 * Checks the first launch in a single test: the agreement text is drawn from the hello template,
 * the EULA dialog shows its text, and the agree button starts PrimaryActivity.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void firstLaunchShowsAgreementAndEulaThenAgreeOpensPrimary() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		TextView text = activity.findViewById(IdRes.main_text);
		// The template escapes percent signs as %%, so they are unescaped before comparing; only a
		// ten-character prefix of the shown text is checked, which needs at least ten characters.
		String hello = activity.getString(StringResources.hello_format_string).replace("%%", "%");
		assertTrue(text.getText().length() > 0);
		assertTrue(hello.contains(text.getText().toString().substring(0, 10)));
		AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(eula.isShowing());
		assertTrue(shadowOf(eula).getMessage().toString().contains(activity.getString(StringResources.simpleeula_eula1)));

		activity.findViewById(IdRes.button_agree).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PrimaryActivity.class.getName(), next.getComponent().getClassName());
	}
}
