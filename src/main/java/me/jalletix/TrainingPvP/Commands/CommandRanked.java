/*
 * Runs the /ranked command, which checks a player's eligibility and, if every check passes, opens
 * the kit selector for the ARENA1v1 arena type. The checks run in a fixed order, and the first
 * failure sends its message and stops: permission, queue, running game, spectating, combat tag,
 * kit availability, party leadership, cooldown, and at least one kit flagged ranked. Every path
 * returns true.
 */
package me.jalletix.TrainingPvP.Commands;

import me.jalletix.TrainingPvP.CombatTagHook;
import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Inventories.KitSelector;
import me.jalletix.TrainingPvP.Managers.CommonManager;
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

public class CommandRanked implements CommandExecutor {

	public CommandRanked(TrainingPvP plugin) {
		plugin.getCommand("ranked").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		
		if(!(sender instanceof Player)) {
			sender.sendMessage("Only players can do this!");
			return true;
		}
		
		// The permission is built on each call with a TRUE default, so players with no explicit
		// setting pass unless it is denied to them.
		Permission perm = new Permission("trainingpvp.ranked");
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
		
		if(Data.getarena.containsKey(p)){
			p.sendMessage(TrainingPvP.getPrefix() + LangConfig.ALREADY_IN_A_GAME.getString());
			return true;
		}
		
		if(Data.spectating.containsKey(p)){
			p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_DUEL_WHILE_SPECTATING.getString());
			return true;
		}
		
		if(CombatTagHook.isTagged(p)){
			p.sendMessage(TrainingPvP.getPrefix() + LangConfig.COMBAT_TAGGED.getString());
			return true;
		}
		
		if(KitManager.getKits().size() == 0){
			p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_KIT_AVAILABLE.getString());
			return true;
		}
		
		// Party members may queue only as the leader; players in no party pass this check.
		if(Data.getparty.containsKey(p)){
			Party pa = Data.getparty.get(p);
			if(pa.getLeader() != p){
				p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NOT_PARTY_LEADER.getString());
				return true;
			}
		}
		
		if(PlayerData.getPlayerData(p).isSpectating()){
			p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_DUEL_WHILE_SPECTATING.getString());
			return true;
		}
		
		// rankedCooldown is in seconds and lastRanked in the milliseconds of currentTimeMillis. A
		// lastRanked of 0 means no recorded ranked match, and the wait is skipped.
		if(CommonManager.rankedCooldown > 0){
			if(PlayerData.getPlayerData(p).getLastRanked() != 0 && PlayerData.getPlayerData(p).getLastRanked() + (CommonManager.rankedCooldown * 1000) > System.currentTimeMillis()) {
	            // i is negative while the cooldown runs, and i / 1000 is long division, so the
	            // remaining seconds are truncated. With a 60 s cooldown and 10,500 ms elapsed, i =
	            // -49,500, sec = -49 and r = 49.
	            long i = System.currentTimeMillis() - PlayerData.getPlayerData(p).getLastRanked() - (CommonManager.rankedCooldown * 1000);
	            
	            double sec = i / 1000;
	            
	            int r = (int) sec;
	            
	            r *= -1;
	            
	            String s = LangConfig.RANKED_COOLDOWN.getString();
	            s = s.replace("%amount%", "" + r);
	            
	            p.sendMessage(TrainingPvP.getPrefix() + s);
	            return true;
	        }
		}
		
		// The earlier size check only proves that kits exist; this loop requires at least one of
		// them to be flagged ranked, and sends the same message otherwise.
		boolean r = false;
        for(Kit k : KitManager.getKits()){
            if(k.isRanked()){
                r = true;
            }
        }
        
        if(!r){
            p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_KIT_AVAILABLE.getString());
            return true;
        }
        
        // Once every check has passed, the rest of the flow happens in the kit selector GUI.
        KitSelector.getInstance().openGUI(p, true, ArenaType.ARENA1v1, false, null);
		
        return true;
	}

}
