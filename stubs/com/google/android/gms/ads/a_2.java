// Stand-in for the ad listener.
package com.google.android.gms.ads;

public class a_2 {
	/** The ad has loaded. */
	public void a() {
	}
}
