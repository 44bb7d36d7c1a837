// Stand-in for the analytics service. No analytics server here: reports go to the log.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class j {
	private static j instance;

	public static j a(Context context) {
		if (instance == null) {
			instance = new j();
		}
		return instance;
	}

	/** A tracker for a property id. */
	public p a(String trackingId) {
		return new p(trackingId);
	}

	/** Reports that an activity started. */
	public void a(Activity activity) {
		// Only logs; the real service sends the report.
		Log.i("Analytics", "start " + activity.getClass().getSimpleName());
	}

	/** Reports that an activity stopped. */
	public void c(Activity activity) {
		Log.i("Analytics", "stop " + activity.getClass().getSimpleName());
	}
}
