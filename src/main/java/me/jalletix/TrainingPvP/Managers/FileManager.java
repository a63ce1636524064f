/*
 * Owns the plugin's three YAML configurations: the main config plus arenas.yml and kits.yml in the
 * data folder. loadFiles must run first, because it stores the plugin instance and loads the two
 * extra files that the getters and save methods use. It also derives the server spawn for
 * ArenaManager and the items toggle from the main config.
 */
package me.jalletix.TrainingPvP.Managers;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import me.jalletix.TrainingPvP.ItemsSystem;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

	private static TrainingPvP plugin;
	private static File kitsfile;
	private static File arenasfile;

	private static FileConfiguration kitsconfig;
	private static FileConfiguration arenasconfig;

	public static FileConfiguration getConfig()
	{
		return plugin.getConfig();
	}
	public static void saveConfig()
	{
		plugin.saveConfig();
	}
	public static void loadFiles(TrainingPvP plug)
	{
		plugin = plug; //Save plugin instance
		// copyDefaults(true) makes every later saveConfig write any registered defaults into
		// config.yml, including ones CommonManager adds afterwards.
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig(); //Save the default config
		arenasfile = new File(plugin.getDataFolder(), "arenas.yml");
		// loadConfiguration gives an empty configuration when the file is absent, and the save
		// right after then creates the file on disk.
		arenasconfig = YamlConfiguration.loadConfiguration(arenasfile);
		arenasconfig.options().copyDefaults(true);
		saveArenasFile();

		kitsfile = new File(plugin.getDataFolder(), "kits.yml");
		kitsconfig = YamlConfiguration.loadConfiguration(kitsfile);
		kitsconfig.options().copyDefaults(true);
		saveKitsFile();
		plugin.getLogger().log(Level.INFO, "Loaded the configuration files!");
		//Config file spawn loc:
		int x = getConfig().getInt("config.spawn.x");
		int y = getConfig().getInt("config.spawn.y");
		int z = getConfig().getInt("config.spawn.z");
		String world = getConfig().getString("config.spawn.world");
		World w = Bukkit.getWorld(world);
		if(getConfig().contains("config.spawn.yaw"))
		{
			int yaw = getConfig().getInt("config.spawn.yaw");
			int pitch = getConfig().getInt("config.spawn.pitch");
			ArenaManager.setServerSpawn(new Location(w, x, y, z, yaw, pitch));

		}
		else {
			ArenaManager.setServerSpawn(new Location(w, x, y, z));
		}
		ItemsSystem.setEnabled(getConfig().getBoolean("config.trainingpvp-items"));
	}
	//getKitsFile() for most kit actions!!!
	public static FileConfiguration getKitsFile()
	{
		return kitsconfig;
	}
	public static FileConfiguration getArenaFile()
	{
		return arenasconfig;
	}
	/**
	 * An IOException is printed and not rethrown, so callers carry on with the unsaved in-memory
	 * state.
	 */
	public static void saveKitsFile()
	{
		try
		{
			kitsconfig.save(kitsfile);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Same handling as saveKitsFile, for arenas.yml.
	 */
	public static void saveArenasFile()
	{
		try
		{
			arenasconfig.save(arenasfile);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
