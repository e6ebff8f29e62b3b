// Stand-in for the Tapjoy SDK: only what this app calls. It never pays or earns by itself.
package com.tapjoy;

/**
 * Told when a full-screen ad is ready, starts, completes, or cannot be shown.
 */
public interface TapjoyVideoNotifier {
	void videoReady();

	void videoStart();

	void videoComplete();

	void videoError(int errorCode);
}
