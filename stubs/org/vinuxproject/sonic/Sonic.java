// Stand-in for the Sonic speed/pitch library as the app calls it: a thin adapter that hands all
// work to Debian's sonic.Sonic (libsonic-java). Byte data is 16-bit little-endian PCM, and every
// count here (c(), b(byte[], int), a(byte[], int)) is in bytes.
package org.vinuxproject.sonic;

public class Sonic {
	private sonic.Sonic stream;
	private final int numChannels;

	public Sonic(int sampleRate, int numChannels) {
		this.stream = new sonic.Sonic(sampleRate, numChannels);
		this.numChannels = numChannels;
	}

	/** release: drops the stream; it must not be used afterwards */
	public void a() {
		stream = null;
	}

	/** setSpeed */
	public void b(float speed) {
		stream.setSpeed(speed);
	}

	/** setVolume */
	public void a(float volume) {
		stream.setVolume(volume);
	}

	/** setPitch */
	public void c(float pitch) {
		stream.setPitch(pitch);
	}

	/** setRate */
	public void d(float rate) {
		stream.setRate(rate);
	}

	/** setChordPitch */
	public void a(boolean chordPitch) {
		stream.setChordPitch(chordPitch);
	}

	/** flushStream */
	public void b() {
		stream.flushStream();
	}

	/** writeBytesToStream: numBytes of 16-bit little-endian PCM */
	public void a(byte[] data, int numBytes) {
		stream.writeBytesToStream(data, numBytes);
	}

	/** bytes available to read: samplesAvailable() (frames) * channels * 2 */
	public int c() {
		return stream.samplesAvailable() * numChannels * 2;
	}

	/** readBytesFromStream: returns the number of bytes written into buffer */
	public int b(byte[] buffer, int maxBytes) {
		return stream.readBytesFromStream(buffer, maxBytes);
	}
}
