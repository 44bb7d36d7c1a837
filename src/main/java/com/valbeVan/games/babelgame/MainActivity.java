/*
 * Hosts the game screen and its menu, wiring the buttons, music, tracker and interstitial ad, and
 * starting or resuming a game in GameViewGroup. It receives the group's callbacks. onScoreChanged
 * updates the count, score, high score and row-count achievements. onGameEnded passes the score
 * with the leaderboard string when l().d() holds, clears the saved-game flag and plays the
 * game-over overlay. GamePrefs carries state across runs: onPause writes the high score and any
 * unfinished game, and the game is rebuilt when the window gains focus. The overlay animation's
 * end opens GameOverDialog and runs the ad steps.
 */
package com.valbeVan.games.babelgame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.rate.dialog.RateHelper;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.k;
import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.m;
import com.google.android.gms.analytics.p;
import com.google.android.gms.games.c_2;

public class MainActivity extends com.google.b.a.a.a_2 implements
		DialogInterface.OnCancelListener, View.OnClickListener, Animation.AnimationListener,
		GameEndListener {

	/**
	 * Row-count thresholds matched by index to the achievements string array; a count must pass
	 * the current one, for example 5 > 4 for the first.
	 */
	private int achievementRowCounts[] = { 4, 10, 20, 25, 50, 20000 };
	private int achievementIndex = 0;
	private TextView countText;
	private View gameEndedView;
	private GameViewGroup gameView;
	private int highScore;
	private k interstitialAd;
	private f_2 adBuilder;
	private d_2 adRequest;
	private MediaPlayer music;
	private ImageView volumeButton;
	private p tracker;
	private int gameCount;
	boolean adPending;
	private Animation gameOverAnim;
	private TextView scoreText;

	private Animation flipVerticalInAnim;

	private Animation flipVerticalOutAnim;

	private Animation flipHorizontalInAnim;

	private Animation flipHorizontalOutAnim;

	private void animateMenuIn() {
		findViewById(R.id.newGame).startAnimation(flipVerticalInAnim);
		findViewById(R.id.info).startAnimation(flipHorizontalInAnim);
		findViewById(R.id.achievments).startAnimation(flipHorizontalOutAnim);
		volumeButton.startAnimation(flipVerticalOutAnim);
	}

	private void showGameOverDialog() {
		// The capture source is the board's parent layout, not only the board itself.
		GameOverDialog gameEndDialog = new GameOverDialog(this,
				gameView.getScore(), highScore, (ViewGroup) gameView.getParent());
		// Cancelling, including through the replay button, shows the new-game layout through
		// onCancel.
		gameEndDialog.setOnCancelListener(this);
		gameEndDialog.show();
	}

	@Override
	public void onScoreChanged(int count, int score) {
		// The high score is kept in memory here and written to GamePrefs in onPause.
		if (score > highScore) {
			highScore = score;
		}
		// At most one threshold moves per call, and only while l().d() holds, so a passed
		// threshold is caught on later rows.
		if (count > achievementRowCounts[achievementIndex] && l().d()) {
			c_2.g.a(l(),
					getResources().getStringArray(R.array.achievments)[achievementIndex]);
			achievementIndex++;
		}
		// Any score change hides the game-over overlay.
		gameEndedView.setVisibility(View.GONE);
		countText.setText("" + count);
		scoreText.setText("Score : " + score);
	}

	@Override
	public void onGameEnded(boolean showDialog) {
		if (l().d()) {
			c_2.j.a(l(),
					getString(R.string.leaderboard), gameView.getScore());
		}
		// gameCount drives the every-third-game check in onAnimationEnd.
		gameCount++;
		tracker.a(new m().a("game over").b(countText.getText().toString()).c("").a());
		// A finished game must not be restored on the next start.
		GamePrefs.getInstance(this).setHasSavedGame(false);
		// GameViewGroup passes false, so the overlay normally runs and its end opens the dialog
		// through onAnimationEnd.
		if (!showDialog) {
			gameEndedView.setAnimation(gameOverAnim);
			gameOverAnim.start();
			gameEndedView.setVisibility(View.VISIBLE);
		} else {
			showGameOverDialog();
			findViewById(R.id.newGameLayout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		interstitialAd = new k(this);
		interstitialAd.a(getString(R.string.full_screen));
		adBuilder = new f_2();
		achievementIndex = 0;
		volumeButton = (ImageView) findViewById(R.id.volum);
		volumeButton.setOnClickListener(this);
		findViewById(R.id.newGame).setOnClickListener(this);
		findViewById(R.id.info).setOnClickListener(this);
		findViewById(R.id.achievments).setOnClickListener(this);
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		gameEndedView = findViewById(R.id.gameEnded);
		adPending = false;
		gameOverAnim = AnimationUtils.loadAnimation(this,
				R.anim.game_over_nimation);
		gameOverAnim.setAnimationListener(this);
		interstitialAd.a(new ActivityAdListener(this));
		adRequest = adBuilder.a();
		tracker = j.a((Context) this).a("UA-00000000-0");
		gameView = (GameViewGroup) findViewById(R.id.gameView);
		scoreText = (TextView) findViewById(R.id.score);
		scoreText.setText("Score : " + gameView.getScore());
		countText = (TextView) findViewById(R.id.count);
		highScore = GamePrefs.getInstance(this).getHighScore();
		// When l().d() already holds, the sign-in button is hidden; otherwise m() runs if i()
		// stored the signed-in flag in an earlier session.
		if (l().d()) {
			findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		} else {
			if (GamePrefs.getInstance(this).isSignedIn()) {
				m();
			}
		}
		// music exists only while sound is on, and the button then shows volumoffbtn.
		if (GamePrefs.getInstance(this).isSoundEnabled()) {
			volumeButton.setImageResource(R.drawable.volumoffbtn);
			music = MediaPlayer.create(this, R.raw.bg);
			music.setLooping(true);
			music.start();
		} else {
			volumeButton.setImageResource(R.drawable.volumonbtn);
		}
		gameCount = 0;
		flipVerticalInAnim = AnimationUtils.loadAnimation(this,
				R.anim.flip_vertical_in);
		flipVerticalOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.flip_vertical_out);
		flipHorizontalInAnim = AnimationUtils.loadAnimation(this,
				R.anim.flip_horizontal_in);
		flipHorizontalOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.flip_horizontal_out);
		RateHelper.show(this);
	}

	@Override
	protected void onPause() {
		// The high score is written on every pause.
		GamePrefs.getInstance(this).setHighScore(highScore);
		// A game under way, or paused by back, is saved for the next start.
		if (gameView.getChildCount() > 0 && (!gameView.isFinished() || gameView.isPaused())) {
			GamePrefs.getInstance(this).saveGame(gameView);
		}
		if (music != null) {
			music.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (music != null) {
			music.release();
		}
		super.onDestroy();
	}

	public void showLeaderboard() {
		if (l().d()) {
			// When l().d() is false, m() runs instead of opening the result activity with request
			// code 2.
			startActivityForResult(
					c_2.j.a(l(),
							getString(R.string.leaderboard)), 2);
		} else {
			m();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// music is null while sound is off.
		if (music != null && GamePrefs.getInstance(this).isSoundEnabled()) {
			music.start();
		}
	}

	@Override
	protected void onStart() {
		j.a((Context) this).a(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		j.a((Context) this).c(this);
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// restoreGame places rows from gameView.getHeight(), which is 0 before layout, so
			// restoring waits for window focus. The flag is cleared either way so this runs
			// once, and any failure starts a new game.
			if (GamePrefs.getInstance(this).hasSavedGame()) {
				try {
					int score = GamePrefs.getInstance(this)
							.getSavedScore();
					GamePrefs.getInstance(this).restoreGame(gameView);
					// Replaying the top row in restoreGame adds that row's points, so the saved
					// score is set after it.
					gameView.setScore(score);
					findViewById(R.id.newGameLayout).setVisibility(View.GONE);
					GamePrefs.getInstance(this).setHasSavedGame(false);
					gameEndedView.setVisibility(View.GONE);
					findViewById(R.id.scoreAndCount).setVisibility(
							View.VISIBLE);
					scoreText.setText("Score : " + score);
				} catch (Exception e) {
					GamePrefs.getInstance(this).setHasSavedGame(false);
					startNewGame();
				}
			} else {
				// With no saved game, the menu flips in each time the window gains focus.
				animateMenuIn();
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onBackPressed() {
		// pause sets finished, so the first back during a game pauses it and a second back leaves.
		if (gameView.isFinished()) {
			super.onBackPressed();
		} else {
			findViewById(R.id.newGameLayout).setVisibility(View.VISIBLE);
			gameView.pause();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only gameOverAnim has this activity as its listener, so its end shows the dialog and
		// hides the overlay.
		showGameOverDialog();
		gameEndedView.setVisibility(View.INVISIBLE);
		animation.cancel();
		// adPending, set by ActivityAdListener, causes interstitialAd.a() to run once before it is
		// cleared.
		if (adPending) {
			adPending = false;
			interstitialAd.a();
		}
		// gameCount was already incremented in onGameEnded, so this runs after the 2nd, 5th, 8th
		// game and so on.
		if (gameCount % 3 == 2) {
			interstitialAd.a(adRequest);
		}
	}

	/**
	 * Hides the sign-in button and stores the signed-in flag that onCreate reads.
	 */
	@Override
	public void i() {
		findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		GamePrefs.getInstance(this).setSignedIn(true);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		findViewById(R.id.newGameLayout).setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the sign-in button again.
	 */
	@Override
	public void j() {
		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newGame:
			startNewGame();
			break;
		case R.id.volum:
			// Turning sound on creates a new looping player; turning it off stops and releases it
			// and sets music to null, so onResume and onPause skip it.
			boolean soundEnabled = !GamePrefs.getInstance(this).isSoundEnabled();
			GamePrefs.getInstance(this).setSoundEnabled(soundEnabled);
			if (soundEnabled) {
				music = MediaPlayer.create(this, R.raw.bg);
				music.setLooping(true);
				music.start();
				volumeButton.setImageResource(R.drawable.volumoffbtn);
			} else {
				volumeButton.setImageResource(R.drawable.volumonbtn);
				music.stop();
				music.release();
				music = null;
			}
			break;
		case R.id.info:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.info).setTitle(R.string.app_name);
			builder.setPositiveButton(android.R.string.ok,
					new DismissClickListener(this));
			builder.create().show();
			break;
		case R.id.achievments:
			showLeaderboard();
			break;
		case R.id.sign_in_button:
			m();
			break;
		}
	}

	/**
	 * A game paused by back resumes; otherwise the labels and score are reset and a new game
	 * starts with speed 1500, the pulse duration in milliseconds for each shrink or grow.
	 */
	public void startNewGame() {
		findViewById(R.id.newGameLayout).setVisibility(View.GONE);
		gameEndedView.setVisibility(View.GONE);
		findViewById(R.id.scoreAndCount).setVisibility(View.VISIBLE);
		if (gameView.isPaused()) {
			gameView.resume();
		} else {
			countText.setText("0");
			scoreText.setText("Score : 0");
			gameView.setScore(0);
			gameView.startGame(1500, this);
		}
	}
}
