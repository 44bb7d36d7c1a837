/*
 * Lazily created singleton over one private SharedPreferences file named after the package,
 * holding the high score, the sign-in and sound flags and a saved game. saveGame writes the
 * stopped rows of a GameViewGroup as one comma-separated string, plus the score, and sets the
 * saved-game flag. restoreGame parses that string back and rebuilds stopped RowViews stacked from
 * the bottom. It then replays the top row through onRowStopped so the group continues from there.
 * captureScreenshot draws a view group into a bitmap and writes it as a PNG in the external cache
 * directory.
 */
package com.valbeVan.games.babelgame;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GamePrefs {
	private static GamePrefs instance = null;

	private SharedPreferences prefs;

	private GamePrefs(Context context) {
		super();
		try {
			prefs = context.getSharedPreferences(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).packageName,
					Context.MODE_PRIVATE);
		} catch (Exception e) {
		}
	}

	/**
	 * Later calls ignore their context and return the instance built from the first one.
	 */
	public static GamePrefs getInstance(Context context) {
		if (instance == null) {
			instance = new GamePrefs(context);
		}
		return instance;
	}

	private static void saveBitmap(Bitmap b, File file) {
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 90 does not change the output.
			b.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			// Write errors are only logged; captureScreenshot still returns the file.
			Log.e("GamePrefs", "Unable to write file", e);
		} catch (IOException e) {
			Log.e("GamePrefs", "Unable to write file", e);
		}
	}

	public int getHighScore() {
		return prefs.getInt("high", 0);
	}

	public File captureScreenshot(ViewGroup rootView) {
		// The bitmap matches the view's current size, so a view not yet laid out, with width or
		// height 0, makes createBitmap throw.
		Bitmap b = Bitmap.createBitmap(rootView.getWidth(),
				rootView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		rootView.draw(c);
		File file = new File(rootView.getContext().getExternalCacheDir(),
				rootView.getResources().getString(R.string.image_filename));
		saveBitmap(b, file);
		return file;
	}

	public void setHighScore(int score) {
		prefs.edit().putInt("high", score).commit();
	}

	// saved format: rowHeight,speed,totalRows,numberOfRowsViews,scale...
	public void restoreGame(GameViewGroup gameView) {
		String data = prefs.getString("rows", "");
		// An empty string means no game was saved.
		if (!data.equals("")) {
			String[] fields = data.split(",");
			int height = Integer.parseInt(fields[0]);
			// A row height of 0 means saveGame ran before GroupPreDrawListener measured a row, so
			// nothing is restored.
			if (height == 0) {
				return;
			}
			int speed = Integer.parseInt(fields[1]);
			gameView.setChildSpeed(speed);
			gameView.setTotalRows(Integer.parseInt(fields[2]));
			gameView.setNumberOfRowsViews(Integer.parseInt(fields[3]));
			// Any rows already in the group are dropped before the saved stopped rows are added.
			gameView.removeAllViews();
			gameView.setGameEndListener(((GameEndListener) gameView
					.getContext()));
			for (int i = 4; i < fields.length; i++) {
				// Rows stack upward from the bottom: a view height of 800 and a row height of 60
				// give tops at 740, 680 and 620.
				gameView.addView(new RowView(gameView.getContext(), gameView,
						gameView.getHeight() - (i - 3) * height, speed,
						Float.parseFloat(fields[i])), gameView.getChildLayoutParams());
			}
			// rowHeight and scrollLimit are measured as in startGame.
			gameView.getChildAt(0).getViewTreeObserver()
					.addOnPreDrawListener(new GroupPreDrawListener(gameView));
			// Replaying the top restored row through onRowStopped lets the group compare the next
			// row against its scale and, below the scroll limit, add a new moving row just above
			// it.
			gameView.onRowStopped(((RowView) gameView
					.getChildAt(gameView.getChildCount() - 1)).getFinalY(),
					gameView.getChildAt(gameView.getChildCount() - 1)
							.getScaleX());
		}
	}

	// Restoring counts the top row again, so the counts are saved without it.
	public void saveGame(GameViewGroup gameView) {
		// Example: rowHeight 60, speed 1500, 5 rows counted, 6 row views and two stopped rows give
		// "60,1500,4,5,1.0,0.8".
		String data = gameView.getRowHeight() + "," + gameView.getChildSpeed() + ","
				+ (gameView.getTotalRows() - 1) + "," + (gameView.getNumberOfRowsViews() - 1);
		for (int i = 0; i < gameView.getChildCount(); i++) {
			RowView row = (RowView) gameView.getChildAt(i);
			// Only stopped rows are written, so the pulsing or falling top row is left out and a
			// new one is created on restore.
			if (row.getState() == RowState.stoped) {
				data += "," + row.getScaleX();
			}
		}
		// Saving also sets the saved-game flag that MainActivity checks when the window gains
		// focus.
		prefs.edit().putString("rows", data).putInt("score", gameView.getScore())
				.putBoolean("sesos", true).commit();
	}

	public void setSignedIn(boolean signed) {
		prefs.edit().putBoolean("isconn", signed).commit();
	}

	public void setHasSavedGame(boolean b) {
		prefs.edit().putBoolean("sesos", b).commit();
	}

	public boolean isSignedIn() {
		return prefs.getBoolean("isconn", false);
	}

	public void setSoundEnabled(boolean b) {
		prefs.edit().putBoolean("se", b).commit();
	}

	public boolean hasSavedGame() {
		return prefs.getBoolean("sesos", false);
	}

	public boolean isSoundEnabled() {
		// Sound is off when the key was never written.
		return prefs.getBoolean("se", false);
	}

	public int getSavedScore() {
		return prefs.getInt("score", 0);
	}
}
