package me.jalletix.TrainingPvP;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * A right-clicked sign whose first line reads [TrainingPvP] runs the command on its second line
 * for the clicking player.
 */
public class JoinSigns implements Listener {

	public JoinSigns(TrainingPvP plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onSignClick(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK || !(e.getClickedBlock().getState() instanceof Sign))
			return;
		Sign sign = (Sign) e.getClickedBlock().getState();
		if (ChatColor.stripColor(sign.getLine(0)).equalsIgnoreCase("[TrainingPvP]")) {
			e.getPlayer().performCommand(sign.getLine(1));
		}
	}
}
