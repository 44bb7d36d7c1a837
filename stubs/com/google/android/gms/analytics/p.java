// Stand-in for an analytics tracker: hits go to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class p {
	private final String trackingId;

	p(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		// Logs the hit instead of sending it.
		Log.i("Analytics", trackingId + " " + hit);
	}
}
