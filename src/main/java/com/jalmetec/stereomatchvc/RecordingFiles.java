/*
 * Resolves recording file paths under a VendorVC folder in the storage directory, building each
 * path string once and caching it in static fields. It then makes sure the folder exists and
 * returns either the live WAV file or the regular one.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;

import java.io.File;

public class RecordingFiles {
	private static String wavFileName = "record.wav";
	private static boolean useLiveFile = true;
	private static String liveWavFileName = "recordlive.wav";
	
	private static boolean dirResolved = false;
	private static String recordingDirectory = null;
	
	private static boolean wavPathResolved = false;
	private static String wavPath = null;
	
	private static boolean livePathResolved = false;
	private static String livePath = null;
	
	public static File getRecordingFile(Context appContext, boolean liveMode) {
		if (!dirResolved) {
			recordingDirectory = StorageCheck.getStorageDir() + File.separator + "VendorVC";
			dirResolved = true;
		}
		
		if (!wavPathResolved) {
			wavPath = recordingDirectory + File.separator + wavFileName;
			wavPathResolved = true;
		}
		
		if (!livePathResolved) {
			livePath = recordingDirectory + File.separator + liveWavFileName;
			livePathResolved = true;
		}
		
		File destDir = new File(recordingDirectory);		
		// Runs on every call, not only when the paths are first resolved, so the folder is
		// recreated if it has gone.
		destDir.mkdirs();
		
		// The live file is used only when liveMode and useLiveFile are both true.
		return ((liveMode && useLiveFile) ? new File(livePath) : new File(wavPath));
	}
}
