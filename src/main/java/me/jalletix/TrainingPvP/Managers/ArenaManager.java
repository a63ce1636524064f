/*
 * Keeps the in-memory arena list and a few match settings in static fields, loading them from
 * arenas.yml and the plugin config and writing new arenas back. loadArenas rebuilds arenalist from
 * the "arena" section and reads each spawn through getLocFromArenaConfig. It then drops arenas
 * whose spawns cannot be resolved to a world and recomputes the server spawn. createArena adds one
 * arena to both the list and the arena file, so the two match until the next load. FileManager
 * must have loaded its files first, because every method here goes through its configurations.
 */
package me.jalletix.TrainingPvP.Managers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Objects.Arena;
import me.jalletix.TrainingPvP.Objects.Kit;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ArenaManager {

	/**
	 * Shared by every caller through getArenas. loadArenas clears and refills this same list
	 * object, so a reference held elsewhere sees the reload.
	 */
	public static ArrayList<Arena> arenalist = new ArrayList<Arena>();

	/**
	 * Overwritten by loadArenas from config.time-till-tp-after-game-finished, or set to 8 when
	 * that key is missing, so this initializer only applies before the first load.
	 */
	public static int TIME_AFTER_ARENA_FINISHED = 5;
	/**
	 * Overwritten by loadArenas from config.return-items-after-game, or set to false when that key
	 * is missing.
	 */
	public static boolean KEEP_INVENTORY = true;

	private static Location serverSpawn;

	@SuppressWarnings("deprecation")
	public static void loadArenas(TrainingPvP plugin)
	{
		// Cleared in place first so a reload does not append second copies of arenas already held.
		arenalist.clear();
		FileConfiguration arenaconfig = FileManager.getArenaFile();
		if(!arenaconfig.contains("arena"))
		{
			// Creating and saving an empty section on a fresh file gives the later
			// getConfigurationSection("arena") call a section to read.
			arenaconfig.createSection("arena");
			FileManager.saveArenasFile();
		}
		//Add time-after-game
		if(FileManager.getConfig().contains("config.time-till-tp-after-game-finished"))
		{
			TIME_AFTER_ARENA_FINISHED = FileManager.getConfig().getInt("config.time-till-tp-after-game-finished");
		}
		else {
			// When the key is absent, 8 is both used now and written to the config, so the file
			// holds the setting on later loads.
			TIME_AFTER_ARENA_FINISHED = 8;
			FileManager.getConfig().set("config.time-till-tp-after-game-finished",8);
			FileManager.saveConfig();
		}
		//Add keep-inventory after arena
		if(FileManager.getConfig().contains("config.return-items-after-game"))
		{
			KEEP_INVENTORY = FileManager.getConfig().getBoolean("config.return-items-after-game");
		}
		else {
			KEEP_INVENTORY = false;
			FileManager.getConfig().set("config.return-items-after-game",false);
			FileManager.saveConfig();
		}
		//Arenas
		if(arenaconfig.contains("arena"))
		{
			// Only top-level keys are taken (getKeys(false)), so each key is one arena id, e.g.
			// "arena.Pit" gives "Pit". The display name is read separately from that arena's .name
			// entry.
			Set<String> sectionKeys = arenaconfig.getConfigurationSection("arena").getKeys(false);
			ArrayList<String> arenaNames = new ArrayList<String>();
			arenaNames.addAll(sectionKeys);
			plugin.LogMessage(Level.INFO, "Loading "+arenaNames.size()+" arena's!");
			for(String key: arenaNames)
			{
				String name = arenaconfig.getString("arena."+key+".name");
				Location loc1 = getLocFromArenaConfig("arena."+key+".spawn1");
				Location loc2 = getLocFromArenaConfig("arena."+key+".spawn2");

				String typeName = arenaconfig.getString("arena."+key+".type");
				ArenaType t = null;
				//Get type
				if(typeName.equalsIgnoreCase("1v1"))
				{
					t = ArenaType.ARENA1v1;
				}
				if(typeName.equalsIgnoreCase("2v2"))
				{
					t = ArenaType.ARENA2v2;
				}
				if(typeName.equalsIgnoreCase("ffa"))
				{
					t = ArenaType.ARENAFFA;
				}
				if(typeName.equalsIgnoreCase("pb"))
				{
					t = ArenaType.ARENAPB;
				}
				if(typeName.equalsIgnoreCase("pvp"))
				{
					t = ArenaType.ARENAPvP;
				}

				Arena arena = new Arena(name, loc1, loc2, t);
				arena.setSpawn1(loc1);
				arena.setSpawn2(loc2);

				//Get spec
				if(arenaconfig.contains("arena."+key+".spec")) //optional
				{
					arena.setSpecLoc(getLocFromArenaConfig("arena."+key+".spec"));
				}
				//Get force-kit
				if(arenaconfig.contains("arena."+key+".force-kit")) //optional
				{
					boolean forceKit = arenaconfig.getBoolean("arena."+key+".force-kit");
					// The kit name under forced-kit is only read when force-kit is true. Whatever
					// KitManager.getKitByName returns for it is stored as is.
					if(forceKit)
					{
						String kitName = arenaconfig.getString("arena."+key+".forced-kit");
						Kit kit = KitManager.getKitByName(kitName);
						arena.setForcedKit(kit);
						arena.setForceKit(true);
					}
				}
				//Add arena to the list
				arenalist.add(arena);	
			}			
		}
		plugin.LogMessage(Level.INFO, "Loaded "+arenalist.size()+" arena's!");
		// Invalid arenas are collected here and removed after the loop, because removing from
		// arenalist while iterating it would throw ConcurrentModificationException.
		ArrayList<Arena> rem = new ArrayList<Arena>();
		for(Arena arena : getArenas())
		{
			// Reading each coordinate and the world name throws when a spawn's world was not
			// found, because getWorld then left a null world. That marks the arena invalid, and
			// any other exception is treated the same way.
			try{
				arena.getSpawn1().getX();
				arena.getSpawn1().getY();
				arena.getSpawn1().getZ();
				arena.getSpawn1().getWorld().getName();

				arena.getSpawn2().getX();
				arena.getSpawn2().getY();
				arena.getSpawn2().getZ();
				arena.getSpawn2().getWorld().getName();
			}catch(Exception e)
			{
				plugin.getLogger().log(Level.INFO, "Found an invalid arena ("+arena.getName()+"), removed it for now!!");	
				rem.add(arena);
			}		
		}
		// The server spawn is rebuilt from config.spawn.*. Only yaw is checked for presence; pitch
		// is read alongside it and comes back as 0 when absent.
		int x = getConfig().getInt("config.spawn.x");
		int y = getConfig().getInt("config.spawn.y");
		int z = getConfig().getInt("config.spawn.z");
		String world = getConfig().getString("config.spawn.world");
		World w = Bukkit.getWorld(world);
		if(getConfig().contains("config.spawn.yaw"))
		{
			int yaw = getConfig().getInt("config.spawn.yaw");
			int pitch = getConfig().getInt("config.spawn.pitch");
			setServerSpawn(new Location(w, x, y, z, yaw, pitch));

		}
		else {
			setServerSpawn(new Location(w, x, y, z));
		}
		// Records whether anything loaded before the invalid arenas are removed.
		boolean hasArenas = false;
		if(arenalist.size() != 0) hasArenas = true;
		for(Arena arena : rem)
		{
			arenalist.remove(arena);
		}
		if(hasArenas && arenalist.size() == 0)
		{
			reloaded = true;
			if(!reloaded)
			{
				loadArenas(plugin);
				reloaded = true;
			}
		}		
	}
	private static boolean reloaded = false;
	/**
	 * Returns the live list itself, not a copy, so a caller that modifies it changes the manager's
	 * state.
	 */
	public static ArrayList<Arena> getArenas()
	{
		return arenalist;
	}
	/**
	 * Delegates to the Data.getarena map, keyed by player.
	 */
	public static Arena getArena(Player p)
	{
		return Data.getarena.get(p);
	}
	public static void createArena(Player p, String name, String type)
	{
		//write creator, name, spawns and type to the arena config
		FileConfiguration arenaconfig = FileManager.getArenaFile();
		String Prefix = TrainingPvP.getPrefix();

		// The check is against the config key, not arenalist, so an arena dropped as invalid at
		// load still blocks its name.
		if(arenaconfig.contains("arena."+name))
		{
			p.sendMessage(Prefix+"There is already an arena with this name!");
		}
		else {

			// For an unknown type the else branch sends the usage text and returns before anything
			// is added or saved.
			ArenaType t = null;
			if(type.equalsIgnoreCase("1v1"))
			{
				t = ArenaType.ARENA1v1;
			}
			else if(type.equalsIgnoreCase("2v2"))
			{
				t = ArenaType.ARENA2v2;
			}
			else if(type.equalsIgnoreCase("pvp"))
			{
				t = ArenaType.ARENAPvP;
			}
			else if(type.equalsIgnoreCase("pb"))
			{
				t = ArenaType.ARENAPB;
			}
			else if(type.equalsIgnoreCase("ffa"))
			{
				t = ArenaType.ARENAFFA;
			}
			else {
				p.sendMessage(Prefix+"Unkown ArenaType! /arena create <name> <type>");
				p.sendMessage(Prefix+"Types: 1v1, 2v2, PvP, PB, FFA");
				p.sendMessage(Prefix+"PvP = Party VS Party");
				p.sendMessage(Prefix+"PB = Party Battle");
				p.sendMessage(Prefix+"FFA = Party Free for all battle!");
				return;

			}
			// Both spawns start at the creator's current location.
			Arena arena = new Arena(name, p.getLocation(), p.getLocation(), t);
			p.sendMessage(Prefix+"Arena created!");
			arenalist.add(arena);

			arenaconfig.createSection("arena."+name);
			arenaconfig.set("arena."+name+".creator", p.getName());
			// Coordinates are cast to int before saving, so 10.7 is stored as 10 and -3.7 as -3,
			// while pitch and yaw are saved unrounded here.
			arenaconfig.set("arena."+name+".spawn1.x", (int) p.getLocation().getX());
			arenaconfig.set("arena."+name+".spawn1.y", (int) p.getLocation().getY());
			arenaconfig.set("arena."+name+".spawn1.z", (int) p.getLocation().getZ());
			arenaconfig.set("arena."+name+".spawn1.pitch", p.getLocation().getPitch());
			arenaconfig.set("arena."+name+".spawn1.yaw", p.getLocation().getYaw());
			arenaconfig.set("arena."+name+".spawn1.world", p.getLocation().getWorld().getName());

			arenaconfig.set("arena."+name+".spawn2.x", (int) p.getLocation().getX());
			arenaconfig.set("arena."+name+".spawn2.y", (int) p.getLocation().getY());
			arenaconfig.set("arena."+name+".spawn2.z", (int) p.getLocation().getZ());
			arenaconfig.set("arena."+name+".spawn2.pitch", p.getLocation().getPitch());
			arenaconfig.set("arena."+name+".spawn2.yaw", p.getLocation().getYaw());
			arenaconfig.set("arena."+name+".spawn2.world", p.getLocation().getWorld().getName());
			// The user's raw type string is stored, e.g. "PvP", and loadArenas later matches it
			// case-insensitively.
			arenaconfig.set("arena."+name+".type", type);
			arenaconfig.set("arena."+name+".name", name);
			arenaconfig.set("arena."+name+".kit", "Default");
			// With force-kit false, loadArenas does not read forced-kit until the setting is
			// turned on.
			arenaconfig.set("arena."+name+".force-kit", false);
			arenaconfig.set("arena."+name+".forced-kit", "Default");		
			arenaconfig.createSection("arena."+name+".inventory");
			arenaconfig.createSection("arena."+name+".armor");
			// Written to disk at once, which matters because getLocFromArenaConfig rereads the
			// file rather than the in-memory configuration.
			FileManager.saveArenasFile();
		}

	}
	/**
	 * Reads a fresh copy of arenas.yml from disk on each call, so only saved values are visible.
	 * Missing numbers read as 0, and yaw and pitch are read as ints, so 90.5 becomes 90. Both must
	 * be present for the rotated form. An unknown world name yields a Location with a null world,
	 * which loadArenas later detects.
	 */
	private static Location getLocFromArenaConfig(String path)
	{
		File arenaFile = new File(Bukkit.getPluginManager().getPlugin("TrainingPvP").getDataFolder(), "arenas.yml");
		FileConfiguration arenaconfig = YamlConfiguration.loadConfiguration(arenaFile);
		//Get x y and z
		int x = arenaconfig.getInt(path+".x");
		int y = arenaconfig.getInt(path+".y");
		int z = arenaconfig.getInt(path+".z");

		String worldn = arenaconfig.getString(path+".world");
		World w = Bukkit.getServer().getWorld(worldn);

		if(arenaconfig.contains(path+".yaw") && arenaconfig.contains(path+".pitch"))
		{
			int yaw = arenaconfig.getInt(path+".yaw");
			int pitch = arenaconfig.getInt(path+".pitch");

			return new Location(w, x, y, z, yaw, pitch);
		}
		return new Location(w, x, y, z);

	}
	/**
	 * Looks the plugin up by its registered name on each call.
	 */
	public static FileConfiguration getConfig()
	{
		return Bukkit.getPluginManager().getPlugin("TrainingPvP").getConfig();
	}
	public static Location getServerSpawn() {
		return serverSpawn;
	}
	public static void setServerSpawn(Location serverSpawn) {
		ArenaManager.serverSpawn = serverSpawn;
	}

}
