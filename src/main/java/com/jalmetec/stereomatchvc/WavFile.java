/*
 * Writes a 44-byte PCM WAV header to a new file with both size fields left at 0 and hands back the
 * open file for the caller to append sample bytes. finishWavFile then patches the two sizes and
 * closes the file. Multi-byte header fields are byte-reversed because RandomAccessFile writes
 * big-endian while the WAV fields are little-endian.
 */
package com.jalmetec.stereomatchvc;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

public class WavFile {
	/**
	 * Uses integer division of bits by 8: 16-bit stereo at 44100 Hz gives 2 * 44100 * 2 = 176400
	 * bytes per second.
	 */
	public static int calculateByteRate(int sampleRate, int sampleSizeBits, int channels) { return (sampleSizeBits/8) * sampleRate * channels; }
	
	public static RandomAccessFile createWavFile(String outputPath, final int sampleRate, final short numChannels, final short sampleSizeBits) {
		RandomAccessFile outputRAF = null;
		try {
			outputRAF =	new RandomAccessFile(outputPath, "rw");
			outputRAF.setLength(0); // Set file length to 0, to prevent unexpected behavior in case the file already existed
			
			outputRAF.writeBytes("RIFF");
			outputRAF.writeInt(0);
			outputRAF.writeBytes("WAVE");
			outputRAF.writeBytes("fmt ");
			outputRAF.writeInt(Integer.reverseBytes(16));
			outputRAF.writeShort(Short.reverseBytes((short) 1));
			outputRAF.writeShort(Short.reverseBytes(numChannels));
			outputRAF.writeInt(Integer.reverseBytes(sampleRate));
			outputRAF.writeInt(Integer.reverseBytes(calculateByteRate(sampleRate, sampleSizeBits, numChannels)));
			// Block align is the byte rate for one sample frame: 16-bit stereo gives 4.
			short wBlockAlign = (short) calculateByteRate(1, sampleSizeBits, numChannels);
			outputRAF.writeShort(Short.reverseBytes(wBlockAlign));
			outputRAF.writeShort(Short.reverseBytes(sampleSizeBits));
			outputRAF.writeBytes("data");
			outputRAF.writeInt(0);
		}
		catch (Exception e) {
			if (e.getMessage() != null) {
	            Log.e("UtilityWAV", e.getMessage());
	        }
	        else {
	            Log.e("UtilityWAV", "Unknown error occured in prepare() - RandomAccessFile()");
	        }
			if (outputRAF != null) {
				try {
					outputRAF.close();
				}
				catch (Exception ex) {
					// Ignore for now
				}
			}
			outputRAF = null;
		}
		// Null on any failure; otherwise the file pointer sits at offset 44, just past the header.
		return outputRAF;
	}
	
	public static boolean finishWavFile(RandomAccessFile outputRAF, final int outputByteLength) {
		boolean result = false;

		if (outputRAF != null) {
			try {
				// Set the size values at the appropriate headers
				outputRAF.seek(4);
				// The RIFF size counts everything after its own 8-byte preamble: 1000 data bytes
				// give 1036 at offset 4 and 1000 at offset 40.
				outputRAF.writeInt(Integer.reverseBytes((outputByteLength + 44) - 8));
				outputRAF.seek(40);
				outputRAF.writeInt(Integer.reverseBytes(outputByteLength));
				outputRAF.close();
				result = true;
			}
			catch (IOException e) {
				// The file is closed even when a size could not be written.
				try {
					outputRAF.close();
				}
				catch (IOException e2) {
				}
			}
		}
		return result;
	}
}
