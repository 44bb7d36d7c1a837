// Stand-in for the games API: leaderboards (j) and achievements (g), kept in memory, with no games
// service behind them.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class c_2 {
	public static final Leaderboards j = new Leaderboards();
	public static final Achievements g = new Achievements();

	public static class Leaderboards {
		public final Map<String, Long> best = new HashMap<String, Long>();

		/** Submits a score; the leaderboard keeps the best. */
		public void a(GamesClient client, String id, long score) {
			// Keeps the best score in memory; the real call sends it to the games service.
			Long old = best.get(id);
			if (old == null || old < score) {
				best.put(id, score);
			}
		}

		/** An intent that shows the leaderboard. */
		public Intent a(GamesClient client, String id) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", id);
		}
	}

	public static class Achievements {
		public final Set<String> unlocked = new LinkedHashSet<String>();

		/** Unlocks an achievement. */
		public void a(GamesClient client, String id) {
			unlocked.add(id);
		}
	}
}
