/*
 * Announcement states, with two sale levels and SHOW_NONE for showing nothing.
 */
package com.jalmetec.stereomatchvc;

public enum AnnounceState {
	SHOW_SALE_50PCT,
	SHOW_SALE_25PCT,
	SHOW_UPGRADE,
	SHOW_APPS_REMINDER,
	SHOW_NONE;
}
