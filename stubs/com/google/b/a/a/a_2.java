// Stand-in for the games sign-in helper activity. No games service here: m() signs the client in
// at once and reports it through i().
package com.google.b.a.a;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

public abstract class a_2 extends Activity {
	private final GamesClient client = new GamesClient();

	/** The games client. */
	public GamesClient l() {
		return client;
	}

	/** Sign-in that the user asked for. */
	public void m() {
		// Signs in at once, with no prompt.
		client.signedIn = true;
		i();
	}

	/** Signed in. */
	public abstract void i();

	/** Sign-in failed. */
	public abstract void j();
}
