/*
 * Builds the app's storage paths under StorageCheck.getStorageDir(), opens fixed web pages by
 * index, and assembles a plain-text report of app version, device build fields and feature flags.
 * Paths are plain string joins with File.separator; nothing here checks that they exist or creates
 * them. getAppFilePath resolves names inside getAppDir(), and getBaneTalkDir() is one folder below
 * it. AppFileHelper.saveRecording uses getBaneTalkDir() as its save root.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class AppHelper {
	public static String getAppDir(){
		return new StringBuilder(String.valueOf(StorageCheck.getStorageDir()))
		.append(File.separator).append("VendorVC")
		.toString();
	}
	
	/**
	 * Version values come from AppFileHelper, so a package that cannot be found shows as "0.0.0"
	 * and 0; the three feature flags are read with false passed as the default.
	 */
	public static String getDebugInfo(Context context) {
		final String packageStr = MarketLinks.getPackageName(context);
		final String versionName = AppFileHelper.getAppVersionName(context);
		final int versionCode = AppFileHelper.getAppVersionCode(context);
		final String deviceManufacturer = android.os.Build.MANUFACTURER;
		final String deviceModel = android.os.Build.MODEL;
		final String deviceProduct = android.os.Build.PRODUCT;
		final String androidVersion = android.os.Build.VERSION.RELEASE;
		final int androidVersionCode = android.os.Build.VERSION.SDK_INT;
		//adjust settings
		final boolean noAdsFlag = AdjustSettings.getNoAdsFlag(context, false);
		final boolean more300Flag = AdjustSettings.getMoreRecording300Sec(context, false);
		final boolean more60Flag = AdjustSettings.getMoreRecording60Sec(context, false);
		
		// The output starts with four newlines and a dashed rule, then labelled lines in groups
		// split by more rules, and ends with a rule and a newline.
		StringBuilder builder = new StringBuilder("\n\n\n\n----------");
		builder.append("\nApp package: ").append(packageStr);
		builder.append("\nApp versionName: ").append(versionName);
		builder.append("\nApp versionCode: ").append(String.valueOf(versionCode));
		builder.append("\n----------");
		builder.append("\nBuild.MANUFACTURER: ").append(deviceManufacturer);
		builder.append("\nBuild.MODEL: ").append(deviceModel);
		builder.append("\nBuild.PRODUCT: ").append(deviceProduct);
		builder.append("\n----------");
		builder.append("\nBuild.VERSION.RELEASE: ").append(androidVersion);
		builder.append("\nBuild.VERSION.SDK_INT: ").append(androidVersionCode);
		builder.append("\n----------");
		builder.append("\nExtra Features:");
		{
		builder.append("\nNo Advertisements: ").append(noAdsFlag ? "YES" : "NO");
		builder.append("\nRecording Time (+300 sec): ").append(more300Flag ? "YES" : "NO");
		builder.append("\nRecording Time (+60 sec): ").append(more60Flag ? "YES" : "NO");
		}
		builder.append("\n----------");
		builder.append("\n");
		return builder.toString();
	}
	
	public static String getAppFilePath(String filename) {
		return new StringBuilder(getAppDir())
		.append(File.separator).append(filename)
		.toString();
	}
	
	/**
	 * Maps index 0 to 7 to fixed pages; any other index leaves path null, so nothing is launched,
	 * the result is false and the failure toast still shows.
	 */
	public static boolean openWebsitePage(Context context, int index) {
		String path = null;
		switch (index) {
			case 0:
				path = "http://www.vendor.example/banetalk";
				break;
			case 1:
				path = "http://www.vendor.example/";
				break;
			case 2:
				path = "http://www.vendor.example/banetalkappvideos";
				break;
			case 3:
				path = "http://www.vendor.example/banetalkoriginal";
				break;
			case 4:
				path = "http://www.vendor.example/banetalkimpressions";
				break;
			case 5:
				path = "http://www.vendor.example/banetalkimpressionsthisweek";
				break;
			case 6:
				path = "http://www.vendor.example/banetalkimdbquotes";
				break;
			case 7:
				path = "http://www.vendor.example/blog/2012/09/21/bane-talk-voice-changer-btvc-links/";
				break;
			default:
				break;
		}
		
		// openWebPage returns false only when no activity can handle the view intent.
		final boolean result = (path != null ? WebPageOpener.openWebPage(context, path) : false);
		if (result) {
			Log.d("CurrentApp", "Successfully opened webpage.");
		}
		else {
			Log.d("CurrentApp","Could not open webpage.");
			Toast.makeText(context, "Could not open webpage.", Toast.LENGTH_LONG).show();
		}
		
		return result;
	}
	
	/**
	 * Same root as getAppDir() with one more subfolder; the root is built here separately, so
	 * renaming it means changing both methods.
	 */
	public static String getBaneTalkDir() {
		return new StringBuilder(String.valueOf(StorageCheck.getStorageDir()))
		.append(File.separator).append("VendorVC")
		.append(File.separator).append("BaneTalk")
		.toString();
	}
}
