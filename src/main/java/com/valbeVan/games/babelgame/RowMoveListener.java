/*
 * Moves a falling row: each animator frame writes the integer value into the row's topMargin and
 * reapplies the params, so the row moves by relayout.
 */
package com.valbeVan.games.babelgame;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class RowMoveListener implements ValueAnimator.AnimatorUpdateListener {
	final RowView row;
	final RelativeLayout.LayoutParams layoutParams;

	RowMoveListener(RowView rowView, RelativeLayout.LayoutParams layoutParams) {
		super();
		this.row = rowView;
		this.layoutParams = layoutParams;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		layoutParams.topMargin = (Integer) animation.getAnimatedValue();
		row.setLayoutParams(layoutParams);
	}
}
