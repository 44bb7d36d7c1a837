// Stand-in for the interstitial ad. No ad network here: a load reports loaded at once, and showing
// only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class k {
	private String unitId;
	private a_2 listener;
	private boolean loaded;

	public k(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String unitId) {
		this.unitId = unitId;
	}

	/** Sets the listener. */
	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Loads an ad. */
	public void a(d_2 request) {
		// Loads at once, with no network; the real ad reports its load later.
		loaded = true;
		if (listener != null) {
			listener.a();
		}
	}

	/** Shows the loaded ad, once. */
	public void a() {
		if (loaded) {
			loaded = false;
			Log.i("Ads", "interstitial shown: " + unitId);
		}
	}
}
