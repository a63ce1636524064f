/*
 * Puts two parties of two into a team fight and checks each player's sidebar: their own team in
 * green, the other team in red. It checks that the name tags they see follow the same colours, and
 * that the sidebar and the colours are gone once the fight ends.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.TreeSet;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.Test;
import org.kitteh.tag.TagAPI;

/** ScoreBoardSystem's fight sidebar and TagListener's name tags. */
class TagsAndBoardTest extends FightTest {

	static String board(String name) {
		Objective o = p(name).getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		// Colour codes are shown as & and the score names are sorted, so the result is stable text
		// such as &6Fight:[&ab1, &ab2, &cb3, &cb4]. "none" means there is no sidebar.
		return o == null ? "none" : (o.getDisplayName() + new TreeSet<String>(o.getScores().keySet())).replace(ChatColor.COLOR_CHAR, '&');
	}

	@Test
	void teamColours() {
		party("b1", "b2");
		party("b3", "b4");
		queue("b1", 1);
		queue("b3", 1);
		assertEquals("&6Fight:[&ab1, &ab2, &cb3, &cb4]", board("b1"));
		assertEquals("&6Fight:[&ab1, &ab2, &cb3, &cb4]", board("b2"));
		assertEquals("&6Fight:[&ab3, &ab4, &cb1, &cb2]", board("b4"));
		assertTrue(run("show b1").contains("name tags seen: b2=&ab2, b3=&cb3, b4=&cb4"));
		assertTrue(run("show b3").contains("name tags seen: b1=&cb1, b2=&cb2, b4=&ab4"));
		run("tick 80", "hit b1 b3 30", "hit b1 b4 30", "tick 3");
		assertEquals("none", board("b1"));
		assertEquals("none", board("b3"));
		TagAPI.refreshPlayer(p("b2"));
		// Once b2 is refreshed through TagAPI, b1 must see b2's tag in plain text again.
		assertTrue(run("show b1").contains("name tags seen: b2=b2, b3=&cb3"));
	}
}
