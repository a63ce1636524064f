// Stand-in for the Bukkit API interface org.bukkit.scoreboard.Score (a concrete class here), written for the stand-in server.
package org.bukkit.scoreboard;

public class Score {
	private final Objective objective;
	private final String entry;
	private int score;
	private boolean set;

	Score(Objective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	public String getEntry() {
		return entry;
	}

	public Objective getObjective() {
		return objective;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
		this.set = true;
	}

	public boolean isScoreSet() {
		return set;
	}
}
