/*
 * Registers itself as a listener when constructed and receives GameEndEvent, but its handler is
 * empty, so the event causes nothing here.
 */
package me.jalletix.TrainingPvP.Listeners;

import me.jalletix.TrainingPvP.Events.GameEndEvent;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class BonusListener implements Listener {
	 public BonusListener(TrainingPvP plugin) {
	    	Bukkit.getPluginManager().registerEvents(this, plugin);
     }
	
	@EventHandler
	public void onGameEnd(GameEndEvent e){
	}
}
