/*
 * Callback for a stopped row with its finalY and horizontal scale.
 */
package com.valbeVan.games.babelgame;

public interface RowListener {
	public void onRowStopped(int finalY, float scale);

}
