/*
 * Applies each animated float to the row's horizontal scale but skips frames while the row is
 * paused, freezing the pulse.
 */
package com.valbeVan.games.babelgame;

import android.animation.ValueAnimator;

class RowScaleListener implements ValueAnimator.AnimatorUpdateListener {
	final RowView row;

	RowScaleListener(RowView rowView) {
		super();
		this.row = rowView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (!row.paused) {
			row.setScaleX((Float) animation.getAnimatedValue());
		}
	}
}
