// Stand-in for the Bukkit API class org.bukkit.plugin.java.JavaPlugin, written for the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {
	private static PluginDescriptionFile nextDescription;
	private static File nextFolder;
	private static ClassLoader nextResources;

	private final PluginDescriptionFile description;
	private final File dataFolder;
	private final ClassLoader resources;
	private final Logger logger;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private boolean enabled;
	private FileConfiguration config;

	/** Stand-in only: what the next plug-in constructed takes (set by the server just before it creates the main class). */
	public static void prepare(PluginDescriptionFile description, File dataFolder, ClassLoader resources) {
		nextDescription = description;
		nextFolder = dataFolder;
		nextResources = resources;
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin() {
		// Without prepare(), this falls back to the class name, version 1.0 and plugins/NAME;
		// Bukkit instead throws IllegalStateException when the class was not loaded by its plug-in
		// class loader.
		description = nextDescription != null ? nextDescription : new PluginDescriptionFile(getClass().getSimpleName(), "1.0", getClass().getName());
		dataFolder = nextFolder != null ? nextFolder : new File("plugins", description.getName());
		resources = nextResources;
		nextDescription = null;
		nextFolder = null;
		nextResources = null;
		logger = StandInServer.newLogger(description.getName());
		for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
			Map<String, Object> m = e.getValue();
			Object aliases = m.get("aliases");
			PluginCommand c = new PluginCommand(e.getKey(), this, (String) m.get("description"), (String) m.get("usage"),
					aliases instanceof List ? (List<String>) aliases : null);
			c.setPermission((String) m.get("permission"));
			commands.put(e.getKey().toLowerCase(), c);
		}
	}

	public final String getName() {
		return description.getName();
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public final Logger getLogger() {
		return logger;
	}

	public final Server getServer() {
		return Bukkit.getServer();
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/** Stand-in only: the server enables and disables plug-ins through this. */
	public final void setEnabled(boolean on) {
		if (on == enabled) {
			return;
		}
		if (on) {
			enabled = true;
			onEnable();
		} else {
			// isEnabled() is still true inside onDisable here; Bukkit clears the flag before
			// calling onDisable.
			onDisable();
			enabled = false;
		}
	}

	public PluginCommand getCommand(String name) {
		// Only declared names match here; Bukkit also finds the command by an alias or by the
		// plug-in-prefixed label.
		return commands.get(name.toLowerCase());
	}

	/** Stand-in only: this plug-in's commands by lower-case name. */
	public Map<String, PluginCommand> getCommands() {
		return commands;
	}

	public InputStream getResource(String name) {
		try {
			URL u = resources == null ? null
					: resources instanceof java.net.URLClassLoader ? ((java.net.URLClassLoader) resources).findResource(name) : resources.getResource(name);
			return u == null ? null : u.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Loads plugins/NAME/config.yml with the jar's config.yml as defaults. */
	public void reloadConfig() {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream in = getResource("config.yml");
		if (in != null) {
			c.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}
		config = c;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config to " + new File(dataFolder, "config.yml"), e);
		}
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String toString() {
		return description.getFullName();
	}
}
