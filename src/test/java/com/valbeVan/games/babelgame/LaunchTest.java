/*
 * Checks the state at first launch: the menu shows, no row exists yet, and the rate dialog is
 * showing with its title, because fresh preferences hold no stop flag.
 */
package com.valbeVan.games.babelgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.rate.RateDialogIds;

public class LaunchTest extends GameTest {
	@Test
	public void startShowsMenuAndRateDialog() {
		launch();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.newGameLayout).getVisibility());
		assertEquals(0, game.getChildCount());
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		assertEquals(activity.getString(RateDialogIds.dialog_title), shadowOf(rate).getTitle());
	}
}
