/*
 * Answers /elo. With no arguments it prints the sender's own ELO, with top it asks Stats to send
 * the leaderboard, and with a player name it prints that online player's ELO. Tab completion
 * offers top and the online player names.
 */
package me.jalletix.TrainingPvP.Commands;

import java.util.ArrayList;
import java.util.List;

import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.Stats;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandELO implements CommandExecutor, TabCompleter {
	public CommandELO(TrainingPvP plugin) {
        plugin.getCommand("elo").setExecutor(this);
        plugin.getCommand("elo").setTabCompleter(this);
    }
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if (args.length == 0) {
			if (sender instanceof Player) {
				sender.sendMessage(TrainingPvP.getPrefix()
                        + LangConfig.YOUR_ELO.getString() + " "   
						+ PlayerData.getPlayerData((Player) sender)
						.getStats().getELO());
			} else {
				sender.sendMessage("Only players can do this!");
			}
		} else if (args.length == 1) {
			// top is matched before any name lookup, so /elo top always shows the leaderboard,
			// even when a player is named top.
			if (args[0].equalsIgnoreCase("top")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage("Only players can do this!");
					return true;
				}
				Stats.getInstance()
						.sendTopELOMessage((Player) sender);
				return true;
			}
			// Only online players resolve; the reply then echoes the name as typed.
			if (Bukkit.getPlayer(args[0]) == null) {
				sender.sendMessage(TrainingPvP.getPrefix()
                        + LangConfig.UNKNOWN_PLAYER.getString());
				return true;
			}
			Player q = Bukkit.getPlayer(args[0]);
			sender.sendMessage(TrainingPvP.getPrefix() + args[0]
					+ "'s ELO: "
					+ PlayerData.getPlayerData(q).getStats()
							.getELO());
		} else {
			sender.sendMessage(LangConfig.ELO_UNKNOWN_COMMAND.getString());
		}
		return true;
	}

	@Override
    public List<String> onTabComplete(CommandSender sender, Command command, String commandLabel, String[] args) {
		// Suggestions are not filtered by the text typed so far; for later arguments the empty
		// list offers nothing instead of the default player names.
		if (args.length == 1) {
			List<String> list = new ArrayList<>();
			list.add("top");
			for(Player p : Bukkit.getServer().getOnlinePlayers()){
				list.add(p.getName());
			}
			return list;
		}
		return new ArrayList<>();
	}

	
	
	
}
