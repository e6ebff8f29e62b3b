// Stand-in for the Google Analytics SDK's event hit builder. The built map uses the plain keys
// "t" (= "event"), "category", "action", "label" and "value".
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class o {
	private final Map<String, String> fields = new HashMap<String, String>();

	public o() {
		fields.put("t", "event");
	}

	/** category */
	public o a(String category) {
		fields.put("category", category);
		return this;
	}

	/** action */
	public o b(String action) {
		fields.put("action", action);
		return this;
	}

	/** label */
	public o c(String label) {
		fields.put("label", label);
		return this;
	}

	/** value */
	public o a(long value) {
		fields.put("value", Long.toString(value));
		return this;
	}

	/** build */
	public Map<String, String> a() {
		return new HashMap<String, String>(fields);
	}
}
