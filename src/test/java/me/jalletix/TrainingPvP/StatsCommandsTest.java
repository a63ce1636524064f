/*
 * Runs scripted sessions on the test server to exercise /elo, /battlestats and /spectate. Stats
 * files are written straight into the plugin's Stats folder before a player joins, so the commands
 * read known kills, deaths, wins, losses and ELO. The test then checks the exact chat lines,
 * console refusals, usage texts and tab completions.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.junit.jupiter.api.Test;

class StatsCommandsTest extends ServerTest {

	/** Writes NAME's stats file (kills, deaths, wins, losses, ELO) before NAME joins. */
	static void stats(String name, int... v) throws Exception {
		// The file is named by nameUUIDFromBytes of "OfflinePlayer:" plus the name, the id scheme
		// offline-mode servers give a player, so it matches the player who joins later.
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		// The keys are spelled as the plugin reads them back, LOSES included. v must hold at least
		// five values, or v[4] throws ArrayIndexOutOfBoundsException.
		String yml = "KILLS: " + v[0] + "\nDEATHS: " + v[1] + "\nWINS: " + v[2] + "\nLOSES: " + v[3] + "\nELO: " + v[4] + "\n";
		Files.write(dataFile("Stats/" + id).toPath(), yml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void eloOwnNamedTopAndTabCompletion() throws Exception {
		stats("e1", 0, 0, 0, 0, 1234);
		// From the console, /elo and /elo top both answer "Only players can do this!", so the
		// expected text has that line twice in a row. /elo e1 works from the console.
		String out = run("join e1", "e1: /elo", "e1: /elo top", "/elo e1", "/elo", "/elo top", "e1: /elo zz", "e1: /elo a b");
		// A row 10 reading NO-PLAYER at 1000 shows that empty places in the top list are still
		// printed as placeholder rows.
		has(out, "[e1] [TrainingPvP] Your ELO: 1234", "[e1] [TrainingPvP] Top Elo:", "[e1] [TrainingPvP] 10. NO-PLAYER - 1000",
				"[CONSOLE] [TrainingPvP] e1's ELO: 1234", "[CONSOLE] Only players can do this!\n[CONSOLE] Only players can do this!",
				"[e1] [TrainingPvP] That player is not online!", "[e1] Usage: /elo [player|top]");
		PluginCommand c = server.getPlugin("TrainingPvP").getCommand("elo");
		// With an empty first argument, the completer must offer top and the online names. Once a
		// second argument is started, it must offer nothing.
		List<String> l = c.getTabCompleter().onTabComplete(server.player("e1"), c, "elo", new String[] { "" });
		assertTrue(l.containsAll(Arrays.asList("top", "e1")), l.toString());
		assertEquals(0, c.getTabCompleter().onTabComplete(server.player("e1"), c, "elo", new String[] { "e1", "" }).size());
	}

	@Test
	void battlestatsRoundsRatiosAndIsOffWithoutStats() throws Exception {
		stats("s1", 7, 3, 5, 0, 1010);
		stats("s2", 0, 2, 1, 3, 990);
		String out = run("join s1", "join s2", "s1: /battlestats", "s1: /battlestats s2", "s1: /battlestats zz",
				"s1: /battlestats a b", "/battlestats");
		String p = "\n[s1] [TrainingPvP] ";
		// Ratios are rounded to two places. s1's 7 kills over 3 deaths give 2.33, and 5 wins with
		// 0 losses print as 5. s2's 0 kills give 0, and 1 win over 3 losses gives 0.33.
		has(out, "[s1] [TrainingPvP] s1's stats:" + p + "ELO: 1010" + p + "Kills: 7" + p + "Deaths: 3" + p + "Kill/Death Ratio: 2.33" + p
				+ "Games won: 5" + p + "Games lost: 0" + p + "Win/Lose ratio: 5\n",
				"[s1] [TrainingPvP] s2's stats:" + p + "ELO: 990" + p + "Kills: 0" + p + "Deaths: 2" + p + "Kill/Death Ratio: 0" + p
						+ "Games won: 1" + p + "Games lost: 3" + p + "Win/Lose ratio: 0.33\n",
				"[s1] [TrainingPvP] That player is not online!", "[s1] [TrainingPvP] /battlestats || /battlestats <Player>",
				"[CONSOLE] [TrainingPvP] This command can't be run by the console!");
		// The flag is changed on the running plugin's config, so no reload is needed. It is set
		// back afterwards so later commands on the same plugin see stats enabled.
		server.getPlugin("TrainingPvP").getConfig().set("config.stats", false);
		// Both forms, with and without a target player, must be refused while stats are off.
		has(run("s1: /battlestats", "s1: /battlestats s2"), "[s1] [TrainingPvP] Stats are disabled on this server!\n[s1] [TrainingPvP] Stats are disabled");
		server.getPlugin("TrainingPvP").getConfig().set("config.stats", true);
	}

	@Test
	void spectateNeedsPermissionThenIsRefused() {
		arenasAndKit();
		// Spectating is refused in four ways, in this order: from the console, without permission,
		// while disabled once the permission is granted, and from inside a game after the duel has
		// started.
		String out = run("join v1", "join v2", "/spectate", "v1: /spectate", "perm v1 trainingpvp.spectate true", "v1: /spectate",
				"v1: /duel v2", "v2: /duel accept v1", "tick 5", "click v1 0", "v1: /spectate");
		has(out, "[CONSOLE] [TrainingPvP] This command can't be run by the console!", "[v1] You don't have permission to do that!",
				"[v1] [TrainingPvP] Spectating is disabled!", "[v1] [TrainingPvP] The game has started!",
				"[v1] [TrainingPvP] You can't spectate while you are in a game!");
	}
}
