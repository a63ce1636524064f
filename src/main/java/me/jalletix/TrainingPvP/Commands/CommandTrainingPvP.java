/*
 * Admin command for TrainingPvP. Its subcommands end games, print counts from the shared static
 * registries, save player data and reload top Elo stats, or save and stop the server. Players need
 * trainingpvp.trainingpvp, which defaults to operators, while console senders skip the permission
 * check. Every branch returns true, so Bukkit never prints its own usage text, and missing or
 * unknown arguments get the help list instead.
 */
package me.jalletix.TrainingPvP.Commands;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Managers.KitManager;
import me.jalletix.TrainingPvP.Objects.Game;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.Stats;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class CommandTrainingPvP implements CommandExecutor {

  public CommandTrainingPvP(TrainingPvP plugin) {
    plugin.getCommand("trainingpvp").setExecutor(this);

  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
    boolean player = false;
    if (sender instanceof Player) {
      player = true;
    }

    Player p = null;
    if (player) {
      p = (Player) sender;
    }
    // A new Permission with an OP default is built on each call. When a player has no explicit
    // setting for this node, hasPermission falls back to that default, so only operators pass.
    Permission perm = new Permission("trainingpvp.trainingpvp");
    perm.setDefault(PermissionDefault.OP);
    if (player) {
      if (!p.hasPermission(perm)) {
        p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_PERMISSION.getString());
        return true;
      }
    }

    if (args.length == 0) {
      sendWrongMessage(sender);
    } else {
      // Subcommand names are matched case-insensitively. stopall also works from the console and
      // calls end(true) on every game in Game.games.
      if (args[0].equalsIgnoreCase("stopall")) {
        for (Game g : Game.games) {
          g.end(true);
        }
        sender.sendMessage(TrainingPvP.getPrefix() + "Stopped all games!");
        return true;
      }
      if (args[0].equalsIgnoreCase("stop")) {
        if (!player) {
          sender.sendMessage("Players only!");
          return true;
        }
        PlayerData pd = PlayerData.getPlayerData(p);
        // stop needs the player's current game from PlayerData. A player outside any game is
        // pointed to stopall rather than getting no reply.
        if (pd.getCurrentGame() == null) {
          p.sendMessage(TrainingPvP.getPrefix() + "You are not in a game! Want to stop all games? /trainingpvp stopall");
          return true;
        }
        Game g = pd.getCurrentGame();
        g.end(true);
        return true;
      }
      if(args[0].equalsIgnoreCase("debug")){
        sender.sendMessage(TrainingPvP.getPrefix() + "Debug Messages:");
        sender.sendMessage("Active Games: " + Game.games.size());
        sender.sendMessage("Arena's: " + ArenaManager.arenalist.size());
        sender.sendMessage("Kits: " + KitManager.getKits().size());
        sender.sendMessage("Parties: " + Data.partylist.size());
        sender.sendMessage("Spectating:" + Data.spectating.size());


        return true;
      }
      if(args[0].equalsIgnoreCase("reloadstats")){
        PlayerData.saveAllData();
        Stats.getInstance().loadTopElo();
        sender.sendMessage(TrainingPvP.getPrefix() + "Reloaded Stats!");
        return true;
      }
      // stopserver saves player data, ends all games, then runs stop as the console sender. The
      // shutdown therefore uses the console's permissions rather than the caller's.
      if(args[0].equalsIgnoreCase("stopserver")){
        //Saving all player data
        PlayerData.saveAllData();

        //Stop all games
        for(Game g : Game.games){
          g.end(true);
        }

        //Now, stop the server!
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "stop");
        return true;
      }
      sendWrongMessage(sender);
    }
    return true;
  }
  /**
   * The parameter is any CommandSender, so console callers get the same help list as players.
   */
  public void sendWrongMessage(CommandSender p) {
    p.sendMessage(TrainingPvP.getPrefix() + "Arguments for /TrainingPvP:");
    p.sendMessage(TrainingPvP.getPrefix() + "/TrainingPvP stop - Stops your current game!");
    p.sendMessage(TrainingPvP.getPrefix() + "/TrainingPvP stopall - Stops all active games!");
    p.sendMessage(TrainingPvP.getPrefix() + "/TrainingPvP debug - Shows you some debug messages!");
    p.sendMessage(TrainingPvP.getPrefix() + "/TrainingPvP reloadstats - Reloads all stats, and saves them.");
    p.sendMessage(TrainingPvP.getPrefix() + "/TrainingPvP stopserver - Savely shuts down the server!");
  }
}
