/*
 * Tests the /arena command through console lines, checking both the chat replies and what is saved
 * to arenas.yml and config.yml. Each check reloads the YAML from disk, so it sees what the plugin
 * saved, not what it holds in memory. The arenas from arenasAndKit, such as duel1 and pb1, are
 * used as existing names.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArenaCommandTest extends ServerTest {

	@BeforeAll
	static void setUp() {
		arenasAndKit();
	}

	/**
	 * Loads a new copy each time, so each call sees the latest save.
	 */
	static YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(dataFile(name));
	}

	@Test
	void createThenSpawnsAreSavedAndLiveAfterReload() {
		// The arena is created at 10.7 64 -3.4. Its saved coordinates are cut toward zero, so 10.7
		// becomes 10 and -3.4 becomes -3. Before the reload, debug shows both live spawns still at
		// that creation point, while the file already holds x 20 and 30.
		String out = run("tp admin world 10.7 64 -3.4", "admin: /arena create a1 1v1", "tp admin world 20 64 5",
				"admin: /arena setspawn1 a1", "tp admin world 30 65 6", "admin: /arena setspawn2 a1", "admin: /arena debug a1");
		has(out, "[admin] [TrainingPvP] Arena created!", "Spawn set!", "USE /arena reload TO LOAD THE NEW SPAWNS!",
				"Arena a1", "Spawn 1: 10,64,-3,world", "Spawn 2: 10,64,-3,world");
		YamlConfiguration c = file("arenas.yml");
		assertEquals("1v1", c.getString("arena.a1.type"));
		assertEquals(20, c.getInt("arena.a1.spawn1.x"));
		assertEquals(30, c.getInt("arena.a1.spawn2.x"));
		has(run("admin: /arena reload", "admin: /arena debug a1"), "Arenas reloaded!", "Spawn 1: 20,64,5,world",
				"Spawn 2: 30,65,6,world");
	}

	@Test
	void refusalsErrorsAndUsageLines() {
		// The unprefixed line runs from the console and ar1 lacks permission. The other lines
		// leave out arguments, give an unknown type (zzz), reuse the existing name duel1, or name
		// an arena that does not exist.
		String out = run("join ar1", "/arena create x 1v1", "ar1: /arena create x 1v1", "admin: /arena", "admin: /arena what",
				"admin: /arena create x", "admin: /arena setspawn1", "admin: /arena setspawn2", "admin: /arena debug",
				"admin: /arena remove", "admin: /arena create x zzz", "admin: /arena create duel1 ffa",
				"admin: /arena setspawn2 nope", "admin: /arena remove nope", "admin: /arena debug nope", "admin: /arena setspecloc");
		has(out, "[CONSOLE] [TrainingPvP] This command can't be run by the console!",
				"[ar1] [TrainingPvP] You don't have permission to do that!",
				"/arena create || setspawn1 || setspawn2 || setspecloc || reload || remove",
				"/arena create || setspawn1 || setspawn2 || reload || remove", "/arena create <name> <type>",
				"/arena setspawn1 <name>", "/arena setspawn2 <name>", "/arena debug <Arena>", "/arena remove <Name>",
				"Unkown ArenaType! /arena create <name> <type>", "Types: 1v1, 2v2, PvP, PB, FFA",
				"There is already an arena with this name!", "Unknown arena!",
				"Spectation locations aren't necessary anymore!");
		// Splitting into three pieces means the phrase occurs twice here.
		assertEquals(3, out.split("Unkown arena!").length);
		assertFalse(file("arenas.yml").contains("arena.x"));
		// The refused "create duel1 ffa" leaves duel1 saved as 1v1.
		assertEquals("1v1", file("arenas.yml").getString("arena.duel1.type"));
	}

	@Test
	void removeAndUnloadedWorldsLeaveOnReload() throws Exception {
		run("admin: /arena create rm1 pb", "admin: /arena create gone pb");
		// remove deletes from the file at once, but debug still finds rm1 in the live list until a
		// reload.
		String out = run("admin: /arena remove rm1", "admin: /arena debug rm1");
		has(out, "Arena removed!", "Do /arena reload to get it removed from the current arena list!", "Arena rm1");
		assertFalse(file("arenas.yml").contains("arena.rm1"));
		YamlConfiguration c = file("arenas.yml");
		// Pointing spawn2 at a world that is not loaded makes the reload drop arena gone with a
		// warning. Both rm1 and gone are then unknown (two occurrences), while pb1 stays.
		c.set("arena.gone.spawn2.world", "nether");
		c.save(dataFile("arenas.yml"));
		out = run("admin: /arena reload", "admin: /arena debug rm1", "admin: /arena debug gone", "admin: /arena debug pb1");
		has(out, "Found an invalid arena (gone), removed it for now!!", "Arena pb1");
		assertEquals(3, out.split("Unknown arena!").length);
	}

	@Test
	void serverSpawnIsSavedAndLiveAtOnce() {
		// The teleport sets yaw 90 and pitch 0. The spawn is saved with whole numbers and is used
		// at once, without a reload: after stopall, sp1 is sent to 5 70 -5 with yaw 90.
		has(run("tp admin world 5 70 -5 90 0", "admin: /arena setserverspawn", "tp admin world 0 64 0"), "Spawn set!");
		YamlConfiguration c = file("config.yml");
		assertEquals("world 5 70 -5 90", c.getString("config.spawn.world") + " " + c.getInt("config.spawn.x") + " "
				+ c.getInt("config.spawn.y") + " " + c.getInt("config.spawn.z") + " " + c.getInt("config.spawn.yaw"));
		String out = run("join sp1", "join sp2", "sp1: /duel sp2", "sp2: /duel accept sp1", "tick 5", "click sp1 0",
				"/trainingpvp stopall", "tick 5", "show sp1");
		has(out, "The game has started!", "location: world 5.0 70.0 -5.0 yaw 90.0");
	}
}
