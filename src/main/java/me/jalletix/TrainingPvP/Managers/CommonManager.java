/*
 * Registers the plugin's commands and listeners and loads shared settings from the plugin config
 * into public static fields that other classes read. loadCommands stores the plugin instance
 * before it calls loadBlockedCommands and loadConfigData, which both read it, so those two must
 * not run first. Each missing setting gets a default written back to the config, and the loaded
 * value is then cached in a static field. The per-player maps and the blocked-command list are
 * also held here as shared state.
 */
package me.jalletix.TrainingPvP.Managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import me.jalletix.TrainingPvP.Commands.CommandArena;
import me.jalletix.TrainingPvP.Commands.CommandBattle;
import me.jalletix.TrainingPvP.Commands.CommandBattlekit;
import me.jalletix.TrainingPvP.Commands.CommandBattlestats;
import me.jalletix.TrainingPvP.Commands.CommandDuel;
import me.jalletix.TrainingPvP.Commands.CommandELO;
import me.jalletix.TrainingPvP.Commands.CommandParty;
import me.jalletix.TrainingPvP.Commands.CommandRanked;
import me.jalletix.TrainingPvP.Commands.CommandSpectate;
import me.jalletix.TrainingPvP.Commands.CommandTrainingPvP;
import me.jalletix.TrainingPvP.Commands.CommandUnranked;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Inventories.GUI;
import me.jalletix.TrainingPvP.Inventories.KitGUI;
import me.jalletix.TrainingPvP.Inventories.PartyGUI;
import me.jalletix.TrainingPvP.ItemsSystem;
import me.jalletix.TrainingPvP.JoinSigns;
import me.jalletix.TrainingPvP.Listeners.BonusListener;
import me.jalletix.TrainingPvP.Listeners.EventListener;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.Objects.PlayerStats;
import me.jalletix.TrainingPvP.ScoreBoardSystem;
import me.jalletix.TrainingPvP.Stats;
import me.jalletix.TrainingPvP.TagListener;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommonManager {

	private static TrainingPvP plug;

	/**
	 * Constructing each command object is the whole registration step; the objects themselves are
	 * not kept here.
	 */
	public static void loadCommands(TrainingPvP plugin)
	{
		new CommandBattlekit(plugin);
		new CommandBattlestats(plugin);
		new CommandBattle(plugin);
		new CommandSpectate(plugin);
		new CommandArena(plugin);
		new CommandParty(plugin);
		new CommandDuel(plugin);
		new CommandTrainingPvP(plugin);
		new CommandELO(plugin);
		new CommandRanked(plugin);
		new CommandUnranked(plugin);
		// Must be assigned before the two loaders below, because both dereference plug.
		plug = plugin;
		loadBlockedCommands();
		loadConfigData();
	}
	/**
	 * Stats.setup and LangConfig.load are called rather than constructed. The listener objects are
	 * not kept.
	 */
	public static void loadListeners(TrainingPvP plugin)
	{
		new EventListener(plugin);
		new JoinSigns(plugin);
		new ScoreBoardSystem(plugin);
		Stats.setup(plugin);
		new PartyGUI(plugin);
		new GUI(plugin);
		new KitGUI(plugin);
		new TagListener(plugin);
		new ItemsSystem(plugin);
		new BonusListener(plugin);
		LangConfig.load();
	}
	public static void loadBlockedCommands()
	{
		// The config.blocked-commands section must exist, because getConfigurationSection returns
		// null otherwise. Its values, not its keys, are collected, and entries are appended to
		// blockedCommands without clearing it first.
		Set<String> keys = plug.getConfig().getConfigurationSection("config.blocked-commands").getKeys(false);
		for(String key : keys)
		{
			String command = plug.getConfig().getString("config.blocked-commands."+key);
			blockedCommands.add(command);
		}
	}
	public static void loadConfigData()
	{
		//max-ranked
		if(!plug.getConfig().contains("max-ranked-games-enabled")) {
			plug.getConfig().addDefault("max-ranked-games-enabled", false);
			plug.saveConfig();
		}
		maxRanked = plug.getConfig().getBoolean("max-ranked-games-enabled");
		//server spawn
		if(!plug.getConfig().contains("server-spawn")) {
			plug.getConfig().addDefault("server-spawn", true);
			plug.saveConfig();
		}
		serverSpawn = plug.getConfig().getBoolean("server-spawn");
		//Duel cooldown
		if(!plug.getConfig().contains("duel-cooldown")) {
			plug.getConfig().addDefault("duel-cooldown", 0);
			plug.saveConfig();
		}
		duelCooldown =  plug.getConfig().getInt("duel-cooldown");
		//Ranked cooldown
		if(!plug.getConfig().contains("ranked-cooldown")) {
			plug.getConfig().addDefault("ranked-cooldown", 0);
			plug.saveConfig();
		}
		rankedCooldown =  plug.getConfig().getInt("ranked-cooldown");
		//Prefix
		if(plug.getConfig().contains("config.prefix")) {
			if(!plug.getConfig().getBoolean("config.prefix-brackets"))
			{
				TrainingPvP.setPrefix(ChatColor.AQUA + ChatColor.translateAlternateColorCodes('&', plug.getConfig().getString("config.prefix")) + ChatColor.WHITE + " ");
			}
			else {
				TrainingPvP.setPrefix(ChatColor.GOLD+"["+ChatColor.AQUA + ChatColor.translateAlternateColorCodes('&', plug.getConfig().getString("config.prefix")) + ChatColor.GOLD+"]" + ChatColor.WHITE + " ");
			}
		}
		else {
			// When the key is missing, the default is saved and the bracketed form is used
			// directly, with the space placed after "]" and before the white code.
			plug.getConfig().addDefault("config.prefix", "&bTrainingPvP");
			plug.saveConfig();
			TrainingPvP.setPrefix(ChatColor.GOLD+"[" + ChatColor.AQUA + "TrainingPvP" + ChatColor.GOLD+"] " + ChatColor.WHITE);
		}
		//Bossbar
		if(!plug.getConfig().contains("options.bossbar"))
		{
			plug.getConfig().addDefault("options.bossbar", true);
			plug.saveConfig();
		}
		bossBar = plug.getConfig().getBoolean("options.bossbar");
	}
	/**
	 * Per-player objects keyed by the Player instance.
	 */
	public static HashMap<Player,PlayerData> playerlist = new HashMap<Player, PlayerData>();
	public static HashMap<Player,PlayerStats> playerstats = new HashMap<Player, PlayerStats>();
	public static ArrayList<String> blockedCommands = new ArrayList<String>();
	public static boolean maxRanked = false;
	/**
	 * loadConfigData does not read this value, so it keeps 50 here.
	 */
	public static int maxRankedAmount = 50;
	public static int rankedCooldown = 0;
	public static int duelCooldown = 0;
	public static boolean serverSpawn = true;
	public static boolean bossBar = true;
}
