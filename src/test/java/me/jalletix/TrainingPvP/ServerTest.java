package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import standin.StandInServer;

/**
 * Starts the stand-in server with the plug-in from the classpath, once per test class (each class
 * runs in its own JVM, since the plug-in keeps static state). Tests feed it console lines.
 */
public abstract class ServerTest {
	protected static StandInServer server;
	protected static File folder;

	@BeforeAll
	static void startServer() throws Exception {
		folder = Files.createTempDirectory("trainingpvp").toFile();
		server = new StandInServer(folder);
		server.loadPlugin();
	}

	@AfterAll
	static void stopServer() {
		server.stop();
	}

	protected static String run(String... lines) {
		return server.run(lines);
	}

	/** Fails unless out holds every one of parts. */
	protected static void has(String out, String... parts) {
		for (String s : parts) {
			assertTrue(out.contains(s), s + " in:\n" + out);
		}
	}

	protected static File dataFile(String name) {
		return new File(folder, "plugins/TrainingPvP/" + name);
	}

	/** An operator, arenas of every type (spawns 10 blocks apart) and an unranked kit "Sword". */
	protected static void arenasAndKit() {
		run("join admin op");
		String[][] arenas = { { "duel1", "1v1" }, { "duo1", "2v2" }, { "pvp1", "pvp" }, { "ffa1", "ffa" }, { "pb1", "pb" } };
		int x = 100;
		for (String[] a : arenas) {
			run("tp admin world " + x + " 64 100", "admin: /arena create " + a[0] + " " + a[1],
					"tp admin world " + (x + 10) + " 64 100", "admin: /arena setspawn2 " + a[0]);
			x += 100;
		}
		run("tp admin world 0 64 0", "admin: /arena reload", "give admin IRON_SWORD", "wear admin IRON_CHESTPLATE",
				"admin: /battlekit create Sword", "admin: /battlekit reload");
	}
}
