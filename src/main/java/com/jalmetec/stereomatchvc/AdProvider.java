/*
 * Ad sources AdController can choose; its pickProvider returns only NONE, LEADBOLT, APPBRAIN or
 * ADMOBINTERSTITIAL.
 */
package com.jalmetec.stereomatchvc;

enum AdProvider
{
	NONE,
	LEADBOLT,
	APPBRAIN,
	PLAYHAVEN,
	REVMOB,
	APPFLOOD,
	AIRPUSH,
	FLURRY,
	GREYSTRIPE,
	MMEDIA,
	ADMOBINTERSTITIAL
	;
}
