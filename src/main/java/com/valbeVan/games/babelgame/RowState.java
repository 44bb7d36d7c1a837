/*
 * A row swings, then falls, then stands.
 */
package com.valbeVan.games.babelgame;

/**
 * A row swings while resizing, falls while movinig and stands once stoped.
 */
public enum RowState {
	resizing, movinig, stoped
}
