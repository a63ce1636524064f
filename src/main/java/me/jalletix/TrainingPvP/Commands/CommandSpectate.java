/*
 * Handles the spectate command for players. Console senders are turned away and the
 * trainingpvp.spectate permission is checked. Every permitted player then gets a message saying
 * they cannot spectate, either because they are in a game or because spectating is disabled. The
 * executor registers itself when it is constructed.
 */
package me.jalletix.TrainingPvP.Commands;

import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSpectate implements CommandExecutor {
  private final TrainingPvP plugin;

  public CommandSpectate(TrainingPvP plugin) {
    this.plugin = plugin;
    // The spectate command must be declared in plugin.yml for getCommand to find it here.
    plugin.getCommand("spectate").setExecutor(this);

  }

  public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
    String Prefix = TrainingPvP.getPrefix();
    int size = args.length;

    // The label is lowercased so an alias typed as Spectate still matches the check below. Labels
    // other than spectate fall through to return true with no reply.
    String commandname = commandLabel.toLowerCase();
    if (!(sender instanceof Player)) {
      sender.sendMessage(Prefix + "This command can't be run by the console!");
      return true;
    }
    Player p = (Player) sender;

    //Permission
    if (!p.hasPermission("trainingpvp.spectate")) {
      p.sendMessage(ChatColor.RED + LangConfig.NO_PERMISSION.getString());
      return true;
    }
    if (commandname.equals("spectate")) {
      PlayerData pd = PlayerData.getPlayerData(p);
      if (pd.inGame()) {
        p.sendMessage(Prefix + LangConfig.NO_SPECTATING_WHILE_IN_GAME.getString());
        return true;
      } else {
        p.sendMessage(Prefix + LangConfig.SPECTATE_DISABLED.getString());
        return true;
      }

    }
    return true;
  }

}
