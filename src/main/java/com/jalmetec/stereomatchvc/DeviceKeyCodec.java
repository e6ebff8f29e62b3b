/*
 * Hides a long value by tying it to the device. encode shifts the value up one byte, puts 255 in
 * the freed low byte and XORs the result with the device ID times a caller-given digest. decode
 * undoes the XOR and rejects any result whose low byte is not 255.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.provider.Settings;

public class DeviceKeyCodec {
	
	private static boolean deviceIdLoaded = false;
	private static long cachedDeviceId = 0;
	
	/**
	 * The ID is read and parsed as hex once per process; a missing or unparsable ID, including hex
	 * too large for a signed long, is cached as 0.
	 */
	private static long loadDeviceId(Context ctx) {
		if (deviceIdLoaded) {
			return cachedDeviceId;
		} else {			
			final String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidId == null) {
				cachedDeviceId = 0;
				deviceIdLoaded = true;
				return cachedDeviceId;
			}
			try {				
				cachedDeviceId = Long.parseLong(androidId, 16);
				deviceIdLoaded = true;
			}
			catch(final NumberFormatException nfe) {
				cachedDeviceId = 0;
				deviceIdLoaded = true;				
			}
			return cachedDeviceId;	
		}		
	}
	
	public static long encode(Context ctx, long decodedFood, long digest) {
		final long deviceId = loadDeviceId(ctx);
		final long fixedpart = ((long)255);
		// Example: value 3 gives (3 << 8) + 255 = 1023 before the XOR, and decoding gets 1023
		// back, whose low byte is 255 and 1023 >> 8 is 3. Bits in the top byte of the input are
		// lost in the shift.
		final long encodedFood = ((decodedFood << 8) + fixedpart) ^ (deviceId * digest);
		return encodedFood;
	}
	
	public static long decode(Context ctx, long encodedFood, long digest) {
		final long deviceId = loadDeviceId(ctx);		
		final long result = encodedFood ^ (deviceId * digest);
		final long mask = 255;
		final long lastByte = (result & mask);
		// A mismatch shows a toast and returns 0, so 0 is both a valid result and the failure
		// value.
		if (lastByte != 255) {
			android.widget.Toast.makeText(ctx, "Invalid food value", android.widget.Toast.LENGTH_LONG).show();
			return 0;
		}
		final long decodedFood = result >> 8;
		return decodedFood;
	}
}
