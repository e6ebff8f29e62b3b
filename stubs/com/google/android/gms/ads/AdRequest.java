// Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request value made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
	/** Test device id of the emulator (a placeholder value). */
	public static final String DEVICE_ID_EMULATOR = "TEST_EMULATOR";
	/** onAdFailedToLoad code: the request failed for want of a network. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
