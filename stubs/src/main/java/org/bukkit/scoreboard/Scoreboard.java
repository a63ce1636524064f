// Stand-in for the Bukkit API interface org.bukkit.scoreboard.Scoreboard (a concrete class here), written for the stand-in server.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
	final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();

	public Objective registerNewObjective(String name, String criteria) {
		// A null name or criteria is accepted and registered here, unlike Bukkit, which throws
		// IllegalArgumentException.
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objective o = new Objective(this, name, criteria);
		objectives.put(name, o);
		return o;
	}

	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective o : objectives.values()) {
			if (o.getDisplaySlot() == slot) {
				return o;
			}
		}
		return null;
	}

	public void clearSlot(DisplaySlot slot) {
		for (Objective o : objectives.values()) {
			if (o.getDisplaySlot() == slot) {
				o.setDisplaySlot(null);
			}
		}
	}
}
