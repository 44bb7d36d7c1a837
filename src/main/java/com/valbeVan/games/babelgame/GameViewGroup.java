/*
 * Runs the stacking game as a column of RowViews in which only the newest row pulses in width
 * until a tap drops it onto the stack. Each landing reports through onRowStopped, which ends the
 * game when the row is wider than the one below. Otherwise it scores the row, floats a "+points"
 * label and either adds a new row above or, once the stack passes scrollLimit, slides the old rows
 * off sideways. onAnimationEnd finishes that clear by keeping only the top row, dropping it to the
 * bottom and switching the parent's background. rowHeight and scrollLimit come from
 * GroupPreDrawListener, which startGame and GamePrefs.restoreGame register.
 */
package com.valbeVan.games.babelgame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameViewGroup extends RelativeLayout implements Animation.AnimationListener,
		RowListener {
	/**
	 * When true, touches are ignored; it is set when the game ends or is paused.
	 */
	private boolean finished;

	// 1000 marks that no row has stopped yet
	private float lastScale = 1000;
	/**
	 * Row views in the current stack; numberOfRowsViews * rowHeight is compared with scrollLimit.
	 */
	private int numberOfRowsViews = 0;
	private RowView currentRow;

	private GameEndListener gameEndListener;
	private int totalRows = 0;
	private int score = 0;
	private int rowPoints;

	private TextView scoreText;
	private int childSpeed;
	private RelativeLayout.LayoutParams scoreLayoutParams;

	private Animation bottomToTopAnim;
	private Animation rightToLeftAnim;
	private Animation leftToRightAnim;

	int rowHeight;
	// stacked height above which the rows are cleared
	int scrollLimit;
	private boolean paused;
	/**
	 * Each clear increments backgroundIndex, so the backgrounds cycle b3, b1, b2 and then start
	 * again at b3.
	 */
	private int[] backgroundResIds = { R.drawable.b3, R.drawable.b1,
			R.drawable.b2 };
	private int backgroundIndex = 0;

	public GameViewGroup(Context context) {
		super(context);
		initAnimations();
	}

	public GameViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	public GameViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimations();
	}

	private void initAnimations() {
		bottomToTopAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.bottom_to_top);
		bottomToTopAnim.setAnimationListener(this);

		leftToRightAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.left_to_right);
		leftToRightAnim.setAnimationListener(this);

		// rightToLeftAnim gets no listener, so only the end of leftToRightAnim triggers the clear
		// in onAnimationEnd.
		rightToLeftAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.right_to_left);
		totalRows = 0;
	}

	@Override
	public void onRowStopped(int y, float scale) {
		// The first stopped row has nothing to compare with, so it always scores.
		if (lastScale == 1000) {
			lastScale = scale;
		} else {
			// A row wider than the one below ends the game; an equal width is allowed.
			if (lastScale < scale) {
				finished = true;
				gameEndListener.onGameEnded(false);
				return;
			}
		}
		// Points are the scale times 100, truncated: a scale of 0.734 gives 73.
		rowPoints = (int) (scale * 100);
		scoreText.setText("+" + rowPoints);
		scoreText.setVisibility(VISIBLE);
		scoreText.startAnimation(bottomToTopAnim);
		scoreLayoutParams.topMargin = y;
		scoreText.setLayoutParams(scoreLayoutParams);
		totalRows++;
		score = score + rowPoints;
		lastScale = scale;
		// Example: with rowHeight 60 and a view 800 high, scrollLimit is 680, so the clear starts
		// once 12 row views (720) stand.
		if (numberOfRowsViews * rowHeight > scrollLimit) {
			// The last child, the row that just stopped, is skipped because j starts at childCount
			// - 2, and even and odd rows slide off in opposite directions.
			for (int j = getChildCount() - 2; j >= 0; j--) {
				if (j % 2 == 0) {
					getChildAt(j).setAnimation(leftToRightAnim);
				} else {
					getChildAt(j).setAnimation(rightToLeftAnim);
				}
			}
			rightToLeftAnim.start();
			leftToRightAnim.start();
		} else {
			// The new row's target is y, the top of the row just stopped, so it lands directly
			// above it.
			gameEndListener.onScoreChanged(totalRows, score);
			currentRow = new RowView(getContext(), this, y, childSpeed);
			addView(currentRow, getChildLayoutParams());
			numberOfRowsViews++;
		}
	}

	public void startGame(int speed, GameEndListener gameEndListener) {
		this.backgroundIndex = 0;
		((ViewGroup) getParent()).setBackgroundResource(backgroundResIds[backgroundIndex
				% backgroundResIds.length]);
		finished = false;
		removeAllViews();
		// This first row has finalY 0, which drop turns into the group's height so it lands at the
		// bottom; the score is reset by the caller before this call.
		numberOfRowsViews = 1;
		totalRows = 0;
		lastScale = 1000;
		childSpeed = speed;
		this.gameEndListener = gameEndListener;
		currentRow = new RowView(getContext(), this, 0, speed);
		this.addView(currentRow, getChildLayoutParams());
		getChildAt(0).getViewTreeObserver()
				.addOnPreDrawListener(new GroupPreDrawListener(this));
	}

	// Looked up here, not in startGame, so that a restored game has them too.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		scoreText = ((TextView) ((RelativeLayout) getParent())
				.findViewById(R.id.rowScore));
		scoreLayoutParams = (RelativeLayout.LayoutParams) scoreText
				.getLayoutParams();
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// bottomToTopAnim is the label float; the only other animation with this listener is the
		// sideways clear.
		if (animation == bottomToTopAnim) {
			scoreText.setVisibility(GONE);
		} else {
			// Every row except the last child, the one that just stopped, is removed.
			for (int i = getChildCount() - 2; i >= 0; i--) {
				removeViewAt(i);
			}
			// The remaining row gets the full height as its target and is dropped again so it
			// lands at the bottom.
			numberOfRowsViews = 1;
			((RowView) getChildAt(0)).setFinalY(getHeight());
			((RowView) getChildAt(0)).drop();
			backgroundIndex++;
			((ViewGroup) getParent()).setBackgroundResource(backgroundResIds[backgroundIndex
					% backgroundResIds.length]);
		}
	}

	public void pause() {
		// Only a started game is paused, so that New Game starts one when none was.
		paused = currentRow != null;
		finished = true;
		if (currentRow != null) {
			currentRow.pause();
		}
	}

	/**
	 * Expects a started game with a non-null currentRow; MainActivity calls this only when
	 * isPaused is true, which pause sets only when a row exists.
	 */
	public void resume() {
		paused = false;
		finished = false;
		currentRow.resume();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored with no row, while a row is falling, and after the game ends or is
		// paused; only ACTION_DOWN drops, but the rest of the gesture is still consumed.
		if (currentRow == null || currentRow.getState() == RowState.movinig
				|| finished) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			currentRow.drop();
		}
		return true;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * A new params object each call, full width and centred, since RowMoveListener moves a row by
	 * changing the topMargin of its own params.
	 */
	public RelativeLayout.LayoutParams getChildLayoutParams() {
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		l.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		return l;
	}

	public int getChildSpeed() {
		return childSpeed;
	}

	public int getNumberOfRowsViews() {
		return numberOfRowsViews;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public int getScore() {
		return score;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setChildSpeed(int childSpeed) {
		this.childSpeed = childSpeed;
	}

	public void setGameEndListener(GameEndListener gameEndListener) {
		this.gameEndListener = gameEndListener;
	}

	public void setNumberOfRowsViews(int numberOfRowsViews) {
		this.numberOfRowsViews = numberOfRowsViews;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}
}
