// Stand-in for the AppBrain SDK's RemoteSettings, the object that AppBrain.getSettings() returns.
package com.appbrain;

public interface RemoteSettings {
	/** The remote setting for key, or defaultValue when none is set. */
	String get(String key, String defaultValue);
}
