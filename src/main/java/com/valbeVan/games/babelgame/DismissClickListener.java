/*
 * Dialog button handler that dismisses its dialog on any click; MainActivity uses it for the info
 * dialog's OK button.
 */
package com.valbeVan.games.babelgame;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DismissClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
