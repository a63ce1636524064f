/*
 * Tests /duel between online players through console lines: challenging, accepting, picking a kit,
 * expiry and the refusals. The challenger picks the kit by clicking slot 0 once the invited player
 * accepts.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DuelTest extends ServerTest {

	@BeforeAll
	static void setUp() {
		arenasAndKit();
		run("tick 41");
	}

	@Test
	void acceptedDuelStartsAndEnds() {
		// The repeated "/duel ben" checks that a second invite to the same player is refused. ann,
		// the challenger, then picks the kit after ben accepts.
		String out = run("join ann", "join ben", "ann: /duel ben", "ann: /duel ben", "ben: /duel accept ann", "tick 3", "click ann 0");
		for (String s : new String[] { "[ben] ann has challenged you to a duel!", "[ben] Click here to accept the duel of ann",
				"[ann] [TrainingPvP] You recently invited ben", "[ben] [TrainingPvP] Duel accepted!", "[ann] opens \"Choose a kit\"",
				"[ann] [TrainingPvP] The game has started! Opponents: ben, ", "[ben] [TrainingPvP] The game has started! Opponents: ann, " })
			assertTrue(out.contains(s), s + "\n" + out);
		// ben lost, and his chat shows the winner line followed by ann.
		assertTrue(run("tick 80", "hit ann ben 25").contains("[ben] The winner is:\n[ben] ann"));
	}

	@Test
	void aClosedDuelKitMenuLeavesNoDuelBehind() {
		// kate closes the kit menu instead of picking. She and owen then queue unranked and are
		// matched, so the dropped duel did not keep kate busy. stopall ends that match so the
		// players are free again.
		String out = run("join kate", "join liam", "join owen", "kate: /duel liam", "liam: /duel accept kate", "tick 3", "close kate", "owen: /unranked",
				"click owen 0", "tick 3", "click owen 0", "kate: /unranked", "click kate 0", "tick 3", "click kate 0");
		assertTrue(out.contains("[kate] [TrainingPvP] The game has started! Opponents: owen, "), out);
		run("/trainingpvp stopall");
	}

	@Test
	void unansweredInviteExpires() {
		// 599 ticks pass with no expiry. One more tick makes 600, which is 30 seconds at 20 ticks
		// per second. Both players are then told, and the late accept finds no request.
		String out = run("join cid", "join dee", "cid: /duel dee", "tick 599");
		assertFalse(out.contains("expired"), out);
		out = run("tick 1", "dee: /duel accept cid");
		assertTrue(out.contains("[dee] [TrainingPvP] The duel request has expired!") && out.contains("[cid] [TrainingPvP] The duel request has expired!")
				&& out.contains("[dee] [TrainingPvP] You have no duel request from that player!"), out);
	}

	@Test
	void refusedInvitesAndToggle() {
		// Each challenge here is refused for a different reason: eli challenges himself, names an
		// offline player, targets flo while she has requests toggled off, and is in combat after
		// the hit. gus is in a party.
		String out = run("join eli", "join flo", "join gus", "eli: /duel eli", "eli: /duel nobody", "flo: /duel toggle", "eli: /duel flo",
				"flo: /duel toggle", "gus: /party create", "gus: /duel flo", "hit eli flo 1", "eli: /duel flo");
		for (String s : new String[] { "[eli] [TrainingPvP] You can't duel yourself!", "[eli] [TrainingPvP] That player is not online!",
				"[flo] [TrainingPvP] You no longer accept duel requests.", "[eli] [TrainingPvP] flo does not accept duel requests!",
				"[flo] [TrainingPvP] You accept duel requests again.", "[gus] [TrainingPvP] You can't duel while you are in a party!",
				"[eli] [TrainingPvP] You can't do that while you are in combat!" })
			assertTrue(out.contains(s), s + "\n" + out);
		// Since every attempt was refused, no challenge message may appear.
		assertFalse(out.contains("challenged"), out);
	}
}
