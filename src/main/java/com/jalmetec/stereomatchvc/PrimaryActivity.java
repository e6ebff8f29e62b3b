/*
 * Runs a voice-changer screen whose single TextView shows one background image per screen, plus
 * slider values and countdown text. The on...Click handlers log a Flurry event when both flags
 * allow it, stop the active sound with stopCurrentSound, and then record, start the live loop,
 * play the recording file, play a bundled clip or open another screen. Shared state is the flags
 * resourcePlaying[0..1], recordingActive, playbackActive and liveMode, along with the players and
 * recorder they guard. A finished recording reaches stopRecording through onStateChanged and may
 * go on to playRecording. In live mode, stopPlayback then starts recording again, forming a loop.
 * showMenu switches screens and always calls stopAllAudio first, and the lifecycle methods load
 * purchases, set durations and manage volume and ads.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.IOException;

/**
 * Implements RecordingCallback so that Recorder.create(this, this, ...) can report back through
 * onStateChanged.
 */
public class PrimaryActivity extends Activity implements RecordingCallback {
	/**
	 * Set true in onResume after VolumeControl.adjustVolume and reset in onPause, so restoreVolume
	 * runs only after an adjustment has actually been made.
	 */
	private static boolean volumeAdjusted = false;
	/**
	 * Fetched in onResume only when the start help is not shown; until then it is null and
	 * vibrate() does nothing. It is static so that the static vibrate() can reach it.
	 */
	private static Vibrator vibrator = null;
	private static long vibrateMillis = 50;

	/**
	 * Static, so it lasts for the process; the first showMenu(RECORDPLAY) clears it after perhaps
	 * playing a speak clip.
	 */
	private static boolean firstPlay = true;
	/**
	 * True while the live record-then-play loop runs. stopCurrentSound clears it, which is how any
	 * button press ends the loop; startRecording and playRecording also use it to pick the live
	 * file.
	 */
	static boolean liveMode = false;

	/**
	 * flurryBasic alone gates the session start and end in onStart and onStop; button events are
	 * logged only when both flags are true. Both are loaded in onCreate, with their current values
	 * as defaults.
	 */
	static boolean flurryBasic = false;
	static boolean flurryTouch = false;

	/**
	 * Written only by setAnnounceType, so the first non-NONE choice sticks for the process;
	 * showMenu(ANNOUNCE) picks the background from it.
	 */
	static AnnounceState announceType = AnnounceState.SHOW_NONE;
	private static boolean announceSet = false;
	/**
	 * Once an announce screen has been shown, this keeps maybeShowAnnounce from selecting again.
	 */
	private static boolean announceChecked = false;
	
	/**
	 * Each help flag starts true and is cleared the first time its screen is shown. Some screens
	 * also use a help background on that first showing, while others only clear the flag. Being
	 * static, each runs once per process.
	 */
	private static boolean recordHelpPending = true;
	private static boolean adjustHelpPending = true;
	private static boolean volumeHelpPending = true;

	private static boolean menuHelpPending = true;
	
	private static boolean linksHelpPending = true;

	private static boolean predelayHelpPending = true;
	private static boolean sampleRateHelpPending = true;
	private static boolean bufferHelpPending = true;
	private static boolean audioSourceHelpPending = true;

	private static boolean instructionsHelpPending = true;
	private static boolean troubleshootHelpPending = true;
	
	private static boolean announceHelpPending = true;
	
	/**
	 * Records the last drawable applied through setDisplayBackground; it is only compared against
	 * when testDup is true.
	 */
	private static int currentBackgroundId = AppFileHelper.unpressedImageId;
	/**
	 * Milliseconds. applyFeatures resets this to 20000 and adds the purchased extensions: with
	 * both bought it becomes 20000 + 300000 + 60000 = 380000.
	 */
	private static long recordDuration = 10000+10000;
	/**
	 * Live takes start at 10000 ms, and each purchase adds 30000, so with both bought a live take
	 * lasts 70000 ms.
	 */
	private static long liveDuration = 10000;
	/**
	 * Cycles from 0 to 13 inside nextSpeakSoundId, choosing which speak clip plays next.
	 */
	private static long speakIndex = 0;
	/**
	 * Makes sure the volume hint is passed to the soundboard launch only on the first open in the
	 * process.
	 */
	private static boolean soundboardWarned = false;
	/**
	 * Set when a back press shows the exit help, so that coming back to this activity finishes it.
	 */
	private static boolean finishOnResume = false;
		
	/**
	 * These make each one-time help check run at most once per process, even when the launch count
	 * blocks the help from showing.
	 */
	private static boolean exitHelpShown = false;
	private static boolean startHelpShown = false;
	
	/**
	 * Looked up in onCreate, then used by every screen for its background and by the slider and
	 * settings readouts for text.
	 */
	TextView displayView = null;
	private View.OnTouchListener touchListener = new PrimaryTouchListener(this);

