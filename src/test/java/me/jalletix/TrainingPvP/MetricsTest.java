/*
 * Checks that metrics reporting sends a POST to a local HTTP server when not opted out, and sends
 * nothing once opted out. The report address and opt-out flag go in the metrics config before the
 * server loads the plugin. After the server stops, the test also checks that player stats were
 * written to disk.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

/** Writes the metrics file before the server starts, so it does not extend ServerTest. */
class MetricsTest {

	@Test
	void reportsUnlessOptedOut() throws Exception {
		final LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<String>();
		// Port 0 lets the system choose a free port. The handler records the method and the whole
		// body, because the "\A" delimiter makes the scanner return the stream as one token.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", x -> {
			posts.add(x.getRequestMethod() + " " + new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			// A length of -1 sends the 200 with no response body.
			x.sendResponseHeaders(200, -1);
			x.close();
		});
		http.start();
		File folder = Files.createTempDirectory("metrics").toFile();
		File conf = new File(folder, "plugins/PluginMetrics/config.yml");
		conf.getParentFile().mkdirs();
		String url = "report-url: http://127.0.0.1:" + http.getAddress().getPort() + "/\n";
		Files.write(conf.toPath(), ("opt-out: false\n" + url).getBytes(StandardCharsets.UTF_8));
		StandInServer server = new StandInServer(folder);
		server.loadPlugin();
		server.run("join m1", "tick 1200");
		// Waits up to ten seconds of real time for the first report; poll returns null if none
		// arrives.
		String post = posts.poll(10, TimeUnit.SECONDS);
		// The null check comes first, so a missing report fails with a message instead of a
		// NullPointerException.
		assertTrue(post != null && post.startsWith("POST plugin=TrainingPvP&version=1.0&guid="), post);

		Files.write(conf.toPath(), ("opt-out: true\n" + url).getBytes(StandardCharsets.UTF_8));
		// With the config now opting out, a fresh Metrics refuses to start.
		assertFalse(new Metrics(server.getPlugin("TrainingPvP")).start());
		// the first client's next report is due 18000 ticks after its first
		server.run("tick 17000");
		assertTrue(posts.poll(1, TimeUnit.SECONDS) == null);
		// Stopping the server disables the plugin, and that is when the stats file checked below
		// gets written.
		server.stop();
		http.stop(0);
		// stats are saved on disable
		assertTrue(new String(Files.readAllBytes(new File(folder, "plugins/TrainingPvP/Stats/"
				+ server.getPlayer("m1").getUniqueId()).toPath())).contains("LAST_NAME: m1"));
	}
}
