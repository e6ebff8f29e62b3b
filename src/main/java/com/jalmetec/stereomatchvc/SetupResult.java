/*
 * Outcomes of audio setup: success, no working audio settings, or storage not mounted.
 */
package com.jalmetec.stereomatchvc;

enum SetupResult
{
	COULD_NOT_FIND_AUDIO_SETTINGS_THAT_WORK, 
	SUCCESSFUL,
	EXTERNAL_STORAGE_NOT_MOUNTED,
};