	// define rectangular touch areas within which to respond to touch events
	TouchArea recordButton = new TouchArea(this, 0.00f, 0.45f, 0.25f, 0.77f);
	/**
	 * Areas on different screens reuse the same fractions. For example, every settings screen's
	 * done area is 0.78, 0.75, 1.00, 1.00, and its next area is 0.37, 0.81, 0.62, 1.00.
	 */
	TouchArea liveButton = new TouchArea(this, 0.70f, 0.465f, 0.88f, 0.77f);
	private TouchArea zone3 = new TouchArea(this, 0.38f, 0.68f, 0.65f, 1.00f);
	TouchArea playButton = new TouchArea(this, 0.38f, 0.68f, 0.65f, 1.00f);
	private TouchArea zone5 = new TouchArea(this, 0.38f, 0.68f, 0.65f, 1.00f);
	private TouchArea zone6 = new TouchArea(this, 0.39f, 0.00f, 0.58f, 0.25f);
	TouchArea speakButton = new TouchArea(this, 0.39f, 0.00f, 0.58f, 0.25f);
	private TouchArea zone8 = new TouchArea(this, 0.39f, 0.00f, 0.58f, 0.25f);
	private TouchArea zone9 = new TouchArea(this, 0.18f, 0.78f, 0.36f, 1.00f);
	TouchArea meowButton = new TouchArea(this, 0.18f, 0.78f, 0.36f, 1.00f);
	private TouchArea zone11 = new TouchArea(this, 0.18f, 0.78f, 0.36f, 1.00f);
	TouchArea adjustButton = new TouchArea(this, 0.90f, 0.05f, 1.00f, 0.17f);
	TouchArea menuButton = new TouchArea(this, 0.81f, 0.05f, 0.89f, 0.19f);
	TouchArea appsButton = new TouchArea(this, 0.74f, 0.05f, 0.807f, 0.19f);
	TouchArea soundboard1Button = new TouchArea(this, 0.59f, 0.05f, 0.73f, 0.19f);
	TouchArea soundboard2Button = new TouchArea(this, 0.885f, 0.17f, 1.00f, 0.30f);
	TouchArea moreAppsButton = new TouchArea(this, 0.885f, 0.33f, 1.00f, 0.46f);
	TouchArea darthBaneButton = new TouchArea(this, 0.90f, 0.48f, 1.00f, 0.61f);
	TouchArea amazingAudioButton = new TouchArea(this, 0.02f, 0.04f, 0.18f, 0.18f);
	TouchArea facebookLikeButton = new TouchArea(this, 0.02f, 0.82f, 0.15f, 1.00f);
	TouchArea helpButton = new TouchArea(this, 0.19f, 0.00f, 0.33f, 0.21f);
	TouchArea problemButton = new TouchArea(this, 0.71f, 0.82f, 1.00f, 1.00f);
	TouchArea freeUpgradeButton = new TouchArea(this, 0.02f, 0.19f, 0.18f, 0.43f);
	TouchArea pitchSliderButton = new TouchArea(this, 0.00f, 0.00f, 0.45f, 1.00f);
	TouchArea pitchResetButton = new TouchArea(this, 0.35f, 0.31f, 0.64f, 0.65f);
	TouchArea pitchDoneButton = new TouchArea(this, 0.70f, 0.65f, 1.00f, 1.00f);
	TouchArea pitchNextButton = new TouchArea(this, 0.36f, 0.75f, 0.62f, 1.00f);
	TouchArea volumeBoostSliderButton = new TouchArea(this, 0.00f, 0.00f, 0.45f, 1.00f);
	TouchArea volumeBoostResetButton = new TouchArea(this, 0.35f, 0.31f, 0.64f, 0.65f);
	TouchArea volumeBoostDoneButton = new TouchArea(this, 0.70f, 0.65f, 1.00f, 1.00f);
	TouchArea volumeBoostNextButton = new TouchArea(this, 0.36f, 0.75f, 0.62f, 1.00f);
	TouchArea saveButton = new TouchArea(this, 0.02f, 0.05f, 0.13f, 0.22f);
	TouchArea ringtoneButton = new TouchArea(this, 0.19f, 0.06f, 0.32f, 0.24f);
	private TouchArea zone34 = new TouchArea(this, 0.19f, 0.54f, 0.33f, 0.68f);
	TouchArea folderButton = new TouchArea(this, 0.03f, 0.30f, 0.14f, 0.46f);
	TouchArea smsButton = new TouchArea(this, 0.02f, 0.55f, 0.14f, 0.67f);
	TouchArea twitterButton = new TouchArea(this, 0.20f, 0.55f, 0.33f, 0.68f);
	TouchArea facebookButton = new TouchArea(this, 0.19f, 0.75f, 0.34f, 1.00f);
	TouchArea shareButton = new TouchArea(this, 0.02f, 0.76f, 0.13f, 0.88f);
	TouchArea websiteButton = new TouchArea(this, 0.82f, 0.05f, 0.93f, 0.23f);
	TouchArea googlePlayButton = new TouchArea(this, 0.83f, 0.29f, 0.95f, 0.46f);
	TouchArea emailButton = new TouchArea(this, 0.19f, 0.31f, 0.32f, 0.45f);
	TouchArea feedbackButton = new TouchArea(this, 0.78f, 0.54f, 0.96f, 0.66f);
	TouchArea soundboard1SetButton = new TouchArea(this, 0.58f, 0.75f, 0.69f, 0.93f);
	TouchArea soundboard2SetButton = new TouchArea(this, 0.695f, 0.75f, 0.81f, 0.93f);
	TouchArea menuDoneButton = new TouchArea(this, 0.815f, 0.73f, 1.00f, 1.00f);
	TouchArea menuNextButton = new TouchArea(this, 0.37f, 0.81f, 0.57f, 1.00f);
	TouchArea appVideosButton = new TouchArea(this, 0.02f, 0.05f, 0.13f, 0.22f);
	TouchArea originalVideosButton = new TouchArea(this, 0.03f, 0.30f, 0.14f, 0.46f);
	TouchArea impressionVideosButton = new TouchArea(this, 0.02f, 0.55f, 0.14f, 0.67f);
	TouchArea impressionsThisWeekButton = new TouchArea(this, 0.02f, 0.76f, 0.13f, 0.88f);
	TouchArea imdbButton = new TouchArea(this, 0.83f, 0.29f, 0.92f, 0.43f);
	TouchArea websiteLinksButton = new TouchArea(this, 0.82f, 0.05f, 0.93f, 0.23f);
	TouchArea linksDoneButton = new TouchArea(this, 0.78f, 0.75f, 1.00f, 1.00f);
	TouchArea linksNextButton = new TouchArea(this, 0.37f, 0.81f, 0.62f, 1.00f);
	TouchArea preDelay20xButton = new TouchArea(this, 0.05f, 0.17f, 0.30f, 0.27f);
	TouchArea preDelay15xButton = new TouchArea(this, 0.05f, 0.30f, 0.30f, 0.40f);
	TouchArea preDelay10xButton = new TouchArea(this, 0.05f, 0.43f, 0.35f, 0.54f);
	TouchArea preDelay05xButton = new TouchArea(this, 0.05f, 0.57f, 0.30f, 0.67f);
	TouchArea preDelay00xButton = new TouchArea(this, 0.05f, 0.70f, 0.30f, 0.80f);
	TouchArea preDelayDoneButton = new TouchArea(this, 0.78f, 0.75f, 1.00f, 1.00f);
	TouchArea preDelayNextButton = new TouchArea(this, 0.37f, 0.81f, 0.62f, 1.00f);
	TouchArea sampleRate8000Button = new TouchArea(this, 0.05f, 0.17f, 0.45f, 0.25f);
	TouchArea sampleRate11025Button = new TouchArea(this, 0.05f, 0.27f, 0.26f, 0.33f);
	TouchArea sampleRate16000Button = new TouchArea(this, 0.05f, 0.37f, 0.24f, 0.43f);
	TouchArea sampleRate22050Button = new TouchArea(this, 0.05f, 0.47f, 0.26f, 0.54f);
	TouchArea sampleRate44100Button = new TouchArea(this, 0.05f, 0.57f, 0.25f, 0.63f);
	TouchArea sampleRate48000Button = new TouchArea(this, 0.05f, 0.66f, 0.25f, 0.72f);
	TouchArea sampleRateAutoButton = new TouchArea(this, 0.05f, 0.76f, 0.34f, 0.83f);
	TouchArea sampleRateDoneButton = new TouchArea(this, 0.78f, 0.75f, 1.00f, 1.00f);
	TouchArea sampleRateNextButton = new TouchArea(this, 0.37f, 0.81f, 0.62f, 1.00f);
	TouchArea bufferSize1Button = new TouchArea(this, 0.05f, 0.16f, 0.28f, 0.26f);
	TouchArea bufferSize2Button = new TouchArea(this, 0.05f, 0.30f, 0.24f, 0.40f);
	TouchArea bufferSize4Button = new TouchArea(this, 0.05f, 0.42f, 0.24f, 0.52f);
	TouchArea bufferSize8Button = new TouchArea(this, 0.05f, 0.56f, 0.24f, 0.67f);
	TouchArea bufferSizeAutoButton = new TouchArea(this, 0.05f, 0.70f, 0.33f, 0.82f);
	TouchArea bufferSizeDoneButton = new TouchArea(this, 0.78f, 0.75f, 1.00f, 1.00f);
	TouchArea bufferSizeNextButton = new TouchArea(this, 0.37f, 0.81f, 0.62f, 1.00f);
	TouchArea audioSourceNormalButton = new TouchArea(this, 0.05f, 0.21f, 0.42f, 0.37f);
	TouchArea audioSourceRawButton = new TouchArea(this, 0.05f, 0.57f, 0.30f, 0.74f);
	TouchArea audioSourceDoneButton = new TouchArea(this, 0.78f, 0.75f, 1.00f, 1.00f);
	TouchArea audioSourceNextButton = new TouchArea(this, 0.37f, 0.81f, 0.62f, 1.00f);
	TouchArea instructionsDoneButton = new TouchArea(this, 0.78f, 0.75f, 1.00f, 1.00f);
	TouchArea instructionsNextButton = new TouchArea(this, 0.37f, 0.81f, 0.62f, 1.00f);
	TouchArea troubleshootingDoneButton = new TouchArea(this, 0.78f, 0.75f, 1.00f, 1.00f);
	TouchArea troubleshootingNextButton = new TouchArea(this, 0.37f, 0.81f, 0.62f, 1.00f);
	TouchArea announceActionButton = new TouchArea(this, 0.04f, 0.12f, 0.70f, 1.00f);
	TouchArea announceCloseButton = new TouchArea(this, 0.78f, 0.75f, 1.00f, 1.00f);

	/**
	 * The screen currently shown. onBackPressed goes back to RECORDPLAY from any other value.
	 */
	MenuItem currentMenu = MenuItem.RECORDPLAY;
	/**
	 * These are the gains passed to recorder.setGains at each recording start. onCreate loads the
	 * saved values, using these literals as the fallback.
	 */
	float deeperVoice = 0.75f;
	float volumeBoost = 1.0f;
	/**
	 * Slider state for the pitch and volume-boost screens. showMenu fills in the saved value, the
	 * default, both range ends and the step count, then hands them to showSliderValue.
	 */
	float adjustSetNum = 0f;
	float adjustCurrentNum = 0f;
	float adjustDefaultNum = 0f;
	float adjustRangeStart = 0f;
	float adjustRangeEnd = 0f;
	float adjustStep = 0f;
	/**
	 * For each slider screen, showMenu sets all four of these to that screen's unpressed image.
	 */
	int adjustHoldImage = R.drawable.adjustunpressed_banetalk;
	int adjustIdleImage = R.drawable.adjustunpressed_banetalk;
	int adjustUpImage = R.drawable.adjustunpressed_banetalk;
	int adjustDownImage = R.drawable.adjustunpressed_banetalk;
	/**
	 * Every showMenu call resets these to false and 0.5, so no drag carries over from one screen
	 * to the next.
	 */
	boolean adjustPenDown = false;
	float adjustPenDownY = 0.5f;

	/**
	 * resourcePlaying[i] becomes true only after resourcePlayers[i].start() succeeds.
	 * stopCurrentSound expects a player to exist whenever the flag is set.
	 */
	private boolean[] resourcePlaying = new boolean[2];
	private boolean recordingActive = false;
	private boolean playbackActive = false;

