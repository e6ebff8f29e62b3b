// Stand-in for the Google Play services default clock: wall-clock time in ms.
package com.google.android.gms.b;

public final class ob implements oa {
	private static final ob instance = new ob();

	private ob() {
	}

	public static oa c() {
		return instance;
	}

	@Override
	public long a() {
		return System.currentTimeMillis();
	}
}
