/*
 * Holds per-player session state for the plugin and caches one instance per player name in a
 * static map. Lookups return the cached object or build a new one, whose constructor registers
 * itself, loads the player's saved stats from disk and reads a ranked-game limit from permissions.
 * Callers then store game, team, spectating and cooldown state here, plus saved armour and items,
 * and saveAllData writes every cached player's stats back to disk.
 */
package me.jalletix.TrainingPvP.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.jalletix.TrainingPvP.Managers.CommonManager;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitScheduler;

public class PlayerData {

	/**
	 * Keyed by player name, not UUID, and filled only by the constructor, so any constructed
	 * PlayerData is reachable from here.
	 */
	private static HashMap<String, PlayerData> map = new HashMap<>();
	Player player;
	PlayerInventory inv;
	ArrayList<ItemStack> items;

	/**
	 * Returns the cached instance or constructs one, which puts itself into map so later calls get
	 * the same object.
	 */
	public static PlayerData getPlayerData(Player player) {
		if (map.containsKey(player.getName())) {
			return map.get(player.getName());
		} else {
			return new PlayerData(player);
		}
	}

	/**
	 * Bukkit.getPlayer yields null for a player who is not online, and then this returns null
	 * instead of building data.
	 */
	public static PlayerData getPlayerData(UUID uuid) {
		Player player = Bukkit.getPlayer(uuid);
		if (player != null) {
			if (map.containsKey(player.getName())) {
				return map.get(player.getName());
			} else {
				return new PlayerData(player);
			}
		} else
			return null;
	}

	/**
	 * Copies the values into a fresh list, so callers iterate a snapshot rather than the live map.
	 */
	public static ArrayList<PlayerData> getAllData() {
		ArrayList<PlayerData> list = new ArrayList<>();
		for (String name : map.keySet()) {
			list.add(map.get(name));
		}
		return list;
	}

	public static void saveAllData() {
		// Saves whatever stats object each entry currently holds, including one swapped in with
		// setStats.
		for (PlayerData data : getAllData()) {
			data.getStats().save();
		}

	}

	ItemStack chest = null;
	ItemStack helmet = null;
	ItemStack leggings = null;
	ItemStack boots = null;
	PlayerStats stats = null;
	private int rankedGamesPlayed = 0;
	private int maxRankedGames = 0;
	private Game currentGame;

	public PlayerData(Player p) {
		this.player = p;
		this.stats = new PlayerStats();
		// setPlayer must run before load, because load names the stats file after the player's
		// UUID.
		this.stats.setPlayer(p);
		CommonManager.playerstats.put(p, stats);
		this.stats.load();
		this.map.put(p.getName(), this);
		// The highest TrainingPvP.maxranked.<n> permission sets the ranked game limit
		for (int i = 1500; i > 0; i--) {
			// Counting down stops at the first match: holding maxranked.10 and maxranked.50 gives
			// 50, and with neither, or only values above 1500, the limit stays 0.
			if (p.hasPermission("TrainingPvP.maxranked." + i)) {
				maxRankedGames = i;
				break;
			}
		}

	}

	public int getMaxRankedGames() {
		return maxRankedGames;
	}

	public int getRankedGamesPlayed() {
		return rankedGamesPlayed;
	}

	public void setRankedGamesPlayed(int games) {
		rankedGamesPlayed = games;
	}

	public PlayerStats getStats() {
		return stats;
	}

	public void setStats(PlayerStats stats) {
		this.stats = stats;
	}

	/**
	 * Keeps the given list and stacks by reference, so later changes to that list object show
	 * through getItems.
	 */
	public void setInv(ArrayList<ItemStack> items, ItemStack helmet, ItemStack chest, ItemStack leggings,
			ItemStack boots) {
		this.items = items;
		this.helmet = helmet;
		this.chest = chest;
		this.leggings = leggings;
		this.boots = boots;
	}

