// Stand-in for the Bukkit API interface org.bukkit.Server, written for the stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Bukkit's Server declares many more methods. Only those here exist, so calls to any others won't
 * compile.
 */
public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	Player getPlayerExact(String name);

	Player getPlayer(UUID id);

	World getWorld(String name);

	List<World> getWorlds();

	ConsoleCommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String line);

	int broadcastMessage(String message);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	ScoreboardManager getScoreboardManager();

	Logger getLogger();
}
