// Stand-in for the Tapjoy SDK: only what this app calls. It never pays or earns by itself.
package com.tapjoy;

/**
 * Told how many points were earned since the last points report.
 */
public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
