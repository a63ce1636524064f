/*
 * Checks the rules the plugin enforces during a match. These cover the grace period, blocked
 * commands and teleports, no damage between teammates, cancelled suffocation, pearl use, and
 * limits on building and on what eliminated players can do. They also check that every block
 * placed, poured or flowed in the match is cleared at the end, while blocks placed beforehand
 * stay. The last test turns off build and regen for the Sword kit, then watches dropped items and
 * arrows through a registered listener.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.junit.jupiter.api.Test;

/** EventListener: the rules of a match. */
class RulesTest extends FightTest {

	/**
	 * Block type at a position in "world", used to see what the match changed and what it cleared.
	 */
	static Material at(int x, int y, int z) {
		return server.getWorld("world").getBlockAt(x, y, z).getType();
	}

	static String health(String name) {
		// The health line in the same form that show prints it.
		return "health: " + p(name).getHealth();
	}

	@Test
	void teamMatchRules() {
		// This stone is placed before any match, so it must survive both a break attempt during
		// the match and the cleanup afterwards.
		run("join admin", "place admin STONE 205 70 100");
		party("r1", "r2");
		party("r3", "r4");
		queue("r1", 1);
		// R1 is only queued, yet /spawn is already refused.
		assertTrue(run("r1: /spawn").contains("[r1] [TrainingPvP] You can't do that ingame!"));
		assertTrue(queue("r3", 1).contains("The game has started!"));
		// The hit lands before the 80-tick grace period ends, so r3 keeps full health.
		run("hit r1 r3 5");
		assertEquals(20.0, p("r3").getHealth());
		String out = run("tick 80");
		for (String r : new String[] { "r1", "r2", "r3", "r4" }) {
			assertTrue(out.contains("[" + r + "] [TrainingPvP] Your PvP protection has run out!"), out);
		}
		run("hit r1 r2 5", "hit r1 r3 5", "regen r3 SATIATED 2");
		assertEquals(20.0, p("r2").getHealth());
		// R2 is r1's teammate and takes nothing. R3 drops from 20 to 15, then a regen of 2 from
		// being well fed brings it to 17.
		assertEquals(17.0, p("r3").getHealth());
		out = run("r1: /home now", "r1: /help", "tp r1 world 0 64 0");
		// /home is refused, while /help passes through to the server, which calls it unknown.
		assertTrue(out.contains("[r1] [TrainingPvP] You can't do that ingame!\n[r1] Unknown command"), out);
		assertTrue(out.contains("[r1] [TrainingPvP] You can't teleport while in a game!"), out);
		double y = p("r1").getLocation().getY();
		run("damage r1 SUFFOCATION 5");
		// Suffocation is cancelled and r1 is lifted one block.
		assertEquals(y + 1, p("r1").getLocation().getY());
		assertEquals(20.0, p("r1").getHealth());
		run("give r1 ENDER_PEARL 2", "hold r1 1", "use r1", "use r1");
		// Of the two pearl throws, only one uses a pearl, leaving one of the two.
		assertEquals(1, p("r1").getInventory().getItem(1).getAmount());
		// only blocks placed in the match can be broken; buckets and flows are recorded too
		run("place r1 STONE 200 70 100", "break r1 200 70 100", "break r1 205 70 100", "place r1 STONE 200 70 100",
				"give r1 WATER_BUCKET", "hold r1 2", "bucket r1 200 70 100 UP", "flow 200 71 100 NORTH");
		assertEquals(Material.STONE, at(205, 70, 100));
		assertEquals(Material.WATER, at(200, 71, 99));
		// an eliminated player neither takes nor deals damage, nor drops, picks up, places, breaks or uses
		run("hit r3 r2 30", "hit r2 r3 5", "hit r4 r2 5", "give r2 ENDER_PEARL", "drop r2 0", "pickup r2 STONE",
				"place r2 STONE 220 64 100", "break r2 200 70 100", "use r2");
		assertEquals(17.0, p("r3").getHealth());
		out = run("show r2");
		// The pearl is still in slot 0 because the drop was blocked, and flight shows r2 is now
		// spectating.
		assertTrue(out.contains(health("r2")) && out.contains("0: ENDER_PEARL x1\n  armour") && out.contains("flight: true"), out);
		assertEquals(Material.STONE, at(200, 70, 100));
		assertEquals(Material.AIR, at(220, 64, 100));
		// R1 dies, so r3 and r4 win. Three ticks let the cleanup run.
		assertTrue(run("hit r3 r1 30", "tick 3").contains("[r1] The winning team:\n[r1] r3, r4, "));
		assertEquals(Material.AIR, at(200, 70, 100));
		assertEquals(Material.AIR, at(200, 71, 100));
		assertEquals(Material.AIR, at(200, 71, 99));
		// The cleanup removed the placed stone and both water blocks, but left the stone placed
		// before the match.
		assertEquals(Material.STONE, at(205, 70, 100));
	}

	@Test
	void ffaTeammatesHurtEachOther() {
		party("f1", "f2", "f3");
		assertTrue(queue("f1", 3).contains("The game has started!"));
		run("tick 80", "hit f1 f2 5");
		// In free-for-all, party members can hurt each other: 20 - 5 = 15.
		assertEquals(15.0, p("f2").getHealth());
		// Ends the match so the arena is free for the next test.
		run("hit f1 f2 30", "hit f1 f3 30", "tick 3");
	}

	/**
	 * Records each dropped item and shot arrow, so the test can check when the plugin removes
	 * them.
	 */
	public static class Catcher implements Listener {
		List<Entity> gone = new ArrayList<Entity>();

		@EventHandler
		public void on(PlayerDropItemEvent e) {
			gone.add(e.getItemDrop());
		}

		@EventHandler
		public void on(EntityShootBowEvent e) {
			gone.add(e.getProjectile());
		}
	}

	@Test
	void kitWithoutBuildOrRegen() throws Exception {
		YamlConfiguration kits = YamlConfiguration.loadConfiguration(dataFile("kits.yml"));
		// Turns off building and regen for this test only; both are turned back on at the end.
		kits.set("kits.Sword.build", false);
		kits.set("kits.Sword.regen", false);
		kits.save(dataFile("kits.yml"));
		run("admin: /battlekit reload");
		Catcher c = new Catcher();
		server.getPluginManager().registerEvents(c, server.getPlugin("TrainingPvP"));
		duel("n1", "n2");
		run("tick 80", "hit n1 n2 5", "regen n2 SATIATED 2", "regen n2 REGEN 2", "place n1 STONE 100 70 100", "drop n1 0",
				"give n1 BOW", "hold n1 0", "shoot n1", "tick 99");
		// Neither regen reason restored anything, so the hit leaves n2 at 15.
		assertEquals(15.0, p("n2").getHealth());
		assertEquals(Material.AIR, at(100, 70, 100));
		// After 99 ticks, the dropped item and the arrow both still exist.
		assertFalse(c.gone.get(0).isDead() || c.gone.get(1).isDead());
		run("tick 1", "regen n2 MAGIC 2");
		// One more tick, 100 in total, and both are removed. Magic regen is still allowed, which
		// raises n2 from 15 to 17.
		assertTrue(c.gone.get(0).isDead() && c.gone.get(1).isDead());
		assertEquals(17.0, p("n2").getHealth());
		run("hit n1 n2 30", "tick 3");
		kits.set("kits.Sword.build", true);
		kits.set("kits.Sword.regen", true);
		kits.save(dataFile("kits.yml"));
		run("admin: /battlekit reload");
	}
}
