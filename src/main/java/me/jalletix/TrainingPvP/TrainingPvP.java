/*
 * Main plugin class: onEnable loads files, listeners, commands, kits, arenas and the Elo
 * leaderboard, sets up helper libraries and optional metrics, then schedules a delayed combat-tag
 * hook and a second arena load. onDisable saves all player stats and ends every game. It also
 * holds static state shared across the plugin, such as the chat prefix used in messages and
 * pending game invites.
 */
package me.jalletix.TrainingPvP;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Managers.CommonManager;
import me.jalletix.TrainingPvP.Managers.FileManager;
import me.jalletix.TrainingPvP.Managers.KitManager;
import me.jalletix.TrainingPvP.Objects.Game;
import me.jalletix.TrainingPvP.Objects.PlayerData;

import nl.devx.API.MinigameUtils;
import nl.devx.API.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class TrainingPvP extends JavaPlugin implements Listener
{
	private static JavaPlugin instance;
	
	public static JavaPlugin getInstance() {
		return instance;
	}

	public static TrainingPvP plugin;

	private final Logger log = getLogger();
	
	public void LogMessage(Level level, String string) {
		log.log(level, string);
	}
	
	public static String Prefix;
	
	public static String getPrefix() {
		return Prefix;
	}
	
	public static void setPrefix(String prefix){
		Prefix = prefix;
	}
	
    public static TrainingPvPAPI getAPI() {
        return TrainingPvPAPI.getInstance();
    }
	
	@Override
	public void onDisable() {
		LogMessage(Level.INFO, "Disabled v" + this.getDescription().getVersion());
		// Every loaded PlayerData's stats are saved before any game is ended with end(true).
		for (PlayerData pd : PlayerData.getAllData()){
			pd.getStats().save();
		}
		for (Game game : Game.games) {
			game.end(true);
		}
	}
	
	@Override
	public void onEnable() {
		instance = this;
		LogMessage(Level.INFO, "Enabled v" + this.getDescription().getVersion());
		// Each loading step has its own try, so a failure is printed and the later steps still
		// run.
		try {
			FileManager.loadFiles(this);
		} catch (Exception e){
			e.printStackTrace();
		}
		try {
			CommonManager.loadListeners(this);
		} catch (Exception e){
			e.printStackTrace();
		}
		try {
			CommonManager.loadCommands(this);
		} catch (Exception e){
			e.printStackTrace();
		}
		try {
			KitManager.loadKits();
		} catch (Exception e){
			e.printStackTrace();
		}
		try {
			ArenaManager.loadArenas(this);
		} catch (Exception e){
			e.printStackTrace();
		}
		try {
			// If Stats.setup has not run by now, getInstance returns null and the resulting
			// exception is printed here.
			Stats.getInstance().loadTopElo();
		} catch (Exception e){
			e.printStackTrace();
		}
		
		Utils.setup(this);
		MinigameUtils.setup(this);
		
		// A missing plugin-metrics key gets a default of true, so metrics start unless the config
		// turns them off.
		if (!this.getConfig().contains("plugin-metrics")) {
		    this.getConfig().addDefault("plugin-metrics", true);
		}
		boolean metricsEnabled = this.getConfig().getBoolean("plugin-metrics");
		
	    if (metricsEnabled) {
	        try {
	            Metrics metrics = new Metrics(this);
	            metrics.start();
	            this.getLogger().log(Level.INFO, "Plugin Metrics have been enabled!");
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    
	    BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
        // Forty ticks after enabling, the combat-tag hook loads and arenas are loaded a second
        // time.
        scheduler.scheduleSyncDelayedTask(TrainingPvP.this, new Runnable() {
            @Override
            public void run()
            {
                CombatTagHook.load();
                ArenaManager.loadArenas(TrainingPvP.this);
            }
        }, 40L);
	}
	
	public static HashMap<Player, Player> gameinvite = new HashMap<Player, Player>();

}
