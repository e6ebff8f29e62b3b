/*
 * Mutable box that saveRecording fills with the save path it built.
 */
package com.jalmetec.stereomatchvc;

public class PathHolder {
	String path = null;
}
