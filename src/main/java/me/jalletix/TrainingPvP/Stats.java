/*
 * Keeps per-player PvP statistics for the plugin's games. A single instance, created through
 * setup, loads and saves each player's PlayerStats on join and quit, counts wins and losses when a
 * game ends, and credits kills and deaths from the last recorded damager. updateElo moves both
 * players' ratings after a duel. When the top ten could change, it saves both players and calls
 * loadTopElo, which rebuilds a cached ten-place leaderboard from the YAML files in the Stats
 * folder, and sendTopELOMessage prints that cache. The damage handlers and onDeath share two maps
 * from victim to last damager and hit time.
 */
package me.jalletix.TrainingPvP;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Events.GameEndEvent;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.Objects.PlayerStats;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitScheduler;

public class Stats implements Listener {
	
	private final TrainingPvP plugin;
	private static Stats instance;
	
	/**
	 * Only the first call builds the instance; later calls keep it even if given another plugin,
	 * and getInstance returns null until this has run.
	 */
	public static void setup(TrainingPvP plugin){
		if (instance == null){
			instance = new Stats(plugin);
		}
	}
	
	public static Stats getInstance(){
		return instance;
	}
	
	private Stats(TrainingPvP plugin){
		this.plugin = plugin;
		// With config.stats off the object is still built but never registered, so none of its
		// handlers receive events; enabled just records the setting.
		if (!plugin.getConfig().getBoolean("config.stats")){
			enabled = false;
		} else {
            enabled = true;
            Bukkit.getPluginManager().registerEvents(this, plugin);
            plugin.getLogger().log(Level.INFO, "Enabled stats system!");
		}
		
	}
	
	public boolean enabled = false;
	
	public HashMap<String, ArrayList<Player>> pl = new HashMap<String, ArrayList<Player>>();
	
	/**
	 * Moves the winner up and the loser down by the same amount, so the two ratings keep their
	 * sum. The step depends on who was rated higher and by how much, and then one shared message
	 * is sent to both players.
	 */
	public void updateElo(Player loser, Player winner) {
		PlayerStats winnerStats = PlayerData.getPlayerData(winner).getStats();
		PlayerStats loserStats = PlayerData.getPlayerData(loser).getStats();
		int winnerElo = winnerStats.getELO();
		int loserElo = loserStats.getELO();
		int newWinnerElo = winnerElo;
		int newLoserElo = loserElo;
		int change = 0;
		// The favourite won, so the gain shrinks as the gap grows. The ranges do not overlap, so
		// only one block applies; for example, 1200 beating 1000 is a gap of 200 and moves each
		// rating by 4.
		if (winnerElo > loserElo) {
			int dif = winnerElo - loserElo;
			if (dif > 100 && dif <= 250){
				newWinnerElo = winnerElo + 4;
				newLoserElo = loserElo - 4;
				change = 4;
			}
			if (dif > 250){
				newWinnerElo = winnerElo + 3;
				newLoserElo = loserElo - 3;
				change = 3;
			}
			if (dif > 70 && dif <= 100){
				newWinnerElo = winnerElo + 6;
				newLoserElo = loserElo - 6;
				change = 6;
			}
			if (dif <= 70){
				newWinnerElo = winnerElo + 7;
				newLoserElo = loserElo - 7;
				change = 7;
			}
		}
		// Even ratings move by 10 either way.
		if (winnerElo == loserElo) {
			newWinnerElo = winnerElo + 10;
			newLoserElo = loserElo - 10;
			change = 10;
		}
		// An upset, so the gain grows with the gap: 1000 beating 1300 (gap 300) moves each rating
		// by 28, while a gap of 50 moves them by 8.
		if (loserElo > winnerElo) {
			int dif = loserElo - winnerElo;
			if (dif > 100 && dif <= 250){
				newLoserElo = loserElo - 17;
				newWinnerElo = winnerElo + 17;
				change = 17;
			}
			if (dif > 250){
				newLoserElo = loserElo - 28;
				newWinnerElo = winnerElo + 28;
				change = 28;
			}
			if (dif > 70 && dif <= 100){
				newLoserElo = loserElo - 11;
				newWinnerElo = winnerElo + 11;
				change = 11;
			}
			if (dif <= 70){
				newLoserElo = loserElo - 8;
				newWinnerElo = winnerElo + 8;
				change = 8;
			}
		}
		winnerStats.setELO(newWinnerElo);
		loserStats.setELO(newLoserElo);
		// The ELO_UPDATE text is filled in by plain string replacement; the change shows as +n in
		// green for the winner and -n in red for the loser.
		String message = LangConfig.ELO_UPDATE.getString();
		message = message.replace("%WINNER%", winner.getName());
		message = message.replace("%LOSER%", loser.getName());
		message = message.replace("%WINNER_ELO%", "" + winnerStats.getELO());
		message = message.replace("%LOSER_ELO%", "" + loserStats.getELO());
		message = message.replace("%WINNER_CHANGE%", ChatColor.GREEN + "+" + change);
		message = message.replace("%LOSER_CHANGE%", ChatColor.RED + "-" + change);
		
		winner.sendMessage(TrainingPvP.getPrefix() + message);
		loser.sendMessage(TrainingPvP.getPrefix() + message);
		
		// Both are saved and the leaderboard rebuilt when the new rating beats the current tenth
		// place or the loser held a place. Otherwise the cached top ten stays as it was.
		if (winnerStats.getELO() > el10 || loserElo >= el10){
			winnerStats.save();
			loserStats.save();
			loadTopElo();
		}
	}

