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
	 * This listener holds no state of its own; the drag state (sliderDirty, sliderRatio,
	 * sliderValue, sliderBase) is read and written directly on the activity.
	 */
	final PrimaryActivity activity;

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
		    			if (activity.zone1.contains(xf,yf))
		    			{
		    				activity.onRecordClick();
		    			}
		    			else if (activity.zone2.contains(xf,yf))
		    			{
		    				activity.onLiveClick();
		    			}
		    			else if (activity.zone4.contains(xf,yf))
		    			{
		    				activity.onPlayClick();
		    			}
		    			else if (activity.zone7.contains(xf,yf))
		    			{
		    				activity.onSpeakClick();
		    			}
		    			else if (activity.zone10.contains(xf,yf))
		    			{
		    				activity.onMeowClick();
		    			}
		    			else if (activity.zone12.contains(xf,yf))
		    			{
		    				activity.onAdjustClick();
		    			}
		    			else if (activity.zone13.contains(xf,yf))
		    			{
		    				activity.onMenuClick();
		    			}
		    			else if (activity.zone14.contains(xf,yf))
		    			{
		    				activity.onAppsClick();
		    			}
		    			else if (activity.zone15.contains(xf,yf))
		    			{
		    				// Soundboards are numbered from 0, the same slots the menu's set
		    				// buttons pass to UtilityChooseAppActivity.launch.
		    				activity.playSoundboard(0);
		    			}
		    			else if (activity.zone16.contains(xf,yf))
		    			{
		    				activity.playSoundboard(1);
		    			}
		    			else if (activity.zone17.contains(xf,yf))
		    			{
		    				activity.onMoreAppsClick();
		    			}
		    			else if (activity.zone18.contains(xf,yf))
		    			{
		    				activity.onDarthBaneClick();
		    			}
		    			else if (activity.zone19.contains(xf,yf))
		    			{
		    				activity.onAmazingAudioClick();
		    			}
		    			else if (activity.zone20.contains(xf,yf))
		    			{
		    				activity.onFacebookLikeClick();
		    			}
		    			else if (activity.zone21.contains(xf,yf))
		    			{
		    				activity.onHelpClick();
		    			}
		    			else if (activity.zone22.contains(xf,yf))
		    			{
		    				activity.onProblemClick();
		    			}
		    			else if (activity.zone23.contains(xf,yf))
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
	                	if (!activity.sliderDirty)
	                	{
			    			// Touching the slider only starts a drag; the value changes in
			    			// ACTION_MOVE and is committed in ACTION_UP. The enclosing check
			    			// ignores a down while a drag is in progress, so reset, done and next
			    			// cannot fire mid-drag.
			    			if (activity.zone24.contains(xf,yf))
			    			{
			    				if (activity.sliderDirty)
			    				{
					    			ToastUtils.showToast(activity, "PrimaryActivity: ACTION_DOWN when already adjustPenDown", Toast.LENGTH_LONG);
			    				}
			    				activity.sliderDirty = true;
			    				// The pen-down y is the reference for every move of this drag.
			    				activity.sliderRatio = yf;
			    				
			    				// Update display
							    activity.setDisplayBackground(activity.displayView, activity.buttonDrawable0, false);
							    return touchHandled();
			    			}
			    			else if (activity.zone25.contains(xf,yf))
			    			{
			    				// Resetting sliderValue as well makes the next drag start from
			    				// the default, not from the value before the reset.
			    				activity.sliderBase = activity.sliderPos1;
			    				activity.sliderValue = activity.sliderBase;
			    				activity.showSliderValue(
					    			activity.sliderBase,
					    			activity.sliderPos1,
					    			activity.sliderPos2,
					    			activity.sliderPos3,
					    			activity.sliderScale);
			    				
			    				// Update display
							    activity.setDisplayBackground(activity.displayView, activity.buttonDrawable1, false);
							    return touchHandled();
			    			}
			    			else if (activity.zone26.contains(xf,yf))
			    			{
			    				// sliderValue holds the value committed at the last pen up or
			    				// reset, so a drag counts only once released. The value is stored
			    				// and saved before showMenu runs.
			    				activity.deeperVoice = activity.sliderValue;
			    				AdjustSettings.setDeeperVoice(activity, activity.deeperVoice);
			    				activity.showMenu(MenuItem.RECORDPLAY);
								// Analytics events are sent only when both flurryBasic and
								// flurryTouch are set. Here the event is logged after the mode
								// switch.
								if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    				{
			    					Map<String, String> params;
	
			    					params = new HashMap<String, String>();
			    						    						
			    					params.put("adjustSetNum", String.valueOf(activity.sliderValue));
			    					
				    				// Log event
			    					FlurryAgent.logEvent("deepervoicedone", params);
			    				}
	
			    				return touchHandled();
	
			    			}
			    			else if (activity.zone27.contains(xf,yf))
			    			{
			    				// Next saves the same way as Done but continues to the volume
			    				// boost screen instead of returning to record/play.
			    				activity.deeperVoice = activity.sliderValue;
			    				AdjustSettings.setDeeperVoice(activity, activity.deeperVoice);
			    				activity.showMenu(MenuItem.ADJUST_VOLUMEBOOST);
			    				return touchHandled();
			    			}
	                	}
	    			}
	                else if (activity.currentMenu == MenuItem.ADJUST_VOLUMEBOOST)
	    			{
	                	// Make sure pen up 
	                	if (!activity.sliderDirty)
	                	{
			    			if (activity.zone28.contains(xf,yf))
			    			{
			    				if (activity.sliderDirty)
			    				{
					    			ToastUtils.showToast(activity, "PrimaryActivity: ACTION_DOWN when already adjustPenDown", Toast.LENGTH_LONG);
			    				}
			    				activity.sliderDirty = true;
			    				activity.sliderRatio = yf;
			    				
			    				// Update display
							    activity.setDisplayBackground(activity.displayView, activity.buttonDrawable0, false);
							    return touchHandled();
			    			}
			    			else if (activity.zone29.contains(xf,yf))
			    			{
			    				activity.sliderBase = activity.sliderPos1;
			    				activity.sliderValue = activity.sliderBase;
			    				activity.showSliderValue(
					    			activity.sliderBase,
					    			activity.sliderPos1,
					    			activity.sliderPos2,
					    			activity.sliderPos3,
					    			activity.sliderScale);
			    				
			    				// Update display
							    activity.setDisplayBackground(activity.displayView, activity.buttonDrawable1, false);
							    return touchHandled();
			    			}
			    			else if (activity.zone30.contains(xf,yf))
			    			{
			    				activity.volumeBoost = activity.sliderValue;
			    				AdjustSettings.setVolumeBoost(activity, activity.volumeBoost);
			    				activity.showMenu(MenuItem.RECORDPLAY);
								if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    				{
			    					Map<String, String> params;
	
			    					params = new HashMap<String, String>();
			    						    						
			    					params.put("adjustSetNum", String.valueOf(activity.sliderValue));
			    					
				    				// Log event
			    					FlurryAgent.logEvent("volumeboostdone", params);
			    				}
	
			    				return touchHandled();
			    			}
			    			else if (activity.zone31.contains(xf,yf))
			    			{
			    				activity.volumeBoost = activity.sliderValue;
			    				AdjustSettings.setVolumeBoost(activity, activity.volumeBoost);
			    				activity.showMenu(MenuItem.MENU);
			    				return touchHandled();
			    			}
	                	}
	    			}
	    			else if (activity.currentMenu == MenuItem.MENU)
	    			{
			    		if (activity.zone32.contains(xf,yf))
			    		{
			    			// Save, ringtone, folder, share and email need the SD card and show a
			    			// long toast instead when it is not mounted; the analytics event and
			    			// touchHandled still run either way. SMS, Twitter, Facebook, website,
			    			// Google Play and feedback skip the check.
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
			        			AppFileHelper.saveRecording(activity, true, null, null, false, null);
			    			}
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("save");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone33.contains(xf,yf))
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
				    			// The ringtone is always taken from record.wav under the app file
				    			// path.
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
			    		else if (activity.zone35.contains(xf,yf))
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
			    				FileManagerLauncher.openDefaultFolderView(activity, true);
			    			}
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("folder");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone36.contains(xf,yf))
			    		{
			    			ShareHelper.shareBySms(activity);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("sms");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone37.contains(xf,yf))
			    		{
			    			// Twitter and Facebook both call shareApp; only the logged event name
			    			// tells them apart.
			    			ShareHelper.shareApp(activity);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("twitter");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone38.contains(xf,yf))
			    		{
			    			ShareHelper.shareApp(activity);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("facebook");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone39.contains(xf,yf))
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
			    		else if (activity.zone40.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 0);
				    		if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("website");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone41.contains(xf,yf))
			    		{
			    			MarketLinks.openOwnAppPage(activity);
				    		if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("googleplay");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone42.contains(xf,yf))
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
			    		else if (activity.zone43.contains(xf,yf))
			    		{
			    			EmailUtils.emailFeedback(activity);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("feedback");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone44.contains(xf,yf))
			    		{
		    				UtilityChooseAppActivity.launch(
			    				activity, 0, false);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("setsoundboard1");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone45.contains(xf,yf))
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
			    		else if (activity.zone46.contains(xf,yf))
			    		{
							// The settings and menu Done buttons log before switching back to
							// record/play, while pitch and volume Done log after switching.
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("menudone");
			    			}
		    				activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
			    		}
			    		else if (activity.zone47.contains(xf,yf))
			    		{
		    				// Next buttons form two loops: MENU, LINKS, ADJUST_PITCH,
		    				// ADJUST_VOLUMEBOOST and back to MENU; and PREDELAYFACTOR, SAMPLERATE,
		    				// BUFFERSIZE, AUDIOSOURCE, INSTRUCTIONS, TROUBLESHOOTING and back to
		    				// PREDELAYFACTOR. Every Done button returns to RECORDPLAY.
		    				activity.showMenu(MenuItem.LINKS);
			    			return touchHandled();
			    		}
	    			}
	    			else if (activity.currentMenu == MenuItem.LINKS)
	    			{
	    				// The links image is set on every down in this mode before hit testing,
	    				// including touches that miss all buttons.
	    				activity.setDisplayBackground(activity.displayView, DrawableRes.links, false);
			    		if (activity.zone48.contains(xf,yf))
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
			    		else if (activity.zone49.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 3);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("originalvideos");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone50.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 4);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("impressionvideos");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone51.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 5);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("impressionsthisweek");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone52.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 6);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("imdb");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone53.contains(xf,yf))
			    		{
			    			AppHelper.openWebsitePage(activity, 7);
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("websitelinks");
			    			}
			    			return touchHandled();
			    		}
			    		else if (activity.zone54.contains(xf,yf))
			    		{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("linksdone");
			    			}
			    			activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
			    		}
			    		else if (activity.zone55.contains(xf,yf))
			    		{
		    				activity.showMenu(MenuItem.ADJUST_PITCH);
			    			return touchHandled();
			    		}
	    			}
	    			else if (activity.currentMenu == MenuItem.PREDELAYFACTOR)
	    			{
	    				if (activity.zone56.contains(xf,yf))
			    		{
	    		            AudioPrefs.setPreDelayFactor(activity, 2.0f);
	    		            activity.showPredelayFactor();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("predelayfactor20x");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.zone57.contains(xf,yf))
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
	    				else if (activity.zone58.contains(xf,yf))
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
	    				else if (activity.zone59.contains(xf,yf))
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
	    				else if (activity.zone60.contains(xf,yf))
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
	    				else if (activity.zone61.contains(xf, yf))
		    			{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("predelaydone");
			    			}
		    				activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
		    			}
		    			else if (activity.zone62.contains(xf, yf))
		    			{
		    				activity.showMenu(MenuItem.SAMPLERATE);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.SAMPLERATE)
	    			{
	    				if (activity.zone63.contains(xf,yf))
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
	    				else if (activity.zone64.contains(xf,yf))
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
	    				else if (activity.zone65.contains(xf,yf))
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
	    				else if (activity.zone66.contains(xf,yf))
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
	    				else if (activity.zone67.contains(xf,yf))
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
	    				else if (activity.zone68.contains(xf,yf))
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
	    				else if (activity.zone69.contains(xf,yf))
			    		{
	    		            // The Auto button stores -1 in place of a rate; the buffer size Auto
	    		            // button also stores -1.
	    		            AudioPrefs.setSampleRate(activity, -1);
	    		            activity.showSampleRate();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("samplerateautodetect");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.zone70.contains(xf, yf))
		    			{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("sampleratedone");
			    			}
		    				activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
		    			}
		    			else if (activity.zone71.contains(xf, yf))
		    			{
		    				activity.showMenu(MenuItem.BUFFERSIZE);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.BUFFERSIZE)
	    			{
	    				if (activity.zone72.contains(xf,yf))
			    		{
	    		            AudioPrefs.setMultipleBufferSize(activity, 1);
	    		            activity.showBufferSize();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("buffersize1");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.zone73.contains(xf,yf))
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
	    				else if (activity.zone74.contains(xf,yf))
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
	    				else if (activity.zone75.contains(xf,yf))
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
	    				else if (activity.zone76.contains(xf,yf))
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
	    				else if (activity.zone77.contains(xf, yf))
		    			{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("buffersizedone");
			    			}
		    				activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
		    			}
		    			else if (activity.zone78.contains(xf, yf))
		    			{
		    				activity.showMenu(MenuItem.AUDIOSOURCE);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.AUDIOSOURCE)
	    			{
	    				if (activity.zone79.contains(xf,yf))
			    		{
	    		            AudioPrefs.setAudioSource(activity, 1);
	    		            activity.showAudioSource();
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("audiosourcenormal");
	    		        	}
	    		            return touchHandled();
			    		}
	    				else if (activity.zone80.contains(xf,yf))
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
	    				else if (activity.zone81.contains(xf, yf))
		    			{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
			    			{
			    				// Log event
			    				FlurryAgent.logEvent("audiosourcedone");
			    			}
		    				activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
		    			}
		    			else if (activity.zone82.contains(xf, yf))
		    			{
		    				activity.showMenu(MenuItem.INSTRUCTIONS);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.INSTRUCTIONS)
	    			{
	    				if (activity.zone83.contains(xf,yf))
			    		{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("instructions");
	    		        	}
			    			activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
			    		}
	    				else if (activity.zone84.contains(xf, yf))
		    			{
		    				activity.showMenu(MenuItem.TROUBLESHOOTING);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.TROUBLESHOOTING)
	    			{
	    				if (activity.zone85.contains(xf,yf))
			    		{
							if ((PrimaryActivity.flurryBasic) && (PrimaryActivity.flurryTouch))
	    		            {
	    		            	// Log event
	    		            	FlurryAgent.logEvent("troubleshooting");
	    		        	}
			    			activity.showMenu(MenuItem.RECORDPLAY);
			    			return touchHandled();
			    		}
	    				else if (activity.zone86.contains(xf, yf))
		    			{
		    				activity.showMenu(MenuItem.PREDELAYFACTOR);
		    				return touchHandled();
		    			}
	    			}
	    			else if (activity.currentMenu == MenuItem.ANNOUNCE)
	    			{
			    		if (activity.zone87.contains(xf,yf))
			    		{
	    					boolean openUtilityStore = false;
	    					boolean launchStore = false;
	    					boolean backToRecordPlay = false;
	    					// Both sale types end in UtilityStoreActivity.launch, because
	    					// launchStore and openUtilityStore are tested together below, and the
	    					// mode stays ANNOUNCE for them. SHOW_UPGRADE opens the developer page
	    					// and also leaves the mode unchanged. SHOW_APPS_REMINDER and any other
	    					// type go back to record/play.
	    					switch (PrimaryActivity.announceType)
	    					{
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
				    			case SHOW_UPGRADE:
				    			{
				    				MarketLinks.openDeveloperPageDefault(activity);
				    				break;
				    			}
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
    						if ((openUtilityStore) || (launchStore)) 
    						{
	    						UtilityStoreActivity.launch(activity);
    						}
			    			return touchHandled();
			    		}
			    		else if (activity.zone88.contains(xf,yf))
			    		{
							// Only the close button logs the announce event; the action button
							// logs nothing.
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
	                if (activity.currentMenu == MenuItem.ADJUST_PITCH)
	                {
		            	// Adjust pen down 
		            	if (activity.sliderDirty)
		    			{
		            		// Both margins are zero, so top and bottom range both equal
		            		// sliderRatio and the hold image shows only when yf equals it
		            		// exactly. Raising these widens a band around the pen-down point in
		            		// which the value stays at sliderValue.
		            		float range_PctR_Div2_Top = 0.0f;
		            		float range_PctR_Div2_Bottom = 0.0f;
		            		float topRange = activity.sliderRatio - range_PctR_Div2_Top;
		            		float bottomRange = activity.sliderRatio + range_PctR_Div2_Bottom;
		            		float updownWidth = 0.0f;
		            		// Screen y grows downward, so a finger above the pen-down point gives
		            		// a smaller yf and a positive updownWidth, and one below gives a
		            		// negative width. Widths are fractions of the view height, e.g. -0.25
		            		// for a quarter of the height below.
		            		if (yf < topRange)
		            		{
		            			// Up
		            			updownWidth = topRange - yf;
		        			    activity.setDisplayBackground(activity.displayView, activity.buttonDrawable2, true);
		            		}
		            		else if (yf > bottomRange)
		            		{
		            			// Down
		            			updownWidth = -(yf - bottomRange);
	        			        activity.setDisplayBackground(activity.displayView, activity.buttonDrawable3, true);
		            		}
		            		else
		            		{
		            			// In dead zone in middle
		        			    activity.setDisplayBackground(activity.displayView, activity.buttonDrawable0, true);
		            		}

	    		            // Each move recomputes the value from sliderValue, the value held
	    		            // when the pen went down, instead of adding to the last move, so a
	    		            // stream of move events never accumulates drift. For a rising range
	    		            // the drag fraction is scaled by the span from the default to the
	    		            // range end (or start), so a drag of one full view height covers that
	    		            // whole half of the range. Example: start 0, end 10, default 5, set 5,
	    		            // pen down at 0.6 and now at 0.4 gives updownWidth 0.2 and a value of
	    		            // 5 + 0.2 * (10 - 5) = 6.
	    		            if (activity.sliderPos2 <= activity.sliderPos3)
	    		            {
			            		// The half used for scaling is picked by where the value stood at
			            		// pen down, not by the drag direction. With set above default, a
			            		// downward drag is still scaled by end minus default until the
			            		// clamp below stops it at the start.
			            		if (activity.sliderValue >= activity.sliderPos1)
			            		{
			            			activity.sliderBase = activity.sliderValue +
			            				(updownWidth * 1.0f * (activity.sliderPos3 - activity.sliderPos1));
			            		}
			            		else
			            		{
			            			activity.sliderBase = activity.sliderValue +
			            				(updownWidth * 1.0f * (activity.sliderPos1 - activity.sliderPos2));
			            		}

			            		// Check limits
        		            	if (activity.sliderBase > activity.sliderPos3)
			            		{
			            			// The clamps keep the result between sliderPos2 and
			            			// sliderPos3; a drag longer than the scaled half just pins
			            			// the value at the limit.
			            			activity.sliderBase = activity.sliderPos3;
			            		}
        		            	if (activity.sliderBase < activity.sliderPos2)
			            		{
			            			activity.sliderBase = activity.sliderPos2;
			            		}
	    		            }
	    		            else
	    		            {
			            		// A range may run downward, with start above end, and then the
			            		// sign flips. In both branches an upward drag moves the value
			            		// toward sliderPos3. Example: start 10, end 0, default 5, set
			            		// 5, drag up 0.2 gives 5 - 0.2 * (10 - 5) = 4.
			            		if (activity.sliderValue >= activity.sliderPos1)
			            		{
			            			activity.sliderBase = activity.sliderValue -
			            				(updownWidth * 1.0f * (activity.sliderPos2 - activity.sliderPos1));
			            		}
			            		else
			            		{
			            			activity.sliderBase = activity.sliderValue -
			            				(updownWidth * 1.0f  * (activity.sliderPos1 - activity.sliderPos3));
			            		}

			            		// Check limits
        		            	if (activity.sliderBase > activity.sliderPos2)
			            		{
			            			// For a downward range the limits swap roles: start is the
			            			// maximum and end the minimum.
			            			activity.sliderBase = activity.sliderPos2;
			            		}
        		            	if (activity.sliderBase < activity.sliderPos3)
			            		{
			            			activity.sliderBase = activity.sliderPos3;
			            		}
	    		            }

		            		// Show current
		            		activity.showSliderValue(activity.sliderBase,
				    			activity.sliderPos1,
				    			activity.sliderPos2,
				    			activity.sliderPos3,
				    			activity.sliderScale);
		    			}
	                }
	                else if (activity.currentMenu == MenuItem.ADJUST_VOLUMEBOOST)
	                {
		            	// Adjust pen down 
		            	if (activity.sliderDirty)
		    			{
		            		float range_PctR_Div2_Top = 0.0f;
		            		float range_PctR_Div2_Bottom = 0.0f;
		            		float topRange = activity.sliderRatio - range_PctR_Div2_Top;
		            		float bottomRange = activity.sliderRatio + range_PctR_Div2_Bottom;
		            		float updownWidth = 0.0f;
		            		if (yf < topRange)
		            		{
		            			// Up
		            			updownWidth = topRange - yf;
		        			    activity.setDisplayBackground(activity.displayView, activity.buttonDrawable2, true);
		            		}
		            		else if (yf > bottomRange)
		            		{
		            			// Down
		            			updownWidth = -(yf - bottomRange);
	        			        activity.setDisplayBackground(activity.displayView, activity.buttonDrawable3, true);
		            		}
		            		else
		            		{
		            			// In dead zone in middle
		        			    activity.setDisplayBackground(activity.displayView, activity.buttonDrawable0, true);
		            		}

	    		            if (activity.sliderPos2 <= activity.sliderPos3)
	    		            {
			            		if (activity.sliderValue >= activity.sliderPos1)
			            		{
			            			activity.sliderBase = activity.sliderValue +
			            				(updownWidth * 1.0f * (activity.sliderPos3 - activity.sliderPos1));
			            		}
			            		else
			            		{
			            			activity.sliderBase = activity.sliderValue +
			            				(updownWidth * 1.0f * (activity.sliderPos1 - activity.sliderPos2));
			            		}

			            		// Check limits
        		            	if (activity.sliderBase > activity.sliderPos3)
			            		{
			            			activity.sliderBase = activity.sliderPos3;
			            		}
        		            	if (activity.sliderBase < activity.sliderPos2)
			            		{
			            			activity.sliderBase = activity.sliderPos2;
			            		}
	    		            }
	    		            else
	    		            {
			            		if (activity.sliderValue >= activity.sliderPos1)
			            		{
			            			activity.sliderBase = activity.sliderValue -
			            				(updownWidth * 1.0f * (activity.sliderPos2 - activity.sliderPos1));
			            		}
			            		else
			            		{
			            			activity.sliderBase = activity.sliderValue -
			            				(updownWidth * 1.0f * (activity.sliderPos1 - activity.sliderPos3));
			            		}

			            		// Check limits
        		            	if (activity.sliderBase > activity.sliderPos2)
			            		{
			            			activity.sliderBase = activity.sliderPos2;
			            		}
        		            	if (activity.sliderBase < activity.sliderPos3)
			            		{
			            			activity.sliderBase = activity.sliderPos3;
			            		}
	    		            }

		            		// Show current
		            		activity.showSliderValue(activity.sliderBase,
				    			activity.sliderPos1,
				    			activity.sliderPos2,
				    			activity.sliderPos3,
				    			activity.sliderScale);
		    			}
	                }
	            	// Moves in any other mode, or without a pen down on the slider, change
	            	// nothing.
	            	break;
	                }
	            // Finish Touch
	            case MotionEvent.ACTION_UP:
	            {
	                if (activity.currentMenu == MenuItem.ADJUST_PITCH)
	                {
		            	// Adjust pen down 
		            	if (activity.sliderDirty)
		    			{
		    				// Releasing ends the drag and commits the shown value into
		    				// sliderValue, which anchors the next drag and is what Done or Next
		    				// saves. sliderRatio goes back to 0.5, the vertical middle of the
		    				// view.
		    				activity.sliderDirty = false;
		    				activity.sliderRatio = 0.5f;
	
		            		// Keep current
		    				activity.sliderValue = activity.sliderBase;
		    				activity.showSliderValue(activity.sliderBase,
				    			activity.sliderPos1,
				    			activity.sliderPos2,
				    			activity.sliderPos3,
				    			activity.sliderScale);
							
		    				// Update display
				        	activity.setDisplayBackground(activity.displayView, activity.buttonDrawable1, false);
					        // Returns without touchHandled, unlike the button paths of
					        // ACTION_DOWN.
					        return true;
		    			}
	                }
	                else if (activity.currentMenu == MenuItem.ADJUST_VOLUMEBOOST)
	                {
		            	// Adjust pen down 
		            	if (activity.sliderDirty)
		    			{
		    				activity.sliderDirty = false;
		    				activity.sliderRatio = 0.5f;
	
		            		// Keep current
		    				activity.sliderValue = activity.sliderBase;
		    				activity.showSliderValue(activity.sliderBase,
				    			activity.sliderPos1,
				    			activity.sliderPos2,
				    			activity.sliderPos3,
				    			activity.sliderScale);
							
		    				// Update display
				        	activity.setDisplayBackground(activity.displayView, activity.buttonDrawable1, false);
					        return true;
		    			}
	                }
	            	break;
	            }
	            // Cancel touch
	            case MotionEvent.ACTION_CANCEL:
	            {
	                // A cancelled drag ends as a release does, keeping the value shown, so the next
	                // press is not taken for it. Outside and pointer events do nothing here and fall
	                // through to the final return true.
	                if (activity.sliderDirty)
	                {
	                	activity.sliderDirty = false;
	                	activity.sliderRatio = 0.5f;
	                	activity.sliderValue = activity.sliderBase;
	                	activity.setDisplayBackground(activity.displayView, activity.buttonDrawable1, false);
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
		return true;
	}
}
