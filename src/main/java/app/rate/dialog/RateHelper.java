/*
 * Shows a rate-the-app dialog at each start unless the private "rate" preferences hold a stop
 * flag. show builds a new helper that listens for all three buttons. Rate opens the store page for
 * the app's own package and then, like No thanks, sets the flag. Later leaves the flag unset, so
 * the dialog comes back at the next start.
 */
package app.rate.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.rate.RateDialogIds;

/**
 * Asks the player to rate the app at each start until Rate or No thanks stops the asking.
 */
public class RateHelper implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final SharedPreferences prefs;

	private RateHelper(Activity activity) {
		this.activity = activity;
		this.prefs = activity.getSharedPreferences("rate", Activity.MODE_PRIVATE);
	}

	public static void show(Activity activity) {
		RateHelper helper = new RateHelper(activity);
		if (helper.prefs.getBoolean("stopped", false)) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle(RateDialogIds.dialog_title)
				.setMessage(RateDialogIds.rate_message)
				.setPositiveButton(RateDialogIds.rate, helper)
				.setNeutralButton(RateDialogIds.later, helper)
				.setNegativeButton(RateDialogIds.no_thanks, helper).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + activity.getPackageName())));
		}
		// Both Rate and No thanks reach this line. commit writes the flag synchronously, so it is
		// saved before the dialog closes.
		if (which != DialogInterface.BUTTON_NEUTRAL) {
			prefs.edit().putBoolean("stopped", true).commit();
		}
		dialog.dismiss();
	}
}
