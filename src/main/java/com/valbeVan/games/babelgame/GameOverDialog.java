/*
 * Shows the final score and high score after a game and handles three buttons: share, score and
 * replay. Share draws the screen to a PNG through GamePrefs.captureScreenshot, tries to add that
 * file to the media store, and builds a plain-text share intent with a formatted subject and
 * message. The image URI is attached only when the insert returned a path. The score button hands
 * off to MainActivity.showLeaderboard, and any other click, such as replay, cancels the dialog so
 * the cancel listener MainActivity registers runs.
 */
package com.valbeVan.games.babelgame;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.aq;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.text.NumberFormat;

public class GameOverDialog extends Dialog implements View.OnClickListener {
	private MainActivity activity;
	private int score;
	private ViewGroup rootView;

	public GameOverDialog(MainActivity activity, int score, int highScore,
			ViewGroup rootView) {
		super(activity);
		this.activity = activity;
		setContentView(R.layout.dialog_game_over);
		this.score = score;
		this.rootView = rootView;
		((TextView) findViewById(R.id.high)).setText(NumberFormat
				.getInstance().format(highScore));
		((TextView) findViewById(R.id.score)).setText(NumberFormat
				.getInstance().format(score));
		setTitle(R.string.game_over);
		findViewById(R.id.shareButton).setOnClickListener(this);
		findViewById(R.id.scoreButton).setOnClickListener(this);
		findViewById(R.id.replay).setOnClickListener(this);
		// Touches outside do not cancel, so the cancel listener runs only through replay or back.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		Intent shareIntent = null;
		switch (v.getId()) {
		case R.id.shareButton:
			File img = GamePrefs.getInstance(getContext()).captureScreenshot(
					rootView);
			String imgPath = null;
			if (img != null) {
				// Any failure here leaves imgPath null, and the share goes out as text only.
				try {
					imgPath = MediaStore.Images.Media.insertImage(activity
							.getContentResolver(), img.getAbsolutePath(), null,
							null);
				} catch (Exception e) {
				}
			}
			String title = String.format(activity
					.getString(R.string.share_subject), NumberFormat
					.getInstance().format(score));
			String message = String.format(activity
					.getString(R.string.share_text), NumberFormat
					.getInstance().format(score), activity
					.getString(R.string.play_store_url));
			if (imgPath != null) {
				shareIntent = aq.a(activity)
						.b(title)
						.a((CharSequence) message)
						.a("text/plain")
						.a(Uri.parse(imgPath)).a();
			} else {
				shareIntent = aq.a(activity)
						.b(title)
						.a((CharSequence) message)
						.a("text/plain")
						.a();
			}
			activity.startActivity(shareIntent);
			break;
		case R.id.scoreButton:
			activity.showLeaderboard();
			break;
		default:
			cancel();
			break;
		}
	}
}
