/*
 * Turns each touch on the primary screen into an action chosen by the activity's current menu
 * mode. It scales the touch point to fractions of displayView's size and tests it against button
 * regions held by the activity. The listener keeps no state of its own: it reads and writes the
 * activity's fields directly, above all the slider fields adjustPenDown, adjustPenDownY,
 * adjustSetNum and adjustCurrentNum. A press on a slider region puts the pen down, each move
 * recomputes adjustCurrentNum from the vertical distance dragged, and a release or cancel commits
 * it to adjustSetNum, which the done and next buttons then save. Every button handler outside
 * record/play ends in touchHandled.
 */
package com.jalmetec.stereomatchvc;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

// Handles touches on the primary activity's screen for each play mode
class PrimaryTouchListener implements View.OnTouchListener
{
	/**
	 * The activity's fields hold the button regions, the current menu, the announce type and the
	 * slider state. Since this is the listener's only field, each event acts on whatever the
	 * activity holds at that moment, and slider state written here is shared with the activity's
	 * own code.
	 */
	final PrimaryActivity activity;

	/**
	 * Only the reference is kept here. Nothing is read from the activity until a touch arrives,
	 * and onTouch does nothing until the activity has set displayView.
	 */
	PrimaryTouchListener(PrimaryActivity activity)
	{
		this.activity = activity;
	}
	
