/*
 * Colours name tags for players in an arena: teammates appear green and everyone else red, while
 * players outside any arena see plain names. The listener is registered only when config.tag is
 * true.
 */
package me.jalletix.TrainingPvP;

import java.util.logging.Level;

import me.jalletix.TrainingPvP.Objects.Arena;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.kitteh.tag.AsyncPlayerReceiveNameTagEvent;

public class TagListener implements Listener {
	
	public TagListener(TrainingPvP plugin) {
		if (plugin.getConfig().getBoolean("config.tag")) {
			plugin.getServer().getPluginManager().registerEvents(this, plugin);
		} else {
			plugin.getLogger().log(Level.INFO, "Tags won't be used because they are disabled!");
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onNameTag(AsyncPlayerReceiveNameTagEvent e) {
		if (Data.getarena.containsKey(e.getPlayer())) {
			Arena arena = Data.getarena.get(e.getPlayer());
			Player player = e.getPlayer();
			Player namedPlayer = e.getNamedPlayer();
			// Teams are compared with ==, so the tag is green only when getTeam returns the same
			// reference for both players.
			if (arena.getTeam(player) == arena.getTeam(namedPlayer)) {
				e.setTag(ChatColor.GREEN + namedPlayer.getName());
			} else {
				e.setTag(ChatColor.RED + namedPlayer.getName());
			}
		} else {
			e.setTag(e.getNamedPlayer().getName());
		}
	}

}
