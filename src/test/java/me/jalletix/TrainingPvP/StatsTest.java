/*
 * Checks how fights change stored stats: who is credited with a kill, how stats survive a quit and
 * rejoin through the per-player file, and how a ranked win lifts a player to the top of /elo top.
 * Each case drives matches through run scripts and compares the /battlestats output with lines
 * built by the stats helper.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Stats: kills, deaths, wins and losses, their files, /battlestats and /elo top. */
class StatsTest extends FightTest {

	static String stats(String name, int... v) {
		String[] k = { "ELO", "Kills", "Deaths", "Kill/Death Ratio", "Games won", "Games lost", "Win/Lose ratio" };
		String s = "[" + name + "] [TrainingPvP] " + name + "'s stats:";
		for (int i = 0; i < v.length; i++) {
			// Indexes 3 and 6 are the ratios, passed in multiplied by 100. They print as v/100.0
			// only when both counts before them are above zero, and as the plain int otherwise. So
			// 150 after 6 kills and 4 deaths prints 1.5, and 1 after 1 win and 0 losses prints 1.
			s += "\n[" + name + "] [TrainingPvP] " + k[i] + ": " + (i % 3 == 0 && i > 0 && v[i - 1] > 0 && v[i - 2] > 0 ? v[i] / 100.0 + "" : v[i]);
		}
		return s;
	}

	@Test
	void killsGoToTheLastDamagerInTime() {
		duel("s1", "s2");
		// a hit 400 ticks before the death counts for nobody
		run("tick 80", "hit s1 s2 5 arrow", "tick 400", "damage s2 FALL 30", "tick 3");
		String out = run("s1: /battlestats", "s2: /battlestats");
		assertTrue(out.contains(stats("s1", 1000, 0, 0, 0, 1, 0, 1)), out);
		assertTrue(out.contains(stats("s2", 1000, 0, 0, 0, 0, 1, 0)), out);
		duel("s1", "s2");
		run("tick 80", "hit s2 s1 5 egg", "hit s1 s2 30 snowball", "tick 3");
		duel("s1", "s2");
		run("tick 80", "hit s1 s2 5", "hit s2 s1 30 arrow", "tick 3");
		out = run("s1: /battlestats");
		// s1 killed s2 with a snowball and was killed by s2's arrow, so s1 has 1 kill and 1 death.
		// Counting the first duel's win, s1 has 2 wins and 1 loss.
		assertTrue(out.contains(stats("s1", 1000, 1, 1, 100, 2, 1, 200)), out);
		assertTrue(run("s2: /battlestats s1").contains(stats("s1", 1000, 1, 1, 100, 2, 1, 200).replace("[s1] [", "[s2] [")));
	}

	@Test
	void savedOnQuitLoadedOnJoin() throws Exception {
		run("join s3");
		String id = p("s3").getUniqueId().toString();
		run("quit s3");
		YamlConfiguration y = YamlConfiguration.loadConfiguration(dataFile("Stats/" + id));
		assertTrue(y.getString("LAST_NAME").equals("s3"));
		// The file is overwritten while s3 is offline, so the next join must load these values: 6
		// kills over 4 deaths print 1.5, and 1 win over 3 losses prints 0.33.
		Files.write(dataFile("Stats/" + id).toPath(), "KILLS: 6\nDEATHS: 4\nWINS: 1\nLOSES: 3\nELO: 990\n".getBytes());
		String out = run("join s3", "s3: /battlestats", "s3: /elo");
		assertTrue(out.contains(stats("s3", 990, 6, 4, 150, 1, 3, 33)), out);
		assertTrue(out.contains("[s3] [TrainingPvP] Your ELO: 990"), out);
	}

	@Test
	void rankedWinnerTopsTheList() {
		// Sword becomes a ranked kit only for this test and is set back to unranked at the end,
		// with a reload after each change.
		run("admin: /battlekit setranked Sword", "admin: /battlekit reload", "join e1", "join e2", "e1: /ranked", "tick 4", "click e1 0",
				"e2: /ranked", "tick 4", "click e2 0", "tick 80", "hit e2 e1 30", "tick 3",
				"admin: /battlekit setunranked Sword", "admin: /battlekit reload");
		String out = run("e1: /elo top");
		assertTrue(out.contains("[e1] [TrainingPvP] Top Elo:\n[e1] [TrainingPvP] 1. e2 - 1010\n[e1] [TrainingPvP] 2. NO-PLAYER - 1000"), out);
	}
}
