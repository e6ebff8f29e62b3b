/*
 * Robolectric tests drive PrimaryActivity with touches placed at fractions of its display view and
 * check what a user would get: the WAV files the recorder writes, the background drawable, the
 * countdown text and the toasts. setUp resets statics and stored prefs that outlive one test in
 * the process, then builds a fresh activity. mic installs a scripted AudioRecord source, and tone,
 * samples, hz and rms build the input and measure the written output. Recording runs on its own
 * thread, so a test first polls recorder.threadFinished (awaitLoop) and only then advances the
 * main looper for the countdowns.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 2, 3 and 4 of GAPS.md: record, live and play on the record/play screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordPlayTest {
	/**
	 * Sample rate of the generated tones and of the expected output; with mono 16-bit samples it
	 * also gives the 2 * RATE bytes per second used to turn WAV lengths into durations.
	 */
	private static final int RATE = 44100;
	/**
	 * Volatile because mic writes it on the test thread while the recording thread reads and
	 * clears it inside readInByteArray.
	 */
	private static volatile byte[] nextTake;
	private PrimaryActivity activity;
	private TextView screen;
	/**
	 * Set only by the media info provider when the player opens one of the two recordings, so it
	 * stays null when neither was opened.
	 */
	private File played;

	@Before
	public void setUp() throws Exception {
		// Statics the app keeps for the process: no start help, no welcome clip, paths re-resolved.
		setStatic(PrimaryActivity.class, "startHelpShown", true);
		setStatic(PrimaryActivity.class, "firstPlay", false);
		PrimaryActivity.liveMode = false;
		// Clearing the resolved flags makes RecordingFiles work out its folder and paths again for
		// this test's storage, instead of reusing those from an earlier test.
		for (String name : new String[] {"dirResolved", "wavPathResolved", "livePathResolved"}) {
			setStatic(RecordingFiles.class, name, false);
		}
		Context context = RuntimeEnvironment.getApplication();
		// A stored rate of zero here is replaced by RATE after the first recording, as
		// recordWritesAProcessedWavUntilTheCountdownEnds asserts.
		AudioPrefs.setSampleRate(context, 0);
		AudioPrefs.setPreDelayFactor(context, 0f);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The player knows the two recordings by their WAV length; other media last a second.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			for (String name : new String[] {"record.wav", "recordlive.wav"}) {
				File f = new File(AppHelper.getAppFilePath(name));
				if (ds.equals(DataSource.toDataSource(context, Uri.fromFile(f)))) {
					played = f;
					// Duration in ms is the data bytes over 2 * RATE bytes per second; a 1.45 s
					// take has 44 + 127890 bytes, so 127890 * 1000 / 88200 = 1450 ms.
					return new ShadowMediaPlayer.MediaInfo((int) ((f.length() - 44) * 1000 / (2 * RATE)), 0);
				}
			}
			// Raw clips and any other source last 1000 ms, so their completion fires after a
			// second of looper time.
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		// With no take, the recorder made during activity setup and any recorder in a test that
		// skips mic hears only silence.
		mic(null);
		activity = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
		screen = activity.displayView;
	}

	@Test
	public void recordWritesAProcessedWavUntilTheCountdownEnds() throws Exception {
		// One second of a 440 Hz sine at amplitude 3000, with no silence before or after.
		mic(tone(0, 1.0, 0, 440, 3000));
		tapRecord();
		idle();
		assertEquals(" 20 \n", screen.getText().toString());
		assertEquals(R.drawable.record_banetalk, background());
		// After the take is used up every read returns 0 and the recording thread finishes; only
		// then do the 20 seconds of looper time run the countdown down to a blank screen.
		awaitLoop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals("", screen.getText().toString());
		assertEquals(R.drawable.unpressed_banetalk, background());
		assertEquals(RATE, AdjustSettings.getSampleRate(activity, 0));

		// In the one folder that save, ringtone, share and email read (GAPS 9).
		File wav = new File(AppHelper.getAppFilePath("record.wav"));
		ByteBuffer h = header(wav);
		assertEquals("RIFF", new String(h.array(), 0, 4));
		// Offset 4 holds the RIFF chunk size, which is the file length minus the 8 bytes of "RIFF"
		// and the size field itself.
		assertEquals(wav.length() - 8, h.getInt(4));
		assertEquals("WAVEfmt ", new String(h.array(), 8, 8));
		// Offset 22 is the channel count (mono), 24 the sample rate, 28 the byte rate (rate × 1
		// channel × 2 bytes), 34 the bits per sample and 40 the data length.
		assertEquals(1, h.getShort(22));
		assertEquals(RATE, h.getInt(24));
		assertEquals(2 * RATE, h.getInt(28));
		assertEquals(16, h.getShort(34));
		assertEquals(wav.length() - 44, h.getInt(40));
		// The default deeper voice (0.75) makes the second of 440 Hz lower and 1 / 0.75 as long
		// (plus the flush and the last whole buffer).
		short[] out = samples(wav);
		// 440 Hz × 0.75 = 330 Hz, measured by upward zero crossings in the middle half.
		assertEquals(330, hz(out), 15);
		// One second / 0.75 is about 1.33 s; the flush and the last whole buffer bring it to about
		// 1.45 s.
		assertEquals(1.45, out.length / (double) RATE, 0.15);
	}

	@Test
	public void pitchAndVolumeBoostReachTheWrittenSamples() throws Exception {
		// Each row is {deeperVoice, volumeBoost}: a plain take, a doubled volume and a halved
		// rate.
		float[][] settings = {{1.0f, 1.0f}, {1.0f, 2.0f}, {0.5f, 1.0f}};
		short[][] out = new short[3][];
		for (int i = 0; i < 3; i++) {
			activity.deeperVoice = settings[i][0];
			activity.volumeBoost = settings[i][1];
			mic(tone(0, 1.0, 0, 440, 2000));
			tapRecord();
			awaitLoop();
			// The loop has already ended on the used-up take; this second tap stops the recording
			// before the file is read.
			tapRecord();
			out[i] = samples(new File(AppHelper.getAppFilePath("record.wav")));
		}
		assertEquals(440, hz(out[0]), 10);
		assertEquals(440, hz(out[1]), 10);
		// The same tone at boost 2 has twice the rms over the middle half.
		assertEquals(2.0, rms(out[1]) / rms(out[0]), 0.05);
		assertEquals(220, hz(out[2]), 10);
		// Rate 0.5 halves 440 to 220 Hz and makes the take about twice as long as the plain one.
		assertEquals(2.0, out[2].length / (double) out[0].length, 0.15);
	}

	@Test
	public void liveTakeStopsOnSilencePlaysBackAndRecordsAgainUntilATap() throws Exception {
		// One second of silence, half a second of 440 Hz, then one second of silence.
		mic(tone(1.0, 0.5, 1.0, 440, 3000));
		tapLive();
		assertEquals(R.drawable.recordlive_banetalk, background());
		// The loop stops itself when the voice window runs out, and the take is played back.
		awaitLoop();
		idle();
		assertEquals(R.drawable.playlive_banetalk, background());
		assertEquals(new File(AppHelper.getAppFilePath("recordlive.wav")), played);
		// Of the second of silence the ring kept the half second before the voice; with the voice
		// and a quarter second of the window that is 1.25 s, played at deeper voice 0.75.
		short[] take = samples(played);
		int lead = 0;
		// Counts the leading zero samples, i.e. the silence kept in front of the voice.
		while (take[lead] == 0) {
			lead++;
		}
		// The 0.5 s of silence the ring keeps, stretched by 1 / 0.75, is about 0.667 s.
		assertEquals(0.5 / 0.75, lead / (double) RATE, 0.02);
		assertEquals(1.25 / 0.75, take.length / (double) RATE, 0.1);

		// Playback of the roughly 1.67 s take ends within these 3 s, after which live mode records
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(R.drawable.recordlive_banetalk, background());
		assertTrue(PrimaryActivity.liveMode);
		// The middle of the screen is the tap that ends live mode.
		tap(0.5f, 0.5f);
		idle();
		assertFalse(PrimaryActivity.liveMode);
		assertEquals(R.drawable.unpressed_banetalk, background());
	}

	@Test
	public void playPlaysTheLastRecordingWithACountdown() throws Exception {
		mic(tone(0, 1.0, 0, 440, 3000));
		tapRecord();
		awaitLoop();
		tapRecord();
		tapPlay();
		assertEquals(new File(AppHelper.getAppFilePath("record.wav")), played);
		assertEquals(R.drawable.play_banetalk, background());
		idle();
		// The take lasts about 1.45 s, so the play countdown starts at 1.
		assertEquals(" 1 \n", screen.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", screen.getText().toString());
		assertEquals(R.drawable.unpressed_banetalk, background());
	}

	@Test
	public void playWithNothingRecordedAsksForARecordingFirst() {
		// As on the device, the missing file fails in setDataSource.
		File wav = new File(AppHelper.getAppFilePath("record.wav"));
		// Opening record.wav now throws FileNotFoundException in setDataSource, as a file that
		// does not exist would on a device.
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.fromFile(wav)), new FileNotFoundException(wav.getPath()));
		tapPlay();
		assertEquals(activity.getString(R.string.primary_usermsg_record_something_first_before_play), ShadowToast.getTextOfLatestToast());
		// The info provider was never asked about the recording, so played stays null.
		assertNull(played);
	}

	@Test
	@Config(shadows = PrepareFailsOnce.class)
	public void aPlayThatFailedToPrepareLeavesTheNextPlayWorking() throws Exception {
		// As on a device, a call in the wrong state throws.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		mic(tone(0, 1.0, 0, 440, 3000));
		tapRecord();
		awaitLoop();
		tapRecord();
		tapPlay();
		// The toast carries the method that failed and the exception's class name.
		assertEquals("sdcardMediaPlayer.prepare() - IllegalStateException", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.unpressed_banetalk, background());
		// PrepareFailsOnce fails only its first prepare, so this play goes ahead and shows the
		// play background.
		tapPlay();
		assertEquals(R.drawable.play_banetalk, background());
	}

	@Test
	public void aFailedWriteEndsTheRecordingLoop() throws Exception {
		tapRecord(); // the microphone hears silence until stopped
		((RandomAccessFile) getField(activity.recorder, "randomAccessWriter")).close();
		// Polls for up to 300 × 10 ms = 3 s before the assertion.
		for (int i = 0; i < 300 && !activity.recorder.threadFinished; i++) {
			Thread.sleep(10);
		}
		assertTrue(activity.recorder.threadFinished);
	}

	@Test
	public void mediaRecorderModePreparesStartsStopsAndReleasesItsRecorder() {
		// The third argument true gives a Recorder backed by a MediaRecorder, which the test reads
		// back by reflection.
		Recorder recorder = Recorder.create(activity, activity, true);
		recorder.setOutputFile(AppHelper.getAppFilePath("take.3gp"));
		recorder.prepare();
		recorder.start(false);
		MediaRecorder media = getField(recorder, "mediaRecorder");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(media).getState());
		// reset releases the MediaRecorder and puts the Recorder back in INITIALIZING, so it can
		// be set up again.
		recorder.reset();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(media).getState());
		assertEquals(RecorderState.INITIALIZING, recorder.getState());
	}

	@Test
	public void liveCountdownEndPlaysAVoicedTakeAndEndsTheLoopOnASilentOne() throws Exception {
		tapLive();
		// The silent microphone never opens the voice window, so at the end of the 10-second
		// countdown live mode ends and nothing plays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(PrimaryActivity.liveMode);
		assertNull(played);
		assertEquals(R.drawable.unpressed_banetalk, background());

		// Voice still on (the window open) when the countdown ends.
		mic(tone(1.0, 0.5, 0, 440, 3000));
		tapLive();
		awaitLoop();
		idle();
		assertEquals(" 10 )))\n", screen.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(R.drawable.playlive_banetalk, background());
		assertTrue(PrimaryActivity.liveMode);
	}

	@Test
	@Config(shadows = NoWorkingRate.class)
	public void recordNeedsMountedStorageAndASampleRateThatWorks() {
		// Without mounted storage, a tap on record only shows the toast and no recorder is
		// created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tapRecord();
		assertEquals(activity.getString(R.string.primary_usermsg_sdcard_not_mounted_appneedsit), ShadowToast.getTextOfLatestToast());
		assertNull(activity.recorder);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Under NoWorkingRate every rate's minimum buffer size is an error, so the app sends the
		// user to troubleshooting and stores no rate.
		tapRecord();
		assertEquals("Please manually select a sample rate that will work on your device", ShadowToast.getTextOfLatestToast());
		assertEquals(MenuItem.TROUBLESHOOTING, activity.currentMenu);
		assertFalse(AudioPrefs.hasSampleRate(activity));
	}

	@Test
	public void aRecordingFolderThatCannotBeWrittenShowsTheSdCardMessage() throws Exception {
		File folder = new File(AppHelper.getAppDir());
		folder.getParentFile().mkdirs();
		// A plain file takes the folder's path, so the recording folder cannot be made or written.
		assertTrue(folder.createNewFile());
		tapRecord();
		assertEquals("This app requires some space on the SD card - please free up space on your SD card using a File Manager app", ShadowToast.getTextOfLatestToast());
		assertEquals(RecorderState.ERROR, activity.recorder.getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(R.drawable.unpressed_banetalk, background());
	}

	@Test
	public void wavSizesFollowChannelsBitsAndDataLength() throws Exception {
		File f = File.createTempFile("take", ".wav");
		// 22050 Hz, 2 channels, 8 bits: byte rate 22050 × 2 × 1 = 44100, block align 2, RIFF size
		// 36 + 1000 = 1036 and file length 44 + 1000 = 1044.
		RandomAccessFile raf = WavFile.createWavFile(f.getPath(), 22050, (short) 2, (short) 8);
		raf.write(new byte[1000]);
		assertTrue(WavFile.finishWavFile(raf, 1000));
		ByteBuffer h = header(f);
		assertEquals(1036, h.getInt(4));
		assertEquals(2, h.getShort(22));
		assertEquals(44100, h.getInt(28));
		assertEquals(2, h.getShort(32));
		assertEquals(8, h.getShort(34));
		assertEquals(1000, h.getInt(40));
		assertEquals(1044, f.length());
		// Given a directory's path, createWavFile returns null rather than a writer.
		assertNull(WavFile.createWavFile(f.getParent(), 22050, (short) 1, (short) 16));
		assertFalse(WavFile.finishWavFile(null, 0));
	}

	@Test
	public void ringOverwritesItsOldestFrameWhenFull() {
		CircularByteBuffer ring = new CircularByteBuffer();
		// Three slots; acquire hands out the slot to fill and dequeue returns the oldest filled
		// slot.
		ring.allocate(3, 4);
		assertEquals(0, ring.acquire());
		assertEquals(0, ring.dequeue());
		assertEquals(1, ring.acquire());
		assertEquals(1, ring.getCount());
		assertEquals(1, ring.dequeue());
		// The fourth acquire finds the ring full and reuses slot 2, the oldest, so the count stays
		// 3 and slot 0 becomes the oldest.
		assertArrayEquals(new int[] {2, 0, 1, 2}, new int[] {ring.acquire(), ring.acquire(), ring.acquire(), ring.acquire()});
		assertEquals(3, ring.getCount());
		assertArrayEquals(new int[] {0, 1, 2}, new int[] {ring.dequeue(), ring.dequeue(), ring.dequeue()});
		assertEquals(0, ring.getCount());
	}

	@Test
	public void voiceWindowIsHalfASecondOfReadsCappedByTheRing() {
		// 44100 Hz read 5512 frames at a time: half a second is four reads, plus one.
		AudioWindowTracker window = new AudioWindowTracker(RATE, 5512, 11024);
		assertEquals(5, window.sink.getCapacity());
		window.resetWindow(window.sink.getCapacity(), RATE, 5512);
		assertEquals(5, window.remaining);
		window.advance();
		assertEquals(4, window.remaining);
		// 1024-frame reads would give 22; the ring holds 5.
		window.resetWindow(window.sink.getCapacity(), RATE, 1024);
		assertEquals(5, window.remaining);
		assertEquals(0, window.consumed);
	}

	@Test
	public void voiceIsALevelAbove73Db() {
		// An rms of 893 is 73 dB on the detector's scale.
		assertTrue(SilenceDetector.isAboveThreshold(level(900), RATE, 16));
		assertFalse(SilenceDetector.isAboveThreshold(level(880), RATE, 16));
		assertFalse(SilenceDetector.isAboveThreshold(level(0), RATE, 16));
	}

	/** A device where no sample rate works: every minimum buffer size is an error. */
	@Implements(AudioRecord.class)
	public static class NoWorkingRate {
		@Implementation
		protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
			return AudioRecord.ERROR_BAD_VALUE;
		}
	}

	/** A player whose first prepare fails, as with a file it cannot read. */
	@Implements(MediaPlayer.class)
	public static class PrepareFailsOnce extends ShadowMediaPlayer {
		/**
		 * Static and never reset, so only the first prepare in the whole process fails.
		 */
		private static boolean failed = false;

		@Implementation
		@Override
		protected void prepare() {
			if (!failed) {
				failed = true;
				throw new IllegalStateException("unreadable");
			}
			super.prepare();
		}
	}

	// --- the user's hand, the microphone and the file -----------------------------------------

	private void tapRecord() {
		tap(0.1f, 0.6f);
	}

	private void tapLive() {
		tap(0.8f, 0.6f);
	}

	private void tapPlay() {
		tap(0.5f, 0.9f);
	}

	private void tap(float xf, float yf) {
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at a fraction of the display view's size; the screen acts on
		// the press.
		MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xf * screen.getWidth(), yf * screen.getHeight(), 0);
		screen.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int background() {
		// The resource id the current background drawable was made from, which each screen state
		// sets.
		return shadowOf(screen.getBackground()).getCreatedFromResId();
	}

	private void awaitLoop() throws InterruptedException {
		// Polls every 5 ms, with no time limit, until the recording thread marks itself finished.
		while (!activity.recorder.threadFinished) {
			Thread.sleep(5);
		}
	}

	/** The next AudioRecord hears take and then ends its data; later ones hear silence until stop(). */
	private static void mic(byte[] take) {
		nextTake = take;
		// Maps each AudioRecord to the bytes it hears, so later reads of a recorder go on from
		// where its earlier reads stopped.
		Map<AudioRecord, ByteBuffer> heard = new ConcurrentHashMap<>();
		ShadowAudioRecord.setSourceProvider(rec -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
				// A stopped recorder reads nothing, which is what ends the app's read loop after a
				// tap on stop.
				if (rec.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
					return 0;
				}
				// The first read of each new recorder takes nextTake; clearing it means later
				// recorders get an empty buffer.
				ByteBuffer in = heard.computeIfAbsent(rec, r -> nextTake == null ? ByteBuffer.allocate(0) : ByteBuffer.wrap(nextTake));
				nextTake = null;
				// An empty buffer means silence: zeros that fill the whole request, for as long as
				// the recorder runs.
				if (in.capacity() == 0) {
					Arrays.fill(b, off, off + len, (byte) 0);
					return len;
				}
				// Once the take is used up this returns 0, which the recording loop reads as the
				// end of the data.
				int n = Math.min(len, in.remaining());
				in.get(b, off, n);
				return n;
			}
		});
	}

	/** lead seconds of silence, a sine of hz for toneSec, tail seconds of silence. */
	private static byte[] tone(double lead, double toneSec, double tail, int hz, int amp) {
		// Sample counts for each part; tone(1.0, 0.5, 1.0, ...) gives 44100 + 22050 + 44100 =
		// 110250 samples, or 220500 bytes.
		int a = (int) (lead * RATE), n = (int) (toneSec * RATE), total = a + n + (int) (tail * RATE);
		ByteBuffer b = ByteBuffer.allocate(2 * total).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < total; i++) {
			// The sine's phase counts from the tone's own start, so the voice begins at a zero
			// crossing.
			b.putShort((short) (i >= a && i < a + n ? amp * Math.sin(2 * Math.PI * hz * (i - a) / RATE) : 0));
		}
		return b.array();
	}

	private static byte[] level(int sample) {
		// 11024 bytes is 5512 samples, the read size of the voice window test.
		ByteBuffer b = ByteBuffer.allocate(11024).order(ByteOrder.LITTLE_ENDIAN);
		while (b.hasRemaining()) {
			b.putShort((short) sample);
		}
		return b.array();
	}

	private static ByteBuffer header(File wav) throws Exception {
		// The 44-byte header, read little-endian, with offsets counted from the start of the file.
		return ByteBuffer.wrap(Files.readAllBytes(wav.toPath()), 0, 44).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static short[] samples(File wav) throws Exception {
		byte[] all = Files.readAllBytes(wav.toPath());
		// Everything after the 44-byte header as 16-bit little-endian samples; an odd trailing
		// byte is dropped.
		short[] s = new short[(all.length - 44) / 2];
		ByteBuffer.wrap(all, 44, all.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
		return s;
	}

	/** Frequency from upward zero crossings over the middle half. */
	private static double hz(short[] s) {
		// Only the middle half is counted, so the edges of the take are left out; 330 Hz over
		// 22050 samples gives about 165 crossings, and 165 × 44100 / 22050 = 330.
		int from = s.length / 4, to = 3 * s.length / 4, ups = 0;
		for (int i = from + 1; i < to; i++) {
			if (s[i - 1] < 0 && s[i] >= 0) {
				ups++;
			}
		}
		return ups * (double) RATE / (to - from);
	}

	private static double rms(short[] s) {
		double sum = 0;
		for (int i = s.length / 4; i < 3 * s.length / 4; i++) {
			sum += (double) s[i] * s[i];
		}
		// Divides by about the number of samples summed, which is the middle half.
		return Math.sqrt(sum / (s.length / 2));
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		// Writes private statics through reflection, with a null target since the fields are
		// static.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
