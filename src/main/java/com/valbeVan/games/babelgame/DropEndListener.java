/*
 * Runs when a row's drop animation ends. It marks the row stopped, then passes its listener the
 * row's landed top (final Y minus height) and its scale. The state is set first, so the listener
 * already sees the row as stopped.
 */
package com.valbeVan.games.babelgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Stops the row when its drop ends and reports its top edge, where the next row's bottom lands.
 */
class DropEndListener extends AnimatorListenerAdapter {
	final RowView row;

	DropEndListener(RowView rowView) {
		super();
		this.row = rowView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		row.state = RowState.stoped;
		row.listener.onRowStopped(row.getFinalY() - row.getHeight(), row.getScaleX());
	}
}
