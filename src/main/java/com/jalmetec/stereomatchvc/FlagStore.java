/*
 * Reads remote settings through AppBrain.getSettings(), which returns text, and turns them into
 * ints or booleans, with a default supplied by the caller or set in the method. Version checks
 * read a threshold from a remote key and compare the installed version code to it. The message
 * getter runs that check first and only reads its message key when the check passes. Named getters
 * only fix a key and a default, then pass them to the shared helpers.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;

import com.appbrain.AppBrain;

public class FlagStore {
    
	private static boolean inited = false;
	private static boolean started = false;

	public static int getLeadboltPercent(Context context) {
		final String key="key_930_fullscreenad_leadbolt_pct";
		// Defaults differ per percentage: 100 here, 0 for the AppBrain and AdMob keys.
		int res=100;
		return getIntConfig(context,key,res);
	}

	// Reads a remote setting and falls back to the default when it is not a number
	public static int getIntConfig(Context context, final String key,
			int res) {
		// The default is sent as its text form, so an absent key parses back to the same number. A
		// value such as "abc" or " 50" fails parseInt, and res keeps the caller's default.
		String value=String.valueOf(res);
		value=AppBrain.getSettings().get(key, value);
		try {
			res=Integer.parseInt(value);
		}catch(NumberFormatException e) {
		}

		return res;
	}

	public static String getMotdMessage(Context context,String res) {
		final String versionKey="key_909_motd_olderthan_versioncode";
		final String messageKey="key_909_motd_olderthan_messagetext";
		return getConfigMessage(context,res,versionKey,messageKey);
	}
	private static String getConfigMessage(Context context, String res,
			final String versionKey, final String messageKey) {
		// When the check fails, the caller's text comes back unchanged, even if the message key
		// holds a value.
		boolean flag=isVersionOlderThan(context,versionKey);
		if (flag) {
			res=AppBrain.getSettings().get(messageKey, res);
		}
		return res;
	}
	public static boolean getBoolConfig(Context context,final String key,boolean defaultValue) {
		String defaultText ="false";
		if (defaultValue) {		
			defaultText="true";
		}
		boolean flag=false;
		String value=AppBrain.getSettings().get(key, defaultText);
		// Trimmed and case-insensitive, so " TRUE " counts as true. "1", "yes" or any other text
		// gives false, even when defaultValue is true.
		if(value.trim().equalsIgnoreCase("true".trim())){
			flag=true;
		}
		return flag;
	}
	public static boolean getAppsReminderFlag(Context context,boolean defaultValue) {
		final String key="key_909_apps_reminder";
		return getBoolConfig(context,key,defaultValue);
	}
	public static int getAppBrainPercent(Context context) {
		final String key="key_930_fullscreenad_appbrain_pct";
		int res=0;
		return getIntConfig(context,key,res);

	}


	private static boolean isVersionOlderThan(Context context, final String key) {
		boolean flag=false;
		// A missing or non-numeric threshold leaves 0, so the check is true only for a negative
		// version code. With threshold 931, version 930 gives true; version 931 gives false,
		// because the comparison is strict.
		int res=0;
		String value=String.valueOf(res);
		value=AppBrain.getSettings().get(key, value);
		try {
			res=Integer.parseInt(value);
		}catch(NumberFormatException e) {
		}
		if(AppFileHelper.getAppVersionCode(context)<res){
			flag=true;
		}
		return flag;
	}
	public static boolean shouldShowUpgrade(Context context) {
		final String key="key_909_upgrade_olderthan_versioncode";
		return isVersionOlderThan(context,key);
	}

	public static boolean getSale50Enabled(Context context,boolean defaultValue) {
		final String key="key_930_sale_50pct_enable";
		return getBoolConfig(context,key,defaultValue);
	}
	public static boolean getSale25Enabled(Context context,boolean defaultValue) {
		final String key="key_930_sale_25pct_enable";
		return getBoolConfig(context,key,defaultValue);
	}
	public static boolean getFlurryBasicFlag(Context context,boolean defaultValue) {
		final String key="key_flurry_basic_flag";
		return getBoolConfig(context,key,defaultValue);
	}
	public static boolean getFlurryTouchFlag(Context context,boolean defaultValue) {
		final String key="key_flurry_touch_flag";
		return getBoolConfig(context,key,defaultValue);
	}
	public static int getAdmobInterstitialPercent(Context context) {
		final String key="key_930_fullscreenad_admobinterstitial_pct";
		int res=0;
		return getIntConfig(context,key,res);

	}


}
