/*
 * Int ids of two XML resources, the analytics tracker and the global analytics configuration.
 */
package com.jalmetec.stereomatchvc;

public final class XmlResources {
	public static final int analytics_tracker = 0x7f050001;
	public static final int analytics_global_config = 0x7f050000;
}
