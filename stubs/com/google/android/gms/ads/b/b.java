// Stand-in for the Google Play services advertising id info: an id and a limit-tracking flag.
package com.google.android.gms.ads.b;

public final class b {
	private final String id;
	private final boolean limitAdTracking;

	public b(String id, boolean limitAdTracking) {
		this.id = id;
		this.limitAdTracking = limitAdTracking;
	}

	/** advertising id, may be null */
	public String a() {
		return id;
	}

	/** limit ad tracking enabled */
	public boolean b() {
		return limitAdTracking;
	}
}
