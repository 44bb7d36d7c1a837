/*
 * One-shot pre-draw hook that records the first row's measured height as rowHeight, sets
 * scrollLimit to the group height minus two rows (800 and 60 give 680), then unregisters itself.
 */
package com.valbeVan.games.babelgame;

import android.view.ViewTreeObserver;

class GroupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final GameViewGroup group;

	GroupPreDrawListener(GameViewGroup gameViewGroup) {
		super();
		this.group = gameViewGroup;
	}

	@Override
	public boolean onPreDraw() {
		group.getChildAt(0).getViewTreeObserver().removeOnPreDrawListener(this);
		group.rowHeight = group.getChildAt(0).getMeasuredHeight();
		group.scrollLimit = group.getHeight() - (2 * group.rowHeight);
		return true;
	}
}
