package com.valbeVan.games.babelgame;

/**
 * count is the number of rows stopped so far; showDialog true skips the overlay animation.
 */
public interface GameEndListener {
	public void onScoreChanged(int count, int score);

	public void onGameEnded(boolean showDialog);
}
