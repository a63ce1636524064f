// Stand-in for the Bukkit API interface org.bukkit.scoreboard.Objective (a concrete class here), written for the stand-in server.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	private final Scoreboard board;
	private final String name, criteria;
	private String displayName;
	private DisplaySlot slot;
	private final Map<String, Score> scores = new LinkedHashMap<String, Score>();

	Objective(Scoreboard board, String name, String criteria) {
		this.board = board;
		this.name = name;
		this.criteria = criteria;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getCriteria() {
		return criteria;
	}

	public Scoreboard getScoreboard() {
		return board;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String n) {
		displayName = n;
	}

	public DisplaySlot getDisplaySlot() {
		return slot;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		if (slot != null) {
			board.clearSlot(slot);
		}
		this.slot = slot;
	}

	public Score getScore(String entry) {
		Score s = scores.get(entry);
		if (s == null) {
			s = new Score(this, entry);
			scores.put(entry, s);
		}
		return s;
	}

	/** Stand-in only: the entries that were given a score, in order. */
	public Map<String, Score> getScores() {
		return scores;
	}
}
