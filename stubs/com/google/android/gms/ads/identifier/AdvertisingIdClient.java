// Stand-in for Google Play services' AdvertisingIdClient. Only its Info value is used here: an
// advertising id and the limit-ad-tracking flag.
package com.google.android.gms.ads.identifier;

public class AdvertisingIdClient {
	private AdvertisingIdClient() {
	}

	public static final class Info {
		private final String advertisingId;
		private final boolean limitAdTrackingEnabled;

		public Info(String advertisingId, boolean limitAdTrackingEnabled) {
			this.advertisingId = advertisingId;
			this.limitAdTrackingEnabled = limitAdTrackingEnabled;
		}

		/** May be null. */
		public String getId() {
			return advertisingId;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTrackingEnabled;
		}
	}
}
