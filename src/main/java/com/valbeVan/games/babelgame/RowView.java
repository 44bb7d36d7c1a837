/*
 * A row block with two constructors. The first makes a live row whose width scale pulses between 1
 * and 0.1 without end. drop() stops that pulse, marks the row moving and animates its top margin
 * from 0 to finalY minus its height over 500 ms. The second makes an already stopped row at a
 * given scale for a restored game, and its top margin is applied on the first draw. paused only
 * freezes the pulse through RowScaleListener.
 */
package com.valbeVan.games.babelgame;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class RowView extends ImageView {
	private int finalY;
	RowListener listener;
	RowState state;
	boolean paused;

	private int speed;

	public RowView(final Context context, RowListener parent, int finalY,
			int speed) {
		super(context);
		setImageResource(R.drawable.b);
		setAdjustViewBounds(true);
		this.finalY = finalY;
		state = RowState.resizing;
		this.listener = parent;
		this.speed = speed;
		animator = ValueAnimator.ofFloat(1, 0.1f);
		animator.setDuration(speed);
		// Reverse repeat makes the row shrink and then grow, each half taking speed milliseconds.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.addUpdateListener(new RowScaleListener(this));
		animator.start();
		setSoundEffectsEnabled(false);
	}

	private ValueAnimator animator;

	private boolean needsPlacement = false;

	public RowView(Context context, RowListener parent, int topMargin,
			int speed, float scale) {
		super(context);
		setImageResource(R.drawable.b);
		setAdjustViewBounds(true);
		this.finalY = topMargin;
		state = RowState.stoped;
		this.listener = parent;
		this.speed = speed;
		needsPlacement = true;
		setScaleX(scale);
	}

	public void drop() {
		animator.cancel();
		state = RowState.movinig;
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) getLayoutParams();
		// finalY 0 means the row belongs at the bottom: in a group 800 high, a row 60 high falls
		// to top margin 740.
		if (finalY == 0) {
			finalY = ((View) getParent()).getHeight();
		}
		animator = ValueAnimator.ofInt(0, finalY - getHeight());
		animator.setDuration(500);
		animator.addUpdateListener(new RowMoveListener(this, l));
		animator.addListener(new DropEndListener(this));
		animator.start();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public int getFinalY() {
		return finalY;
	}

	public RowState getState() {
		return state;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Layout params exist only after the row is added to its parent, so placement waits for
		// the first draw and runs only once.
		if (needsPlacement) {
			needsPlacement = false;
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) getLayoutParams();
			l.topMargin = finalY;
			setLayoutParams(l);
		}
		super.onDraw(canvas);
	}

	public void setFinalY(int finalY) {
		this.finalY = finalY;
	}

	public void setState(RowState state) {
		this.state = state;
	}

}
