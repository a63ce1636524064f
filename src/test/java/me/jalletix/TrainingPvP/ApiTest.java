/*
 * Tests the public API and the plugin's events from outside, as another plug-in would. A listener
 * registered under the plugin writes each event as a short string into the static events list, and
 * the tests compare that list. The list is shared: partyEvents clears it first.
 * matchEventsAndStats expects it to hold only its own start event.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import me.jalletix.TrainingPvP.Events.GameEndEvent;
import me.jalletix.TrainingPvP.Events.GameStartEvent;
import me.jalletix.TrainingPvP.Events.PartyCreateEvent;
import me.jalletix.TrainingPvP.Events.PartyJoinEvent;
import me.jalletix.TrainingPvP.Events.PartyLeaveEvent;

/** The public API and events, as another plug-in sees them. */
class ApiTest extends FightTest {
	/**
	 * Static, so the listener instance and the test methods write to and read the same list.
	 */
	static List<String> events = new ArrayList<String>();

	public static class Catcher implements Listener {
		@EventHandler
		public void on(GameStartEvent e) {
			// names() ends each team with a space, so team a1, team a2 and arena duel1 give "start
			// a1 a2 duel1".
			events.add("start " + names(e.getTeam1()) + names(e.getTeam2()) + e.getArenaName());
		}

		@EventHandler
		public void on(GameEndEvent e) {
			// For a1 beating a2 in a 1v1 this traces to "end a1 a2 a1 a2 ARENA1v1": winner team,
			// loser team, winners, losers, arena type.
			events.add("end " + names(e.getWinner().getPlayers()) + names(e.getLoser().getPlayers()) + names(e.getWinners())
					+ names(e.getLosers()) + e.getArenaType());
		}

		@EventHandler
		public void on(PartyCreateEvent e) {
			events.add("create " + e.getCreator().getName() + e.getParty().getLeader().getName());
		}

		@EventHandler
		public void on(PartyJoinEvent e) {
			events.add("join " + e.getPlayer().getName() + e.getParty().getLeader().getName());
		}

		@EventHandler
		public void on(PartyLeaveEvent e) {
			events.add("leave " + e.getPlayer().getName() + " " + e.getReason());
		}
	}

	/**
	 * Joins the names with no separator, then adds one space; an empty list gives " ".
	 */
	static String names(List<Player> l) {
		String s = "";
		for (Player p : l) {
			s += p.getName();
		}
		return s + " ";
	}

	@BeforeAll
	static void listen() {
		server.getPluginManager().registerEvents(new Catcher(), server.getPlugin("TrainingPvP"));
	}

	@Test
	void matchEventsAndStats() {
		TrainingPvPAPI api = TrainingPvP.getAPI();
		assertSame(server.getPlugin("TrainingPvP"), api.getPlugin());
		duel("a1", "a2");
		assertEquals("[start a1 a2 duel1]", events.toString());
		assertTrue(api.isIngame(p("a1")));
		run("tick 80", "hit a1 a2 30", "tick 3");
		assertEquals("end a1 a2 a1 a2 ARENA1v1", events.get(1));
		assertFalse(api.isIngame(p("a1")));
		assertEquals(1, api.getKills(p("a1")));
		assertEquals(1, api.getDeaths(p("a2")));
		assertEquals(1000, api.getELO(p("a1")));
		// The UUID is kept because p("a2") returns null once a2 has quit; the UUID overloads still
		// report a2's kills, deaths and ELO.
		UUID id = p("a2").getUniqueId();
		run("quit a2");
		assertEquals(0, api.getKills(id));
		assertEquals(1, api.getDeaths(id));
		assertEquals(1000, api.getELO(id));
	}

	@Test
	void partyEvents() {
		events.clear();
		party("l", "m1", "m2", "m3", "m4");
		run("m1: /party leave", "l: /party kick m2", "quit m3", "l: /party leave", "m4: /party leave");
		// Creating a party also fires a join for the leader ("join ll"), and each join gives
		// joiner then leader. The leave reasons follow the order of the script. m4 is the last
		// member left, so its leave reports ABANDON.
		assertEquals("[create ll, join ll, join m1l, join m2l, join m3l, join m4l, leave m1 LEAVE, leave m2 KICKED_FROM_PARTY, "
				+ "leave m3 QUIT_SERVER, leave l LEAVE, leave m4 ABANDON]", events.toString());
	}
}
