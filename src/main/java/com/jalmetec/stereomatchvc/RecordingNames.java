package com.jalmetec.stereomatchvc;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordingNames {	
	
	/**Appends the current date and time to the given prefix*/
	private static String prefixWithTimestamp(String fileNamePrefix) {
		// Names look like yyyy_MM_dd-HH_mm_ss; two calls in the same second give the same name.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss");
		final Date now = new Date();
		return fileNamePrefix + sdf.format(now);
	}
    
	public static String newRecordingFileName() {
		return prefixWithTimestamp("") + ".wav";
	}
}
