/*
 * Handles the /party and /bparty commands, which create, join, leave, inspect and manage player
 * parties, and supplies their tab completion. Party state lives in two shared structures in Data:
 * getparty maps each partied player to their Party, and partylist holds every party. Each
 * subcommand reads or updates both, so a player's map entry and the party's member list stay in
 * step. Routing is by argument count: two arguments handle view, join, kick and invite against a
 * named online player, one argument handles create and leave, and other counts print usage or a
 * help block. Every path returns true, so Bukkit never prints the command's own usage text.
 */
package me.jalletix.TrainingPvP.Commands;

import java.util.ArrayList;
import java.util.List;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Enums.PartyLeaveReason;
import me.jalletix.TrainingPvP.Events.PartyCreateEvent;
import me.jalletix.TrainingPvP.Events.PartyJoinEvent;
import me.jalletix.TrainingPvP.Events.PartyLeaveEvent;
import me.jalletix.TrainingPvP.Objects.Party;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandParty implements CommandExecutor, TabCompleter {

	/**
	 * Binds both command names to this one instance, so /bparty behaves the same as /party. Both
	 * names must be declared in the plugin descriptor, because getCommand returns null otherwise
	 * and the setter call would throw.
	 */
	public CommandParty(TrainingPvP plugin) {
		plugin.getCommand("party").setExecutor(this);
		plugin.getCommand("party").setTabCompleter(this);
		plugin.getCommand("bparty").setExecutor(this);
		plugin.getCommand("bparty").setTabCompleter(this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		String Prefix = TrainingPvP.getPrefix();
		int size = args.length;
		// Console senders only get a message, because all party state is keyed by Player and
		// nothing else runs for them.
		if(!(sender instanceof Player)){
			sender.sendMessage(Prefix + "This command can't be run by the console!");
		}else{
			Player p = (Player) sender;
			
			// list is checked on its own, before the argument-count routing, so a call of three or
			// more arguments starting with list also reaches the help block further down.
			if(size > 0 && args[0].equalsIgnoreCase("list")){
				p.sendMessage(Prefix + LangConfig.PARTY_LIST.getString());
				for(Party pa : Data.partylist){
					p.sendMessage(Prefix + ChatColor.GREEN + pa.getName() + " " + ChatColor.GOLD + (pa.getMembers().size()));
				}
			}
			
			// With exactly two arguments, args[1] is a player name resolved through
			// Bukkit.getPlayer, which finds only online players.
			if(size == 2){
				if(args[0].equalsIgnoreCase("create")) {
					p.sendMessage(Prefix + "/party create!");
					p.sendMessage(Prefix + "/bparty create!");
				}
				if(args[0].equalsIgnoreCase("view")) {
					if(Bukkit.getPlayer(args[1]) == null){
						p.sendMessage(LangConfig.UNKNOWN_PLAYER.getString());
						return true;
					}
					
					Player qr = Bukkit.getPlayer(args[1]);
					// Any member works as the target, not just the leader, because getparty holds
					// an entry for every player who created or joined a party.
					if(!Data.getparty.containsKey(qr)){
						p.sendMessage(Prefix + LangConfig.PLAYER_NOT_IN_PARTY.getString());
						return true;
					}
					
					Party q = Data.getparty.get(qr);
					p.sendMessage(Prefix + ChatColor.GREEN + args[1] + "'s Party data:");
					p.sendMessage(Prefix + ChatColor.GREEN + "Leader: " + ChatColor.YELLOW + q.getLeader().getName());
					p.sendMessage(Prefix + ChatColor.GREEN + "Members:");
					for(Player o : q.getMembers()){
						p.sendMessage(Prefix + ChatColor.YELLOW + o.getName());
					}
				}
				// Joining needs three things: the caller has no party, the named player leads a
				// party, and the caller holds an invite. If the named player is only a member, the
				// reply gives the leader's name so the caller can retry.
				if(args[0].equalsIgnoreCase("join")) {
					if(Data.getparty.containsKey(p)){
						p.sendMessage(Prefix + LangConfig.ALREADY_IN_PARTY.getString());
					}else{
						if(Bukkit.getPlayer(args[1]) == null){
							p.sendMessage(Prefix + LangConfig.UNKNOWN_PLAYER.getString());
							return true;
						}
						Player r = Bukkit.getPlayer(args[1]);
						if(!Data.getparty.containsKey(r)){
							p.sendMessage(Prefix + LangConfig.PLAYER_NOT_IN_PARTY.getString(r));
							return true;
						}
						if(Data.getparty.get(r).getLeader() != r){
							p.sendMessage(Prefix + LangConfig.NOT_PARTY_LEADER.getString());
							p.sendMessage(Prefix + LangConfig.PARTY_LEADER_IS.getString(Data.getparty.get(r).getLeader()));
							return true;
						}
						
						Party part = Data.getparty.get(r);
						
						int i = Bukkit.getPluginManager().getPlugin("TrainingPvP").getConfig().getInt("config.maxpartysize");
						
						if(part.isInvited(p)){
							// This is size >= i. With maxpartysize 4 and 4 members the join is
							// refused; with 3 it goes ahead and the party reaches 4. A missing key
							// reads as 0 from getInt, which makes every invited join report full.
							if((part.getMembers().size() == i) || (part.getMembers().size() > i)){
								p.sendMessage(Prefix + LangConfig.PARTY_FULL.getString());
								return true;
							}
							// The invite is used up here, before membership is granted.
							part.unInvite(p);
							part.addPlayer(p);
							for(Player q : part.getMembers()){
								q.sendMessage(Prefix + LangConfig.PLAYER_JOINED_PARTY.getString(p));
							}
							
							// Other subcommands decide whether a player is in a party through this
							// map entry, so it must be added alongside addPlayer.
							Data.getparty.put(p, part);
							
							Bukkit.getPluginManager().callEvent(new PartyJoinEvent(part, p));
						}else{
							p.sendMessage(Prefix + ChatColor.GREEN + LangConfig.NOT_INVITED_FOR_PARTY.getString());
						}
						
					}
					
				}
				// Only the leader may kick, and not themself; the target must be online and a
				// member of this party.
				if(args[0].equalsIgnoreCase("kick")){
					if(!Data.getparty.containsKey(p)){
						p.sendMessage(Prefix + LangConfig.NOT_IN_PARTY.getString());
						return true;
					}
					Party part = Data.getparty.get(p);
					if(part.getLeader() != p){
						p.sendMessage(Prefix + LangConfig.NOT_PARTY_LEADER.getString());
						return true;
					}
					
					Player t;
					if(Bukkit.getPlayer(args[1]) == null){
						p.sendMessage(Prefix + LangConfig.UNKNOWN_PLAYER.getString());
						return true;
					}else{
						t = Bukkit.getPlayer(args[1]);
						if(t == p){
							p.sendMessage(Prefix + "You can't kick your self from your party!");
							return true;
						}
					}
					
					if(part.isMember(t)){
						// Membership and the map entry are cleared and the event fired before any
						// message goes out. The kicked player gets their own message, separate
						// from the loop over the members still listed.
						part.removePlayer(t);
						Data.getparty.remove(t);
						Bukkit.getPluginManager().callEvent(new PartyLeaveEvent(t, part, PartyLeaveReason.KICKED_FROM_PARTY));
						t.sendMessage(TrainingPvP.getPrefix() + LangConfig.PARTY_KICKED.getString());
						for(Player q : part.getMembers()){
							q.sendMessage(TrainingPvP.getPrefix() + LangConfig.OTHER_KICKED.getString(t));
						}
					}else{
						p.sendMessage(Prefix + LangConfig.PLAYER_NOT_IN_PARTY.getString());
					}
					
				}
				// Inviting needs the caller to lead a party. An unknown name only gets a message
				// and falls through to the final return true.
				if(args[0].equalsIgnoreCase("invite")){
					if(!Data.getparty.containsKey(p)){
						p.sendMessage(Prefix + LangConfig.NOT_IN_PARTY.getString());
						return true;
					}
					Party part = Data.getparty.get(p);
					if(part.getLeader() != p){
						p.sendMessage(Prefix + LangConfig.NOT_PARTY_LEADER.getString());
						return true;
					}
					
					Player t;
					if(Bukkit.getPlayer(args[1]) == null){
						p.sendMessage(Prefix + LangConfig.UNKNOWN_PLAYER.getString());
					}else{
						t = Bukkit.getPlayer(args[1]);
						if(part.isMember(t)){
							p.sendMessage(Prefix + ChatColor.GREEN + LangConfig.OTHER_ALREADY_IN_PARTY.getString());
							return true;
						}
						
						// A repeat invite is refused rather than re-sent. The target does not need
						// to be free of parties here; that is checked only when they run join.
						if(!part.isInvited(t)){
							part.invitePlayer(t);
							t.sendMessage(TrainingPvP.getPrefix() + LangConfig.PARTY_INVITED_MSG.getString(p));
							for(Player pl : part.getMembers()){
								pl.sendMessage(Prefix + LangConfig.PARTY_INVITED_OTHER.getString(t));
							}
						}else{
							p.sendMessage(Prefix + LangConfig.ALREADY_INVITED.getString());
						}
					}
				}
				
			}else if(size == 1){
				// A new party is named after its creator and registered in both structures. Both a
				// create event and a join event fire, so listeners that track membership also see
				// the leader join.
				if(args[0].equalsIgnoreCase("create")){
					if(Data.getparty.containsKey(p)){
						p.sendMessage(Prefix + ChatColor.GREEN + LangConfig.ALREADY_IN_PARTY.getString());
					}else{
						Party party = new Party(p, p.getName());
						Data.getparty.put(p, party);
						Data.partylist.add(party);
						p.sendMessage(Prefix + LangConfig.PARTY_CREATED.getString());
						
						Bukkit.getPluginManager().callEvent(new PartyCreateEvent(party, p));
						Bukkit.getPluginManager().callEvent(new PartyJoinEvent(party, p));
					}
				}else if(args[0].equalsIgnoreCase("invite")){
					// Subcommands that take a name print their usage when given none.
					p.sendMessage(Prefix + "/party invite");
					p.sendMessage(Prefix + "/bparty invite");
					return true;
				}else if(args[0].equalsIgnoreCase("kick")){
					p.sendMessage(Prefix + "/party kick <name>");
					p.sendMessage(Prefix + "/bparty kick <name>");
					return true;
				}else if(args[0].equalsIgnoreCase("join")){
					p.sendMessage(Prefix + "/party join <name>");
					p.sendMessage(Prefix + "/bparty join <name>");
					return true;
				}else if(args[0].equalsIgnoreCase("view")){
					p.sendMessage(Prefix + "/party view <name>");
					p.sendMessage(Prefix + "/bparty view <name>");
					return true;
				}
				// A leader who leaves hands the party to the first entry of the remaining member
				// list and renames it after them; if nobody remains, the party is dropped from
				// partylist. For example, if leader A leaves and the members list then reads [B,
				// C], B becomes leader and the party is named B.
				if(args[0].equalsIgnoreCase("leave")){
					if(Data.getparty.containsKey(p)){
						Party part = Data.getparty.get(p);
						if(part.getLeader() == p){
							part.removePlayer(p);
							List<Player> party = part.getMembers();
							
							if(party.size() != 0){
								Player pr = party.get(0);
								
								for(Player q : party){
									q.sendMessage(Prefix + p.getName() + " has left your party! " + pr.getName() + " is now the leader!");
								}
								part.setLeader(pr);
								part.setName(pr.getName());
								p.sendMessage(TrainingPvP.getPrefix() + LangConfig.PARTY_LEFT.getString());
								// The party stays in partylist because it still has members; only
								// the departing leader's map entry is removed.
								Data.getparty.remove(p);
								
								Bukkit.getPluginManager().callEvent(new PartyLeaveEvent(p, part, PartyLeaveReason.LEAVE));
							}else{
								Data.partylist.remove(part);
								p.sendMessage(Prefix + LangConfig.PARTY_DELETED.getString());
								Data.getparty.remove(p);
								
								// ABANDON rather than LEAVE signals that the party itself ended
								// with this leave.
								Bukkit.getPluginManager().callEvent(new PartyLeaveEvent(p, part, PartyLeaveReason.ABANDON));
							}
						}else{
							// A plain member is removed first, and then the members still listed
							// are told.
							part.removePlayer(p);
							Data.getparty.remove(p);
							List<Player> party = part.getMembers();
							for(Player q : party){
								q.sendMessage(Prefix + LangConfig.PARTY_LEFT_OTHER.getString(p));
							}
							p.sendMessage(Prefix + LangConfig.PARTY_LEFT.getString());
							Bukkit.getPluginManager().callEvent(new PartyLeaveEvent(p, part, PartyLeaveReason.LEAVE));
						}
					}else{
						p.sendMessage(Prefix + LangConfig.NOT_IN_PARTY.getString());
					}
				}
			}else{
				// Reached with zero arguments or with three or more. A known subcommand with too
				// many arguments gets its usage line; anything else gets the full help.
				if(size > 0){
					if(args[0].equalsIgnoreCase("create")){
						p.sendMessage(Prefix + "/party create");
						p.sendMessage(Prefix + "/bparty create");
						return true;
					}else if(args[0].equalsIgnoreCase("invite")){
						p.sendMessage(Prefix + "/party invite <name>");
						p.sendMessage(Prefix + "/bparty invite <name>");
						return true;
					}else if(args[0].equalsIgnoreCase("kick")){
						p.sendMessage(Prefix + "/party kick <name>");
						p.sendMessage(Prefix + "/bparty kick <name>");
						return true;
					}else if(args[0].equalsIgnoreCase("join")){
						p.sendMessage(Prefix + "/party join <name>");
						p.sendMessage(Prefix + "/bparty join <name>");
						return true;
					}else if(args[0].equalsIgnoreCase("view")){
						p.sendMessage(Prefix + "/party view <name>");
						p.sendMessage(Prefix + "/bparty view <name>");
						return true;
					}
					
					p.sendMessage(Prefix + ChatColor.GREEN + "Party Commands:");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party create");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party leave");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party join <Name>");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party kick <Name>");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party invite <Name>");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party view <Name>");
					p.sendMessage(Prefix + ChatColor.GREEN + "(Or /bparty <Arg1> <Arg2>)");
				}if(size == 0){
					p.sendMessage(Prefix + ChatColor.GREEN + "Party Commands:");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party create");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party leave");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party join <Name>");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party kick <Name>");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party invite <Name>");
					p.sendMessage(Prefix + ChatColor.GREEN + "/party view <Name>");
					p.sendMessage(Prefix + ChatColor.GREEN + "(Or /bparty <Arg1> <Arg2>)");
				}
			}
		}
		return true;
	}
	
	/**
	 * Suggestions are built without matching against the partial argument being typed.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		List<String> list = new ArrayList<String>();
		if(args.length == 1){
			list.add("create");
			list.add("leave");
			list.add("join");
			list.add("kick");
			list.add("invite");
			list.add("view");
		}
		if(args.length == 2){
			if(args[0].equalsIgnoreCase("invite")){
				for(Player p : Bukkit.getServer().getOnlinePlayers()){
					list.add(p.getName());
				}
			}
			// Parties are offered by leader name, which join requires and view also accepts.
			if(args[0].equalsIgnoreCase("view") || args[0].equalsIgnoreCase("join")){
				for(Party p : Data.partylist){
					list.add(p.getLeader().getName());
				}
			}
			if(args[0].equalsIgnoreCase("kick")){
				for(Party p : Data.partylist){
					// Names come only from the sender's own party, found by comparing each party's
					// leader with the sender.
					if(p.getLeader() == sender){
						for(Player r : p.getMembers()){
							list.add(r.getName());
						}
					}
				}
				return list;
			}
		}
		return list;
	}
	
}