	/**
	 * The resource players are created on demand and are released and nulled when stopped, so each
	 * clip play builds a new player. sdcardPlayer is kept after a failed play and reset on the
	 * next one.
	 */
	private MediaPlayer[] resourcePlayers = new MediaPlayer[2];
	private MediaPlayer sdcardPlayer = null;

	/**
	 * Created on demand in startRecording and reused for later takes until stopAllAudio releases
	 * it and sets it to null.
	 */
	Recorder recorder = null;

	/**
	 * Each timer is null when not running; the stop paths cancel it, set it to null and clear the
	 * display text.
	 */
	private CountDownTimer recordCountdown = null;
	private CountDownTimer playbackCountdown = null;

	/**
	 * Created by ensurePurchases and dropped in onDestroy. The ad checks test it for null before
	 * reading isAdsRemoved.
	 */
	private PurchaseState purchaseState = null;

	private AdController adController = null;


	final void onRecordClick() {
		// True when not recording, or when a live take is running. So a press during a live take
		// switches to a normal take, while a press during a normal take only stops it, with no
		// playback because stopRecording gets false.
		boolean wantToStart = !recordingActive || liveMode;
		if(wantToStart) {
			if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("record"); }
		}
		stopCurrentSound();
		boolean needsTroubleshooting = true;
		if(wantToStart) {
			// Set false before the call, so startRecording chooses the normal file, the normal
			// background and recordDuration.
			liveMode = false;
			SetupResult result = startRecording(liveMode);
			// A null recorder gives this result and opens the troubleshooting screen; every other
			// outcome clears needsTroubleshooting.
			if(result == SetupResult.COULD_NOT_FIND_AUDIO_SETTINGS_THAT_WORK){
				String msg = "Please manually select a sample rate that will work on your device";
				Log.d("PrimaryActivity", msg);
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			} else {
				needsTroubleshooting = false;
			}
		}
		else {
			needsTroubleshooting = false;
		}
		// Only COULD_NOT_FIND_AUDIO_SETTINGS_THAT_WORK leaves needsTroubleshooting true and opens
		// troubleshooting. EXTERNAL_STORAGE_NOT_MOUNTED has already shown its own toast and does
		// not.
		if(needsTroubleshooting){
			showMenu(MenuItem.TROUBLESHOOTING);
		}
	}

	final void onLiveClick() {
		// Mirrors onRecordClick: a second press during a live take only stops it, which ends the
		// loop, while a press during a normal take switches to live.
		boolean wantToStart = !recordingActive || !liveMode;
		if(wantToStart) {
			if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("live"); }
		}
		stopCurrentSound();
		boolean needsTroubleshooting = true;
		if(wantToStart) {
			// startRecording also stores the flag itself, once the countdown exists; here it is
			// set first, to select the live file and duration.
			liveMode = true;
			SetupResult result = startRecording(liveMode);
			if(result == SetupResult.COULD_NOT_FIND_AUDIO_SETTINGS_THAT_WORK){
				String msg = "Please manually select a sample rate that will work on your device";
				Log.d("PrimaryActivity", msg);
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			} else {
				needsTroubleshooting = false;
			}
		}
		else {
			needsTroubleshooting = false;
		}
		if(needsTroubleshooting){
			showMenu(MenuItem.TROUBLESHOOTING);
		}
	}

	final void onPlayClick() {
		// During live mode a press does not just stop the loop: stopCurrentSound clears liveMode
		// first, so playRecording then opens the normal recording file, not the live one.
		boolean wantToStart = !playbackActive || liveMode;
		if(wantToStart) {
			if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("play"); }
		}
		// An ad may show only when the press stops playback that was already running.
		boolean showAd = !wantToStart;
		stopCurrentSound();
		if(wantToStart) {
			playRecording();
		}
		if(showAd) {
			maybeShowAd(this);
		}
		
		vibrate();
	}

	final void onSpeakClick() {
		// A press while a speak clip plays only stops it; otherwise any other sound is stopped and
		// the next clip in the cycle starts.
		boolean wantToStart = !resourcePlaying[0];
		if(wantToStart) {
			if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("speak"); }
		}
		stopCurrentSound();
		if(wantToStart) {
			playResourceSound(0, true);
		}
		
		vibrate();
	}

	final void onMeowClick() {
		// Same toggle as onSpeakClick, but it always plays the single meow clip at index 1.
		boolean wantToStart = !resourcePlaying[1];
		if(wantToStart){
			if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("meow"); }
		}
		stopCurrentSound();
		if(wantToStart) {
			playResourceSound(1, true);
		}
		
		vibrate();
	}

	final void onAdjustClick() {
		if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("adjust"); }
		stopCurrentSound();
		// showMenu also calls stopAllAudio, so every player and the recorder are released before
		// the pitch screen shows.
		showMenu(MenuItem.ADJUST_PITCH);
		
		vibrate();
	}

	final void onMenuClick() {
		if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("menu"); }
		stopCurrentSound();
		this.showMenu(MenuItem.MENU);
		
		vibrate();
	}

	final void onAppsClick() {
		if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("apps"); }
		stopCurrentSound();
		// The toast is shown before the store page opens, since opening that page can take a
		// moment.
		String msg = getText(R.string.primary_usermsg_please_wait).toString();
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		MarketLinks.openDeveloperPageDefault(this);
		
		vibrate();
	}

	final void onMoreAppsClick() {
		if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("moreapps"); }
		stopCurrentSound();

		// The arguments are the package to run or install, a title, a message and a referrer
		// suffix. The boolean result is only logged.
		boolean ok = AppLauncher.launchOrInstallApp(this, "com.jalmetec.space.villain.talk", "FREE Space Villain Voice Changer",
						"Clicking this button will then directly run that app !",
						"&referrer=utm_source%3Dinappbutton%26utm_medium%3Dcampaignmedium%26utm_term%3Dcampaignterm%26utm_content%3Dcampaigncontent%26utm_campaign%3Dcampaignname");
		if(ok) {
			Log.d("PrimaryActivity", "SUCCEEDED - START DARTHBANE APP");
		}
		else {
			Log.d("PrimaryActivity", "FAILED TO START DARTHBANE APP");
		}
		
		vibrate();
	}

	final void onDarthBaneClick() {
		if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("darthbane"); }
		stopCurrentSound();

		boolean ok = AppLauncher.launchOrInstallApp(this, "com.jalmetec.darthtalk", "FREE Darth Vader Voice Changer DTVC",
						"Clicking this button will then directly run that app !",
						"&referrer=utm_source%3Dinappbutton%26utm_medium%3Dcampaignmedium%26utm_term%3Dcampaignterm%26utm_content%3Dcampaigncontent%26utm_campaign%3Dcampaignname");
		if(ok) {
			Log.d("PrimaryActivity", "SUCCEEDED - START DARTHBANE APP");
		}
		else {
			Log.d("PrimaryActivity", "FAILED TO START DARTHBANE APP");
		}
		
		vibrate();
	}

	final void onAmazingAudioClick() {
		if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("amazingaudio"); }
		stopCurrentSound();
		
		boolean ok = AppLauncher.launchOrInstallApp(this, "com.jalmetec.mp3.audio.recorder", "FREE Amazing Audio Voice Recorder",
						"Clicking this button will then directly run that app !",
						"&referrer=utm_source%3Dinappbutton%26utm_medium%3Dcampaignmedium%26utm_term%3Dcampaignterm%26utm_content%3Dcampaigncontent%26utm_campaign%3Dcampaignname");
		if(ok) {
			Log.d("PrimaryActivity", "SUCCEEDED - START AMAZINGAUDIO APP");
		}
		else {
			Log.d("PrimaryActivity", "FAILED TO START AMAZINGAUDIO APP");
		}
		
		vibrate();
	}

	final void onFacebookLikeClick() {
		if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("facebooklike"); }
		stopCurrentSound();
		// Stops any sound first, the same as the other buttons, before handing off to ShareHelper.
		ShareHelper.likeOnFacebook(this);
		
		vibrate();
	}

	final void onHelpClick() {
		if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("help"); }
		stopCurrentSound();
		
		// Unlike the menu buttons, this opens a separate help layout instead of changing
		// currentMenu.
		HelpLauncher.showHelp(this, R.layout.activity_help_view_flipper_overview1);
		
		vibrate();
	}

	final void onProblemClick() {
		if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("problem"); }
		stopCurrentSound();
		
		// Opens the instructions screen, which has its own done and next areas.
		this.showMenu(MenuItem.INSTRUCTIONS);
		
		vibrate();
	}

	final void onFreeUpgradeClick() {
		if(flurryBasic && flurryTouch){ FlurryAgent.logEvent("freeupgrade"); }
		stopCurrentSound();
		
		UtilityStoreActivity.launch(this);
		
		vibrate();
	}

	/**
	 * Creates the PurchaseState on the first call and reuses it after that; the onCreate, onPause
	 * and onResume paths all go through here.
	 */
	private PurchaseState ensurePurchases(Activity activity) {
		if(purchaseState == null) {
			purchaseState = new PurchaseState(activity);
		}

		return purchaseState;
	}

	/**
	 * Turns value into a whole number of steps from -range to +range, with base giving 0. When
	 * origin > apex, values toward apex count as positive. Example with pitch (base 0.75, origin
	 * 1.51, apex 0.49, range 9): a value of 0.49 gives (0.26 * 9 / 0.26 + 0.5) = 9.5, which
	 * becomes +9, and 1.51 gives -9.
	 */
	final void showSliderValue(float value, float base, float origin, float apex, float range) {
		int multVal = 0;
		if(origin <= apex) {
			if(value >= base) {
				// Adding 0.5 before the int cast rounds the non-negative step to the nearest whole
				// number. Example with volume (base 1.0, apex 4.01): a value of 2.0 gives 9 / 3.01
				// + 0.5 = 3.49, which becomes 3.
				multVal = (int) ((value - base) * range / (apex - base) + 0.5f);
			}
			else {
				// Here the magnitude is rounded first and then negated, so values the same
				// distance either side of base give matching step counts.
				multVal = -(int) ((base - value) * range / (base - origin) + 0.5f);
			}
		}
		else {
			if(value >= base) {
				multVal = -(int) ((value - base) * range / (origin - base) + 0.5f);
			}
			else {
				multVal = (int) ((base - value) * range / (base - apex) + 0.5f);
			}
		}
		// Text grows by 5 sp per step, so -9 is shown at 25 sp and +9 at 115 sp.
		displayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70 + 5*multVal);		    			    	
		displayView.setGravity(Gravity.CENTER);
		// Blue above base, white at base and red below it.
		if(multVal > 0) {
			displayView.setTextColor(Color.BLUE);
		}
		else if(multVal == 0) {
			displayView.setTextColor(Color.WHITE);
		}
		else {
			displayView.setTextColor(Color.RED);
		}

		displayView.setShadowLayer(5, 8, 8, Color.DKGRAY);
		if(multVal > 0) {
			displayView.setText(String.valueOf(multVal));
		}
		else if(multVal == 0) {
			displayView.setText(String.valueOf(multVal));
		}
		else {
			displayView.setText(String.valueOf(multVal));
		}
	}

	// handle the playback of resource sounds
	// -----
	// index 0 plays the "speak" sounds, index 1 the "meow" sound
	// -----
	private void resetResourceSound(int index) {
		if(true) {
			// Always restores the plain main background, even when the clip was started without
			// changing the background.
			PrimaryActivity.this.setDisplayBackground(displayView, R.drawable.unpressed_banetalk, false);
		}	
		this.resourcePlaying[index] = false;
		updateDisplay();
	}

	private void playResourceSound(int index, boolean useBackground) {
		// Index 0 takes the next speak clip and image from the cycle, and index 1 takes the meow
		// clip and image. useBackground is false only for the first-launch greeting, so that the
		// help background stays visible.
		int resourceId;
		int backgroundId;
		if(index == 0) {
			backgroundId = R.drawable.speak_banetalk;
			resourceId = nextSpeakSoundId();
		}
		else {
			resourceId = R.raw.meow_banetalk;
			backgroundId = R.drawable.meow_banetalk;
		}
		if(true) {
			// A player is built only when the slot is empty. If one already exists, a toast is
			// shown and the existing player is started anyway.
			if(resourcePlayers[index] == null) {
				resourcePlayers[index] = MediaPlayer.create(PrimaryActivity.this, resourceId);
			}
			else {
				String msg = "resourceSoundMediaPlayer[index] != null";
				ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);
			}
		}
		// MediaPlayer.create returns null when the clip cannot be opened; in that case nothing
		// plays and the flag stays false.
		if (resourcePlayers[index] != null) {
			try {
				resourcePlayers[index].start();
				if (useBackground) {
					PrimaryActivity.this.setDisplayBackground(displayView, backgroundId, false);
				}
				// The flag is set only after start() has returned without throwing, so a failed
				// start leaves the state showing nothing is playing.
				this.resourcePlaying[index] = true;
				updateDisplay();
				// Completion listeners are attached only after a successful start; the speak and
				// meow players each get a different listener.
				if(index == 0) {
					resourcePlayers[0].setOnCompletionListener(new PlaybackStopListener(this));
				}
				if(index == 1) {
					resourcePlayers[1].setOnCompletionListener(new PlaybackResumeListener(this));
				}
			}
			catch(IllegalStateException ex) {
				String msg = "resourceSoundMediaPlayer[].start() - IllegalStateException";
				ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);
					
				ex.printStackTrace();
			}
		}
	}

	final void setDisplayBackground(View backView, int drawableId, boolean testDup) {   
		// When testDup is false the drawable is always applied; every call in this class passes
		// false.
		if(!testDup || (drawableId != currentBackgroundId)) {
			backView.setBackgroundResource(drawableId);	
			currentBackgroundId = drawableId;
		}   
	}   

	void showMenu(MenuItem menu) {
		// Every screen change first stops and releases all players and the recorder, so no sound
		// or recording carries over into another screen.
		stopAllAudio();

		this.clearDisplay();

		this.adjustPenDown = false;

		this.adjustPenDownY = 0.5f;

		if(menu == MenuItem.RECORDPLAY) {
			if(this.recordHelpPending) {
				this.setDisplayBackground(displayView, R.drawable.unpressedhelp_banetalk, false);
				this.recordHelpPending = false;
			} else {
				this.setDisplayBackground(displayView, R.drawable.unpressed_banetalk, false);
			}

			this.currentMenu = MenuItem.RECORDPLAY;
			// On the first main-screen showing in the process, a speak clip plays on first launch
			// (launch count at most 1). firstPlay is cleared either way.
			if((this.currentMenu == MenuItem.RECORDPLAY) && firstPlay) {
				if(AppRater.getLaunchCount(this) <= 1) {
					this.playResourceSound(0, false);
				}
				firstPlay = false;
			}
		}
		else if(menu == MenuItem.ADJUST_PITCH) {
			if(this.adjustHelpPending) {
				this.setDisplayBackground(displayView, R.drawable.adjustunpressedhelp_banetalk, false);
				this.adjustHelpPending = false;
			} else {
				this.setDisplayBackground(displayView, R.drawable.adjustunpressed_banetalk, false);
			}

			this.adjustPenDown = false;

			this.adjustPenDownY = 0.5f;

			// Loads the saved pitch, with the current deeperVoice as the fallback; the slider
			// starts from that value.
			this.adjustSetNum = AdjustSettings.getDeeperVoice(this, this.deeperVoice);
			this.adjustCurrentNum = this.adjustSetNum;
			this.adjustDefaultNum = 0.75f;
			// The range runs from 1.51 down to 0.49, so origin > apex, and lower, deeper values
			// show as positive steps.
			this.adjustRangeStart = 1.51f;
			this.adjustRangeEnd = 0.49f;
			this.adjustStep = 9;

			showSliderValue(this.adjustCurrentNum, this.adjustDefaultNum, this.adjustRangeStart, this.adjustRangeEnd, this.adjustStep);

			this.adjustHoldImage = R.drawable.adjustunpressed_banetalk;
			this.adjustIdleImage = R.drawable.adjustunpressed_banetalk;
			this.adjustUpImage = R.drawable.adjustunpressed_banetalk;
			this.adjustDownImage = R.drawable.adjustunpressed_banetalk;

			this.currentMenu = MenuItem.ADJUST_PITCH;
		}
		else if(menu == MenuItem.ADJUST_VOLUMEBOOST) {
			if(this.volumeHelpPending) {
				this.setDisplayBackground(displayView, R.drawable.adjustvolumeboostunpressedhelp, false);
				this.volumeHelpPending = false;
			} else {
				this.setDisplayBackground(displayView, R.drawable.adjustvolumeboostunpressed, false);
			}

			this.adjustPenDown = false;

			this.adjustPenDownY = 0.5f;

			// Loads the saved boost, falling back to the current volumeBoost.
			this.adjustSetNum = AdjustSettings.getVolumeBoost(this, this.volumeBoost);
			this.adjustCurrentNum = this.adjustSetNum;
			this.adjustDefaultNum = 1.00f;
			// The range runs upward from 0.24 to 4.01 around a default of 1.00, so a larger boost
			// shows as positive steps.
			this.adjustRangeStart = 0.24f;
			this.adjustRangeEnd = 4.01f;
			this.adjustStep = 9;

			showSliderValue(this.adjustCurrentNum, this.adjustDefaultNum, this.adjustRangeStart, this.adjustRangeEnd, this.adjustStep);

			this.adjustHoldImage = R.drawable.adjustvolumeboostunpressed;
			this.adjustIdleImage = R.drawable.adjustvolumeboostunpressed;
			this.adjustUpImage = R.drawable.adjustvolumeboostunpressed;
			this.adjustDownImage = R.drawable.adjustvolumeboostunpressed;

			this.currentMenu = MenuItem.ADJUST_VOLUMEBOOST;
		}
		else if(menu == MenuItem.MENU) {	
			// The menu and settings screens only clear their pending flag; they use the same
			// background every time.
			if(this.menuHelpPending) {
				this.menuHelpPending = false;
			}

			this.setDisplayBackground(displayView, R.drawable.menu, false);

			this.currentMenu = MenuItem.MENU;
		}
		else if(menu == MenuItem.LINKS) {
			if (this.linksHelpPending) {
				this.setDisplayBackground(displayView, R.drawable.linkshelp, false);
				this.linksHelpPending = false;
			} else {
				this.setDisplayBackground(displayView, R.drawable.links, false);
			}

			this.currentMenu = MenuItem.LINKS;
		}
		else if(menu == MenuItem.PREDELAYFACTOR) {
			if(this.predelayHelpPending) {
				this.predelayHelpPending = false;
			}

			this.setDisplayBackground(displayView, R.drawable.predelayfactor, false);

			this.currentMenu = MenuItem.PREDELAYFACTOR;
			// Called after currentMenu is set, so the readout matches the newly shown screen; the
			// other settings screens do the same.
			showPredelayFactor();
		}
		else if(menu == MenuItem.SAMPLERATE) {
			if(this.sampleRateHelpPending) {
				this.sampleRateHelpPending = false;
			}

			this.setDisplayBackground(displayView, R.drawable.samplerate, false);

			this.currentMenu = MenuItem.SAMPLERATE;
			showSampleRate();
		}
		else if(menu == MenuItem.BUFFERSIZE) {
			if(this.bufferHelpPending) {
				this.bufferHelpPending = false;
			}

			this.setDisplayBackground(displayView, R.drawable.buffersize, false);

			this.currentMenu = MenuItem.BUFFERSIZE;
			showBufferSize();
		}
		else if(menu == MenuItem.AUDIOSOURCE) {
			if (this.audioSourceHelpPending) {
				this.audioSourceHelpPending = false;
			}

			this.setDisplayBackground(displayView, R.drawable.audiosource, false);

			this.currentMenu = MenuItem.AUDIOSOURCE;
			showAudioSource();
		}
		else if(menu == MenuItem.INSTRUCTIONS) {
			if(this.instructionsHelpPending) {
				this.instructionsHelpPending = false;
			}

			this.setDisplayBackground(displayView, R.drawable.instructions_banetalk, false);

			this.currentMenu = MenuItem.INSTRUCTIONS;
		}
		else if(menu == MenuItem.TROUBLESHOOTING) {
			if(this.troubleshootHelpPending) {
				this.troubleshootHelpPending = false;
			}

			this.setDisplayBackground(displayView, R.drawable.troubleshooting, false);

			this.currentMenu = MenuItem.TROUBLESHOOTING;
		}
		else if(menu == MenuItem.ANNOUNCE) {
			if(this.announceHelpPending) {
				this.announceHelpPending = false;
			}

			// SHOW_NONE goes to default and leaves whatever background was already showing.
			switch(announceType) {
			case SHOW_SALE_50PCT: {
				this.setDisplayBackground(displayView, R.drawable.announce_sale_50pct_banetalk, false);
				break;
			}
			case SHOW_SALE_25PCT: {
				this.setDisplayBackground(displayView, R.drawable.announce_sale_25pct_banetalk, false);
				break;
			}
			case SHOW_UPGRADE: {
				this.setDisplayBackground(displayView, R.drawable.announce_upgrade_banetalk, false);
				break;
			}
			case SHOW_APPS_REMINDER:
				this.setDisplayBackground(displayView, R.drawable.announce_apps_reminder_banetalk, false);
				break;
			default:
				break;
			}

			this.currentMenu = MenuItem.ANNOUNCE;
		}
	}

	private static void setAnnounceType(AnnounceState announceState) {
		// Only the first call has any effect; later calls keep the type already chosen.
		if(announceSet == false) {
			announceType = announceState;
			announceSet = true;
		}
	}

	void stopResourceSound(int index) {
		if (this.resourcePlayers[index] != null) {
			try {
				// stop() can throw IllegalStateException if the player never started; release and
				// the null assignment still run afterwards.
				this.resourcePlayers[index].stop();
			}
			catch(IllegalStateException ex) {
				String msg = "resourceMediaRecorderStopPlaying() - IllegalStateException";
				ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);

				ex.printStackTrace();
			}
		
			this.resourcePlayers[index].release();		    	
			this.resourcePlayers[index] = null;
		}

		// Runs even when no player exists, so the flag and background are reset in every case.
		resetResourceSound(index);
	}

	private void maybeShowAd(Activity activity) {
		// If the timing helper reports that an ad is due, it is called again with false and
		// nothing else runs. Otherwise an announce screen is tried, and then an interstitial is
		// attempted whether or not an announce was shown.
		if (AdTimingHelper.showAdIfDue(activity, true)) {
			AdTimingHelper.showAdIfDue(activity, false);
		}
		else if(this.maybeShowAnnounce()) {
			// Interstitials are tried only when a PurchaseState exists and ads have not been
			// removed.
			if((this.purchaseState != null) && !this.purchaseState.isAdsRemoved() &&
	                (this.getAdController() != null)) {
		        this.getAdController().tryShowInterstitial(this);
	        }
		}
		else if((this.purchaseState != null) && !this.purchaseState.isAdsRemoved() &&
	            (this.getAdController() != null)) {
	        this.getAdController().tryShowInterstitial(this);
        }
	}

	/**
	 * doPlay asks for playback of what was just recorded, and playback happens only when stop
	 * reports that something was recorded. Otherwise liveMode is cleared, so an empty live take
	 * ends the loop instead of playing nothing. The text is cleared only when a countdown was
	 * running.
	 */
	void stopRecording(boolean doPlay) { 
		boolean recordedSomething = false;
		boolean doPlayback = false;
		
		if (this.recorder != null) {
			// The return value of stop() decides whether there is anything to play back.
			recordedSomething = this.recorder.stop();
			this.recorder.release();
		}
		if (this.recordCountdown != null) {
			this.recordCountdown.cancel();
			recordCountdown = null;

			// The text is cleared only here, when a countdown existed, so that the countdown
			// digits do not remain on screen.
			displayView.setText("");
		}

		if(doPlay) {
			if(recordedSomething) {
				doPlayback = true;
			}
			else {
				liveMode = false;
			}
		}

		// Runs before playRecording, so the playback background replaces the record background and
		// recordingActive is false before playback starts.
		clearRecordingState();

		if(doPlayback) {
			playRecording();
		}
	}

	/**
	 * live selects live mode: it picks the live file, the live background and liveDuration
	 * instead of recordDuration. The recorder is created once and reused until stopAllAudio
	 * releases it. A null from create means no working audio settings were found, and nothing else
	 * is changed. Unmounted storage also leaves all state unchanged.
	 */
	private SetupResult startRecording(boolean live) {
		// Always false here; it is passed unchanged to Recorder.create.
		final boolean reTry = false;
		SetupResult result = SetupResult.SUCCESSFUL;

		if (!StorageCheck.isSdCardMounted()) {
			String msg = getText( R.string.primary_usermsg_sdcard_not_mounted_appneedsit).toString();
			Log.e("PrimaryActivity", msg);

			Toast.makeText(PrimaryActivity.this, getText( R.string.primary_usermsg_sdcard_not_mounted_appneedsit).toString(), Toast.LENGTH_LONG).show();
			result = SetupResult.EXTERNAL_STORAGE_NOT_MOUNTED;
		}
		else {
			// if recorder object does not yet exist, create it
			// recorder object will be reused if object already exists
			if (recorder == null) {		    	   
				recorder = Recorder.create(this, this, reTry);
				if(recorder == null) {
					// Returns early with the recorder field still null, so the next attempt tries
					// create again.
					return SetupResult.COULD_NOT_FIND_AUDIO_SETTINGS_THAT_WORK;
				}
			}

			// Gains are applied at every start, so changes made on the adjust screens take effect
			// on the next take.
			recorder.setGains(this.volumeBoost, this.deeperVoice);

			// reset the recorder
			recorder.reset();

			// The live flag chooses the file; playRecording later picks it again using liveMode,
			// so the two must agree.
			File recorderFile = RecordingFiles.getRecordingFile(PrimaryActivity.this, live);

			recorder.setOutputFile(recorderFile.getAbsolutePath());
			recorder.prepare();
			recorder.start(live);

			if(live) {
				PrimaryActivity.this.setDisplayBackground(displayView, R.drawable.recordlive_banetalk, false);
			}
			else {
				PrimaryActivity.this.setDisplayBackground(displayView, R.drawable.record_banetalk, false);
			}
			this.recordingActive = true;
			updateDisplay();

			// The countdown ticks every 1000 ms over the chosen duration.
			long duration = live? liveDuration: recordDuration;
			this.recordCountdown = null;
			this.recordCountdown = new PrimaryCountdownTimer(PrimaryActivity.this, duration, 1*1000);

			if (this.recordCountdown != null) {
				// liveMode is assigned only after the countdown has been created, just before it
				// starts.
				this.liveMode = live;
				this.recordCountdown.start();
			}
		}
				
		return result;
	}

	void openSoundboard(final int soundboardId) {
		// Soundboard ids other than 0 and 1 are ignored entirely, with no event, stop or
		// vibration.
		if ((soundboardId == 0) || (soundboardId == 1)) {
			if(flurryBasic && flurryTouch){
				if(soundboardId == 0) {
					FlurryAgent.logEvent("soundboard0");
				}
				else {
					FlurryAgent.logEvent("soundboard1");
				}
			}
			stopCurrentSound();

			String message = null;
			// Only the first open in the process sends the volume hint; later opens send null.
			if(!soundboardWarned) {
				message = "Raise Volume for SoundBoard app";
				soundboardWarned = true;
			}

			boolean ok = UtilityChooseAppActivity.tryLaunchApp(this, soundboardId, message);
			// If the direct launch fails, the chooser activity is opened instead.
			if(!ok) {
				UtilityChooseAppActivity.launch(this, soundboardId, false);
			}
			
			vibrate();
		}
	}

	/**
	 * Only the first call in the process can return true, and only when the launch count is at
	 * most 1; every later call returns false, even if the first call showed nothing.
	 */
	private static boolean showExitHelpOnce(Activity activity) {
		boolean doIt;

		doIt = false;
		if(!exitHelpShown) {
			exitHelpShown = true;
			if(AppRater.getLaunchCount(activity) <= 1) {
				doIt = true;
			}
		}
		if(doIt) {
			HelpLauncher.showHelpWithOptions(activity, R.layout.activity_help_view_flipper_onexit1);
		}

		return doIt;
	}

	/**
	 * Works like showExitHelpOnce, but for the start help; onResume skips its setup on the one
	 * resume where this returns true.
	 */
	private static boolean showStartHelpOnce(Activity activity) {
		boolean doIt;

		doIt = false;
		if(!startHelpShown) {
			startHelpShown = true;
			if(AppRater.getLaunchCount(activity) <= 1) {
				doIt = true;
			}
		}
		if(doIt) {
			HelpLauncher.showHelpWithOptions(activity, R.layout.activity_help_view_flipper_appstart1);
		}

		return doIt;
	}

	/**
	 * Vibrates for vibrateMillis (50 ms), but only after onResume has fetched the service.
	 */
	static void vibrate() {
		if(vibrator != null) {
			vibrator.vibrate(vibrateMillis);
		}
	}

	private void clearDisplay() {
		displayView.setText("");
	}

	/**
	 * Has an empty body here; callers invoke it after every change to the playing and recording
	 * flags.
	 */
	void updateDisplay() {
	}

	private boolean maybeShowAnnounce() {
		// Returns true only when an announce screen was actually shown.
		boolean shownAd = false;

		if (announceChecked == false) {
			// Without a PurchaseState both flags stay false, so the selector sees neither item as
			// removed.
			boolean freeUpgradeRemoved = false;
			boolean appsReminderRemoved = false;
			if(this.purchaseState != null) {
				freeUpgradeRemoved = this.purchaseState.isFullscreenRemoved(this);
			}
			if(this.purchaseState != null) {
				appsReminderRemoved = this.purchaseState.isBannerRemoved(this);
			}
			AnnounceState announceState = AnnounceSelector.selectAnnounceState(this, freeUpgradeRemoved, appsReminderRemoved);
			// A SHOW_NONE result leaves announceChecked false, so the selection runs again on the
			// next call.
			if(announceState != AnnounceState.SHOW_NONE) {
				setAnnounceType(announceState);
				this.showMenu(MenuItem.ANNOUNCE);
				announceChecked = true;
				shownAd = true;
			}
		}

		return shownAd;
	}

	final void showPredelayFactor() {
		displayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);		    			    	
		displayView.setGravity(Gravity.CENTER);
		displayView.setTextColor(Color.WHITE);
		displayView.setShadowLayer(5, 16, 16, Color.DKGRAY);
		float predelayFactor;
		// Uses 2.0 when no factor is stored; the value is shown as a float, for example "2.0".
		if (AudioPrefs.hasPreDelayFactor(this)) {
			predelayFactor = AudioPrefs.getPreDelayFactor(this);
		}
		else {
			predelayFactor = 2.0f;
		}
		displayView.setText(String.valueOf(predelayFactor));
	}

	final void showSampleRate() {
		displayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);		    			    	
		displayView.setGravity(Gravity.CENTER);
		displayView.setTextColor(Color.WHITE);
		displayView.setShadowLayer(5, 16, 16, Color.DKGRAY);
		int sampleRate;
		// -1 stands for no stored rate and is shown as "Auto Detect"; any other value is shown as
		// a number, for example "44100".
		if (AudioPrefs.hasSampleRate(this)) {
			sampleRate = AudioPrefs.getSuggestedSampleRate(this);
		}
		else {
			sampleRate = -1;
		}
		if (sampleRate == -1) {
			displayView.setText("Auto Detect");
		} else {
			displayView.setText(String.valueOf(sampleRate));
		}
	}

	final void showBufferSize() {
		displayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);		    			    	
		displayView.setGravity(Gravity.CENTER);
		displayView.setTextColor(Color.WHITE);
		displayView.setShadowLayer(5, 16, 16, Color.DKGRAY);
		int bufferSizeMult;
		// With nothing stored the multiple is 1, shown as "1 x". A stored -1 is shown as
		// "Auto-Set".
		if (AudioPrefs.hasMultipleBufferSize(this)) {
			bufferSizeMult = AudioPrefs.getMultipleBufferSize(this);
		}
		else {
			bufferSizeMult = 1;
		}
		if (bufferSizeMult == -1) {
			displayView.setText("Auto-Set");
		} else {
			displayView.setText(String.valueOf(bufferSizeMult) + " x");
		}
	}

	final void showAudioSource() {
		displayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);		    			    	
		displayView.setGravity(Gravity.CENTER);
		displayView.setTextColor(Color.WHITE);
		displayView.setShadowLayer(5, 16, 16, Color.DKGRAY);
		int audioSourceType;
		// With nothing stored the source is MIC, shown as "Normal"; any other stored value is
		// shown as "Raw".
		if (AudioPrefs.hasAudioSource(this)) {
			audioSourceType = AudioPrefs.getAudioSource(this);
		}
		else {
			audioSourceType = MediaRecorder.AudioSource.MIC;
		}
		if (audioSourceType == MediaRecorder.AudioSource.MIC) {
			displayView.setText("Normal");
		} else {
			displayView.setText("Raw");
		}
	}

	private void clearRecordingState() {
		// Always puts back the plain main background, whether or not the take was live.
		PrimaryActivity.this.setDisplayBackground(displayView, R.drawable.unpressed_banetalk, false);
		this.recordingActive = false;
		updateDisplay();
	}

	private void clearPlaybackState() {
		// In live mode the background is left as it is, because stopPlayback goes straight on to
		// startRecording, which sets the live record image.
		if (!liveMode) {
			PrimaryActivity.this.setDisplayBackground(displayView, R.drawable.unpressed_banetalk, false);
		}
		this.playbackActive = false;
		updateDisplay();
	}

	private void releasePurchaseState() {
		if(this.purchaseState != null) {
			// The object is cleared before being dropped; the next ensurePurchases call builds a
			// new one.
			this.purchaseState.clearState();
		}
		this.purchaseState = null;
	}

	private AdController getAdController() {
		// Created on first use and reused, so all ad calls in this activity share one controller
		// until onDestroy.
		if(this.adController == null) {
			this.adController = new AdController(this);
		}
		
		return this.adController;
	}

	private void releaseAdController() {
		if(this.adController != null) {
			this.adController.onStop();
		}
		this.adController = null;
	}

	private void applyFeatures() {
		if (purchaseState == null) {
			Toast.makeText(this, "unexpected usFeatures == null", Toast.LENGTH_LONG).show();
		}
		else {
			// Both durations are reset to their base values before the bonuses are added, so
			// repeated onResume calls do not pile up the extensions.
			recordDuration = 10000+10000;
			liveDuration = 10000;
			if(purchaseState.isRecordingExtended()) {
				recordDuration += 300000;
				liveDuration += 30000;
			}
			if(purchaseState.isExtraMinuteBought()) {
				recordDuration += 60000;
				liveDuration += 30000;
			}

			if(purchaseState.isAdsRemoved()) {
				// The banner is shown or removed according to the ad-free purchase each time
				// features are applied.
				AdBannerHelper.removeBanner(PrimaryActivity.this);
			} else {
				AdBannerHelper.initBanner(PrimaryActivity.this);
			}
			
			if(this.getAdController() != null) {
				// The controller is enabled only when it is currently disabled and ads have not
				// been removed.
				if(!this.getAdController().isEnabled()) {
					if(!this.purchaseState.isAdsRemoved() && (this.getAdController() != null)) {
				        this.getAdController().enable(this);
			        }
				}
				else if(this.purchaseState.isAdsRemoved()) {
					// ads are already enabled although the ad-free status is set; nothing is done here
				}
			}
		}
	}

	final void stopPlayback() {
		if (this.sdcardPlayer != null) {	    	
			try {
				this.sdcardPlayer.stop();
			}
			catch(IllegalStateException ex) {
				String msg = "sdcardMediaPlayer.stop() - IllegalStateException";
				ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);

				ex.printStackTrace();
			}
			// The player is released even if stop() threw, and the field is set to null so the
			// next play builds a new one.
			this.sdcardPlayer.release();
			this.sdcardPlayer = null;
		}
		if (this.playbackCountdown != null) {
			this.playbackCountdown.cancel();
			this.playbackCountdown = null;

			displayView.setText("");
		}

		clearPlaybackState();

		// in live mode, recording restarts once playback is over
		if(liveMode) {
			startRecording(true);
		}
	}

	/**
	 * Unlike stopCurrentSound, this stops every active source, then releases all players and the
	 * recorder and clears every flag. It leaves liveMode and the background untouched.
	 */
	private void stopAllAudio() {
		if(this.resourcePlaying[0]) {
			try {
				if (this.resourcePlayers[0] != null) {
					this.resourcePlayers[0].stop();
				}
			}
			catch(IllegalStateException ex) {
				ex.printStackTrace();
			}
			
			try {
				if (this.resourcePlayers[0] != null) {
					// Each step is wrapped in its own try, so a failure on one player does not
					// stop the others from being stopped and released below.
					this.resourcePlayers[0].prepare();
				}
			}
			catch (IllegalStateException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
		if(this.resourcePlaying[1]) {
			try {
				if (this.resourcePlayers[1] != null) {
					this.resourcePlayers[1].stop();
				}
			}
			catch(IllegalStateException ex) {
				ex.printStackTrace();
			}
			
			try {
				if (this.resourcePlayers[1] != null) {
					this.resourcePlayers[1].prepare();
				}
			}
			catch (IllegalStateException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		if(this.playbackActive) {
			try {
				if (this.sdcardPlayer != null) {
					this.sdcardPlayer.stop();
				}
			}
			catch(IllegalStateException ex) {
				ex.printStackTrace();
			}
			
			if (this.playbackCountdown != null) {
				this.playbackCountdown.cancel();
				this.playbackCountdown = null;
			}
		}

		if(this.recordingActive) {
			if (this.recorder != null) {
				// The result of stop() is ignored here, so no playback follows.
				this.recorder.stop();
			}
			if (this.recordCountdown != null) {
				this.recordCountdown.cancel();
				this.recordCountdown = null;
			}
		}

		if (this.resourcePlayers[0] != null) {
			this.resourcePlayers[0].release();	
		}
		this.resourcePlayers[0] = null;

		if (this.resourcePlayers[1] != null) {
			this.resourcePlayers[1].release();		    	
		}
		this.resourcePlayers[1] = null;

		if (this.sdcardPlayer != null) {
			this.sdcardPlayer.release();		    		    	
		}
		this.sdcardPlayer = null;

		if (this.recorder != null) {	    	    
			this.recorder.release();		    	
			// Both release calls are made, then the field is set to null, so the next
			// startRecording creates a new recorder.
			this.recorder.releaseAll();
		}
		this.recorder = null;

		this.resourcePlaying[0] = false;
		this.resourcePlaying[1] = false;
		this.recordingActive = false;
		this.playbackActive = false;

		updateDisplay();
	}
	
	private void stopCurrentSound() {
		// Cleared first so that stopPlayback does not restart recording; clearing it also ends any
		// live loop.
		liveMode = false;

		// Only the first active source is stopped, checked in the order speak clip, meow clip,
		// playback, recording. If a flag is set but its object is null, only a toast is shown and
		// the flag stays set.
		if (this.resourcePlaying[0]) {	    
			if (this.resourcePlayers[0] == null) {
				Log.e("PrimaryActivity", "resourceSoundMediaPlayer[0] should not be null if isPlayingResourceSound[0] is true");
				String msg = "resourceSoundMediaPlayer[0] should not be null if isPlayingResourceSound is true";
				ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);
			}
			else {
				stopResourceSound(0);
			}
		}
		else 
			if (this.resourcePlaying[1]) {	    
				if (this.resourcePlayers[1] == null) {
					Log.e("PrimaryActivity", "resourceSoundMediaPlayer[1] should not be null if isPlayingResourceSound[1] is true");
					String msg = "resourceSoundMediaPlayer[1] should not be null if isPlayingResourceSound is true";
					ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);
				}
				else {
					stopResourceSound(1);
				}
			}
			else
			if (this.playbackActive) {
				if (this.sdcardPlayer == null) {
					String msg = "sdcardMediaPlayer should not be null if isPlayingRecord is true";						
					Log.e("PrimaryActivity", msg);
					ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);
				}
				else {
					stopPlayback();
				}
			}
			else
				if (this.recordingActive) {
					if (this.recorder == null) {
						String msg = "sdcardMediaRecorder should not be null if isRecordingRecord is true";
						Log.e("PrimaryActivity", msg);
						ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);
					}
					else {
						// Passing false means the take is not played back after this stop.
						stopRecording(false);
					}
				}
	}

	private static int nextSpeakSoundId() {
		// Returns the clip for the current index and then advances the index. Example: index 13
		// returns clip 13 and wraps to 0, and any index of 14 or more falls back to clip 0.
		int resourceId = R.raw.speak_banetalk0;	
		if(speakIndex == 0) {
			resourceId = R.raw.speak_banetalk0;
		}
		else if(speakIndex == 1) {
			resourceId = R.raw.speak_banetalk1;
		}
		else if(speakIndex == 2) {
			resourceId = R.raw.speak_banetalk2;
		}
		else if(speakIndex == 3) {
			resourceId = R.raw.speak_banetalk3;
		}
		else if(speakIndex == 4) {
			resourceId = R.raw.speak_banetalk4;
		}
		else if(speakIndex == 5) {
			resourceId = R.raw.speak_banetalk5;
		}
		else if(speakIndex == 6) {
			resourceId = R.raw.speak_banetalk6;
		}
		else if(speakIndex == 7) {
			resourceId = R.raw.speak_banetalk7;
		}
		else if(speakIndex == 8) {
			resourceId = R.raw.speak_banetalk8;
		}
		else if(speakIndex == 9) {
			resourceId = R.raw.speak_banetalk9;
		}
		else if(speakIndex == 10) {
			resourceId = R.raw.speak_banetalk10;
		}
		else if(speakIndex == 11) {
			resourceId = R.raw.speak_banetalk11;
		}
		else if(speakIndex == 12) {
			resourceId = R.raw.speak_banetalk12;
		}
		else if(speakIndex == 13) {
			resourceId = R.raw.speak_banetalk13;
		}
		// The index wraps to 0 once it reaches 14, keeping it within the 14 clips.
		++speakIndex;
		if(speakIndex < 0) {
			speakIndex = 0;
		}
		if(speakIndex >= 14) {
			speakIndex = 0;
		}

		return resourceId;
	}

	/**
	 * A package-visible way for other classes to call the private stopCurrentSound.
	 */
	final void stopSounds() {
		stopCurrentSound();
	}

	// handle the playback of the recording file
	// -----
	public void playRecording() {		
		// If storage is not mounted, only a toast is shown and no player is created or changed.
		if (!StorageCheck.isSdCardMounted()) { // if storage is not mounted, error
			String msg = getText( R.string.primary_usermsg_sdcard_not_mounted_appneedsit).toString();
			Log.e("PrimaryActivity", msg);

			Toast.makeText(PrimaryActivity.this, getText(R.string.primary_usermsg_sdcard_not_mounted_appneedsit).toString(), Toast.LENGTH_LONG).show();
		}
		else {
			// if sdcardMediaPlayer does not yet exist, create it
			boolean playerReused = false;
			if (sdcardPlayer == null) {
				sdcardPlayer = new MediaPlayer();
				playerReused = false;
			}
			else {
				// Kept from a play that failed: reset to idle, so it can take the data source again.
				sdcardPlayer.reset();
				playerReused = true;                                           
			}

			if (sdcardPlayer != null) {
				// if we had to create object, set the stream type
				// if object was not created, stream has already been set
				if (playerReused == false) {                          	
					// The stream type is set only on a new player; a reused player kept it across
					// reset().
					sdcardPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);                	
				}

				// attach data source to the media player
				try {
					// liveMode picks the file, so it must match the flag startRecording used to
					// write that take.
					File recorderFile = RecordingFiles.getRecordingFile(PrimaryActivity.this, liveMode);
					
					sdcardPlayer.setDataSource(PrimaryActivity.this.getApplicationContext(), Uri.parse("file://" + recorderFile.getAbsolutePath()));
					
					// prepare the player for playback
					try {
						sdcardPlayer.prepare();

						try {
							sdcardPlayer.start();

							if(liveMode) {
								PrimaryActivity.this.setDisplayBackground(displayView, R.drawable.playlive_banetalk, false);
							}
							else {
								PrimaryActivity.this.setDisplayBackground(displayView, R.drawable.play_banetalk, false);
							}
							// playbackActive is set only after start() has returned, so a failure
							// in any earlier step leaves playback marked as inactive.
							this.playbackActive = true;
							updateDisplay();
							sdcardPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

							// getDuration gives milliseconds, so the countdown runs for the clip
							// length and ticks once a second.
							long duration = sdcardPlayer.getDuration();
							playbackCountdown = new CountdownDisplayTimer(PrimaryActivity.this, duration, 1*1000).start();
						}
						catch(IllegalStateException ex) {
							String msg = "sdcardMediaPlayer.start() - IllegalStateException";
							ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);

							ex.printStackTrace();
						}
					}
					catch (IllegalStateException ex) {
						String msg = "sdcardMediaPlayer.prepare() - IllegalStateException";
						ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);

						ex.printStackTrace();
					} catch (IOException ex) {
						// An IOException from prepare gets the same "record something first"
						// message as a missing file.
						Toast.makeText(PrimaryActivity.this, getText(R.string.primary_usermsg_record_something_first_before_play).toString(), Toast.LENGTH_LONG).show();

						ex.printStackTrace();
					}
				}
				catch(IllegalStateException ex) {
					String msg = "sdcardMediaPlayer.setDataSource() - IllegalStateException";
					ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);

					ex.printStackTrace();
				}
				catch (IOException ex) {
					// Nothing recorded yet: setDataSource cannot open the missing file.
					Toast.makeText(PrimaryActivity.this, getText(R.string.primary_usermsg_record_something_first_before_play).toString(), Toast.LENGTH_LONG).show();

					ex.printStackTrace();
				}
				catch(IllegalArgumentException ex) {
					String msg = "sdcardMediaPlayer.setDataSource() - IllegalArgumentException";
					ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);

					ex.printStackTrace();
				}
				catch(SecurityException ex) {
					String msg = "sdcardMediaPlayer.setDataSource() - SecurityException";
					ToastUtils.showToast(PrimaryActivity.this, msg, Toast.LENGTH_LONG);
					
					ex.printStackTrace();
				}
			}			                
		}
	}

	@Override
	public void onStateChanged(boolean stopped) {
		// The callback's flag becomes doPlay, so the recorder decides whether the take is played
		// back.
		stopRecording(stopped);
	}   

	@Override
	public void onBackPressed() {
		boolean handled = false;
		
		// From any screen other than the main one, back returns to the main screen instead of
		// leaving the activity.
		if(this.currentMenu != MenuItem.RECORDPLAY) {
			showMenu(MenuItem.RECORDPLAY);
			handled = true;
		}
		else if (showExitHelpOnce(this)) {
			// Showing the exit help starts another screen; finishOnResume makes this activity
			// close when the user comes back from it.
			finishOnResume = true;
			handled = true;
		}
		
		if(!handled) {
			finishOnResume = false;
			
			if((this.purchaseState != null) && !this.purchaseState.isAdsRemoved() &&
	                (this.getAdController() != null)) {
		        // Before finishing, an ad is prefetched if ads are still enabled.
		        this.getAdController().prefetchAppBrain(this);
	        }			
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary);
		
		AdBannerHelper.hideBanner(this);	

		VolumeControl.setMediaVolumeStream(this);     

		// Purchases are loaded before the flags and gains, so applyFeatures in onResume sees the
		// stored state.
		PurchaseState.loadPurchases(this);
		ensurePurchases(this);
		if (purchaseState != null) {
			purchaseState.loadFromPrefs(this);
		}

		ActivityTracker.onActivityResume(this);

		AdController.preloadAdMobFor(this);

		flurryBasic = FlagStore.getFlurryBasicFlag(this, flurryBasic);
		flurryTouch = FlagStore.getFlurryTouchFlag(this, flurryTouch);

		// adjustSetNum serves as a scratch value to load the stored pitch and volume boost into
		// deeperVoice and volumeBoost. Each defaults to the field's current value.
		this.adjustSetNum = AdjustSettings.getDeeperVoice(this, this.deeperVoice);
		this.deeperVoice = this.adjustSetNum;
		this.adjustSetNum = AdjustSettings.getVolumeBoost(this, this.volumeBoost);
		this.volumeBoost = this.adjustSetNum;

		displayView = (TextView) findViewById(R.id.primary_text);
		if (displayView != null) {
			displayView.setOnTouchListener(touchListener);
		}
		// Keeps the screen on for as long as this view is shown, so long takes are not cut short
		// by the display sleeping.
		displayView.setKeepScreenOn(true);
		// Called for its side effect of creating the ad controller ahead of onResume.
		this.getAdController();
	}

	@Override
	public void onDestroy() {
		// Banner and ad state are torn down before super.onDestroy().
		AdBannerHelper.destroyBanner(this);

		releasePurchaseState();
		releaseAdController();

		AdController.preloadAdMob();

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AdBannerHelper.pauseBanner(this);

		super.onPause();

		// Purchases are saved on every pause, so anything bought while the activity runs is kept.
		this.ensurePurchases(this);
		if (this.purchaseState != null) {
			this.purchaseState.savePurchases(this);
		}

		if(vibrator != null) {
			vibrator.cancel();
		}

		// Releases every player and the recorder, so nothing keeps playing or recording in the
		// background.
		stopAllAudio();

		if(volumeAdjusted) {
			VolumeControl.restoreVolume(this);
			volumeAdjusted = false;
		}

		if(this.getAdController() != null) {
			AdController.release(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// finish() does not return early here, so the rest of onResume still runs once before the
		// activity closes.
		if(finishOnResume) {
			finishOnResume = false;
			finish();
		}

		// On the resume where the start help is shown, the vibrator, features, volume and main
		// screen are skipped. The next resume runs them, because the help can show only once.
		boolean showedHelp = showStartHelpOnce(this);
		if(!showedHelp) {
			AdBannerHelper.resumeBanner(this);
			UtilityStoreAnimatedView.hideCoinAnimation(this);
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

			this.ensurePurchases(this);
			if (this.purchaseState != null) {
				this.purchaseState.loadFromPrefs(this);
			}
			applyFeatures();

			VolumeControl.adjustVolume(this);
			volumeAdjusted = true;
			if(this.getAdController() != null) {
				AdController.prepare(this);
			}

			// Always lands on the main screen, which stops audio and may play the first-launch
			// greeting.
			showMenu(MenuItem.RECORDPLAY);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// flurryBasic was loaded in onCreate, so the saved flag already decides whether a session
		// starts.
		if(flurryBasic) {
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}

		ActivityTracker.onActivityStart(PrimaryActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		if(flurryBasic) {
			// Ends the session only under the same flag that started it, keeping the start and end
			// calls paired.
			FlurryAgent.onEndSession(this);
		}

		ActivityTracker.onActivityStop(PrimaryActivity.this);
	}
}
