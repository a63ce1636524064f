package me.jalletix.TrainingPvP;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Usage statistics. plugins/PluginMetrics/config.yml holds opt-out, a guid and the report address;
 * nothing is sent while the address is empty.
 */
public class Metrics {
	private final Plugin plugin;
	private final YamlConfiguration config;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
		file.getParentFile().mkdirs();
		config = YamlConfiguration.loadConfiguration(file);
		config.addDefault("opt-out", false);
		config.addDefault("guid", UUID.randomUUID().toString());
		config.addDefault("report-url", "");
		config.options().copyDefaults(true);
		config.save(file);
	}

	/**
	 * Sends a report soon and then every 15 minutes, off the main thread. False when opted out or
	 * without an address.
	 */
	public boolean start() {
		final String address = config.getString("report-url");
		if (config.getBoolean("opt-out") || address == null || address.isEmpty())
			return false;
		Bukkit.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new Runnable() {
			public void run() {
				post(address);
			}
		}, 20L * 60, 20L * 60 * 15);
		return true;
	}

	private void post(String address) {
		try {
			int players = 0;
			for (Player p : Bukkit.getServer().getOnlinePlayers())
				players++;
			String data = "plugin=" + URLEncoder.encode(plugin.getDescription().getName(), "UTF-8")
					+ "&version=" + URLEncoder.encode(plugin.getDescription().getVersion(), "UTF-8")
					+ "&guid=" + URLEncoder.encode(config.getString("guid"), "UTF-8")
					+ "&players=" + players;
			HttpURLConnection con = (HttpURLConnection) new URL(address).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();
			con.getResponseCode();
			con.disconnect();
		} catch (Exception e) {
			// Failures are ignored; the next report tries again.
		}
	}
}
