// Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request value made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		/** build */
		public AdRequest a() {
			return new AdRequest();
		}
	}
}
