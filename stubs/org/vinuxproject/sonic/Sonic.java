// Stand-in for the Sonic speed/pitch library as the app calls it: a thin adapter that hands all
// work to Debian's sonic.Sonic (libsonic-java). Byte data is 16-bit little-endian PCM, and every
// count here (availableBytes, receiveBytes, putBytes) is in bytes.
package org.vinuxproject.sonic;

public class Sonic {
	private sonic.Sonic stream;
	private final int numChannels;

	public Sonic(int sampleRate, int numChannels) {
		this.stream = new sonic.Sonic(sampleRate, numChannels);
		this.numChannels = numChannels;
	}

	/** drops the stream; it must not be used afterwards */
	public void close() {
		stream = null;
	}

	public void setSpeed(float speed) {
		stream.setSpeed(speed);
	}

	public void setVolume(float volume) {
		stream.setVolume(volume);
	}

	public void setPitch(float pitch) {
		stream.setPitch(pitch);
	}

	public void setRate(float rate) {
		stream.setRate(rate);
	}

	public void setChordPitch(boolean chordPitch) {
		stream.setChordPitch(chordPitch);
	}

	public void flush() {
		stream.flushStream();
	}

	/** lenBytes of 16-bit little-endian PCM; the stream grows as needed */
	public void putBytes(byte[] buffer, int lenBytes) {
		stream.writeBytesToStream(buffer, lenBytes);
	}

	/** bytes available to read: samplesAvailable() (frames) * channels * 2 */
	public int availableBytes() {
		return stream.samplesAvailable() * numChannels * 2;
	}

	/** returns the number of bytes written into buffer */
	public int receiveBytes(byte[] buffer, int lenBytes) {
		return stream.readBytesFromStream(buffer, lenBytes);
	}
}