	/**
	 * The PlayerData entry is created or fetched even when stats are off. Load errors are logged,
	 * and the player keeps whatever stats the object already holds.
	 */
	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
            Player p = e.getPlayer();
            PlayerData data = PlayerData.getPlayerData(p);
            if (enabled == false) {
            	return;
            }
            try {
            	data.getStats().load();
            } catch(Exception e1) {
            	plugin.getLogger().log(Level.SEVERE, "Could not load the stats of " + p.getName(), e1);
            }
    }
	
	/**
	 * Save errors are logged.
	 */
	@EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
		if (enabled == false) {
        	return;
        }
        Player p = e.getPlayer();
        PlayerData d = PlayerData.getPlayerData(p);
        try {
        	d.getStats().save();
        } catch(Exception e1) {
        	plugin.getLogger().log(Level.SEVERE, "Could not save the stats of " + p.getName(), e1);
        }
	}
	
	@EventHandler
	public void onGameStop(GameEndEvent e) {
		if (enabled == false) {
        	return;
        }
		// Only the in-memory counters change here; they reach disk through later save calls, such
		// as on quit, in updateElo or in the plugin's onDisable.
		for (Player p : e.getWinner().getPlayers()) {
			PlayerData pd = PlayerData.getPlayerData(p);
			PlayerStats s = pd.getStats();
			s.setWins(s.getWins() + 1);
		}
		for (Player p : e.getLoser().getPlayers()){
			PlayerData pd = PlayerData.getPlayerData(p);
			PlayerStats s = pd.getStats();
			s.setLoses(s.getLoses() + 1);
		}
	}
	
	/**
	 * Cached leaderboard by rank, with el holding ratings and pla holding names, written only by
	 * loadTopElo; before its first run these are 0 and null, so el10 is 0 at that point.
	 */
	private int el1;
	private int el2;
	private int el3;
	private int el4;
	private int el5;
	private int el6;
	private int el7;
	private int el8;
	private int el9;
	private int el10;
	
	private String pla1;
	private String pla2;
	private String pla3;
	private String pla4;
	private String pla5;
	private String pla6;
	private String pla7;
	private String pla8;
	private String pla9;
	private String pla10;
		
	public void loadTopElo() {
		// Makes one level of directory if the folder is missing, then reads every file in it.
		File statsDir = new File(plugin.getDataFolder() + "/Stats/");
		if (!statsDir.isDirectory()) {
			statsDir.mkdir();
		}
		// Keyed by LAST_NAME, so two files with the same name leave only the one read last; files
		// without an ELO key are skipped.
		HashMap<String, Integer> list = new HashMap<String, Integer>();
 		for (File file : statsDir.listFiles()) {
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			if (config.contains("ELO")){
				list.put(config.getString("LAST_NAME"), config.getInt("ELO"));
			}
		}
 		
        // Every slot starts at 1000 and NO-PLAYER and every comparison below is strict, so only
        // ratings above 1000 get a place, and el10 stays 1000 until at least ten players are above
        // it.
        int elo1 = 1000;
        String pl1 = "NO-PLAYER";
        
        int elo2 = 1000;
        String pl2 = "NO-PLAYER";
        
        int elo3 = 1000;
        String pl3 = "NO-PLAYER";

        int elo4 = 1000;
        String pl4 = "NO-PLAYER";
        
        int elo5 = 1000;
        String pl5 = "NO-PLAYER";
        
        int elo6 = 1000;
        String pl6 = "NO-PLAYER";
        
        int elo7 = 1000;
        String pl7 = "NO-PLAYER";
        
        int elo8 = 1000;
        String pl8 = "NO-PLAYER";
        
        int elo9 = 1000;
        String pl9 = "NO-PLAYER";
        
        int elo10 = 1000;
        String pl10 = "NO-PLAYER";
 		
 		// Insertion into a fixed ten-slot list: a rating is tested from the top, and at the first
 		// slot it beats, each lower slot shifts down one, the tenth falls off, and the new entry
 		// fills the gap. For example, reading A=1050 then B=1200 puts A first; B then beats 1050,
 		// so A moves to second and B takes first. Equal ratings keep the order the HashMap yields
 		// them in.
 		for (String playerName : list.keySet()) {
 			if (list.get(playerName) > elo1) {
 				elo10 = elo9;
 				pl10 = pl9;
 				elo9 = elo8;
 				pl9 = pl8;
 				elo8 = elo7;
 				pl8 = pl7;
 				elo7 = elo6;
 				pl7 = pl6;
 				elo6 = elo5;
 				pl6 = pl5;
 				elo5 = elo4;
 				pl5 = pl4;
 				elo4 = elo3;
 				pl4 = pl3;
 				elo3 = elo2;
 				pl3 = pl2;
 				elo2 = elo1;
 				pl2 = pl1;
 				pl1 = playerName;
 				elo1 = list.get(playerName);
 			} else if (list.get(playerName) > elo2) {
 				elo10 = elo9;
 				pl10 = pl9;
 				elo9 = elo8;
 				pl9 = pl8;
 				elo8 = elo7;
 				pl8 = pl7;
 				elo7 = elo6;
 				pl7 = pl6;
 				elo6 = elo5;
 				pl6 = pl5;
 				elo5 = elo4;
 				pl5 = pl4;
 				elo4 = elo3;
 				pl4 = pl3;
 				elo3 = elo2;
 				pl3 = pl2;
 				pl2 = playerName;
 				elo2 = list.get(playerName);
 			} else if (list.get(playerName) > elo3) {
 				elo10 = elo9;
 				pl10 = pl9;
 				elo9 = elo8;
 				pl9 = pl8;
 				elo8 = elo7;
 				pl8 = pl7;
 				elo7 = elo6;
 				pl7 = pl6;
 				elo6 = elo5;
 				pl6 = pl5;
 				elo5 = elo4;
 				pl5 = pl4;
 				elo4 = elo3;
 				pl4 = pl3;
 				pl3 = playerName;
 				elo3 = list.get(playerName);
 			} else if (list.get(playerName) > elo4) {
 				elo10 = elo9;
 				pl10 = pl9;
 				elo9 = elo8;
 				pl9 = pl8;
 				elo8 = elo7;
 				pl8 = pl7;
 				elo7 = elo6;
 				pl7 = pl6;
 				elo6 = elo5;
 				pl6 = pl5;
 				elo5 = elo4;
 				pl5 = pl4;
 				pl4 = playerName;
 				elo4 = list.get(playerName);
 			} else if (list.get(playerName) > elo5){
 				elo10 = elo9;
 				pl10 = pl9;
 				elo9 = elo8;
 				pl9 = pl8;
 				elo8 = elo7;
 				pl8 = pl7;
 				elo7 = elo6;
 				pl7 = pl6;
 				elo6 = elo5;
 				pl6 = pl5;
 				pl5 = playerName;
 				elo5 = list.get(playerName);
 			} else if (list.get(playerName) > elo6){
 				elo10 = elo9;
 				pl10 = pl9;
 				elo9 = elo8;
 				pl9 = pl8;
 				elo8 = elo7;
 				pl8 = pl7;
 				elo7 = elo6;
 				pl7 = pl6;
 				pl6 = playerName;
 				elo6 = list.get(playerName);
 			} else if (list.get(playerName) > elo7){
 				elo10 = elo9;
 				pl10 = pl9;
 				elo9 = elo8;
 				pl9 = pl8;
 				elo8 = elo7;
 				pl8 = pl7;
 				pl7 = playerName;
 				elo7 = list.get(playerName);
 			} else if (list.get(playerName) > elo8){
 				elo10 = elo9;
 				pl10 = pl9;
 				elo9 = elo8;
 				pl9 = pl8;
 				pl8 = playerName;
 				elo8 = list.get(playerName);
 			} else if (list.get(playerName) > elo9){
 				elo10 = elo9;
 				pl10 = pl9;
 				pl9 = playerName;
 				elo9 = list.get(playerName);
 			} else if (list.get(playerName) > elo10){
 				pl10 = playerName;
 				elo10 = list.get(playerName);
 			}
		}
 		
 		// The fields are replaced only after the whole scan finishes, so updateElo and
 		// sendTopELOMessage see either the old board or the complete new one.
 		el1 = elo1;
 		el2 = elo2;
 		el3 = elo3;
 		el4 = elo4;
 		el5 = elo5;
 		el6 = elo6;
 		el7 = elo7;
 		el8 = elo8;
 		el9 = elo9;
 		el10 = elo10;
 		
 		pla1 = pl1;
 		pla2 = pl2;
 		pla3 = pl3;
 		pla4 = pl4;
 		pla5 = pl5;
 		pla6 = pl6;
 		pla7 = pl7;
 		pla8 = pl8;
 		pla9 = pl9;
 		pla10 = pl10;
 		
	}
	
	/**
	 * Prints the cached board without reloading it; unfilled places show NO-PLAYER with 1000.
	 */
	public void sendTopELOMessage(Player p) {
 		p.sendMessage(TrainingPvP.getPrefix() + "Top Elo:");
 		p.sendMessage(TrainingPvP.getPrefix() + "1. " + ChatColor.GREEN + pla1 + ChatColor.WHITE + " - " + ChatColor.YELLOW + el1);
 		p.sendMessage(TrainingPvP.getPrefix() + "2. " + ChatColor.GREEN + pla2 + ChatColor.WHITE + " - " + ChatColor.YELLOW + el2);
 		p.sendMessage(TrainingPvP.getPrefix() + "3. " + ChatColor.GREEN + pla3 + ChatColor.WHITE + " - " + ChatColor.YELLOW + el3);
 		p.sendMessage(TrainingPvP.getPrefix() + "4. " + ChatColor.GREEN + pla4 + ChatColor.WHITE + " - " + ChatColor.YELLOW + el4);
 		p.sendMessage(TrainingPvP.getPrefix() + "5. " + ChatColor.GREEN + pla5 + ChatColor.WHITE + " - " + ChatColor.YELLOW + el5);
 		p.sendMessage(TrainingPvP.getPrefix() + "6. " + ChatColor.GREEN + pla6 + ChatColor.WHITE + " - " + ChatColor.YELLOW + el6);
 		p.sendMessage(TrainingPvP.getPrefix() + "7. " + ChatColor.GREEN + pla7 + ChatColor.WHITE + " - " + ChatColor.YELLOW + el7);
 		p.sendMessage(TrainingPvP.getPrefix() + "8. " + ChatColor.GREEN + pla8 + ChatColor.WHITE + " - " + ChatColor.YELLOW + el8);
 		p.sendMessage(TrainingPvP.getPrefix() + "9. " + ChatColor.GREEN + pla9 + ChatColor.WHITE + " - " + ChatColor.YELLOW + el9);
 		p.sendMessage(TrainingPvP.getPrefix() + "10. " + ChatColor.GREEN + pla10 + ChatColor.WHITE + " - " + ChatColor.YELLOW + el10);
	}
	
	// Last damager of each player and when that hit was recorded; entries expire after 400 ticks.
	private HashMap<Player, Player> lastDamager = new HashMap<Player, Player>();
	private HashMap<Player, Long> lastHitTime = new HashMap<Player, Long>();
	
	/**
	 * MONITOR priority lets this see the final cancellation state, and cancelled hits are not
	 * recorded.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent e) {
		if (e.isCancelled()) {
			return;
		}
		if (e.getDamager() instanceof Player) {
			if (e.getEntity() instanceof Player) {
				final Player victim = (Player) e.getEntity();
				// A melee hit counts only when both sides are in a game according to PlayerData.
				if (PlayerData.getPlayerData(victim).inGame() && PlayerData.getPlayerData((Player) e.getDamager()).inGame()) {
					lastDamager.put(victim, (Player) e.getDamager());
					lastHitTime.put(victim, System.currentTimeMillis());
					final long timestamp = System.currentTimeMillis();
					BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					// After 400 ticks the entry is dropped only if the stored time still equals
					// this hit's timestamp, so a newer hit on the same victim keeps its own record
					// and restarts the window.
					scheduler.scheduleSyncDelayedTask(plugin, new Runnable()
					{
						public void run()
						{
							if (lastDamager.containsKey(victim) && lastHitTime.get(victim).longValue() == timestamp)
							{
								lastHitTime.remove(victim);
								lastDamager.remove(victim);
							}
						}
					}, 400L);
				}
			}
		}
		if (e.getDamager() instanceof Projectile) {
			if (e.getEntity() instanceof Player) {
				final Player victim;
				Player shooter = null;
				// Only arrows, snowballs and eggs fired by a player are tracked; any other
				// projectile leaves shooter null and stops at the null check below.
				if (e.getDamager() instanceof Arrow) {
					Arrow arrow = (Arrow) e.getDamager();
					if (!(arrow.getShooter() instanceof Player)) {
						return;
					} else {
						shooter = (Player) arrow.getShooter();
					}
				}
				if (e.getDamager() instanceof Snowball) {
					Snowball snowball = (Snowball) e.getDamager();
					if (!(snowball.getShooter() instanceof Player)) {
						return;
					} else {
						shooter = (Player) snowball.getShooter();
					}
				}
				if (e.getDamager() instanceof Egg) {
					Egg egg = (Egg) e.getDamager();
					if (!(egg.getShooter() instanceof Player)) {
						return;
					} else {
						shooter = (Player) egg.getShooter();
					}
				}
				if (shooter == null) {
					return;
				}
				// Ranged hits test both players as keys of Data.getarena instead of the PlayerData
				// in-game flag.
				if (!Data.getarena.containsKey(shooter)){
					return;
				}
				victim = (Player) e.getEntity();
				if (!Data.getarena.containsKey(victim)) {
					return;
				}
				lastDamager.put(victim, shooter);
				lastHitTime.put(victim, System.currentTimeMillis());
				final long timestamp = System.currentTimeMillis();
				BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
				scheduler.scheduleSyncDelayedTask(plugin, new Runnable()
				{
					public void run()
					{
						if (lastDamager.containsKey(victim) && lastHitTime.get(victim).longValue() == timestamp)
						{
							lastHitTime.remove(victim);
							lastDamager.remove(victim);
						}
					}
				}, 400L);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onDeath(PlayerDeathEvent e) {
		// Runs at LOW priority on every death of a recorded victim; the record is removed first,
		// whether or not the stats change.
		if (lastDamager.containsKey(e.getEntity())) {
			Player killer = lastDamager.get(e.getEntity());
			lastDamager.remove(e.getEntity());
			lastHitTime.remove(e.getEntity());
			// Kill and death count only when both players are still in a game at the time of
			// death.
			if ((PlayerData.getPlayerData(killer).inGame()) && (PlayerData.getPlayerData(e.getEntity()).inGame())) {
				PlayerStats s = PlayerData.getPlayerData(e.getEntity()).getStats();
				s.setDeaths(s.getDeaths() + 1);
				PlayerData.getPlayerData(e.getEntity()).setStats(s);
				PlayerStats killerStats = PlayerData.getPlayerData(killer).getStats();
				killerStats.setKills(killerStats.getKills() + 1);
				PlayerData.getPlayerData(killer).setStats(killerStats);
			}
		}
	}
}
