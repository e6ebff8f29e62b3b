// Stand-in for the Tapjoy SDK: only what this app calls. It never pays or earns by itself.
package com.tapjoy;

/**
 * Answer to TapjoyConnect.getTapPoints: the current points total, or why it could not be read.
 */
public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
