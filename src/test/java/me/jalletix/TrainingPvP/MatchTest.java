/*
 * Runs scripted console lines against one shared server to check one-versus-one unranked matches
 * from queue to finish. Players queue through the mode and kit menus. Each test then checks the
 * start message, the 80-tick period without PvP, the winner or stop message, and that location,
 * inventory and experience come back afterwards. setUp adds an "Own" kit next to "Sword" and
 * switches only its entry to own-item, so players using it keep their own inventory. Plugin state
 * is static and shared by every test here, so each test uses fresh player names and ends with
 * nobody left in a queue.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Objects.Arena;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MatchTest extends ServerTest {

	@BeforeAll
	static void setUp() throws Exception {
		arenasAndKit();
		// Creates kit "Own" from the operator's current inventory, which is the same iron sword
		// and chestplate that "Sword" was made from.
		run("admin: /battlekit create Own", "tick 41");
		Path kits = dataFile("kits.yml").toPath();
		String s = new String(Files.readAllBytes(kits), "UTF-8");
		// The replacement only covers the text from the "  Own:" entry onward, so "Sword" earlier
		// in the file stays own-item false. If the entry is missing, indexOf gives -1 and
		// substring(0, -1) throws.
		int i = s.indexOf("  Own:");
		Files.write(kits, (s.substring(0, i) + s.substring(i).replace("own-item: false", "own-item: true")).getBytes("UTF-8"));
		// Reloads the kits so the plugin reads the edited own-item flag.
		run("admin: /battlekit reload");
	}

	/** P queues for 1v1 with the kit in the given slot of the kit menu. */
	static String q(String p, int kit) {
		// Builds four console lines. The first opens the mode menu, the click picks slot 0 (1v1),
		// three ticks let the kit menu open, and the last click picks the kit. For example,
		// q("bob", 1) queues bob with the second kit, "Own".
		return p + ": /unranked\nclick " + p + " 0\ntick 3\nclick " + p + " " + kit;
	}

	@Test
	void unrankedOneVersusOne() {
		// Dirt, a helmet and half an experience bar are set up before queueing, so the test can
		// check they come back after the match.
		run("join alice", "join bob", "tick 1", "give alice DIRT 3", "wear alice IRON_HELMET");
		Player a = server.player("alice");
		a.setExp(0.5f);
		assertTrue(run(q("alice", 0)).contains("[alice] [TrainingPvP] You joined the queue!"));
		// Bob's entry fills the 1v1 arena. Alice appears at duel1's second spawn (x 100 + 10 =
		// 110), wearing the Sword kit in place of her own items.
		String out = run(q("bob", 0), "show alice");
		has(out, "[alice] [TrainingPvP] The game has started! Opponents: bob, ", "[bob] [TrainingPvP] The game has started! Opponents: alice, ",
				"location: world 110.0 64.0 100.0", "0: IRON_SWORD x1\n", "chestplate IRON_CHESTPLATE", "boss bar: TrainingPvP battle in progress");
		assertTrue(TrainingPvP.getAPI().isIngame(a));
		// Own teleports are refused, and hits do nothing until PvP comes on 80 ticks after the start.
		out = run("tp alice world 1 64 1", "tick 70", "hit bob alice 5", "show alice");
		has(out, "[alice] [TrainingPvP] You can't teleport while in a game!", "location: world 110.0", "health: 20.0/20.0");
		// Seventy plus ten makes 80 ticks, so PvP is on. A 25-point hit beats her 20 health, and
		// two ticks let the end run. The result is alice back at 0 64 0 with her dirt and helmet,
		// and the kit chestplate gone.
		out = run("tick 10", "hit bob alice 25", "tick 2", "show alice");
		has(out, "[bob] [TrainingPvP] PvP is now enabled! Fight!", "[alice] The winner is:\n[alice] bob\n", "[bob] The winner is:\n[bob] bob\n",
				"location: world 0.0 64.0 0.0", "DIRT x3", "helmet IRON_HELMET x1, chestplate -");
		// An unranked match prints no ELO line.
		assertFalse(out.contains("ELO"), out);
		assertEquals(0.5f, a.getExp());
		assertFalse(TrainingPvP.getAPI().isIngame(a));
		// Every arena must be free again once the match has ended.
		for (Arena x : ArenaManager.arenalist)
			assertFalse(x.isUsed());
		// The ended game waits in Game.games a while; stopall does not end it again.
		assertFalse(run("/trainingpvp stopall").contains("winner"));
		out = run("alice: /battlestats", "bob: /battlestats");
		has(out, "[alice] [TrainingPvP] Deaths: 1", "[alice] [TrainingPvP] Games lost: 1", "[bob] [TrainingPvP] Kills: 1",
				"[bob] [TrainingPvP] Games won: 1");
	}

	@Test
	void battleMenuLeaveAndQuitEmptyTheQueue() {
		// This first tries a leave with no queue, then queues through the /battle menu and leaves.
		// Next carl queues with q and quits. If quitting did not remove him from the queue, dan's
		// entry would start a match against him.
		String out = run("join carl", "join dan", "carl: /battle leave", "carl: /battle", "click carl 0", "tick 3", "click carl 0", "carl: /battle leave",
				q("carl", 0), "quit carl", q("dan", 0), "dan: /battle leave");
		has(out, "[carl] [TrainingPvP] You are not in a queue!", "[carl] opens \"Choose a game mode\"", "[carl] [TrainingPvP] You left the queue.",
				"[dan] [TrainingPvP] You joined the queue!", "[dan] [TrainingPvP] You left the queue.");
		// Splitting on the text and subtracting one counts how often it appears. Exactly two joins
		// are expected: one through the menu and one through q.
		assertEquals(2, out.split("carl\\] \\[TrainingPvP\\] You joined the queue").length - 1);
		assertFalse(out.contains("game has started"), out);
	}

	@Test
	void queuesMatchByKitAndOwnItemKitsKeepTheInventory() {
		run("join eve", "join fay", "join gil", "tick 1", "give fay STONE_SWORD", "give gil GOLD_SWORD");
		// Eve picks kit 0 and fay kit 1, so they wait in separate queues and no match starts.
		String out = run(q("eve", 0), q("fay", 1));
		has(out, "[eve] [TrainingPvP] You joined the queue!", "[fay] [TrainingPvP] You joined the queue!");
		assertFalse(out.contains("game has started"), out);
		// Gil also picks kit 1 and is matched with fay. Fay keeps her stone sword and gets no kit
		// chestplate, because Own is an own-item kit. Eve leaves so the queue is empty for later
		// tests.
		out = run(q("gil", 1), "show fay", "eve: /battle leave");
		has(out, "[fay] [TrainingPvP] The game has started! Opponents: gil, ", "STONE_SWORD x1", "chestplate -");
		out = run("tick 80", "hit gil fay 25", "tick 2", "show fay", "show gil");
		// The loser fay is already back at 0 64 0, while the winner gil is still at duel1's first
		// spawn holding his own gold sword.
		has(out, "[gil] The winner is:\n[gil] gil", "[show] fay\n  location: world 0.0 64.0 0.0", "[show] gil\n  location: world 100.0 64.0 100.0",
				"GOLD_SWORD x1");
		// About a hundred ticks after the end, the winner is sent back to 0 64 0 as well.
		assertTrue(run("tick 98", "show gil").contains("location: world 0.0 64.0 0.0"));
	}

	@Test
	void stopAndStopAllEndMatchesAtOnceAndAFullArenaIsSaid() {
		// Only hal is joined as an operator, which is what /trainingpvp stop needs.
		run("join hal op", "join ian");
		// Stop ends the match at once with no winner. One tick later ian is back at 0 64 0.
		String out = run(q("hal", 0), q("ian", 0), "hal: /trainingpvp stop", "tick 1", "show ian");
		has(out, "[hal] The game has ended without a winner!", "[ian] The game has ended without a winner!", "location: world 0.0 64.0 0.0");
		// Hal and ian take the only 1v1 arena, so lou and max are told no arena is free. Stopall
		// then ends the running match.
		out = run(q("hal", 0), q("ian", 0), "join lou", "join max", q("lou", 0), q("max", 0), "/trainingpvp stopall", "tick 1");
		has(out, "[ian] [TrainingPvP] The game has started!", "[ian] The game has ended without a winner!",
				"[lou] [TrainingPvP] There are no arena's available!", "[max] [TrainingPvP] There are no arena's available!");
		assertFalse(TrainingPvP.getAPI().isIngame(server.player("ian")));
	}

	@Test
	void ownItemMatchesWithoutAWinningTeamSendEveryoneBackAndFreeTheArena() {
		run("join nat op", "join oli");
		// Two own-item matches are started and stopped in a row. The second start proves the first
		// stop freed the arena.
		String out = run(q("nat", 1), q("oli", 1), "nat: /trainingpvp stop", "tick 1", q("nat", 1), q("oli", 1), "nat: /trainingpvp stop", "tick 1");
		assertEquals(2, out.split("\\[oli\\] \\[TrainingPvP\\] The game has started").length - 1, out);
		// Makes a three-player party, whose leader picks mode slot 3 (free-for-all) and then kit
		// slot 1 ("Own").
		String ffa = PartyMatchTest.party("u1", "u2", "u3") + "\nu1: /unranked\nclick u1 3\ntick 3\nclick u1 1";
		// U1 kills u2, then u3, leaving one player, who wins. Two ticks after the last kill, u1 is
		// back at 0 64 0.
		out += run(ffa, "tick 80", "hit u1 u2 25", "tick 6", "hit u1 u3 25", "tick 2", "show u1");
		has(out, "[u3] The winner is:\n[u3] u1", "[show] u1\n  location: world 0.0 64.0 0.0");
		// After waiting, the same free-for-all is started again. A second start proves the arena
		// was freed when the own-item match ended.
		out += run("tick 98", ffa);
		assertEquals(2, out.split("\\[u2\\] \\[TrainingPvP\\] The game has started").length - 1, out);
		assertFalse(out.contains("SEVERE"), out);
		// Ends anything still running so later tests start clean.
		run("/trainingpvp stopall", "tick 3");
	}

	@Test
	void aFighterWhoQuitsLosesAndGetsTheirItemsBack() {
		run("join jo", "join kim", "tick 1", "give jo DIRT 2");
		// Jo quits during the grace period, so kim wins at once. When jo rejoins, jo gets the
		// items back and is moved to 0 64 0 without the teleport refusal.
		String out = run(q("jo", 0), q("kim", 0), "quit jo", "join jo", "tick 2", "show jo");
		has(out, "[kim] The winner is:\n[kim] kim", "[jo] [TrainingPvP] You left during a game; your items have been given back.",
				"location: world 0.0 64.0 0.0", "DIRT x2");
		assertFalse(out.contains("teleport while"), out);
	}
}
