/*
 * Opens the kit, queue and party-challenge menus straight from code, then checks what clicks in
 * them do. Checks cover queueing through the kit menu, leaving the queue through slot 8 of the
 * inventory menu, and keeping each open kit menu's mode separate per player. Party challenges send
 * a duel invite, and a player with no party is refused.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Inventories.GUI;
import me.jalletix.TrainingPvP.Inventories.KitGUI;
import me.jalletix.TrainingPvP.Inventories.PartyGUI;

/** The older screens, opened as another plug-in would. */
class ScreensTest extends FightTest {

	static String pick(String name) {
		// Opens the 1v1 kit menu for the player, waits two ticks, then clicks kit slot 0.
		KitGUI.openGUI(p(name), ArenaType.ARENA1v1);
		return run("tick 2", "click " + name + " 0");
	}

	@Test
	void woolLeavesTheQueue() {
		run("join w1");
		pick("w1");
		assertTrue(Data.waitingarenas.size() == 1);
		GUI.inventory(p("w1"));
		// A click far outside the inventory must not raise an error.
		String out = run("click w1 -999");
		assertFalse(out.contains("SEVERE"), out);
		GUI.inventory(p("w1"));
		// Slot 8 of this menu leaves the queue, closes the inventory and empties the waiting list.
		out = run("click w1 8");
		assertTrue(out.contains("[w1] [TrainingPvP] Left the current queue!"), out);
		assertTrue(Data.waitingarenas.isEmpty());
		assertTrue(run("show w1").contains("open inventory: none"));
	}

	@Test
	void eachPickerKeepsTheModeOfTheirMenu() {
		run("join m1", "join m2");
		KitGUI.openGUI(p("m1"), ArenaType.ARENA1v1);
		KitGUI.openGUI(p("m2"), ArenaType.ARENA2v2);
		// Both menus are open at once for different modes. M1's pick must queue 1v1, not the 2v2
		// of m2's menu.
		String out = run("tick 2", "click m1 0");
		assertFalse(out.contains("SEVERE"), out);
		assertTrue(Data.waitingarenas.size() == 1 && Data.waitingarenas.get(0).getWaitingPlayers().contains(p("m1")), out);
		assertTrue(Data.waitingarenas.get(0).getType() == ArenaType.ARENA1v1);
		GUI.inventory(p("m1"));
		// Takes m1 out of the queue again.
		run("click m1 8");
	}

	@Test
	void kitPicksStartAMatch() {
		run("join k1", "join k2");
		assertFalse(pick("k1").contains("started"));
		String out = pick("k2");
		assertTrue(out.contains("[k1] [TrainingPvP] The game has started! Opponents: k2"), out);
		assertTrue(out.contains("[k2] [TrainingPvP] The game has started! Opponents: k1"), out);
		// After the grace period, k1 kills k2, and k1 is named the winner in k2's chat.
		assertTrue(run("tick 80", "hit k1 k2 30", "tick 3").contains("[k2] k1"));
	}

	@Test
	void partyChallenge() {
		run("join c1", "join c2", "c1: /party create", "c2: /party create");
		PartyGUI.openGUI(p("c1"));
		// Both parties have one member. The two clicks send c2's party a duel invite, which is
		// then stored on c1's party.
		String out = run("click c1 0", "click c1 1");
		assertTrue(out.contains("[c1] [TrainingPvP] Invited c2 for a party duel!"), out);
		assertTrue(out.contains("[c2] [TrainingPvP] You have been challenged by c1's party(1) to do a party battle!"), out);
		assertTrue(out.contains("[c2] [TrainingPvP] The invite will expire in 30 seconds!"), out);
		assertTrue(Data.getparty.get(p("c1")).isDuelInvited(Data.getparty.get(p("c2"))));
		run("join c3");
		PartyGUI.openGUI(p("c3"));
		// C3 has no party, so the click is refused and no challenge is sent.
		out = run("click c3 1");
		assertTrue(out.contains("[c3] [TrainingPvP] You are not in a party!") && !out.contains("challenged by c3"), out);
	}
}
