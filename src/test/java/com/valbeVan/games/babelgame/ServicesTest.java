/*
 * Checks how MainActivity uses the games service, sharing, ads and analytics. Sign-in is kept
 * across starts, and signed-in play unlocks achievements at count thresholds and submits the
 * game-over score. Signed out, the buttons only start sign-in. Sharing sends the score text and a
 * saved screenshot, an interstitial loads after the second game over and shows once, and analytics
 * logs start, stop and game-over events. Results are read from c_2's static collections and from
 * the log.
 */
package com.valbeVan.games.babelgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.games.c_2;

import java.io.File;
import java.text.NumberFormat;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

public class ServicesTest extends GameTest {
	@Before
	public void emptyGamesService() {
		c_2.g.unlocked.clear();
		c_2.j.best.clear();
	}

	String leaderboard() {
		return activity.getString(R.string.leaderboard);
	}

	void assertLeaderboardShown() {
		IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, shown.requestCode);
		assertEquals(leaderboard(), shown.intent.getStringExtra("leaderboard"));
	}

	@Test
	public void signInIsRememberedForTheNextStart() {
		launch();
		// l().d() tells whether the client is signed in; at start it is not.
		assertFalse(activity.l().d());
		click(R.id.sign_in_button);
		assertTrue(activity.l().d());
		assertEquals(View.GONE, activity.findViewById(R.id.sign_in_button).getVisibility());
		launch();
		assertTrue(activity.l().d());
		assertEquals(View.GONE, activity.findViewById(R.id.sign_in_button).getVisibility());
	}

	@Test
	public void signedInUnlocksSubmitsAndShowsLeaderboard() {
		launch();
		click(R.id.sign_in_button);
		String[] ids = activity.getResources().getStringArray(R.array.achievments);
		// one unlock a call, once the count passes the next threshold: 4, 10, 20, 25, 50
		int[] counts = { 4, 51, 10, 11, 21, 26, 51 };
		// Trace: 4 does not pass 4, so nothing unlocks; 51 unlocks only the first; 10 adds
		// nothing, since it does not pass 10; then 11, 21, 26 and 51 add one each, up to all five.
		int[] unlocked = { 0, 1, 1, 2, 3, 4, 5 };
		for (int i = 0; i < counts.length; i++) {
			activity.onScoreChanged(counts[i], 0);
			assertEquals(Arrays.asList(ids).subList(0, unlocked[i]), Arrays.asList(c_2.g.unlocked.toArray()));
		}
		click(R.id.achievments);
		assertLeaderboardShown();
		click(R.id.newGame);
		Dialog over = lose(0.5f);
		// The game-over score is submitted under the id from R.string.leaderboard.
		assertEquals(Long.valueOf(game.getScore()), c_2.j.best.get(leaderboard()));
		over.findViewById(R.id.scoreButton).performClick();
		assertLeaderboardShown();
	}

	@Test
	public void signedOutButtonsSignInAndNothingIsSent() {
		launch();
		activity.onScoreChanged(5, 0);
		click(R.id.newGame);
		// Signed out, the score button starts sign-in instead of opening the leaderboard: nothing
		// is unlocked or submitted, no activity is started, and the client ends signed in.
		lose(0.5f).findViewById(R.id.scoreButton).performClick();
		assertTrue(c_2.g.unlocked.isEmpty() && c_2.j.best.isEmpty());
		assertTrue(activity.l().d());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** A media store that takes no image. */
	public static class RefusingMediaStore extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Uri insert(Uri uri, ContentValues values) {
			// Returning null makes saving the screenshot to the media store fail.
			return null;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 1;
		}
	}

	@Test
	public void shareSendsScoreTextAndScreenshot() {
		launch();
		click(R.id.newGame);
		View shareButton = lose(0.5f).findViewById(R.id.shareButton);
		shareButton.performClick();
		// The screenshot is written to the external cache dir before it is shared.
		File image = new File(activity.getExternalCacheDir(), activity.getString(R.string.image_filename));
		assertTrue(image.length() > 0);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String score = NumberFormat.getInstance().format(game.getScore());
		assertEquals(activity.getString(R.string.share_subject, score), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_text, score, activity.getString(R.string.play_store_url)),
				share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
				share.getParcelableExtra(Intent.EXTRA_STREAM));

		// Registering the refusing provider under the media store authority makes the next save
		// fail; the share then still sends the text, but no stream.
		Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
		shareButton.performClick();
		share = shadowOf(activity).getNextStartedActivity();
		assertEquals(share.getStringExtra(Intent.EXTRA_SUBJECT), activity.getString(R.string.share_subject, score));
		assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	long logged(String tag, String text) {
		// Counts the log lines under tag whose message contains text.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
	}

	@Test
	public void interstitialLoadsAfterSecondGameOverAndShowsOnce() {
		launch();
		for (int games = 1; games <= 4; games++) {
			// Called directly four times, with 1200 ms between calls for its delayed work.
			activity.onGameEnded(false);
			idle(1200);
			// the 2nd game over asks for an ad, which the stand-in loads at once
			assertEquals(games == 2, activity.adPending);
		}
		assertFalse(activity.adPending);
		// Only one ad is shown over four game overs.
		assertEquals(1, logged("Ads", "interstitial shown"));
	}

	@Test
	public void analyticsReportsStartStopAndGameOver() {
		launch();
		assertEquals(1, logged("Analytics", "start MainActivity"));
		click(R.id.newGame);
		drop(1f);
		lose(0.5f);
		assertEquals(1, logged("Analytics", "ec=game over"));
		assertEquals(1, logged("Analytics", "ea=2"));
		controller.pause().stop();
		assertEquals(1, logged("Analytics", "stop MainActivity"));
	}
}
