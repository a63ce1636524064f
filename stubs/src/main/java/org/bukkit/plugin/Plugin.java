// Stand-in for the Bukkit API interface org.bukkit.plugin.Plugin, written for the stand-in server.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	String getName();

	PluginDescriptionFile getDescription();

	File getDataFolder();

	FileConfiguration getConfig();

	void saveConfig();

	void reloadConfig();

	InputStream getResource(String name);

	Logger getLogger();

	Server getServer();

	boolean isEnabled();

	void onLoad();

	void onEnable();

	void onDisable();
}
