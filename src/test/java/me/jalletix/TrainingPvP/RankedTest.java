/*
 * Checks ranked play. The ranked kit menu lists only ranked kits, and a won ranked match moves
 * both players' ratings, solo or as parties. A ranked cooldown then refuses a new ranked queue.
 * The eloBands table checks the rating change at the edges of each rating-gap band.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.jalletix.TrainingPvP.Inventories.ModeSelector;
import me.jalletix.TrainingPvP.Managers.CommonManager;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.Objects.PlayerStats;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RankedTest extends ServerTest {

	@BeforeAll
	static void setUp() {
		arenasAndKit();
		// Makes a second kit and marks it ranked; a reload makes the plugin pick up the change.
		run("admin: /battlekit create Ranked", "admin: /battlekit setranked Ranked", "admin: /battlekit reload", "tick 41");
	}

	@Test
	void rankedMatchMovesTheEloAndStartsTheCooldown() {
		String out = run("join rob", "join sam", "rob: /ranked", "tick 3");
		assertTrue(out.contains("[rob] opens \"Choose a kit\"\n  0: DIAMOND x1 \"Ranked\"") && !out.contains("\"Sword\""), out);
		out = run("click rob 0", "sam: /ranked", "tick 3", "click sam 0", "tick 80", "hit sam rob 25");
		assertTrue(out.contains("[rob] [TrainingPvP] You joined the queue!") && out.contains("[sam] [TrainingPvP] The game has started! Opponents: rob, "), out);
		for (String p : new String[] { "rob", "sam" })
			assertTrue(out.contains("[" + p + "] [TrainingPvP] ELO: sam 1010 (+10) - rob 990 (-10)"), out);
		// Sets a 30-second cooldown and reloads it. Afterwards the static value is reset to 0
		// directly, so later tests can queue ranked again.
		server.getPlugin("TrainingPvP").getConfig().set("ranked-cooldown", 30);
		CommonManager.loadConfigData();
		out = run("tick 2", "rob: /ranked");
		CommonManager.rankedCooldown = 0;
		// Either 29 or 30 is accepted, because how many whole seconds remain depends on real time
		// passing.
		assertTrue(out.matches("(?s).*\\[rob\\] \\[TrainingPvP\\] You have to wait (29|30) seconds before your next ranked game!.*"), out);
		assertFalse(out.contains("opens"), out);
	}

	@Test
	void rankedPartyQueueMovesTheElo() {
		run(PartyMatchTest.party("t1", "t2"), PartyMatchTest.party("u1", "u2"));
		for (String p : new String[] { "t1", "u1" }) {
			// Opens the mode menu with true, as the ranked path does, then picks 2v2 in slot 1 and
			// kit 0.
			ModeSelector.getInstance().openGUI(server.player(p), true);
			run("click " + p + " 1", "tick 3", "click " + p + " 0");
		}
		String out = run("tick 80", "hit u1 t1 25", "hit u2 t2 25");
		// U1 kills t1 and u2 kills t2, so each player on the losing team loses 10.
		assertTrue(out.contains("[t1] [TrainingPvP] ELO: u1 1010 (+10) - t1 990 (-10)"), out);
	}

	@Test
	void eloBands() {
		run("join win", "join lose");
		PlayerStats w = PlayerData.getPlayerData(server.player("win")).getStats();
		PlayerStats l = PlayerData.getPlayerData(server.player("lose")).getStats();
		// winner's rating, loser's rating, change
		int[][] cases = { { 1000, 1000, 10 }, { 1070, 1000, 7 }, { 1071, 1000, 6 }, { 1100, 1000, 6 }, { 1101, 1000, 4 }, { 1250, 1000, 4 },
				{ 1251, 1000, 3 }, { 1000, 1070, 8 }, { 1000, 1071, 11 }, { 1000, 1100, 11 }, { 1000, 1101, 17 }, { 1000, 1250, 17 },
				{ 1000, 1251, 28 } };
		for (int[] c : cases) {
			// Both ratings are set fresh in each case, so the cases never build on one another.
			w.setELO(c[0]);
			l.setELO(c[1]);
			// The loser goes first and the winner second. For example, 1101 against 1000 is a gap
			// of 101, which moves 4 points: 1105 and 996.
			Stats.getInstance().updateElo(server.player("lose"), server.player("win"));
			assertEquals(c[0] + c[2], w.getELO());
			assertEquals(c[1] - c[2], l.getELO());
		}
	}
}
