/*
 * Twelve menu choices, from recording and audio settings to help and announcements.
 */
package com.jalmetec.stereomatchvc;

enum MenuItem
{
	RECORDPLAY,
	ADJUST_PITCH,
	ADJUST_VOLUMEBOOST,
	MENU,
	LINKS,
	PREDELAYFACTOR,
	SAMPLERATE,
	BUFFERSIZE,
	AUDIOSOURCE,
	INSTRUCTIONS,
	TROUBLESHOOTING,
	ANNOUNCE
};