	// Function which is called for each touch in the control area
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{		
		// Check if already initialized
		if (activity.displayView != null)
		{
			// Find position where touched (x,y relative to surface view between 0 and 1) 
			float x = event.getX();
			float y = event.getY();			
			float surfaceWidth = activity.displayView.getWidth();
			float surfaceHeight = activity.displayView.getHeight();
			// Positions become fractions of displayView's size, the space the button regions are
			// tested in; the sizes come from displayView, not from v. Example: x 360 on a
			// 720-pixel-wide view gives xf 0.5.
			float xf = x / surfaceWidth;
			float yf = y / surfaceHeight;
						
			// The switch compares the raw getAction value, which for multi-finger events also
			// carries a pointer index. A value that matches no case falls out of the switch and is
			// reported as consumed by the final return.
			int eventAction = event.getAction();
	        switch (eventAction) 
	        {
	        	// Start Touch
	            case MotionEvent.ACTION_DOWN:
	            {
	                // In record/play the checks run in order and the first region containing the
	                // point wins, so overlapping regions resolve to the earlier button. The
	                // soundboard buttons sit between buttons 8 and 9 in that order, and a touch on
	                // no button goes to stopSounds. None of these paths calls
	                // touchHandled.
	                if (activity.currentMenu == MenuItem.RECORDPLAY)
	                {
		    			if (activity.recordButton.contains(xf,yf))
		    			{
		    				activity.onRecordClick();
		    			}
		    			else if (activity.liveButton.contains(xf,yf))
		    			{
		    				activity.onLiveClick();
		    			}
		    			else if (activity.playButton.contains(xf,yf))
		    			{
		    				activity.onPlayClick();
		    			}
		    			else if (activity.speakButton.contains(xf,yf))
		    			{
		    				activity.onSpeakClick();
		    			}
		    			else if (activity.meowButton.contains(xf,yf))
		    			{
		    				activity.onMeowClick();
		    			}
		    			else if (activity.adjustButton.contains(xf,yf))
		    			{
		    				activity.onAdjustClick();
		    			}
		    			else if (activity.menuButton.contains(xf,yf))
		    			{
		    				activity.onMenuClick();
		    			}
		    			else if (activity.appsButton.contains(xf,yf))
		    			{
		    				activity.onAppsClick();
		    			}
		    			else if (activity.soundboard1Button.contains(xf,yf))
		    			{
		    				// Soundboard slots are numbered from 0: the first soundboard button
		    				// opens slot 0 and the second opens slot 1. The menu screen's set
		    				// buttons pass the same two numbers.
		    				activity.openSoundboard(0);
		    			}
		    			else if (activity.soundboard2Button.contains(xf,yf))
		    			{
		    				activity.openSoundboard(1);
		    			}
		    			else if (activity.moreAppsButton.contains(xf,yf))
		    			{
		    				activity.onMoreAppsClick();
		    			}
		    			else if (activity.darthBaneButton.contains(xf,yf))
		    			{
		    				activity.onDarthBaneClick();
		    			}
		    			else if (activity.amazingAudioButton.contains(xf,yf))
		    			{
		    				activity.onAmazingAudioClick();
		    			}
		    			else if (activity.facebookLikeButton.contains(xf,yf))
		    			{
		    				activity.onFacebookLikeClick();
		    			}
		    			else if (activity.helpButton.contains(xf,yf))
		    			{
		    				activity.onHelpClick();
		    			}
		    			else if (activity.problemButton.contains(xf,yf))
		    			{
		    				activity.onProblemClick();
		    			}
		    			else if (activity.freeUpgradeButton.contains(xf,yf))
		    			{
		    				activity.onFreeUpgradeClick();
		    			}
			    		else
			    		{
			    			activity.stopSounds();
			    		}
	                }
	                else if (activity.currentMenu == MenuItem.ADJUST_PITCH)
	    			{
	                	// Make sure pen up 
	                	if (!activity.adjustPenDown)
	                	{
			    			// A drag starts only when no drag is already in progress, so a second
			    			// press during a drag is ignored. The press's yf becomes the reference
			    			// that every later move is measured from, and the hold image shows
			    			// until the finger moves.
			    			if (activity.pitchSliderButton.contains(xf,yf))
			    			{
			    				if (activity.adjustPenDown)
			    				{
					    			ToastUtils.showToast(activity, "PrimaryActivity: ACTION_DOWN when already adjustPenDown", Toast.LENGTH_LONG);
			    				}
			    				activity.adjustPenDown = true;
			    				// adjustPenDownY is a fraction of the view height, in the same
			    				// units as yf, so the move handler can subtract the two directly.
			    				activity.adjustPenDownY = yf;
			    				
			    				// Update display
							    activity.setDisplayBackground(activity.displayView, activity.adjustHoldImage, false);
							    return touchHandled();
			    			}
			    			else if (activity.pitchResetButton.contains(xf,yf))
			    			{
			    				// Reset puts both the live value and the committed value back to
			    				// the default. A done or next that follows therefore saves the
			    				// default even without a drag, and the next drag starts from the
			    				// default.
			    				activity.adjustCurrentNum = activity.adjustDefaultNum;
			    				activity.adjustSetNum = activity.adjustCurrentNum;
			    				activity.showSliderValue(
					    			activity.adjustCurrentNum,
					    			activity.adjustDefaultNum,
					    			activity.adjustRangeStart,
					    			activity.adjustRangeEnd,
					    			activity.adjustStep);
			    				
			    				// Update display
							    activity.setDisplayBackground(activity.displayView, activity.adjustIdleImage, false);
							    return touchHandled();
			    			}
			    			else if (activity.pitchDoneButton.contains(xf,yf))
			    			{
			    				// adjustSetNum holds the value committed at the last pen up or
			    				// reset, so a drag counts only once released. The value is stored
			    				// and saved before showMenu runs.
			    				activity.deeperVoice = activity.adjustSetNum;
			    				AdjustSettings.setDeeperVoice(activity, activity.deeperVoice);
			    				activity.showMenu(MenuItem.RECORDPLAY);
								// Analytics events are sent only when both flurryBasic and
								// flurryTouch are set. Here the event is logged after the mode
								// switch.
								if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    				{
			    					Map<String, String> params;
	
			    					params = new HashMap<String, String>();
			    						    						
			    					// The logged value is adjustSetNum, the committed value,
			    					// turned into text because the event parameters are a map of
			    					// string pairs. A drag not yet released is not part of it.
			    					params.put("adjustSetNum", String.valueOf(activity.adjustSetNum));
			    					
				    				// Log event
			    					FlurryAgent.logEvent("deepervoicedone", params);
			    				}
	
			    				return touchHandled();
	
			    			}
			    			else if (activity.pitchNextButton.contains(xf,yf))
			    			{
			    				// Next saves the committed value exactly as done does, then opens
			    				// the volume boost screen instead of record/play. No analytics
			    				// event is logged for next.
			    				activity.deeperVoice = activity.adjustSetNum;
			    				AdjustSettings.setDeeperVoice(activity, activity.deeperVoice);
			    				activity.showMenu(MenuItem.ADJUST_VOLUMEBOOST);
			    				return touchHandled();
			    			}
	                	}
	    			}
	                else if (activity.currentMenu == MenuItem.ADJUST_VOLUMEBOOST)
	    			{
	                	// Make sure pen up 
	                	if (!activity.adjustPenDown)
	                	{
			    			// The volume boost screen drives the same adjust fields as the pitch
			    			// screen. Only the region names, the setting saved and the screens
			    			// reached by done and next differ.
			    			if (activity.volumeBoostSliderButton.contains(xf,yf))
			    			{
			    				if (activity.adjustPenDown)
			    				{
					    			ToastUtils.showToast(activity, "PrimaryActivity: ACTION_DOWN when already adjustPenDown", Toast.LENGTH_LONG);
			    				}
			    				activity.adjustPenDown = true;
			    				activity.adjustPenDownY = yf;
			    				
			    				// Update display
							    activity.setDisplayBackground(activity.displayView, activity.adjustHoldImage, false);
							    return touchHandled();
			    			}
			    			else if (activity.volumeBoostResetButton.contains(xf,yf))
			    			{
			    				// As on the pitch screen, reset commits the default at once, so no
			    				// drag is needed before done.
			    				activity.adjustCurrentNum = activity.adjustDefaultNum;
			    				activity.adjustSetNum = activity.adjustCurrentNum;
			    				activity.showSliderValue(
					    			activity.adjustCurrentNum,
					    			activity.adjustDefaultNum,
					    			activity.adjustRangeStart,
					    			activity.adjustRangeEnd,
					    			activity.adjustStep);
			    				
			    				// Update display
							    activity.setDisplayBackground(activity.displayView, activity.adjustIdleImage, false);
							    return touchHandled();
			    			}
			    			else if (activity.volumeBoostDoneButton.contains(xf,yf))
			    			{
			    				// Done stores the committed value as volumeBoost and saves it
			    				// through AdjustSettings. It then returns to record/play, and only
			    				// after that logs volumeboostdone if analytics is on.
			    				activity.volumeBoost = activity.adjustSetNum;
			    				AdjustSettings.setVolumeBoost(activity, activity.volumeBoost);
			    				activity.showMenu(MenuItem.RECORDPLAY);
								if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    				{
			    					Map<String, String> params;
	
			    					params = new HashMap<String, String>();
			    						    						
			    					params.put("adjustSetNum", String.valueOf(activity.adjustSetNum));
			    					
				    				// Log event
			    					FlurryAgent.logEvent("volumeboostdone", params);
			    				}
	
			    				return touchHandled();
			    			}
			    			else if (activity.volumeBoostNextButton.contains(xf,yf))
			    			{
			    				// Next saves like done but opens the menu screen. That closes a
			    				// cycle of four screens reached through their next buttons: menu,
			    				// links, pitch, volume boost, and back to menu.
			    				activity.volumeBoost = activity.adjustSetNum;
			    				AdjustSettings.setVolumeBoost(activity, activity.volumeBoost);
			    				activity.showMenu(MenuItem.MENU);
			    				return touchHandled();
			    			}
	                	}
	    			}
	    			else if (activity.currentMenu == MenuItem.MENU)
	    			{
			    		// Each menu button does its job, logs its own event when analytics is on,
			    		// and ends in touchHandled. A touch that hits no region falls out of the
			    		// chain to the plain return true, with no action and no vibration.
			    		if (activity.saveButton.contains(xf,yf))
			    		{
			    			// Storage is checked before each action that uses the card. When it is
			    			// not mounted, the same string resource goes to the error log and to a
			    			// long toast and the action is skipped, but the analytics event below
			    			// is still logged.
			    			if (!StorageCheck.isSdCardMounted())
			    			{
			    				Log.e("PrimaryActivity",
		    						activity.getText(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit).toString());
			    				Toast.makeText(
			    					activity, 
				    				activity.getText(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit).toString(),
			    					Toast.LENGTH_LONG).show();
			    			}
			    			else
			    			{
			        			// The recording is saved through AppFileHelper with the fixed
			        			// arguments shown. The save only runs on the mounted branch.
			        			AppFileHelper.saveRecording(activity, true, null, null, false, null);
			    			}
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("save");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.ringtoneButton.contains(xf,yf))
			    		{
			    			if (!StorageCheck.isSdCardMounted())
			    			{
			    				Log.e("PrimaryActivity",
		    						activity.getText(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit).toString());
			    				Toast.makeText(
			    					activity, 
				    				activity.getText(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit).toString(),
			    					Toast.LENGTH_LONG).show();
			    			}
			    			else
			    			{
				    			// The ringtone is set from the app file named record.wav, whose
				    			// path AppHelper builds. This only runs when storage is mounted.
				    			String filePath = AppHelper.getAppFilePath("record.wav");
			    				RingtoneUtils.setAsRingtone(activity, filePath, true);
			    			}
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("ringtone");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.folderButton.contains(xf,yf))
			    		{
			    			if (!StorageCheck.isSdCardMounted())
			    			{
			    				Log.e("PrimaryActivity",
		    						activity.getText(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit).toString());
			    				Toast.makeText(
			    					activity, 
				    				activity.getText(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit).toString(),
			    					Toast.LENGTH_LONG).show();
			    			}
			    			else
			    			{
			    				// The default folder view is opened only when storage is mounted,
			    				// and the folder event is logged either way.
			    				FileManagerLauncher.openDefaultFolderView(activity, true);
			    			}
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("folder");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.smsButton.contains(xf,yf))
			    		{
			    			// SMS sharing runs with no storage check, unlike the save, ringtone,
			    			// folder, share and email buttons.
			    			ShareHelper.shareBySms(activity);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("sms");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.twitterButton.contains(xf,yf))
			    		{
			    			// The twitter and facebook buttons both call shareApp and differ only
			    			// in the analytics event they log.
			    			ShareHelper.shareApp(activity);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("twitter");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.facebookButton.contains(xf,yf))
			    		{
			    			ShareHelper.shareApp(activity);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("facebook");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.shareButton.contains(xf,yf))
			    		{
			    			if (!StorageCheck.isSdCardMounted())
			    			{
			    				Log.e("PrimaryActivity",
		    						activity.getText(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit).toString());
			    				Toast.makeText(
			    					activity, 
				    				activity.getText(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit).toString(),
			    					Toast.LENGTH_LONG).show();
			    			}
			    			else
			    			{
			    				ShareHelper.shareRecording(activity);
			    			}
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("share");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.websiteButton.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 0);
				    		if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("website");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.googlePlayButton.contains(xf,yf))
			    		{
			    			// Opens the app's own store page through MarketLinks, with no storage
			    			// check.
			    			MarketLinks.openOwnAppPage(activity);
				    		if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("googleplay");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.emailButton.contains(xf,yf))
			    		{
			    			if (!StorageCheck.isSdCardMounted())
			    			{
			    				Log.e("PrimaryActivity",
		    						activity.getText(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit).toString());
			    				Toast.makeText(
			    					activity, 
				    				activity.getText(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit).toString(),
			    					Toast.LENGTH_LONG).show();
			    			}
			    			else
			    			{
			    				EmailUtils.emailRecording(activity);
			    			}
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("email");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.feedbackButton.contains(xf,yf))
			    		{
			    			EmailUtils.emailFeedback(activity);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("feedback");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.soundboard1SetButton.contains(xf,yf))
			    		{
		    				// Opens UtilityChooseAppActivity for soundboard slot 0, the slot that
		    				// soundboard1Button opens on the record/play screen.
		    				UtilityChooseAppActivity.launch(
			    				activity, 0, false);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("setsoundboard1");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.soundboard2SetButton.contains(xf,yf))
			    		{
		    				UtilityChooseAppActivity.launch(
			    				activity, 1, false);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("setsoundboard2");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.menuDoneButton.contains(xf,yf))
			    		{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("menudone");
			    			}
		    				// On this screen the menudone event is logged before showMenu runs,
		    				// the reverse of the order used by the pitch and volume done buttons.
		    				activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
			    		}
			    		else if (activity.menuNextButton.contains(xf,yf))
			    		{
		    				// Next moves from the menu screen to links, the second screen of the
		    				// four-screen cycle.
		    				activity.showMenu(MenuItem.LINKS);
			    			return touchHandled();
			    		}
	    			}
	    			else if (activity.currentMenu == MenuItem.LINKS)
	    			{
	    				// The links background is set on every press in this mode, before any
	    				// region is tested. Even a touch on no button redraws it without
	    				// vibrating.
	    				activity.setDisplayBackground(activity.displayView, DrawableRes.links, false);
			    		if (activity.appVideosButton.contains(xf,yf))
			    		{
			    			// The number picks the page openWebsitePage shows; the menu website button
			    			// uses 0 and the links buttons 2 through 7.
			    			AppHelper.openWebsitePage(activity, 2);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("appvideos");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.originalVideosButton.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 3);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("originalvideos");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.impressionVideosButton.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 4);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("impressionvideos");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.impressionsThisWeekButton.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 5);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("impressionsthisweek");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.imdbButton.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 6);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("imdb");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.websiteLinksButton.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 7);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("websitelinks");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.linksDoneButton.contains(xf,yf))
			    		{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("linksdone");
			    			}
			    			activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
			    		}
			    		else if (activity.linksNextButton.contains(xf,yf))
			    		{
		    				// Next leads from links to the pitch slider screen. From there, next
		    				// steps on to volume boost and then back to the menu.
		    				activity.showMenu(MenuItem.ADJUST_PITCH);
			    			return touchHandled();
			    		}
	    			}
	    			else if (activity.currentMenu == MenuItem.PREDELAYFACTOR)
	    			{
	    				// The settings screens form a second cycle through their next buttons:
	    				// pre-delay, sample rate, buffer size, audio source, instructions,
	    				// troubleshooting, and back to pre-delay. Every done button in that cycle
	    				// returns to record/play.
	    				if (activity.preDelay20xButton.contains(xf,yf))
			    		{
	    		            // Each factor button stores a fixed factor (2.0, 1.5, 1.0, 0.5 or 0.0)
	    		            // through AudioPrefs, then calls showPredelayFactor. The screen stays
	    		            // on pre-delay, so several values can be tried before done.
	    		            AudioPrefs.setPreDelayFactor(activity, 2.0f);
	    		            activity.showPredelayFactor();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("predelayfactor20x");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.preDelay15xButton.contains(xf,yf))
			    		{
	    		            AudioPrefs.setPreDelayFactor(activity, 1.5f);
	    		            activity.showPredelayFactor();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("predelayfactor15x");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.preDelay10xButton.contains(xf,yf))
			    		{
	    		            AudioPrefs.setPreDelayFactor(activity, 1.0f);
	    		            activity.showPredelayFactor();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("predelayfactor10x");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.preDelay05xButton.contains(xf,yf))
			    		{
	    		            AudioPrefs.setPreDelayFactor(activity, 0.5f);
	    		            activity.showPredelayFactor();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("predelayfactor05x");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.preDelay00xButton.contains(xf,yf))
			    		{
	    		            AudioPrefs.setPreDelayFactor(activity, 0.0f);
	    		            activity.showPredelayFactor();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("predelayfactor00x");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.preDelayDoneButton.contains(xf, yf))
		    			{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("predelaydone");
			    			}
		    				activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
		    			}
		    			else if (activity.preDelayNextButton.contains(xf, yf))
		    			{
		    				// Next from pre-delay opens the sample rate screen without changing
		    				// any setting.
		    				activity.showMenu(MenuItem.SAMPLERATE);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.SAMPLERATE)
	    			{
	    				// The rate buttons store fixed sample rates: 8000, 11025, 16000, 22050,
	    				// 44100 or 48000. Each calls showSampleRate after storing and stays on
	    				// this screen.
	    				if (activity.sampleRate8000Button.contains(xf,yf))
			    		{
	    		            AudioPrefs.setSampleRate(activity, 8000);
	    		            activity.showSampleRate();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("samplerate8000");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.sampleRate11025Button.contains(xf,yf))
			    		{
	    		            AudioPrefs.setSampleRate(activity, 11025);
	    		            activity.showSampleRate();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("samplerate11025");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.sampleRate16000Button.contains(xf,yf))
			    		{
	    		            AudioPrefs.setSampleRate(activity, 16000);
	    		            activity.showSampleRate();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("samplerate16000");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.sampleRate22050Button.contains(xf,yf))
			    		{
	    		            AudioPrefs.setSampleRate(activity, 22050);
	    		            activity.showSampleRate();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("samplerate22050");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.sampleRate44100Button.contains(xf,yf))
			    		{
	    		            AudioPrefs.setSampleRate(activity, 44100);
	    		            activity.showSampleRate();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("samplerate44100");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.sampleRate48000Button.contains(xf,yf))
			    		{
	    		            AudioPrefs.setSampleRate(activity, 48000);
	    		            activity.showSampleRate();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("samplerate48000");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.sampleRateAutoButton.contains(xf,yf))
			    		{
	    		            // The auto button stores -1 in place of a rate and logs
	    		            // samplerateautodetect.
	    		            AudioPrefs.setSampleRate(activity, -1);
	    		            activity.showSampleRate();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("samplerateautodetect");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.sampleRateDoneButton.contains(xf, yf))
		    			{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("sampleratedone");
			    			}
		    				activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
		    			}
		    			else if (activity.sampleRateNextButton.contains(xf, yf))
		    			{
		    				// Next leads on to the buffer size screen.
		    				activity.showMenu(MenuItem.BUFFERSIZE);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.BUFFERSIZE)
	    			{
	    				if (activity.bufferSize1Button.contains(xf,yf))
			    		{
	    		            // The buffer size buttons store a multiple of 1, 2, 4 or 8 through
	    		            // setMultipleBufferSize. As with sample rate, the auto button stores
	    		            // -1.
	    		            AudioPrefs.setMultipleBufferSize(activity, 1);
	    		            activity.showBufferSize();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("buffersize1");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.bufferSize2Button.contains(xf,yf))
			    		{
	    		            AudioPrefs.setMultipleBufferSize(activity, 2);
	    		            activity.showBufferSize();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("buffersize2");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.bufferSize4Button.contains(xf,yf))
			    		{
	    		            AudioPrefs.setMultipleBufferSize(activity, 4);
	    		            activity.showBufferSize();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("buffersize4");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.bufferSize8Button.contains(xf,yf))
			    		{
	    		            AudioPrefs.setMultipleBufferSize(activity, 8);
	    		            activity.showBufferSize();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("buffersize8");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.bufferSizeAutoButton.contains(xf,yf))
			    		{
	    		            AudioPrefs.setMultipleBufferSize(activity, -1);
	    		            activity.showBufferSize();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("buffersizeautodetect");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.bufferSizeDoneButton.contains(xf, yf))
		    			{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("buffersizedone");
			    			}
		    				activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
		    			}
		    			else if (activity.bufferSizeNextButton.contains(xf, yf))
		    			{
		    				// Next leads on to the audio source screen.
		    				activity.showMenu(MenuItem.AUDIOSOURCE);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.AUDIOSOURCE)
	    			{
	    				if (activity.audioSourceNormalButton.contains(xf,yf))
			    		{
	    		            // The normal source button stores 1 and the raw button stores 2. Each
	    		            // then refreshes the display through showAudioSource.
	    		            AudioPrefs.setAudioSource(activity, 1);
	    		            activity.showAudioSource();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("audiosourcenormal");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.audioSourceRawButton.contains(xf,yf))
			    		{
	    		            AudioPrefs.setAudioSource(activity, 2);
	    		            activity.showAudioSource();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("audiosourceraw");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.audioSourceDoneButton.contains(xf, yf))
		    			{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("audiosourcedone");
			    			}
		    				activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
		    			}
		    			else if (activity.audioSourceNextButton.contains(xf, yf))
		    			{
		    				// Next leads on to the instructions screen, which has only done and
		    				// next regions.
		    				activity.showMenu(MenuItem.INSTRUCTIONS);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.INSTRUCTIONS)
	    			{
	    				if (activity.instructionsDoneButton.contains(xf,yf))
			    		{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("instructions");
	    		        	}
			    			activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
			    		}
	    				else if (activity.instructionsNextButton.contains(xf, yf))
		    			{
		    				// Instructions done logs the instructions event and returns to
		    				// record/play. Next moves on to troubleshooting.
		    				activity.showMenu(MenuItem.TROUBLESHOOTING);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.TROUBLESHOOTING)
	    			{
	    				if (activity.troubleshootingDoneButton.contains(xf,yf))
			    		{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("troubleshooting");
	    		        	}
			    			activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
			    		}
	    				else if (activity.troubleshootingNextButton.contains(xf, yf))
		    			{
		    				// Next from troubleshooting wraps back to pre-delay, which closes the
		    				// settings cycle.
		    				activity.showMenu(MenuItem.PREDELAYFACTOR);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.ANNOUNCE)
	    			{
			    		if (activity.announceActionButton.contains(xf,yf))
			    		{
	    					// The action button picks its effect from the static announceType,
	    					// read at the moment of the press. The three flags record what should
	    					// happen, and the steps run after the switch.
	    					boolean openUtilityStore = false;
	    					boolean launchStore = false;
	    					boolean backToRecordPlay = false;
	    					switch (PrimaryActivity.announceType)
	    					{
				    			// launchStore and openUtilityStore are only ever tested together
				    			// below, so the 50 and 25 percent sale types end up doing the same
				    			// thing.
				    			case SHOW_SALE_50PCT:
				    			{
				    				// Let's show the utility store page
					    			launchStore = true;
					    			break;
				    			}
				    			case SHOW_SALE_25PCT:
				    			{
				    				// Let's show the utility store page
					    			openUtilityStore = true;
				    				break;
				    			}
				    			// Upgrade opens the developer page and leaves the announce screen
				    			// showing, since backToRecordPlay stays false.
				    			case SHOW_UPGRADE:
				    			{
				    				MarketLinks.openDeveloperPageDefault(activity);
				    				break;
				    			}
				    			// The apps reminder and every unlisted type fall to default and
				    			// only go back to record/play.
				    			case SHOW_APPS_REMINDER: 
				    			default:
				    			{
					    			backToRecordPlay = true;
				    				break;
				    			}
	    					}
	    					if (backToRecordPlay)
	    					{
			    				activity.showMenu(MenuItem.RECORDPLAY);
	    					}
    						// For either sale type the announce mode is left unchanged and the
    						// store activity is launched. No analytics event is logged for the
    						// action button, unlike close.
    						if ((openUtilityStore) || (launchStore)) 
    						{
	    						UtilityStoreActivity.launch(activity);
    						}
			    			return touchHandled();
			    		}
			    		else if (activity.announceCloseButton.contains(xf,yf))
			    		{
							// Close logs announce and returns to record/play whatever announceType
							// holds.
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("announce");
	    		        	}
			    			activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
			    		}
	    			}
	            	// Returning true means that we'll get the ACTION_MOVE events and final UP event
	                return true;
	            }
	            // Hold pen down
	            case MotionEvent.ACTION_MOVE:
	            	{
	                // Moves change something only while a slider drag is in progress. In other
	                // modes, or after a press that missed the slider, they fall to break.
	                if (activity.currentMenu == MenuItem.ADJUST_PITCH)
	                {
		            	// Adjust pen down 
		            	if (activity.adjustPenDown)
		    			{
		            		// Both half-widths are zero, so the dead zone shrinks to the single y
		            		// of the press. Any other yf counts as up or down, and the hold image
		            		// returns only when yf equals the press point exactly.
		            		float range_PctR_Div2_Top = 0.0f;
		            		float range_PctR_Div2_Bottom = 0.0f;
		            		float topRange = activity.adjustPenDownY - range_PctR_Div2_Top;
		            		float bottomRange = activity.adjustPenDownY + range_PctR_Div2_Bottom;
		            		float updownWidth = 0.0f;
		            		// Up means a smaller yf and gives a positive updownWidth. For example,
		            		// a press at yf 0.6 moved to 0.4 gives 0.2, and moved to 0.7 gives
		            		// -0.1.
		            		if (yf < topRange)
		            		{
		            			// Up
		            			updownWidth = topRange - yf;
		        			    activity.setDisplayBackground(activity.displayView, activity.adjustUpImage, true);
		            		}
		            		else if (yf > bottomRange)
		            		{
		            			// Down
		            			updownWidth = -(yf - bottomRange);
	        			        activity.setDisplayBackground(activity.displayView, activity.adjustDownImage, true);
		            		}
		            		else
		            		{
		            			// In dead zone in middle
		        			    activity.setDisplayBackground(activity.displayView, activity.adjustHoldImage, true);
		            		}

	    		            // In normal order (start not above end) the drag adds to the committed
	    		            // value. It is scaled by the span on the side of the default where
	    		            // adjustSetNum sits, not where the live value is. With start 0, end
	    		            // 10, default 5 and set 5, a drag of 0.2 up gives 5 + 0.2 × 5 = 6.
	    		            if (activity.adjustRangeStart <= activity.adjustRangeEnd)
	    		            {
			            		if (activity.adjustSetNum >= activity.adjustDefaultNum)
			            		{
			            			activity.adjustCurrentNum = activity.adjustSetNum +
			            				(updownWidth * 1.0f * (activity.adjustRangeEnd - activity.adjustDefaultNum));
			            		}
			            		else
			            		{
			            			activity.adjustCurrentNum = activity.adjustSetNum +
			            				(updownWidth * 1.0f * (activity.adjustDefaultNum - activity.adjustRangeStart));
			            		}

			            		// Check limits
        		            	if (activity.adjustCurrentNum > activity.adjustRangeEnd)
			            		{
			            			// Clamping stops drags past the span at its ends. For example,
			            			// set 8 dragged up 0.8 gives 8 + 0.8 × 5 = 12, which is cut to
			            			// 10.
			            			activity.adjustCurrentNum = activity.adjustRangeEnd;
			            		}
        		            	if (activity.adjustCurrentNum < activity.adjustRangeStart)
			            		{
			            			activity.adjustCurrentNum = activity.adjustRangeStart;
			            		}
	    		            }
	    		            else
	    		            {
			            		// In reversed order (start above end) the drag subtracts, so
			            		// moving up lowers the value. With start 10, end 0, default 5 and
			            		// set 5, a drag of 0.2 up gives 5 − 0.2 × 5 = 4.
			            		if (activity.adjustSetNum >= activity.adjustDefaultNum)
			            		{
			            			activity.adjustCurrentNum = activity.adjustSetNum -
			            				(updownWidth * 1.0f * (activity.adjustRangeStart - activity.adjustDefaultNum));
			            		}
			            		else
			            		{
			            			activity.adjustCurrentNum = activity.adjustSetNum -
			            				(updownWidth * 1.0f  * (activity.adjustDefaultNum - activity.adjustRangeEnd));
			            		}

			            		// Check limits
        		            	if (activity.adjustCurrentNum > activity.adjustRangeStart)
			            		{
			            			// With start above end, start is the ceiling and end the
			            			// floor, so these two tests compare the other way round from
			            			// the normal case.
			            			activity.adjustCurrentNum = activity.adjustRangeStart;
			            		}
        		            	if (activity.adjustCurrentNum < activity.adjustRangeEnd)
			            		{
			            			activity.adjustCurrentNum = activity.adjustRangeEnd;
			            		}
	    		            }

		            		// Show current
		            		activity.showSliderValue(activity.adjustCurrentNum,
				    			activity.adjustDefaultNum,
				    			activity.adjustRangeStart,
				    			activity.adjustRangeEnd,
				    			activity.adjustStep);
		    			}
	                }
	                else if (activity.currentMenu == MenuItem.ADJUST_VOLUMEBOOST)
	                {
		            	// Adjust pen down 
		            	if (activity.adjustPenDown)
		    			{
		            		// This is the same computation as the pitch case, on the same fields.
		            		// The two copies must change together if the sliders are to respond
		            		// alike.
		            		float range_PctR_Div2_Top = 0.0f;
		            		float range_PctR_Div2_Bottom = 0.0f;
		            		float topRange = activity.adjustPenDownY - range_PctR_Div2_Top;
		            		float bottomRange = activity.adjustPenDownY + range_PctR_Div2_Bottom;
		            		float updownWidth = 0.0f;
		            		if (yf < topRange)
		            		{
		            			// Up
		            			updownWidth = topRange - yf;
		        			    activity.setDisplayBackground(activity.displayView, activity.adjustUpImage, true);
		            		}
		            		else if (yf > bottomRange)
		            		{
		            			// Down
		            			updownWidth = -(yf - bottomRange);
	        			        activity.setDisplayBackground(activity.displayView, activity.adjustDownImage, true);
		            		}
		            		else
		            		{
		            			// In dead zone in middle
		        			    activity.setDisplayBackground(activity.displayView, activity.adjustHoldImage, true);
		            		}

	    		            // The range checks and clamps follow the pitch case exactly, including
	    		            // the reversed range branch.
	    		            if (activity.adjustRangeStart <= activity.adjustRangeEnd)
	    		            {
			            		if (activity.adjustSetNum >= activity.adjustDefaultNum)
			            		{
			            			activity.adjustCurrentNum = activity.adjustSetNum +
			            				(updownWidth * 1.0f * (activity.adjustRangeEnd - activity.adjustDefaultNum));
			            		}
			            		else
			            		{
			            			activity.adjustCurrentNum = activity.adjustSetNum +
			            				(updownWidth * 1.0f * (activity.adjustDefaultNum - activity.adjustRangeStart));
			            		}

			            		// Check limits
        		            	if (activity.adjustCurrentNum > activity.adjustRangeEnd)
			            		{
			            			activity.adjustCurrentNum = activity.adjustRangeEnd;
			            		}
        		            	if (activity.adjustCurrentNum < activity.adjustRangeStart)
			            		{
			            			activity.adjustCurrentNum = activity.adjustRangeStart;
			            		}
	    		            }
	    		            else
	    		            {
			            		if (activity.adjustSetNum >= activity.adjustDefaultNum)
			            		{
			            			activity.adjustCurrentNum = activity.adjustSetNum -
			            				(updownWidth * 1.0f * (activity.adjustRangeStart - activity.adjustDefaultNum));
			            		}
			            		else
			            		{
			            			activity.adjustCurrentNum = activity.adjustSetNum -
			            				(updownWidth * 1.0f * (activity.adjustDefaultNum - activity.adjustRangeEnd));
			            		}

			            		// Check limits
        		            	if (activity.adjustCurrentNum > activity.adjustRangeStart)
			            		{
			            			activity.adjustCurrentNum = activity.adjustRangeStart;
			            		}
        		            	if (activity.adjustCurrentNum < activity.adjustRangeEnd)
			            		{
			            			activity.adjustCurrentNum = activity.adjustRangeEnd;
			            		}
	    		            }

		            		// Show current
		            		activity.showSliderValue(activity.adjustCurrentNum,
				    			activity.adjustDefaultNum,
				    			activity.adjustRangeStart,
				    			activity.adjustRangeEnd,
				    			activity.adjustStep);
		    			}
	                }
	            	// A move never returns early. It falls to the final return true, so moves
	            	// never vibrate.
	            	break;
	                }
	            // Finish Touch
	            case MotionEvent.ACTION_UP:
	            {
	                // A release ends the drag only on a slider screen with the pen down. Releases
	                // after button presses need nothing, because those acted on ACTION_DOWN.
	                if (activity.currentMenu == MenuItem.ADJUST_PITCH)
	                {
		            	// Adjust pen down 
		            	if (activity.adjustPenDown)
		    			{
		    				// adjustPenDownY goes back to 0.5, the middle of the view, until the
		    				// next slider press sets it again.
		    				activity.adjustPenDown = false;
		    				activity.adjustPenDownY = 0.5f;
	
		            		// Keep current
		    				activity.adjustSetNum = activity.adjustCurrentNum;
		    				// The committed value has just been set to the live one, so the next
		    				// drag starts where this one stopped, and done or next will save it.
		    				activity.showSliderValue(activity.adjustCurrentNum,
				    			activity.adjustDefaultNum,
				    			activity.adjustRangeStart,
				    			activity.adjustRangeEnd,
				    			activity.adjustStep);
							
		    				// Update display
				        	activity.setDisplayBackground(activity.displayView, activity.adjustIdleImage, false);
					        // This returns directly, so the end of a drag skips touchHandled and
					        // does not vibrate.
					        return true;
		    			}
	                }
	                else if (activity.currentMenu == MenuItem.ADJUST_VOLUMEBOOST)
	                {
		            	// Adjust pen down 
		            	if (activity.adjustPenDown)
		    			{
		    				activity.adjustPenDown = false;
		    				activity.adjustPenDownY = 0.5f;
	
		            		// Keep current
		    				activity.adjustSetNum = activity.adjustCurrentNum;
		    				activity.showSliderValue(activity.adjustCurrentNum,
				    			activity.adjustDefaultNum,
				    			activity.adjustRangeStart,
				    			activity.adjustRangeEnd,
				    			activity.adjustStep);
							
		    				// Update display
				        	activity.setDisplayBackground(activity.displayView, activity.adjustIdleImage, false);
					        return true;
		    			}
	                }
	            	// Other releases, including those in record/play and on every menu screen,
	            	// need no action here.
	            	break;
	            }
	            // Cancel touch
	            case MotionEvent.ACTION_CANCEL:
	            {
	                // A cancelled drag ends as a release does, keeping the value shown, so the next
	                // press is not taken for it. Outside and pointer events do nothing here and fall
	                // through to the final return true.
	                if (activity.adjustPenDown)
	                {
	                	activity.adjustPenDown = false;
	                	activity.adjustPenDownY = 0.5f;
	                	// Unlike a release, a cancel does not call showSliderValue, though the
	                	// committed value still takes the live one.
	                	activity.adjustSetNum = activity.adjustCurrentNum;
	                	activity.setDisplayBackground(activity.displayView, activity.adjustIdleImage, false);
	                }
	                break;
	            }
	            case MotionEvent.ACTION_OUTSIDE:
	            {
	                break;
	            }
	            case MotionEvent.ACTION_POINTER_DOWN:
	            {
	                break;
	            }
	            case MotionEvent.ACTION_POINTER_UP:
	            {
	                break;
	            }
	        }
	    }

	    // Every event is reported as consumed, including all events before displayView exists, so
	    // the view keeps receiving the rest of each gesture.
	    return true;
	}
	
	// Notifies the activity that a touch was handled
	private boolean touchHandled()
	{
		// Buttons that act on the adjust, menu, links, settings and announce screens report
		// through PrimaryActivity.vibrate before consuming the event; record/play presses
		// and the slider's pen up do not.
		PrimaryActivity.vibrate();
		// This always returns true, so each button branch can end with a single return
		// touchHandled() that both vibrates and reports the event as consumed.
		return true;
	}
}
