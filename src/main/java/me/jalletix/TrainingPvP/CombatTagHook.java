/*
 * Bridges to the CombatLog plugin so other code can check or clear a player's combat tag. load()
 * must run first: it sets the shared enabled flag only when CombatLog is present, and until then
 * isTagged always returns false and unTag does nothing. Tags are looked up in CombatLog's
 * taggedPlayers map by player name.
 */
package me.jalletix.TrainingPvP;

import java.util.logging.Level;

import me.iiSnipez.CombatLog.CombatLog;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CombatTagHook {

	private static boolean enabled = false;
	
	/**
	 * Checks whether or not the CombatLog plugin is installed
	 */
	public static void load() {
		if(Bukkit.getPluginManager().getPlugin("CombatLog") != null) {
			Bukkit.getPluginManager().getPlugin("TrainingPvP").getLogger().log(Level.INFO, "Hooked into CombatLog!");
			enabled = true;
		}else{
			Bukkit.getPluginManager().getPlugin("TrainingPvP").getLogger().log(Level.INFO, "Didn't hook into CombatLog!");
		}
	}
	
	public static boolean isTagged(Player p){
		if(!enabled){
			return false;
		}
	
		CombatLog c = (CombatLog) Bukkit.getPluginManager().getPlugin("CombatLog");
		return c.taggedPlayers.containsKey(p.getName());
	}
	
	public static void unTag(Player p){
		if(!enabled){
			return;
		}
		
		if(isTagged(p)){
			CombatLog c = (CombatLog) Bukkit.getPluginManager().getPlugin("CombatLog");
			c.taggedPlayers.remove(p.getName());
		}	
	}
}
