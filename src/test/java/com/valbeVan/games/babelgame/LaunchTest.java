package com.valbeVan.games.babelgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.rate.RateDialogIds;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void startShowsMenuAndRateDialog() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.newGameLayout).getVisibility());
		assertEquals(0, ((GameViewGroup) activity.findViewById(R.id.gameView)).getChildCount());
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		assertEquals(activity.getString(RateDialogIds.dialog_title),
				org.robolectric.Shadows.shadowOf(rate).getTitle().toString());
		System.out.println("focus " + activity.hasWindowFocus() + " h=" + activity.findViewById(R.id.gameView).getHeight());
	}
}
