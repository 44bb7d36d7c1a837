/*
 * Tests the controls around the game. Back pauses the swinging row and shows the menu, New game
 * resumes the same row, and back at the menu finishes the activity. The sound button toggles a
 * looping music player and its icon, and the setting carries over to the next start. Info shows
 * the rules until OK. The rate dialog keeps coming back after Later, but not after No thanks or
 * Rate, which opens the store page.
 */
package com.valbeVan.games.babelgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import app.rate.RateDialogIds;

public class MenuTest extends GameTest {
	@Test
	public void backPausesAndNewGameResumes() {
		launch();
		click(R.id.newGame);
		idle(300);
		RowView row = top();
		activity.onBackPressed();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.newGameLayout).getVisibility());
		float scale = row.getScaleX();
		idle(300);
		// A paused game must keep its scale exactly through 300 ms of frames.
		assertEquals(scale, row.getScaleX(), 0f);
		click(R.id.newGame);
		idle(100);
		assertSame(row, top());
		// The same row resumes and moves again; no new row is added.
		assertNotEquals(scale, row.getScaleX(), 0f);
		// The first back shows the menu, and the second, at the menu, finishes the activity.
		activity.onBackPressed();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// back at the menu before any game
		launch();
		// Back before any game is played; New game must still start a fresh game with one row.
		activity.onBackPressed();
		click(R.id.newGame);
		assertEquals(1, game.getChildCount());
		assertFalse(game.isFinished());
	}

	@Test
	public void soundButtonPlaysAndStopsTheMusic() {
		List<MediaPlayer> players = new ArrayList<>();
		// Gives every media source a 1000 ms duration so the shadow player can be prepared and
		// started. The listener collects each player as it is created.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		launch();
		ImageView sound = activity.findViewById(R.id.volum);
		assertEquals(R.drawable.volumonbtn, shadowOf(sound.getDrawable()).getCreatedFromResId());
		click(R.id.volum);
		MediaPlayer music = players.get(0);
		assertEquals(State.STARTED, shadowOf(music).getState());
		assertTrue(music.isLooping());
		assertEquals(R.drawable.volumoffbtn, shadowOf(sound.getDrawable()).getCreatedFromResId());
		click(R.id.volum);
		// Turning the sound off ends the player, so the next click creates a new one.
		assertEquals(State.END, shadowOf(music).getState());
		assertEquals(R.drawable.volumonbtn, shadowOf(sound.getDrawable()).getCreatedFromResId());
		click(R.id.volum);
		controller.pause().stop().destroy();

		launch();
		// Index 2, because the third click made player 1 and the relaunch, with the sound left on,
		// made player 2 at start.
		music = players.get(2);
		assertEquals(State.STARTED, shadowOf(music).getState());
		controller.pause();
		// The music follows the activity's pause and resume.
		assertEquals(State.PAUSED, shadowOf(music).getState());
		controller.resume();
		assertEquals(State.STARTED, shadowOf(music).getState());
	}

	@Test
	public void infoShowsTheRulesUntilOk() {
		launch();
		click(R.id.info);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.app_name), shadowOf(info).getTitle());
		assertEquals(activity.getString(R.string.info), shadowOf(info).getMessage());
		info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(50);
		assertFalse(info.isShowing());
	}

	/**
	 * Launches, presses the given button on the rate dialog shown at start, and checks that the
	 * dialog closes.
	 */
	AlertDialog rateDialogPressing(int button) {
		launch();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(button).performClick();
		idle(50);
		assertFalse(rate.isShowing());
		return rate;
	}

	@Test
	public void rateDialogAsksUntilRateOrNoThanks() {
		AlertDialog rate = rateDialogPressing(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(activity.getString(RateDialogIds.dialog_title), shadowOf(rate).getTitle());
		assertEquals(activity.getString(RateDialogIds.rate_message), shadowOf(rate).getMessage());
		assertEquals(activity.getString(RateDialogIds.later), rate.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		assertEquals(activity.getString(RateDialogIds.no_thanks), rate.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertEquals(activity.getString(RateDialogIds.rate), rate.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// No thanks stops the asking, so the following launch shows no dialog.
		rateDialogPressing(DialogInterface.BUTTON_NEGATIVE);
		launch();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Clearing the rate preferences brings the dialog back so that Rate can be tried.
		activity.getSharedPreferences("rate", 0).edit().clear().commit();
		rateDialogPressing(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.valbeVan.games.babelgame", store.getDataString());
		launch();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
