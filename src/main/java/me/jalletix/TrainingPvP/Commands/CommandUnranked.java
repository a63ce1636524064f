/*
 * Opens the mode selector for unranked play after a chain of eligibility checks. The sender must
 * be a player with trainingpvp.unranked who is not queued, not in a game or arena, not spectating,
 * not a non-leader party member and not combat-tagged. At least one unranked kit must also exist.
 * The first failing check sends its language message and stops.
 */
package me.jalletix.TrainingPvP.Commands;

import me.jalletix.TrainingPvP.CombatTagHook;
import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Inventories.KitSelector;
import me.jalletix.TrainingPvP.Inventories.ModeSelector;
import me.jalletix.TrainingPvP.Managers.KitManager;
import me.jalletix.TrainingPvP.Objects.Kit;
import me.jalletix.TrainingPvP.Objects.Party;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class CommandUnranked implements CommandExecutor {
  public CommandUnranked(TrainingPvP plugin) {
    plugin.getCommand("unranked").setExecutor(this);
  }
  @Override
  public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args){
    if(!(sender instanceof Player)){
      sender.sendMessage("Only players can do this!");
      return true;
    }
    // With PermissionDefault.TRUE, a player with no explicit setting for the node passes; only an
    // explicit deny blocks them.
    Permission perm = new Permission("trainingpvp.unranked");
    perm.setDefault(PermissionDefault.TRUE);

    Player p = (Player) sender;
    if(!p.hasPermission(perm)){
      p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_PERMISSION.getString());
      return true;
    }
      if(KitSelector.getInstance().isInQueue(p)){
        p.sendMessage(TrainingPvP.getPrefix() + LangConfig.ALREADY_IN_QUEUE.getString());
        return true;
      }
      PlayerData pd = PlayerData.getPlayerData(p);
      if (pd.getCurrentGame() != null) {
        p.sendMessage(TrainingPvP.getPrefix() + LangConfig.ALREADY_IN_A_GAME.getString());
        return true;
      }
      // Data.getarena is a second in-game check alongside the PlayerData game reference. Both send
      // the same already-in-a-game message.
      if(Data.getarena.containsKey(p)){
        p.sendMessage(TrainingPvP.getPrefix() + LangConfig.ALREADY_IN_A_GAME.getString());

        return true;
      }
      if(PlayerData.getPlayerData(p).isSpectating()){
        p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_DUEL_WHILE_SPECTATING.getString());
        return true;
      }
      // Players who are not in a party pass this check. Party members pass only when they are the
      // leader, compared by reference.
      if (Data.getparty.containsKey(p)) {
        Party pa = Data.getparty.get(p);
        if (pa.getLeader() != p) {
          p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NOT_PARTY_LEADER.getString());
          return true;
        }
      }
      if(CombatTagHook.isTagged(p)){
        p.sendMessage(TrainingPvP.getPrefix() + LangConfig.COMBAT_TAGGED.getString());
        return true;
      }

      if (KitManager.getKits().size() == 0) {
        p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_KIT_AVAILABLE.getString());
        return true;
      }

      // r becomes true if any kit is not ranked. For example, kits [ranked, ranked] leave it false
      // and the player gets the no-kit message, while [ranked, unranked] lets them through. An
      // empty kit list is caught above with the same message.
      boolean r = false;
      for(Kit k : KitManager.getKits()){
        if(!k.isRanked()){
          r = true;
        }
      }
      if(!r){
        p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_KIT_AVAILABLE.getString());
        return true;
      }
      ModeSelector.getInstance().openGUI(p, false);
      return true;

  }
}
