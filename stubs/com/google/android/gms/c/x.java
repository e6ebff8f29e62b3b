// Stand-in for the Google Play services advertiser info provider interface used by u.
package com.google.android.gms.c;

interface x {
	com.google.android.gms.ads.identifier.AdvertisingIdClient.Info a();
}
