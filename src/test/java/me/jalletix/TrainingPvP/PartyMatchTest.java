/*
 * Checks matches between parties through scripted console lines: 2v2 queues, one party against
 * another, free-for-all, and a party split into two sides. It also checks the refusals when a
 * party is missing, too small, too big or not led by the clicker. The helpers build the console
 * lines for forming a party and queueing with its leader. The tests use mode slots 1 (2v2), 2
 * (party against party), 3 (free-for-all) and 4 (one party split), with the kit always in slot 0.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PartyMatchTest extends ServerTest {

	@BeforeAll
	static void setUp() {
		arenasAndKit();
		run("tick 41");
	}

	/** The leader and members join, and the leader makes a party of them. */
	static String party(String leader, String... members) {
		// For example, party("a1", "a2") gives "join a1", "a1: /party create", "join a2", "a1:
		// /party invite a2" and "a2: /party join a1".
		String s = "join " + leader + "\n" + leader + ": /party create";
		for (String m : members)
			s += "\njoin " + m + "\n" + leader + ": /party invite " + m + "\n" + m + ": /party join " + leader;
		return s;
	}

	/** P picks mode slot m of the mode menu, then the kit. */
	static String q(String p, int m) {
		// Three ticks let the kit menu open before kit slot 0 is clicked.
		return p + ": /unranked\nclick " + p + " " + m + "\ntick 3\nclick " + p + " 0";
	}

	@Test
	void twoVersusTwo() {
		// The third party stops at the mode click, because the two others hold the only 2v2 arena.
		String out = run(party("a1", "a2"), party("b1", "b2"), party("c1", "c2"), q("a1", 1), q("b1", 1), "c1: /unranked", "click c1 1");
		has(out, "[a1] [TrainingPvP] You joined the queue!", "[a2] [TrainingPvP] The game has started! Opponents: b1, b2, ",
				"[b1] [TrainingPvP] The game has started! Opponents: a1, a2, ", "[c1] [TrainingPvP] There is no free arena for this mode right now!");
		// After the grace period a1 hits teammate a2 for no damage and then kills b1. The match
		// goes on, because b2 is still alive.
		out = run("tick 80", "hit a1 a2 5", "show a2", "hit a1 b1 25", "tick 6");
		has(out, "health: 20.0/20.0");
		assertFalse(out.contains("winning") || out.contains("teleport while"), out);
		has(run("hit a2 b2 25"), "[b1] The winning team:\n[b1] a1, a2, ");
	}

	@Test
	void partyAgainstPartyGoesOnWithoutAQuitter() {
		// R2 quits after PvP is on, and the match carries on with r1 alone. Once p1 kills r1, the
		// p team wins, and r2 gets items and location back on rejoining.
		String out = run(party("p1", "p2", "p3"), party("r1", "r2"), q("p1", 2), q("r1", 2), "tick 80", "quit r2", "hit p1 r1 25", "join r2", "tick 2",
				"show r2");
		has(out, "[r1] [TrainingPvP] The game has started! Opponents: p1, p2, p3, ", "[p3] [TrainingPvP] r2 left the game!",
				"[p1] The winning team:\n[p1] p1, p2, p3, ", "[r2] [TrainingPvP] You left during a game; your items have been given back.",
				"location: world 0.0 64.0 0.0");
	}

	@Test
	void freeForAllEndsWithOneLeft() {
		String out = run(party("f1", "f2", "f3"), q("f1", 3), "tick 80", "hit f1 f2 25", "tick 6");
		has(out, "[f2] [TrainingPvP] The game has started!");
		assertFalse(out.contains("winner") || out.contains("teleport while"), out);
		has(run("hit f3 f1 25"), "[f1] The winner is:\n[f1] f3", "[f2] The winner is:\n[f2] f3");
	}

	@Test
	void freeForAllEndsWhenAQuitLeavesOne() {
		// J1 kills j2 and j3 quits, leaving only j1, who wins and is back at 0 64 0 two ticks
		// later.
		String out = run(party("j1", "j2", "j3"), q("j1", 3), "tick 80", "hit j1 j2 25", "tick 6", "quit j3", "tick 2", "show j1");
		has(out, "[j2] The winner is:\n[j2] j1", "[show] j1\n  location: world 0.0 64.0 0.0");
	}

	@Test
	void partyBattleSplitsOneParty() {
		String out = run(party("g1", "g2", "g3"), q("g1", 4));
		// The split is random: one player faces the other two.
		Matcher m = Pattern.compile("\\[(g\\d)\\] \\[TrainingPvP\\] The game has started! Opponents: (g\\d), (g\\d), ").matcher(out);
		assertTrue(m.find(), out);
		String one = m.group(1), pair = m.group(2) + ", " + m.group(3) + ", ";
		// Checks one of the pair sees the lone player as their only opponent. When that pair
		// member then kills the lone player, the pair's team wins.
		has(out, "[" + m.group(2) + "] [TrainingPvP] The game has started! Opponents: " + one + ", ");
		has(run("tick 80", "hit " + m.group(2) + " " + one + " 25"), "[" + one + "] The winning team:\n[" + one + "] " + pair);
	}

	@Test
	void refusalsAndQueuesByType() {
		// H1 has no party and picks 2v2. I1's one-member party picks slot 2, and k1's three-member
		// party picks 2v2. K2, a member, tries /unranked. Then h1 queues solo and m1's pair queues
		// for 2v2. Each is alone in its queue, so nothing starts.
		String out = run("join h1", "h1: /unranked", "click h1 1", party("i1"), "i1: /unranked", "click i1 2", party("k1", "k2", "k3"), "k1: /unranked",
				"click k1 1", "k2: /unranked", q("h1", 0), party("m1", "m2"), q("m1", 1));
		has(out, "[h1] [TrainingPvP] You are not in a party!", "[i1] [TrainingPvP] Your party is too small for this mode!",
				"[k1] [TrainingPvP] Your party is too big for this mode!", "[k2] [TrainingPvP] Only the party leader can do that!",
				"[h1] [TrainingPvP] You joined the queue!", "[m1] [TrainingPvP] You joined the queue!");
		assertFalse(out.contains("started"), out);
		// Empties both queues for the tests that follow.
		run("h1: /battle leave", "m1: /battle leave");
	}
}
