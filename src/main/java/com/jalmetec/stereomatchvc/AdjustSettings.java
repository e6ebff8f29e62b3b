/*
 * Reads and writes app settings in the private "primaryactivity" SharedPreferences, one public
 * getter and setter pair per setting, each with its own fixed key string. Float, int and String
 * values are stored as they are. Long and boolean settings go through DeviceKeyCodec with a salt
 * chosen per setting, and booleans are first turned into 0 or 1. Every setter calls commit, so the
 * write happens before it returns. A getter and its setter must use the same key and salt, or
 * earlier values will not read back correctly.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.content.SharedPreferences;

public class AdjustSettings {
	/**
	 * Maps true to 1 and false to 0, so a boolean can go through the same long codec as the
	 * balances.
	 */
	private static long  boolToLong(boolean val) {
		long res=0;
		if(val){
			res=1;
		}
		
		return res;
	}
	/**
	 * Only exactly 1 gives true; 0, 2 or -1 all give false, so any decoded value other than 1
	 * reads as false.
	 */
	private static boolean longToBool(long val) {
		boolean res=false;		
		if(val==1){
			res=true;
		}
		
		return res;
	}
	public static float getDeeperVoice(Context context,float deefault)
	{
		final String key="deepervoice";
		return getFloatPref(context,deefault,key);
	}
	/**
	 * All keys share this one preferences store, so each key must always be written and read with
	 * the same type; SharedPreferences throws ClassCastException when, for example, an int is read
	 * with getFloat.
	 */
	private static float getFloatPref(Context context, float deefault,
			final String key) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"primaryactivity", Context.MODE_PRIVATE);
		return sharedPref.getFloat(key, deefault);
	}
	public static void setDeeperVoice(Context context,float value)
	{
		final String key="deepervoice";
		setPref(context,key,value);
	}
	/**
	 * The float or int overload is picked at compile time from the argument type: setVolumeKeys
	 * passes an int and so reaches the int version. The boolean that commit returns is ignored.
	 */
	private static void setPref(Context context, final String key, float value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"primaryactivity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putFloat(key, value);
		editor.commit();
	}
	public static int getVolumeKeys(Context context,int deefault)
	{
		final String key="volumekeys";
		return getIntPref(context,deefault,key);
	}
	private static int getIntPref(Context context,int deefault,
			final String key) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"primaryactivity", Context.MODE_PRIVATE);
		return sharedPref.getInt(key, deefault);
	}
	public static void setVolumeKeys(Context context,int value)
	{
		final String key="volumekeys";
		setPref(context,key,value);
	}
	private static void setPref(Context context, final String key, int value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"primaryactivity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	public static long  getTapjoyBalance(Context context,long deefault)
	{
		final String key="tapjoybalance";
		// Salt 3 has to match the salt in setTapjoyBalance; if only one side changed, stored
		// balances would decode to different numbers.
		long salt=3;
		return getLongPref(context,deefault,key,salt);
	}
	// Stored longs are encoded with a device-bound codec; the default is encoded before lookup
	private static long getLongPref(Context context, long deefault,
			final String key,long salt) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"primaryactivity", Context.MODE_PRIVATE);
		long res= sharedPref.getLong(key, DeviceKeyCodec.encode(context, deefault, salt));		
		// Decode runs on whatever getLong returned, either the stored value or the encoded
		// default, so both cases take the same path.
		res=DeviceKeyCodec.decode(context,res,salt);
		return res;
	}
	public static void setTapjoyBalance(Context context,long value)
	{
		final String key="tapjoybalance";
		long salt=3;
		setLongPref(context,value,key,salt);
	}
	private static void setLongPref(Context context,
			final long value, final String key,long salt) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"primaryactivity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		long val=DeviceKeyCodec.encode(context, value,salt);		
		editor.putLong(key, val);
		editor.commit();
	}
	public static String getSoundboardAppName(Context context,String deefault,int index)
	{
		// The index is appended as text, so index 2 gives "soundboardappname2" and -1 gives
		// "soundboardappname-1"; the setter builds the same key.
		final String key="soundboardappname"+String.valueOf(index);
		return getStringPref(context,deefault,key);
	}
	private static String getStringPref(Context context, String deefault,
			final String key) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"primaryactivity", Context.MODE_PRIVATE);
		return sharedPref.getString(key, deefault);
	}
	public static void setSoundboardAppName(Context context,
			String value,int index) {
		final String key="soundboardappname"+String.valueOf(index);
		setStringPref(context,key,value);
	}
	private static void setStringPref(Context context, final String key,
			String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"primaryactivity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public static boolean getMoreRecording60Sec(Context context, boolean deefault) {
		final String key="morerecording60secflag";
		long salt=11;
		return getBoolPref(context,deefault,key,salt);
	}
	private static boolean getBoolPref(Context context, boolean deefault,
			final String key, long salt) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"primaryactivity", Context.MODE_PRIVATE);
		// The default becomes 0 or 1 and is then encoded, so a missing key goes through the same
		// decode and comparison with 1 as a stored one.
		long defLong= DeviceKeyCodec.encode(context, boolToLong(deefault), salt);
		boolean res= longToBool(DeviceKeyCodec.decode(context,sharedPref.getLong(key,defLong),salt));
		return res;
	}
	public static void setMoreRecording60Sec(Context context,
			boolean value) {
		final String key="morerecording60secflag";
		long salt=11;
		setBoolPref(context,value,key,salt);
	}
	private static void setBoolPref(Context context, final boolean value,
			final String key, long salt) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"primaryactivity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Boolean flags are written as encoded longs, never with putBoolean, so they must only be
		// read back through getBoolPref with the same salt.
		long val= DeviceKeyCodec.encode(context, boolToLong(value), salt);
		editor.putLong(key, val);
		editor.commit();
	}
	public static float getVolumeBoost(Context context,float deefault)
	{
		final String key="volumeboost";
		return getFloatPref(context,deefault,key);
	}
	public static int getSampleRate(Context context,int deefault)
	{
		final String key="samplerate";
		return getIntPref(context,deefault,key);
	}
	public static long  getSpentTapjoyBalance(Context context,long deefault)
	{
		final String key="spenttapjoybalance";
		// Salt 5 pairs with setSpentTapjoyBalance; the earned balance uses 3, so the two keys
		// never share a salt.
		long salt=5;
		return getLongPref(context,deefault,key,salt);
	}
	public static String getSoundboardAppPackageName(Context context,String deefault,int index)
	{
		// Uses a different prefix from the app-name keys, so the name and the package name for the
		// same index are stored separately.
		final String key="soundboardapppackagename"+String.valueOf(index);
		return getStringPref(context,deefault,key);
	}
	public static boolean getMoreRecording300Sec(Context context, boolean deefault) {
		final String key="morerecording300secflag";
		// Salt 13 must match setMoreRecording300Sec; the 60-second flag uses 11.
		long salt=13;
		return getBoolPref(context,deefault,key,salt);
	}


	public static void setVolumeBoost(Context context, float value)
	{
		final String key="volumeboost";
		setPref(context,key,value);
	}
	public static void setSampleRate(Context context,int value)
	{
		final String key="samplerate";
		setPref(context,key,value);
	}
	public static void setSpentTapjoyBalance(Context context,long value)
	{
		final String key="spenttapjoybalance";
		long salt=5;
		setLongPref(context,value,key,salt);
	}
	public static void setSoundboardAppPackageName(Context context,String value,int index)
	{
		final String key="soundboardapppackagename"+String.valueOf(index);
		setStringPref(context,key,value);
	}
	public static void setMoreRecording300Sec(Context context,
			boolean value) {
		final String key="morerecording300secflag";
		long salt=13;
		setBoolPref(context,value,key,salt);
	}
	public static float getPredelayFactor(Context context,float deefault)
	{
		final String key="predelayfactor";
		return getFloatPref(context,deefault,key);
	}
	public static int getMultipleBufferSize(Context context,int deefault)
	{
		final String key="multiplebuffersize";
		return getIntPref(context,deefault,key);
	}

	public static boolean getNoAdsFlag(Context context, boolean deefault) {
		final String key="noadsflag";
		// Salt 17 must match setNoAdsFlag.
		long salt=17;
		return getBoolPref(context,deefault,key,salt);
	}
	public static void setPredelayFactor(Context context,float value)
	{
		final String key="predelayfactor";
		setPref(context,key,value);
	}
	public static void setMultipleBufferSize(Context context,int value)
	{
		final String key="multiplebuffersize";
		setPref(context,key,value);
	}
	public static void setNoAdsFlag(Context context,
			boolean value) {
		final String key="noadsflag";
		long salt=17;
		setBoolPref(context,value,key,salt);
	}
	public static int getAudioSource(Context context,int deefault)
	{
		final String key="audiosource";
		return getIntPref(context,deefault,key);
	}

	public static void setAudioSource(Context context,int value)
	{
		final String key="audiosource";
		setPref(context,key,value);
	}


}
