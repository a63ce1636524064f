/*
 * Handles /duel: sending a one-to-one duel invite, accepting one with accept <name>, and toggling
 * whether the sender receives invites. Invites live in the static gameinvite map from inviter to
 * invitee. A scheduled task clears an entry after 30 seconds, and accepting removes it and opens
 * the kit selector for the inviter with the accepting player passed along. Before any subcommand
 * the sender must not be spectating, in a party or in a game. Both branches then check arena,
 * waiting, no-PvP and combat-tag state through shared static collections in Data, KitSelector and
 * EventListener.
 */
package me.jalletix.TrainingPvP.Commands;

import java.util.HashMap;

import me.jalletix.TrainingPvP.CombatTagHook;
import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Inventories.KitSelector;
import me.jalletix.TrainingPvP.Listeners.EventListener;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class CommandDuel
implements CommandExecutor
{
    private final TrainingPvP plugin;
    
    /**
     * Keyed by the inviting player, with the invited player as the value, so each player has at
     * most one outstanding invite. While an entry exists the inviter cannot send another, which
     * doubles as the 30-second cooldown. Lookups compare Player objects.
     */
    public static HashMap<Player, Player> gameinvite = new HashMap<>();
    
    
    public CommandDuel(TrainingPvP plugin)
    {
        this.plugin = plugin;
        
        plugin.getCommand("duel").setExecutor(this);
        
    }

	public boolean onCommand(CommandSender sender, Command command,
			String commandLabel, String[] args)
	{
		String Prefix = TrainingPvP.getPrefix();
		int size = args.length;
		String commandname = commandLabel.toLowerCase();
		if(commandname.equalsIgnoreCase("duel")){
			if (sender instanceof Player) {
				final Player p = (Player) sender;
				
		
				if(commandname.equalsIgnoreCase("duel")){
					// These three refusals apply to every subcommand, including toggle.
					PlayerData pD = PlayerData.getPlayerData(p);
					if (pD.isSpectating()) {
						p.sendMessage(Prefix
								+ LangConfig.NO_DUEL_WHILE_SPECTATING
										.getString());
						return true;
					}
					if (Data.getparty.containsKey(p)) {
						p.sendMessage(Prefix
								+ LangConfig.NO_DUEL_WHILE_IN_PARTY.getString());
						return true;
					}
					if(pD.inGame()){
						p.sendMessage(Prefix + LangConfig.ALREADY_IN_A_GAME.getString());
						return true;
					}
					if(size > 0){
						if (size == 2) {
							// With two arguments the only accepted form is accept <inviter>;
							// anything else gets the unknown-command message.
							String type = args[0];
							if (type.equalsIgnoreCase("accept")) {
								String targ = args[1];
								if (Bukkit.getPlayer(targ) == null) {
									p.sendMessage(TrainingPvP.getPrefix() + LangConfig.UNKNOWN_PLAYER.getString());
									return true;
								}
								final Player t = Bukkit.getPlayer(targ);
								// The checks from here to the loop concern the inviter t, who must
								// be free to start the match.
								if (Data.getarena.containsKey(t)) {
									p.sendMessage(Prefix + LangConfig.OTHER_ALREADY_IN_A_GAME.getString(t));
									return true;
								}
								PlayerData otherPD = PlayerData.getPlayerData(t);
								if(otherPD.inGame()){
									p.sendMessage(Prefix + LangConfig.OTHER_ALREADY_IN_A_GAME.getString(t));
									return true;
								}
								if (Data.getwaiting.containsKey(t)) {
									p.sendMessage(Prefix + LangConfig.OTHER_ALREADY_WAITING_FOR_GAME.getString(t));
									return true;
								}
								
								
								// Refuses when the inviter and the accepting player are both
								// listed in the same waiting entry; null slots and entries with no
								// waiting object are skipped.
								for (KitSelector.WaitingMode w : KitSelector.waiting) {
									if (w == null) {
										continue;
									}
									if (w.getWaiting() != null) {
										if (w.getWaiting().getPlayers()
												.contains(t)) {
											if (w.getWaiting().getPlayers()
													.contains(p)) {
												p.sendMessage(Prefix
														+ LangConfig.OTHER_ALREADY_WAITING_FOR_GAME
																.getString());
												return true;
											}
										}
									}
								}
								// From here the checks concern the accepting player p.
								if (EventListener.nopvp.contains(p)) {
									p.sendMessage(Prefix
											+ LangConfig.ALREADY_IN_A_GAME
													.getString());
									return true;
								}
								if (CombatTagHook.isTagged(p)) {
									p.sendMessage(Prefix
											+ LangConfig.COMBAT_TAGGED
													.getString());
									return true;
								}
								// The invite counts only if t's stored invitee is this same Player
								// object. The entry is removed first, so the pending expiry task
								// finds nothing and sends no expiry message.
								if (gameinvite.containsKey(t)) {
									if (gameinvite.get(t) == p) {
										gameinvite.remove(t);
										p.sendMessage(Prefix
												+ LangConfig.DUEL_ACCEPTED
														.getString());
										// The kit selector opens for the inviter t, not for p,
										// with arena type ARENA1v1 and p as the last argument.
										KitSelector.getInstance().openGUI(t,
												false, ArenaType.ARENA1v1,
												true, p);
										return true;
									}
								}
								// Reached when t has no invite or invited someone else.
								p.sendMessage(Prefix
										+ LangConfig.NOT_INVITED
												.getString());
								return true;
							} else {
								p.sendMessage(Prefix
										+ LangConfig.DUEL_UNKNOWN_COMMAND.getString());
							}
						}
						else if(size == 1){
							if (args[0].equalsIgnoreCase("toggle")) {
								// toggle flips the flag that the isAcceptDuels check reads when
								// others try to invite this player.
								if (pD.isAcceptDuels()) {
									pD.setAcceptDuels(false);
									p.sendMessage(TrainingPvP.getPrefix()
											+ LangConfig.DUEL_TOGGLED_OFF
											.getString());
								} else {
									pD.setAcceptDuels(true);
									p.sendMessage(TrainingPvP.getPrefix()
											+ LangConfig.DUEL_TOGGLED_ON
											.getString());
								}
								return true;
							}
							
							// Before inviting, the sender must not be in an arena, waiting, or
							// listed in any KitSelector waiting entry.
							if(Data.getarena.containsKey(p)){
								p.sendMessage(Prefix + LangConfig.ALREADY_IN_A_GAME.getString());
								return true;
							}
							if(Data.getwaiting.containsKey(p)){
								p.sendMessage(Prefix + LangConfig.ALREADY_WAITING.getString());
								return true;
							}
							for (KitSelector.WaitingMode w : KitSelector.waiting) {
								if (w == null) {
									continue;
								}
								if (w.getWaiting() != null) {
									if (w.getWaiting().getPlayers()
											.contains(p)) {
										p.sendMessage(Prefix
												+ LangConfig.ALREADY_WAITING
														.getString());
										return true;
									}
								}
							}
							// The typed name is compared here before the lookup, and the resolved
							// name is compared again below, since the lookup may return a player
							// whose name differs from the text typed.
							if(args[0].equalsIgnoreCase(p.getName())){
								p.sendMessage(Prefix + LangConfig.CANT_DUEL_YOURSELF.getString());
								return true;
							}
							// Any outstanding invite blocks a new one until it is accepted or
							// expires.
							if(gameinvite.containsKey(p)){
								p.sendMessage(Prefix + ChatColor.GREEN +"You recently invited " + gameinvite.get(p).getName() + " You'll have to wait 30 seconds between 2 invites!");
								return true;
							}
							if(EventListener.nopvp.contains(p)){
								p.sendMessage(Prefix + LangConfig.ALREADY_IN_A_GAME.getString());
								return true;
							}
							if(CombatTagHook.isTagged(p)){
								p.sendMessage(Prefix + LangConfig.COMBAT_TAGGED.getString());
								return true;
							}
							String targ = args[0];
							if(Bukkit.getPlayer(targ) == null){
								p.sendMessage(Prefix + LangConfig.UNKNOWN_PLAYER.getString());
								return true;
								}
							final Player t = Bukkit.getPlayer(targ);
							if(t.getName().equalsIgnoreCase(p.getName())){
								p.sendMessage(Prefix + LangConfig.CANT_DUEL_YOURSELF.getString());
								return true;
							}
							if(gameinvite.get(p) == t){
								p.sendMessage(Prefix + LangConfig.ALREADY_INVITED.getString());
								return true;
							}
							if(Data.getarena.containsKey(t)){
								p.sendMessage(Prefix + LangConfig.OTHER_ALREADY_IN_A_GAME.getString(t));
								return true;
							}
							if(Data.getwaiting.containsKey(t)){
								p.sendMessage(Prefix + LangConfig.OTHER_ALREADY_WAITING_FOR_GAME.getString(t));
								return true;
							}
							PlayerData targD = PlayerData.getPlayerData(t);
							// Targets who turned requests off with /duel toggle are refused.
							if(!targD.isAcceptDuels()){
								p.sendMessage(Prefix + LangConfig.OTHER_TOGGLED_REQUESTS.getString(t));
								return true;
							}
							
							
							p.sendMessage(Prefix + ChatColor.GREEN + LangConfig.DUEL_INVITE_SEND.getString());
							p.sendMessage(Prefix + ChatColor.GREEN + LangConfig.DUEL_EXPIRY_WARNING.getString());
							
							t.sendMessage(ChatColor.GREEN + LangConfig.DUEL_CHALLENGE.getString(p));
							
							// clickable chat line that runs "/duel accept <inviter>"
							String s = "tellraw " + t.getName() + " [\"\",{\"text\":\"" + LangConfig.CLICK_TO_ACCEPT_DUEL.getString() + " \",\"color\":\"green\",\"bold\":true,\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/duel accept <NAME>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"/duel accept <NAME>\",\"color\":\"gold\"}]}}},{\"text\":\"<NAME>\",\"color\":\"gold\",\"bold\":true,\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/duel accept <NAME>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"/duel accept <NAME>\",\"color\":\"gold\"}]}}}]";
							s = s.replace("<NAME>", p.getName());
							// tellraw is a server command, so it runs as the console to deliver
							// the clickable JSON line to the target.
							Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), s);
							
							t.sendMessage(ChatColor.GREEN + LangConfig.DUEL_EXPIRY_WARNING.getString());
							
							// Stored only after all checks and messages; this entry is what the
							// accept branch and the expiry task look for.
							gameinvite.put(p, t);
							BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
							// expire the invite after 600 ticks (30 seconds)
							scheduler.scheduleSyncDelayedTask(this.plugin, new Runnable() {
							    @Override
							    public void run() {
							        // Acts only if p's invite still points at this same target; if
							        // an accept removed the entry, nothing is sent.
							        if(gameinvite.containsKey(p)){
										if(gameinvite.get(p) == t){
											t.sendMessage(TrainingPvP.getPrefix() + LangConfig.DUEL_EXPIRED.getString());
											p.sendMessage(TrainingPvP.getPrefix() + LangConfig.DUEL_EXPIRED.getString());
											gameinvite.remove(p);
										}
									}
							        }
							    }, 600L);
							return true;
						}else{
							p.sendMessage(Prefix + LangConfig.DUEL_UNKNOWN_COMMAND.getString());
						}
					}else{
						p.sendMessage(Prefix + LangConfig.DUEL_UNKNOWN_COMMAND.getString());
					}
				}
				// Player senders end here after any branch, including those that printed the
				// unknown-command message.
				return true;
		}
			// Reached only by non-player senders.
			sender.sendMessage(Prefix + "This command can't be run by the console!");
			return true;
	}
		return true;
	}
}
