// Stand-in for the games client that the sign-in helper holds; no games service here.
package com.google.android.gms.games;

public class GamesClient {
	public boolean signedIn;

	/** Whether it is signed in. */
	public boolean d() {
		return signedIn;
	}
}
