// Stand-in for a constants class of the Google Mobile Ads SDK, read by com.google.ads.AdRequest.
package com.google.android.gms.ads;

public final class b_2 {
	/** Test device id of the emulator (a placeholder value). */
	public static final String a = "TEST_EMULATOR";

	private b_2() {
	}
}
