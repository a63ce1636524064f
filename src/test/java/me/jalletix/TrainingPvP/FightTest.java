package me.jalletix.TrainingPvP;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;

/** ServerTest with arenas, the kit "Sword" and ways to start matches through console lines. */
abstract class FightTest extends ServerTest {

	@BeforeAll
	static void arenas() {
		arenasAndKit();
	}

	static Player p(String name) {
		return server.getPlayer(name);
	}

	/** a and b join if offline, a challenges b, b accepts and a picks the kit: a 1v1 in duel1. */
	static String duel(String a, String b) {
		for (String n : new String[] { a, b }) {
			if (p(n) == null) {
				run("join " + n);
			}
		}
		return run(a + ": /duel " + b, b + ": /duel accept " + a, "tick 3", "click " + a + " 0");
	}

	/** Leader a with the other players as members. */
	static String party(String a, String... members) {
		String out = run("join " + a, a + ": /party create");
		for (String m : members) {
			out += run("join " + m, a + ": /party invite " + m, m + ": /party join " + a);
		}
		return out;
	}

	/** Leader a queues the party for the mode of selector slot (1 = 2v2, 3 = ffa) with the kit. */
	static String queue(String a, int slot) {
		return run(a + ": /unranked", "tick 3", "click " + a + " " + slot, "tick 4", "click " + a + " 0");
	}
}
