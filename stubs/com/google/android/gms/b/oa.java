// Stand-in for the Google Play services clock interface.
package com.google.android.gms.b;

public interface oa {
	/** current time in ms */
	long a();
}
