// Stand-in for the Google Play services advertiser info provider: it asks no service and reports
// no advertising id, with limit ad tracking on.
package com.google.android.gms.c;

class v implements x {
	private final u poller;

	v(u poller) {
		this.poller = poller;
	}

	@Override
	public com.google.android.gms.ads.identifier.AdvertisingIdClient.Info a() {
		return new com.google.android.gms.ads.identifier.AdvertisingIdClient.Info(null, true);
	}
}
