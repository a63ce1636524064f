/*
 * Starts the TrainingPvP plugin on the test server and checks that it is enabled and that each
 * listed command has an executor. It also checks the startup log and two debug calls, one from a
 * player and one from the console, for errors. Last, it checks that the plugin wrote its data
 * files.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

	@Test
	void enablesWithItsCommandsAndFiles() {
		JavaPlugin plugin = server.getPlugin("TrainingPvP");
		assertTrue(plugin.isEnabled());
		for (String c : new String[] { "arena", "battle", "battlekit", "battlestats", "bparty", "duel", "elo", "party",
				"ranked", "spectate", "trainingpvp", "unranked" }) {
			// The command name is the assertion message, so a failure names the command that has
			// no executor.
			assertNotNull(plugin.getCommand(c).getExecutor(), c);
		}
		String out = run("join alice op", "tick 40", "alice: /trainingpvp debug", "/trainingpvp debug");
		assertTrue(out.contains("[INFO] [TrainingPvP] Hooked into CombatLog!"), out);
		assertTrue(out.contains("[alice] Kits: 0"), out);
		assertTrue(out.contains("[CONSOLE] Kits: 0"), out);
		// Any "Exception" in the captured output fails the test, whether it came from startup or
		// from either debug call.
		assertFalse(out.contains("Exception"), out);
		for (String f : new String[] { "config.yml", "arenas.yml", "kits.yml", "lang.yml" }) {
			assertTrue(dataFile(f).isFile(), f);
		}
		// Exactly one entry is allowed in the Stats folder, so any other file left there before
		// this point fails the check.
		assertEquals(1, dataFile("Stats").list().length);
	}
}
