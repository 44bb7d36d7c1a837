/*
 * Checks that a game left mid-play is restored at the next launch. The three rows must stack
 * bottom-up at their saved scales, the score and count must return, and play must go on on top. A
 * malformed saved row list must give a fresh game instead.
 */
package com.valbeVan.games.babelgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ContinueTest extends GameTest {
	@Test
	public void gameLeftIsContinuedAtTheNextStart() throws Exception {
		launch();
		click(R.id.newGame);
		float[] scales = { drop(0.9f), drop(0.7f), drop(0.5f) };
		int score = game.getScore();
		// Destroying the activity and resetting the GamePrefs singleton make the next launch read
		// the saved game as a new process would.
		controller.pause().stop().destroy();
		freshPrefsAndPausedFrames();
		launch();
		idle(100);
		assertEquals(View.GONE, activity.findViewById(R.id.newGameLayout).getVisibility());
		// Three restored rows plus one new swinging row.
		assertEquals(4, game.getChildCount());
		int bottom = game.getHeight();
		for (int i = 0; i < 3; i++) {
			RowView row = (RowView) game.getChildAt(i);
			assertEquals(RowState.stoped, row.getState());
			assertEquals(scales[i], row.getScaleX(), 0.0001f);
			assertEquals(bottom, row.getBottom());
			bottom = row.getTop();
		}
		assertEquals("Score : " + score, text(R.id.score));
		assertEquals("3", text(R.id.count));
		assertTrue(game.rowHeight > 0 && game.scrollLimit > 0);
		RowView next = top();
		float scale = drop(0.3f);
		assertEquals(bottom, next.getBottom());
		// A landed row adds its scale times 100, truncated, to the score: 0.3 adds 30, and 0.29
		// would add 29.
		assertEquals("Score : " + (score + (int) (scale * 100)), text(R.id.score));
		assertEquals("4", text(R.id.count));
	}

	@Test
	public void malformedSavedGameStartsANewGame() {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.valbeVan.games.babelgame", 0)
				.edit().putString("rows", "42,1500,x").putBoolean("sesos", true).commit();
		launch();
		assertEquals(1, game.getChildCount());
		assertEquals(RowState.resizing, top().getState());
		assertEquals("Score : 0", text(R.id.score));
	}
}
