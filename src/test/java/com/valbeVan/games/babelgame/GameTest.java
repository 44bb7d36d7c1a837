/*
 * Base of the game tests. Before each test it resets the GamePrefs singleton, pauses Robolectric's
 * frame clock, and turns on real animations and drawing, so the game moves only when a test idles
 * the main looper. launch builds and focuses MainActivity and finds the game view. drop, lose and
 * waitFor then drive play by idling in 15 ms steps and polling views.
 */
package com.valbeVan.games.babelgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/** Starts MainActivity as the launcher does and plays it: taps, clicks and time on the main looper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;
	GameViewGroup game;

	@Before
	public void freshPrefsAndPausedFrames() throws Exception {
		// GamePrefs is a process-wide singleton: each test is a new process.
		Field instance = GamePrefs.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// With frames paused, animations advance only as idle moves the looper clock, so a test
		// can time a tap to a given scale.
		ShadowChoreographer.setPaused(true);
		ShadowView.setUseRealViewAnimations(true);
		ShadowView.setUseRealDrawTraversals(true);
	}

	MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle(50);
		activity = controller.windowFocusChanged(true).get();
		game = activity.findViewById(R.id.gameView);
		idle(50);
		return activity;
	}

	/** Frame by frame: Robolectric runs one traversal an idle call. */
	void idle(int ms) {
		// Steps in 15 ms slices, with a shorter last slice: idle(50) runs 15, 15, 15 and 5.
		for (int t = 0; t < ms; t += 15) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(15, ms - t)));
		}
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	RowView top() {
		return (RowView) game.getChildAt(game.getChildCount() - 1);
	}

	/** Waits until the swinging row is laid out and no wider than scale, taps, and lets it land. */
	float drop(float scale) {
		RowView row = top();
		waitFor(() -> row.getHeight() > 0 && row.getScaleX() <= scale);
		// Read before the tap; tests use it as the scale the row lands at.
		float landed = row.getScaleX();
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		waitFor(() -> row.getState() == RowState.stoped);
		idle(50);
		return landed;
	}

	/** Stacks a row at scale, then lands a wider one; returns the game-over dialog. */
	Dialog lose(float scale) {
		drop(scale);
		drop(1f);
		// The game-over dialog appears only after a delay, so 1500 ms are idled before it is
		// fetched.
		idle(1500);
		return ShadowDialog.getLatestDialog();
	}

	String dialogText(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Idles until the condition holds, five seconds at most. */
	void waitFor(java.util.function.BooleanSupplier condition) {
		// t counts looper milliseconds, so the limit is about five seconds of simulated time, not
		// wall time.
		for (int t = 0; !condition.getAsBoolean(); t += 15) {
			if (t > 5000) {
				throw new AssertionError("timed out");
			}
			idle(15);
		}
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
