/*
 * Keeps one player's kills, deaths, wins, losses and ELO in memory and moves them to and from a
 * YAML file named by the player's UUID under the plugin's Stats folder. setPlayer or setUuid must
 * run before load or save, since both build the file name from the UUID. load fills the fields,
 * falling back to defaults for missing keys; save rereads the file, overwrites the tracked keys
 * and writes it back.
 */
package me.jalletix.TrainingPvP.Objects;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerStats {
	
	private Player player;
	private int KILLS;
	private int DEATHS;
	private int WINS;
	private int LOSES;
	private int ELO;
	
	
	public Player getPlayer() {
		return player;
	}
	/**
	 * Also copies the player's UUID into uuid, which load and save use for the file name.
	 */
	public void setPlayer(Player player) {
		this.player = player;
		setUuid(player.getUniqueId());
	}
	public void setKills(int KILLS) {
		this.KILLS = KILLS;
	}
	public void setDeaths(int DEATHS) {
		this.DEATHS = DEATHS;
		
	}
	public void setWins(int WINS) {
		this.WINS = WINS;
	}
	public void setLoses(int LOSES) {
		this.LOSES = LOSES;
	}
	public void setELO(int ELO) {
		this.ELO = ELO;
	}
	public int getKills() {
		return KILLS;
	}
	public int getDeaths() {
		return DEATHS;
	}
	public int getWins() {
		return WINS;
	}
	public int getLoses() {
		return LOSES;
	}
	public int getELO() {
		return ELO;
	}
	
	public void load() {
		File  statsDir = new File(Bukkit.getPluginManager().getPlugin("TrainingPvP").getDataFolder()+"/Stats/");
		if(!statsDir.exists()){
			statsDir.mkdir();
		}
		// With no player, load falls back to a UUID set earlier through setUuid; if neither is
		// set, uuid.toString below throws.
		if(player != null)
		uuid = player.getUniqueId();
		File file = new File(Bukkit.getPluginManager().getPlugin("TrainingPvP").getDataFolder()+"/Stats/", uuid.toString());
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A freshly created empty file loads as an empty configuration.
		FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(file);
		// addDefault only registers fallbacks without setting keys, so getInt below yields 1000
		// for a missing ELO and 0 for each missing counter.
		if(!playerConfig.contains("ELO")){
			playerConfig.addDefault("ELO", 1000);
		}
		if(!playerConfig.contains("KILLS")){
			playerConfig.addDefault("KILLS", 0);
		}
		if(!playerConfig.contains("DEATHS")){
			playerConfig.addDefault("DEATHS", 0);
		}
		if(!playerConfig.contains("WINS")){
			playerConfig.addDefault("WINS", 0);
		}
		if(!playerConfig.contains("LOSES")){
			playerConfig.addDefault("LOSES", 0);
		}
		try {
			playerConfig.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		setELO(playerConfig.getInt("ELO"));
		setDeaths(playerConfig.getInt("DEATHS"));
		setKills(playerConfig.getInt("KILLS"));
		setLoses(playerConfig.getInt("LOSES"));
		setWins(playerConfig.getInt("WINS"));
		
	}

	public void save() {
		File  statsDir = new File(Bukkit.getPluginManager().getPlugin("TrainingPvP").getDataFolder()+"/Stats/");
		if(!statsDir.exists()){
			statsDir.mkdir();
		}
		File file = new File(Bukkit.getPluginManager().getPlugin("TrainingPvP").getDataFolder()+"/Stats/", uuid.toString());
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Rereading the file first keeps keys this method does not set, such as a LAST_NAME
		// written earlier when player is now null.
		FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(file);
		if(!playerConfig.contains("ELO")){
			playerConfig.addDefault("ELO", 1000);
		}
		if(!playerConfig.contains("KILLS")){
			playerConfig.addDefault("KILLS", 0);
		}
		if(!playerConfig.contains("DEATHS")){
			playerConfig.addDefault("DEATHS", 0);
		}
		if(!playerConfig.contains("WINS")){
			playerConfig.addDefault("WINS", 0);
		}
		if(!playerConfig.contains("LOSES")){
			playerConfig.addDefault("LOSES", 0);
		}
		if(!playerConfig.contains("LAST_NAME") && player != null){
			playerConfig.addDefault("LAST_NAME", player.getName());
		}		
		// The in-memory values replace whatever the file held, including any change made on disk
		// since load.
		playerConfig.set("ELO", getELO());
		playerConfig.set("KILLS", getKills());
		playerConfig.set("DEATHS", getDeaths());
		playerConfig.set("WINS", getWins());
		playerConfig.set("LOSES", getLoses());
		if(player != null){
			playerConfig.set("LAST_NAME", player.getName());
		}		
		try {
			playerConfig.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	private UUID uuid;

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}
	
	

}
