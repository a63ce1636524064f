// Stand-in for the Bukkit API interface org.bukkit.scoreboard.ScoreboardManager (a concrete class here), written for the stand-in server.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	private final Scoreboard main = new Scoreboard();

	public Scoreboard getMainScoreboard() {
		return main;
	}

	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
