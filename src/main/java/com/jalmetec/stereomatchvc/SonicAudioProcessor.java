/*
 * Runs 16-bit PCM through two Sonic streams and writes the result to a file, adding a short
 * feedback echo. processAndWriteAuto picks one of two paths. The rate path feeds each chunk to
 * both streams in parallel and blends a fifth of the secondary output into the primary. The legacy
 * path chains them, feeding the primary's output into the secondary. Both paths pass samples
 * through a 5 ms delay line held in delayBuffer and delayIndex, which persists across calls until
 * it is cleared.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.vinuxproject.sonic.Sonic;

public class SonicAudioProcessor {
	// -- Sonic processing: buffers and settings
	public boolean mixing = false;

	private int delayLength = 0;	
	public float [] delayBuffer = null;
	private int delayIndex = 0;
	private final float outputGain = 0.79999995f;

	private int counter = 0;
	private float [] spareFloats = null;	
	private int spareCount = 0;

	public boolean initialized = false;
	public byte [] pcmBuffer = null;
	public byte [] previousBuffer = null;
	public Sonic primarySonic = null;
	public boolean forceMono = false;
	public float speed = 1.0f;
	public float pitch = 1.0f;
	public float rate = 1.0f;
	public float volume = 0.75f;
	public Sonic secondarySonic = null;

	private boolean legacyMode = false;
	private float spareGain = 1.0f;
	private float pitchScale = 1.0f;
	private float secondaryRate = 1.0f;
	private float secondaryVolume = 0.83f;

	private boolean released = false;

	public SonicAudioProcessor(boolean engine_enabled, int bitsPer, int recorderRate, int channels) {
		// Both streams, the two 4096-byte buffers and the delay line exist only when the engine is
		// enabled and samples are 16-bit; otherwise initialized stays false and every process
		// method writes nothing and returns 0.
		if (engine_enabled && bitsPer == 16) {
			primarySonic = new Sonic(recorderRate, channels);
			secondarySonic = new Sonic(recorderRate, channels);

			pcmBuffer = new byte[4096];
			previousBuffer = new byte[4096];

			if (primarySonic != null) {			
				primarySonic.setSpeed(speed);				
				primarySonic.setVolume(volume);
				primarySonic.setPitch(pitch);
				primarySonic.setRate(rate);					
				primarySonic.setChordPitch(forceMono);
			}

			initialized = true;
		} 

		if (engine_enabled && bitsPer == 16) {
			mixing = true;
			allocateDelayBuffer(recorderRate);
		}
	}

	/* Feeds one chunk (or a flush when finishing) into both Sonic
	 * streams, blends the secondary stream into the primary one and
	 * writes every full buffer to the file.
	 */
	public int processAndWriteAtRate(Context appContext, RandomAccessFile rec_file,
			int recorderRate, byte[] data, boolean finishing) throws IOException {
		int iterations = 0;
		if (!initialized) return iterations;
		if (primarySonic == null) return iterations;
		if (secondarySonic == null) return iterations;

		if (finishing) {
			if (primarySonic != null) primarySonic.flush();
			if (secondarySonic != null) secondarySonic.flush();
		} else {
			if (primarySonic != null) primarySonic.putBytes(data, data.length);
			if (secondarySonic != null) secondarySonic.putBytes(data, data.length);				
		}

		// Outside finishing, only whole 4096-byte buffers are drained and the rest waits for the
		// next chunk; after a flush, any leftover of one byte or more is drained.
		int onefull = (finishing ? 1: pcmBuffer.length);
		int sc = primarySonic.availableBytes();
		while(sc >= onefull) {
			int pcmCount = primarySonic.receiveBytes(pcmBuffer, pcmBuffer.length);				
			// The secondary output lands in previousBuffer and is read alongside the primary
			// buffer sample by sample.
			secondarySonic.receiveBytes(previousBuffer, previousBuffer.length);

			if (!finishing && pcmCount != pcmBuffer.length) {
				ToastUtils.showToast(appContext, "ExtAudioRecorder: not got a full buffer - should not happen", Toast.LENGTH_LONG);
			}

			if (mixing) {
				int bytesPerMono = 2;
				// Samples are 16-bit with the low byte first, matching the write-back below, so a
				// 4096-byte buffer holds 2048 samples.
				int numFrames = pcmCount / bytesPerMono; // 2 bytes each - mono
				int mono = 0;
				int incr = 1;

				float previousSample = 0f;
				for (int i=0; i < numFrames; i++) {
					float sampleFg32f = AudioUtils.bytesToShort(pcmBuffer[mono], pcmBuffer[mono+incr]);

					// The bound keeps the read of mono + 1 inside previousBuffer.
					if (!legacyMode && mono < previousBuffer.length - 1) {
						float sampleBg32f = AudioUtils.bytesToShort(previousBuffer[mono], previousBuffer[mono + incr]);

						// Example at 44100 Hz: foreground 1000, previous foreground 600 and
						// background 500 give (1000 + 600) * 0.5 + 0.2 * 500 = 900; previousSample
						// then holds this blended value, not the raw sample.
						if (recorderRate < 44100) {
							sampleFg32f += 0.2f * sampleBg32f;
						} else {
							// average with the previous sample before blending
							sampleFg32f = (sampleFg32f + previousSample) * 0.5f + 0.2f * sampleBg32f;
						}
					}				

					// Feedback comb: each output adds 0.6 of the output from delayLength samples
					// earlier, for example 220 samples back at 44100 Hz.
					float out_f32f = sampleFg32f + delayBuffer[delayIndex] * 0.6f;
					delayBuffer[delayIndex] = out_f32f;

					delayIndex++;
					if (delayIndex >= delayLength) delayIndex = 0;

					float scaled = out_f32f * outputGain;
					// Clamping to the 16-bit range before the casts stops large sums from wrapping
					// to the opposite sign.
					if (scaled > 32767.0f) scaled = 32767.0f;
					if (scaled < -32768.0f) scaled = -32768.0f;
					short outShort = (short)(int)scaled;

					pcmBuffer[mono] = (byte)(outShort & 0x00ff);
					pcmBuffer[mono+incr] = (byte)((outShort >> 8) & 0x00ff);

					mono += bytesPerMono;
					previousSample = sampleFg32f;
				}
			}

			// Counts and writes only the pcmCount bytes that Sonic returned.
			iterations += pcmCount;
			rec_file.write(pcmBuffer, 0, pcmCount);

			sc = primarySonic.availableBytes(); 
		}

		return iterations;
	}

	public int processAndWrite(Context appContext, RandomAccessFile rec_file, byte[] data, boolean finishing) throws IOException {
		int iterations = 0;
		if (!initialized) return iterations;
		if (primarySonic == null) return iterations;


		if (secondarySonic == null) return iterations;

		if (finishing) {
			primarySonic.flush();
		} else {
			primarySonic.putBytes(data, data.length);
		}
		int sc = primarySonic.availableBytes();
		// Each batch taken from the primary is pushed into the secondary, whose output is drained
		// completely before the next batch; the secondary is flushed only when finishing and the
		// primary has run dry, so the tail passes through both stages.
		while(sc > 0) {
			primarySonic.receiveBytes(previousBuffer, previousBuffer.length);
			secondarySonic.putBytes(previousBuffer, previousBuffer.length);
			sc = primarySonic.availableBytes();
			if ((sc <= 0) && finishing) {
				secondarySonic.flush();
			}
			int secondaryCount = secondarySonic.availableBytes(); 
			while(secondaryCount > 0) {
				int pcmCount = secondarySonic.receiveBytes(pcmBuffer, pcmBuffer.length);

				if (mixing) {
					int bytesPerMono = 2;
					int numFrames = pcmCount / bytesPerMono; // 2 bytes each - mono
					int mono = 0;
					int incr = 1;
					for (int i=0; i < numFrames; i++) {
						// Same delay line and gain as the rate path, but without the blend, since
						// here the secondary already carries the primary's output.
						float out_f32f = AudioUtils.bytesToShort(pcmBuffer[mono], pcmBuffer[mono+incr]) + delayBuffer[delayIndex] * 0.6f;
						delayBuffer[delayIndex] = out_f32f;

						delayIndex++;
						if (delayIndex >= delayLength) delayIndex = 0;

						float scaled = out_f32f * outputGain;
						if (scaled > 32767.0f) scaled = 32767.0f;
						if (scaled < -32768.0f) scaled = -32768.0f;
						short outShort = (short)(int)scaled;
						pcmBuffer[mono] = (byte)(outShort & 0x00ff);
						pcmBuffer[mono+incr] = (byte)((outShort >> 8) & 0x00ff);

						mono += bytesPerMono;
					}
				}

				iterations += pcmCount;
				rec_file.write(pcmBuffer, 0, pcmCount);
				secondaryCount = secondarySonic.availableBytes(); 
			}
		}

		return iterations;
	}

	/**
	 * Zeroing the delay line and its index stops echo from earlier audio leaking into later input.
	 */
	public void clearDelayBuffer() {
		if (mixing) {
			for (int i=0; i < delayLength; i++) {
				delayBuffer[i] = 0f;
			}
			delayIndex = 0;
		}
	}

	public void setVolume(float vol) {		
		if (primarySonic != null && secondarySonic != null) {
			volume = vol;
			primarySonic.setVolume(volume);
			if (legacyMode) {
				// Legacy mode also sets both pitches to 1.2 times pitch, so each of the chained
				// streams shifts it.
				secondaryVolume = 1.111f * volume;
				pitchScale = pitch;
				primarySonic.setPitch(1.2f * pitch);
				secondarySonic.setPitch(1.2f * pitchScale);
			} else {
				// For example, a volume of 0.75 gives a secondary volume of 0.8325.
				secondaryVolume = 1.11f * volume;
			}
			secondarySonic.setVolume(secondaryVolume);	
		}
	}

	public void allocateDelayBuffer(int sampleRate) {
		if (mixing) {
			// 5 ms of samples: 220 at 44100 Hz, 40 at 8000 Hz.
			delayLength = (int)(0.005f * sampleRate);
			delayBuffer = new float[delayLength];
		}
		clearDelayBuffer();
	}

	public void setForceMono(boolean mono) {
		// Only the primary stream receives this flag.
		if (primarySonic != null) {
			forceMono = mono;
			primarySonic.setChordPitch(forceMono);
		}
	}

	public int processAndWriteAuto(Context appContext, RandomAccessFile rec_file,
			int recorderRate, byte[] data, boolean finishing) throws IOException {
		if (legacyMode) {
			return processAndWrite(appContext,  rec_file, data, finishing);
		} else {
			return processAndWriteAtRate(appContext,  rec_file, recorderRate, data, finishing);
		}
	}

	public void reset() {
		clearDelayBuffer();
	}

	public void prepare() {
	}

	public void setRate(float rt) {		
		if (primarySonic != null && secondarySonic != null) {
			rate = rt;
			primarySonic.setRate(rate);
			// In legacy mode the secondary keeps its own rate, because it takes the primary's
			// already processed output.
			if (!legacyMode) {
				secondaryRate = rate;
				secondarySonic.setRate(secondaryRate);
			}
		}
	}	

	public void release() {
		if (released) return;

		if (initialized) {
			// Only the close call is guarded; the null assignment runs either way.
			if (primarySonic != null) primarySonic.close(); primarySonic = null;
			if (secondarySonic != null) secondarySonic.close(); secondarySonic = null;

			pcmBuffer = null;
			previousBuffer = null;
			// With initialized false, later process calls return 0 without touching the streams.
			initialized = false;
		}

		if (mixing) {
			delayBuffer = null;
			mixing = false;
		}	
	}
}
