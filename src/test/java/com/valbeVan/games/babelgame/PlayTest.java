/*
 * Plays the game through taps. A new game swings its first row, and each tap drops the top row
 * onto the stack and scores its scale. A row wider than the one below ends the game, and the
 * game-over dialog follows after a delay. A tall stack clears and steps the background on, the
 * high score carries over to the next start, and taps are ignored while a row falls or after the
 * end.
 */
package com.valbeVan.games.babelgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import java.text.NumberFormat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PlayTest extends GameTest {
	/**
	 * Resource id of the drawable behind the game view, read from its parent's background.
	 */
	int background() {
		return shadowOf(((View) game.getParent()).getBackground()).getCreatedFromResId();
	}

	@Test
	public void newGameSwingsTheFirstRow() {
		launch();
		click(R.id.newGame);
		assertEquals(View.GONE, activity.findViewById(R.id.newGameLayout).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scoreAndCount).getVisibility());
		assertEquals("Score : 0", text(R.id.score));
		assertEquals("0", text(R.id.count));
		assertEquals(R.drawable.b3, background());
		float min = 1;
		for (int t = 0; t < 30; t++) {
			idle(100);
			min = Math.min(min, top().getScaleX());
		}
		// Over three seconds the swing must narrow to about 0.1 and be back above 0.5 at the end.
		assertEquals(0.1f, min, 0.02f);
		assertTrue(top().getScaleX() > 0.5f);
	}

	@Test
	public void tapDropsRowOntoTheStack() {
		launch();
		click(R.id.newGame);
		RowView first = top();
		float scale = drop(0.8f);
		assertEquals(game.getHeight(), first.getBottom());
		RowView second = top();
		assertNotSame(first, second);
		assertEquals(RowState.stoped, first.getState());
		assertEquals(RowState.resizing, second.getState());
		// Points are the scale times 100, truncated; a row landed at 0.58 gives 58.
		int points = (int) (drop(0.6f) * 100);
		assertEquals(first.getTop(), second.getBottom());
		assertEquals("+" + points, text(R.id.rowScore));
		// The row score label is placed at the landed row's top.
		assertEquals(second.getTop(),
				((RelativeLayout.LayoutParams) activity.findViewById(R.id.rowScore).getLayoutParams()).topMargin);
		assertEquals("2", text(R.id.count));
		assertEquals("Score : " + ((int) (scale * 100) + points), text(R.id.score));
		// Two landed rows plus the next swinging row.
		assertEquals(3, game.getChildCount());
	}

	@Test
	public void widerRowEndsTheGame() {
		GamePrefs.getInstance(RuntimeEnvironment.getApplication()).setHighScore(12345);
		launch();
		click(R.id.newGame);
		drop(0.5f);
		// A row at scale 1 is wider than the 0.5 row below it, so the game ends.
		drop(1f);
		assertTrue(game.isFinished());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gameEnded).getVisibility());
		// The dialog is delayed; right after the end only the game-ended view shows.
		assertFalse(ShadowDialog.getLatestDialog() instanceof GameOverDialog);
		idle(1500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GameOverDialog && dialog.isShowing());
		assertEquals(NumberFormat.getInstance().format(game.getScore()), dialogText(dialog, R.id.score));
		// Formatted by the default locale's NumberFormat, with grouping.
		assertEquals("12,345", dialogText(dialog, R.id.high));
		dialog.findViewById(R.id.replay).performClick();
		idle(50);
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.newGameLayout).getVisibility());
		click(R.id.newGame);
		assertEquals(0, game.getScore());
		assertEquals("Score : 0", text(R.id.score));
		assertEquals(1, game.getChildCount());
		assertFalse(game.isFinished());
	}

	@Test
	public void tallStackClearsAndBackgroundSteps() {
		launch();
		click(R.id.newGame);
		// each row a little narrower than the one below, so that none ends the game
		for (int i = 0; i < 10; i++) {
			// Scales 0.95, 0.905 and so on, down to 0.545 at i = 9; the second loop goes down to
			// 0.14 at i = 18.
			drop(0.95f - 0.045f * i);
		}
		assertEquals(R.drawable.b3, background());
		// After the clear, only the top landed row, now at the bottom, and a new swinging row
		// remain. The background steps from b3 to b1, then to b2 after nine more rows.
		waitFor(() -> game.getChildCount() == 2);
		assertEquals(game.getHeight(), game.getChildAt(0).getBottom());
		assertEquals(RowState.resizing, top().getState());
		assertEquals(R.drawable.b1, background());
		for (int i = 10; i < 19; i++) {
			drop(0.95f - 0.045f * i);
		}
		waitFor(() -> game.getChildCount() == 2);
		assertEquals(R.drawable.b2, background());
	}

	@Test
	public void highScoreIsKeptForTheNextStart() throws Exception {
		launch();
		click(R.id.newGame);
		lose(0.9f);
		int high = game.getScore();
		controller.pause().stop().destroy();
		// The same restart as a new process, so the high score must come from the stored
		// preferences.
		freshPrefsAndPausedFrames();
		launch();
		click(R.id.newGame);
		assertEquals(String.valueOf(high), dialogText(lose(0.3f), R.id.high));
	}

	@Test
	public void touchesAreIgnoredWhileRowFallsAndAfterTheEnd() {
		launch();
		click(R.id.newGame);
		drop(1f);
		RowView falling = top();
		drop(0.5f);
		assertEquals(falling, game.getChildAt(1));
		assertEquals("2", text(R.id.count));
		lose(0.4f);
		int rows = game.getChildCount();
		drop(1f);
		// After the game ends, a tap adds no row.
		assertEquals(rows, game.getChildCount());
	}

}