	/**
	 * Afterwards getItems returns null while each armour getter returns air.
	 */
	public void resetInv() {
		this.items = null;
		this.helmet = null;
		this.chest = null;
		this.leggings = null;
		this.boots = null;
	}

	public ArrayList<ItemStack> getItems() {
		return items;
	}

	/**
	 * Never returns null: an unset helmet yields a new AIR stack on every call, as the other three
	 * armour getters do for their slots.
	 */
	public ItemStack getHelmet() {
		if (helmet == null)
			return new ItemStack(Material.AIR);
		return helmet;
	}

	public ItemStack getChest() {
		if (chest == null)
			return new ItemStack(Material.AIR);
		return chest;
	}

	public ItemStack getLeggings() {
		if (leggings == null)
			return new ItemStack(Material.AIR);
		return leggings;
	}

	public ItemStack getBoots() {
		if (boots == null)
			return new ItemStack(Material.AIR);
		return boots;
	}

	private Team currentTeam;

	public Team getCurrentTeam() {
		return currentTeam;
	}

	public void setCurrentTeam(Team currentTeam) {
		this.currentTeam = currentTeam;
	}

	public Game getCurrentGame() {
		return currentGame;
	}

	public void setCurrentGame(Game currentGame) {
		this.currentGame = currentGame;
	}

	private boolean noDamage = false;

	public boolean hasNoDamage() {
		return noDamage;
	}

	public void setNoDamage(boolean noDamage) {
		this.noDamage = noDamage;
	}

	private Location lastLoc = null;

	public Location getLastLoc() {
		return lastLoc;
	}

	public void setLastLoc(Location lastLoc) {
		this.lastLoc = lastLoc;
	}

	private boolean left = false;

	public boolean hasLeft() {
		return left;
	}

	public void setLeft(boolean left) {
		this.left = left;
	}

	/**
	 * True exactly when a current game is set; team and spectating state play no part.
	 */
	public boolean inGame() {
		if (getCurrentGame() != null) {
			return true;
		} else
			return false;
	}

	public float getXp() {
		return xp;
	}

	public void setXp(float xp) {
		this.xp = xp;
	}

	private float xp = 0;

	private long lastDuel = 0;
	private long lastRanked = 0;

	public long getLastRanked() {
		return lastRanked;
	}

	public void setLastRanked(long lastRanked) {
		this.lastRanked = lastRanked;
	}

	public long getLastDuel() {
		return lastDuel;
	}

	public void setLastDuel(long lastDuel) {
		this.lastDuel = lastDuel;
	}

	private boolean spectating = false;
	private boolean deadspectator = false;
	private boolean acceptDuels = true;

	public boolean isSpectating() {
		return spectating;
	}

	public void setSpectating(boolean spectating) {
		this.spectating = spectating;
	}

	public boolean isDeadspectator() {
		return deadspectator;
	}

	public void setDeadspectator(boolean deadspectator) {
		this.deadspectator = deadspectator;
	}

	public boolean isAcceptDuels() {
		return acceptDuels;
	}

	public void setAcceptDuels(boolean acceptDuels) {
		this.acceptDuels = acceptDuels;
	}

	private boolean justDied = false;

	public boolean isJustDied() {
		return justDied;
	}

	public void setJustDied(boolean justDied) {
		this.justDied = justDied;
	}

	private Party currentParty;
	private boolean justStarted = false;

	public boolean isJustStarted() {
		return justStarted;
	}

	/**
	 * Passing true also schedules a reset to false 20 server ticks later on the main thread, and
	 * each true call schedules its own reset task; passing false only clears the flag.
	 */
	public void setJustStarted(boolean justStarted) {
		this.justStarted = justStarted;

		if (justStarted == true) {
			BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			scheduler.scheduleSyncDelayedTask(TrainingPvP.getInstance(), new Runnable() {
				public void run() {
					// Goes through the setter with false, which schedules nothing further.
					setJustStarted(false);
				}
			}, 20);
		}
	}

}
