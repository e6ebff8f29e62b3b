/*
 * Keeps a countdown window beside an owned circular byte buffer: resetWindow sets remaining to
 * half a second's worth of units, capped at maxWindowSize, advance shifts one unit from remaining
 * to consumed, and stop or clearCounts zero both counts.
 */
package com.jalmetec.stereomatchvc;

public class AudioWindowTracker {
	private boolean active = false;
	public int remaining = 0;
	public int consumed = 0;
	public CircularByteBuffer sink = null;
	
	private boolean released = false;
	
	public AudioWindowTracker(int bufferSize, int sourceRate, int sourceBufferSize) {
		sink = new CircularByteBuffer();
		float bufferSec = 0.5f;
		int sinkSize = computeWindow(bufferSec, bufferSize, sourceRate);
		sink.allocate(sinkSize, sourceBufferSize);
	}
	
	public static int computeWindow(float sourceDurationSec, int sourceBufferSize, int sourceRate) {
		// Adds one before truncating, so 88200 units per 44100 over 0.5 s gives 1 + 1 = 2, and the
		// result is never below 1 for non-negative input.
		return (int)(1f + ((float)sourceBufferSize * sourceDurationSec / (float)sourceRate));
	}
	
	public void resetWindow(int maxWindowSize, int sourceBufferSize, int sourceRate) {
		float bufferSec = 0.5f;
		remaining = computeWindow(bufferSec, sourceBufferSize, sourceRate);
		if (remaining > maxWindowSize) remaining = maxWindowSize;
		consumed = 0;
	}
	
	public void setActive(boolean isActive) {
		active = isActive;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void clearCounts() {
		remaining = consumed = 0;
	}
	
	public void advance() {
		remaining--;
		consumed++;
	}
	
	public void stop() {
		active = false;
		clearCounts();
	}
	
	public void releaseSink() {
		if (released) return;
		if (sink != null) sink.deallocate();
		// Nulling the sink makes a repeated call skip deallocation.
		sink = null;
	}
}
