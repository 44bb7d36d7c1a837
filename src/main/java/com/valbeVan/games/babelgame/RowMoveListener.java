package com.valbeVan.games.babelgame;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Moves the row by rewriting its topMargin each frame; setLayoutParams triggers the relayout.
 */
class RowMoveListener implements ValueAnimator.AnimatorUpdateListener {
	final RowView row;
	final RelativeLayout.LayoutParams l;

	RowMoveListener(RowView rowView, RelativeLayout.LayoutParams l) {
		super();
		this.row = rowView;
		this.l = l;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Integer y = (Integer) animation.getAnimatedValue();
		l.topMargin = y;
		row.setLayoutParams(l);
	}
}
