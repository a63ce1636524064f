/*
 * Tests the hotbar items given in the lobby and in a party, the join sign, and the combat tag.
 * Inventories are checked by matching the show output exactly between "inventory:" and "armour". A
 * MONITOR listener records whether clicks end up cancelled and what a death drops.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** ItemsSystem, JoinSigns and the CombatLog hook. */
class LobbyItemsTest extends FightTest {
	/**
	 * Each entry is one show line, indented as show prints it; the text must end right after the
	 * last slot, because has() appends "  armour".
	 */
	static final String LOBBY = "0: IRON_SWORD x1 \"Unranked battle\"\n    1: DIAMOND_SWORD x1 \"Ranked battle\"\n    "
			+ "3: BOOK x1 \"Create a party\"\n    8: WOOL x1 \"Leave the queue\"\n";
	static final String PARTY = "0: IRON_SWORD x1 \"Unranked battle\"\n    1: DIAMOND_SWORD x1 \"View your party\"\n    "
			+ "4: EMERALD x1 \"List of parties\"\n    8: BLAZE_ROD x1 \"Leave the party\"\n";

	/**
	 * MONITOR priority runs after the other listeners, so it records the final cancelled flag and
	 * the final drops.
	 */
	public static class Catcher implements Listener {
		List<String> seen = new ArrayList<String>();

		@EventHandler(priority = EventPriority.MONITOR)
		public void on(InventoryClickEvent e) {
			seen.add("click " + e.isCancelled());
		}

		@EventHandler(priority = EventPriority.MONITOR)
		public void on(PlayerDeathEvent e) {
			for (ItemStack s : e.getDrops()) {
				seen.add(s.getType() + " x" + s.getAmount());
			}
		}
	}

	/**
	 * The match runs from the first slot to the armour line, so an extra or missing item makes it
	 * false.
	 */
	static boolean has(String name, String items) {
		return run("show " + name).contains("inventory:\n    " + items + "  armour");
	}

	@Test
	void hotbarsInTheLobbyAndParties() {
		Catcher c = new Catcher();
		// Registered here, so seen holds only the events from this test.
		server.getPluginManager().registerEvents(c, server.getPlugin("TrainingPvP"));
		run("join i1", "join i2", "tick 1");
		assertTrue(has("i1", LOBBY));
		run("drop i1 0", "click i1 8", "hit i2 i1 30");
		// The hotbar click ends up cancelled, and the death drops four empty AIR x0 stacks, so
		// none of the lobby items can be taken.
		assertEquals("[click true, AIR x0, AIR x0, AIR x0, AIR x0]", c.seen.toString());
		String out = run("tick 1", "hold i1 8", "use i1", "hold i1 3", "use i1", "tick 1");
		// The leave-queue item used outside a queue gives the not-in-queue reply; the book then
		// creates a party, and the next tick swaps in the party hotbar.
		assertTrue(out.contains("[i1] [TrainingPvP] You are not in a queue!\n[i1] [TrainingPvP] Your party has been created!"), out);
		assertTrue(has("i1", PARTY));
		run("i1: /party invite i2", "i2: /party join i1", "tick 1");
		assertTrue(has("i2", PARTY));
		run("i1: /party kick i2", "tick 1");
		assertTrue(has("i2", LOBBY));
		run("i1: /party invite i2", "i2: /party join i1", "i2: /party leave", "tick 1");
		assertTrue(has("i2", LOBBY));
		// After leader i1 leaves, i2 is still in a party, so i2's own leave below deletes it.
		run("i1: /party invite i2", "i2: /party join i1", "i1: /party leave", "tick 1");
		assertTrue(has("i1", LOBBY));
		assertTrue(run("i2: /party leave", "tick 1").contains("[i2] [TrainingPvP] You left the party and it was deleted."));
		assertTrue(has("i2", LOBBY));
	}

	@Test
	void viewYourPartyShowsTheHoldersParty() {
		party("pat", "quin");
		party("rae", "sid");
		// quin is a member of pat's party, and the view item shows pat as leader even though rae's
		// party also exists.
		assertTrue(run("tick 1", "hold quin 1", "use quin").contains("[quin] [TrainingPvP] Leader: pat"));
	}

	@Test
	void losersGetTheirItemsAtOnceWinnersLater() {
		duel("i3", "i4");
		// After the kill and 3 ticks, loser i4 already has the lobby bar. Winner i3 still lacks it
		// 159 ticks later and has it after one more tick.
		run("tick 80", "hit i3 i4 30", "tick 3");
		assertTrue(has("i4", LOBBY));
		run("tick 159");
		assertFalse(has("i3", LOBBY));
		run("tick 1");
		assertTrue(has("i3", LOBBY));
	}

	@Test
	void joinSign() {
		// A | separates a sign's lines. The [Other] sign does nothing, while the [TrainingPvP]
		// sign runs "unranked" for j1.
		run("join j1", "sign 5 64 5 [TrainingPvP]|unranked", "sign 6 64 5 [Other]|unranked", "rightclick j1 6 64 5");
		assertTrue(run("show j1").contains("open inventory: none"));
		assertTrue(run("rightclick j1 5 64 5", "tick 3").contains("[j1] opens \"Choose a game mode\""));
	}

	@Test
	void combatTag() {
		String tagged = "[TrainingPvP] You can't do that while you are in combat!";
		run("tick 40", "join t1", "join t2", "join t3", "t1: /duel t2", "hit t3 t2 1");
		String out = run("t2: /duel accept t1", "t3: /duel t1", "t3: /unranked", "t3: /ranked");
		// After the hit, t2 cannot accept and t3 is refused for /duel, /unranked and /ranked, in
		// that order.
		assertTrue(out.contains("[t2] " + tagged + "\n[t3] " + tagged + "\n[t3] " + tagged + "\n[t3] " + tagged), out);
		duel("t4", "t5");
		run("tick 80", "hit t4 t5 5");
		assertTrue(CombatTagHook.isTagged(p("t4")));
		run("hit t4 t5 30", "tick 3");
		// The killing blow ends the match and clears the tag for both players, so t4 can queue
		// again without the combat reply.
		assertFalse(CombatTagHook.isTagged(p("t4")) || CombatTagHook.isTagged(p("t5")));
		assertFalse(run("t4: /unranked", "tick 3").contains(tagged));
	}
}
