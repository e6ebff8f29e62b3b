package com.jalmetec.stereomatchvc;

import android.os.Environment;

import java.io.File;

/**
 * The external storage the recordings live on: its directory and whether it is mounted.
 */
public class StorageCheck {
	/**
	 * The external storage directory. Callers build paths from it by string concatenation, which
	 * uses the File's path.
	 */
	public static File getStorageDir() {
		return Environment.getExternalStorageDirectory();
	}
	
	/**
	 * True only in the MEDIA_MOUNTED state; read-only, shared or removed storage gives false, since
	 * recording and saving need to write.
	 */
	public static boolean isSdCardMounted() {
		final String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}
}
