/*
 * Tests the /trainingpvp admin command by sending scripted console lines to one shared server and
 * matching the chat and log output. The tests run in a fixed order because the last one stops that
 * server. That last test starts a second server in a new process on the same folder, feeding it
 * commands through standard input. It then checks that arenas, kits and an edited lang.yml are
 * read back from disk.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Order matters: Order(3) stops the shared server, so any test after it would find it stopped.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdminCommandTest extends ServerTest {

	@Test
	@Order(1)
	void debugUsageLinesAndNoPermission() {
		// The line without a name prefix runs from the console, and "what" is an unknown argument;
		// both get the usage list. np1 is refused twice, once for each command.
		String out = run("join op1 op", "join np1", "op1: /trainingpvp debug", "/trainingpvp", "op1: /trainingpvp what",
				"np1: /trainingpvp debug", "np1: /trainingpvp");
		// The debug counts are all 0 because this class sets up no arenas, kits or parties before
		// this test.
		has(out, "[op1] [TrainingPvP] Debug Messages:\n[op1] Active Games: 0\n[op1] Arena's: 0\n[op1] Kits: 0\n[op1] Parties: 0\n[op1] Spectating:0",
				"[CONSOLE] [TrainingPvP] Arguments for /TrainingPvP:\n[CONSOLE] [TrainingPvP] /TrainingPvP stop - Stops your current game!",
				"/TrainingPvP stopall - Stops all active games!", "/TrainingPvP debug - Shows you some debug messages!",
				"/TrainingPvP reloadstats - Reloads all stats, and saves them.",
				"[op1] [TrainingPvP] /TrainingPvP stopserver - Savely shuts down the server!",
				"[np1] [TrainingPvP] You don't have permission to do that!\n[np1] [TrainingPvP] You don't have permission to do that!\n");
	}

	@Test
	@Order(2)
	void reloadstatsSavesThenRebuildsTopElo() throws Exception {
		// This is the name-based UUID an offline-mode server gives a player named rs1, so the file
		// is the one the plugin reads for rs1.
		File f = dataFile("Stats/" + UUID.nameUUIDFromBytes("OfflinePlayer:rs1".getBytes(StandardCharsets.UTF_8)));
		Files.write(f.toPath(), "ELO: 1300\n".getBytes(StandardCharsets.UTF_8));
		run("join rs1");
		// The file is deleted after the join has loaded 1300. The check at the end then proves
		// reloadstats wrote it back from memory.
		assertTrue(f.delete());
		String out = run("/trainingpvp reloadstats", "rs1: /elo top");
		// Only rs1 has stats, so the second rank is filled by NO-PLAYER with 1000.
		has(out, "[CONSOLE] [TrainingPvP] Reloaded Stats!", "[rs1] [TrainingPvP] 1. rs1 - 1300\n[rs1] [TrainingPvP] 2. NO-PLAYER - 1000");
		assertEquals(1300, YamlConfiguration.loadConfiguration(f).getInt("ELO"));
	}

	@Test
	@Order(3)
	void stopserverEndsMatchesAndFilesOutliveTheRestart() throws Exception {
		// Builds arena r1 with spawns at x 100 and x 110 and loads them with reload. It then makes
		// kit R from ad's sword, bow and helmet, and picks the bow in hotbar slot 1 as its menu
		// item. Last, it starts a match between m1 and m2.
		run("join ad op", "tp ad world 100 64 100", "ad: /arena create r1 1v1", "tp ad world 110 64 100", "ad: /arena setspawn2 r1",
				"ad: /arena reload", "give ad IRON_SWORD", "give ad BOW", "wear ad IRON_HELMET", "hold ad 1", "ad: /battlekit create R",
				"ad: /battlekit setitem R", "join m1", "join m2", "m1: /duel m2", "m2: /duel accept m1", "tick 5", "click m1 0");
		String out = run("ad: /trainingpvp stopserver");
		has(out, "[m1] The game has ended without a winner!", "[INFO] Stopping the server", "[INFO] [TrainingPvP] Disabled v1.0");
		assertTrue(server.isStopped());
		// lang.yml is edited only after the stop, so the restarted server's load() finds the
		// custom YOUR_ELO text and keeps it.
		YamlConfiguration lang = YamlConfiguration.loadConfiguration(dataFile("lang.yml"));
		lang.set("YOUR_ELO", "&aMein ELO:");
		lang.save(dataFile("lang.yml"));

		// A new JVM, so that nothing the plug-in keeps in static fields survives the restart.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar",
				new File("../stubs/target/stand-in-server.jar").getAbsolutePath(),
				new File(TrainingPvP.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath())
						.directory(folder).redirectErrorStream(true).start();
		OutputStream in = p.getOutputStream();
		// The script ends with stop, so the process exits and its output stream closes, letting
		// the read below finish.
		in.write(("join ad op\njoin m1\njoin m2\nad: /arena debug r1\nm1: /elo\nm1: /duel m2\nm2: /duel accept m1\ntick 5\n"
				+ "click m1 0\nshow m1\nstop\n").getBytes(StandardCharsets.UTF_8));
		in.close();
		// The \A delimiter makes the scanner return the whole output as one token.
		out = new Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		p.waitFor();
		// m1 is placed at spawn 1 (100 64 100) with the kit's items and helmet. This shows that
		// arena, kit and lang edits all came back from disk.
		has(out, "Spawn 1: 100,64,100,world", "Spawn 2: 110,64,100,world", "[m1] [TrainingPvP] Mein ELO: 1000",
				"[m1] opens \"Choose a kit\"\n  0: BOW x1\n", "location: world 100.0 64.0 100.0",
				"inventory:\n    0: IRON_SWORD x1\n    1: BOW x1\n  armour: helmet IRON_HELMET x1,");
	}
}
