/*
 * Sets the activity's adPending flag in a(), which MainActivity reads when its game-over animation
 * ends.
 */
package com.valbeVan.games.babelgame;

class ActivityAdListener extends com.google.android.gms.ads.a_2 {
	final MainActivity activity;

	ActivityAdListener(MainActivity mainActivity) {
		super();
		this.activity = mainActivity;
	}

	@Override
	public void a() {
		activity.adPending = true;
		super.a();
	}
}
