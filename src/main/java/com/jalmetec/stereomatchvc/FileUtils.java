/*
 * Checks whether a path can be written by trying to open it for appending, and tests plain
 * existence.
 */
package com.jalmetec.stereomatchvc;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {	
		
	/**Test if file is writable.  Returns true if the file already exists or can be created, otherwise false.*/
	public static boolean isWritable(String file) {
		boolean isWritable = true;
		final File f = new File(file);
		// An existing file counts as writable without any check of its permissions.
		final boolean exist = f.exists();
		if (!exist) {
			boolean exceptionHappened = false;
			boolean success = false;
			OutputStream out = null;
		  	try {
				// Opening in append mode creates the file when it can, so a successful probe
				// leaves an empty file at the path; a missing parent directory makes it throw
				// FileNotFoundException and the result false.
				out = new FileOutputStream(f, true);
				if(out != null) {
					success = true;
				}	
		  	} catch(FileNotFoundException e) {
		  		exceptionHappened = true;
		  	} finally {
		  		try {
					if (out != null) {
						out.close();
					}
					else {
						success = false;
					}
				} catch (IOException e) {
					success = false;
				}
				if (exceptionHappened) {
					success = false;
				}
		  	}	
			if (success) {
				isWritable = true;
			}
			else {						
				final String errorMsg = file + "is not writable";
				Log.d("UtilityFileUtils", errorMsg);				
				isWritable = false;
			}
		}	
		return isWritable;
	}
	
	public static boolean canWriteFile(String file) {
		return isWritable(file);
	}
	
	public static boolean fileExists(String file) {
		final File f = new File(file);
		return f.exists();
	}		
	
}
