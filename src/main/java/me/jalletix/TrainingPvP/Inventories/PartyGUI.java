/*
 * Shows every party in a 54-slot chest menu titled "Party Challenge" and sends a duel invite when
 * a player clicks one. openGUI draws each party as a dye, red if its leader is a key in
 * Data.getarena and green otherwise, and records each item with its party in the shared static map
 * ip. onInvClick then looks the clicked item up in that map, checks the target party, messages
 * both sides and stores the invite on the challenger's party until a delayed task removes it.
 */
package me.jalletix.TrainingPvP.Inventories;

import java.util.HashMap;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Objects.Party;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Dye;
import org.bukkit.scheduler.BukkitScheduler;

public class PartyGUI implements Listener {
	private TrainingPvP plugin;
	
	public PartyGUI(TrainingPvP plugin){
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Holds every item placed by openGUI, across all openings and players, so onInvClick can find
	 * the clicked party; lookup uses ItemStack equality, so the clicked item must match an entry
	 * in type and meta.
	 */
	public static HashMap<ItemStack, Party> ip = new HashMap<ItemStack, Party>();
	public static void openGUI(Player p){
		
		Inventory inv = Bukkit.createInventory(null, 54, "Party Challenge");
		int i = 0;
				
		for(Party party : Data.partylist){
			// Only slots 0 to 52 are filled, so with 60 parties the first 53 appear and the rest
			// are skipped.
			if(i < 53){
				Player l = party.getLeader();
				// A leader found in getarena marks the party as busy; the red item is still
				// clickable but is refused on click.
				if(Data.getarena.containsKey(l)){
					Dye d = new Dye();
					d.setColor(DyeColor.RED);
					ItemStack it = d.toItemStack();
					ItemMeta im = it.getItemMeta();
					im.setDisplayName(ChatColor.RED + party.getName());
					it.setItemMeta(im);
					inv.setItem(i, it);
					i++;
					ip.put(it, party);
					continue;
				}
				Dye d = new Dye();
				d.setColor(DyeColor.GREEN);
				ItemStack it = d.toItemStack();
				ItemMeta im = it.getItemMeta();
				im.setDisplayName(ChatColor.GREEN + party.getName());
				it.setItemMeta(im);
				inv.setItem(i, it);
				i++;
				ip.put(it, party);
			}
		}
		
		p.openInventory(inv);
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		final Player p = (Player)e.getWhoClicked();
		// Any inventory with this title is matched, and its clicks are cancelled so items cannot
		// be taken out.
		if(e.getInventory().getName().equals("Party Challenge")){
			e.setCancelled(true);
			if(ip.containsKey(e.getCurrentItem())){
				ItemStack i = e.getCurrentItem();
				final Party pa = ip.get(i);
				
				// Checked again on click, since the party may have started a battle after the menu
				// opened.
				if(Data.getarena.containsKey(pa.getLeader())){
					p.sendMessage(TrainingPvP.getPrefix() + "I'm sorry! That party is already in a battle!");
					return;
				}
				// A leader clicking their own party gets no message.
				if(pa.getLeader() == p){
					return;
				}
				// Only a party can challenge, so nobody is told of an invite that is not kept.
				if(!Data.getparty.containsKey(p)){
					p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NOT_IN_PARTY.getString());
					return;
				}
				
				p.sendMessage(TrainingPvP.getPrefix() + "Invited " + pa.getLeader().getName() + " for a party duel!");
				pa.getLeader().sendMessage(TrainingPvP.getPrefix() + "You have been challenged by " + p.getName() + "'s party(" + pa.getMembers().size() + ") to do a party battle!");
				pa.getLeader().sendMessage(TrainingPvP.getPrefix() + "Type /partyduel accept " + p.getName() + " to accept the duel!");
				pa.getLeader().sendMessage(TrainingPvP.getPrefix() + "The invite will expire in 30 seconds!");
				
				// The invite is kept on the challenger's party, which the expiry task still holds
				// after the challenger has left it.
				final Party own = Data.getparty.get(p);
				own.addDuelInvite(pa);
				p.closeInventory();
				BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
				// 600 ticks is 30 seconds at the normal 20 ticks per second, matching the expiry
				// message.
				scheduler.scheduleSyncDelayedTask(plugin, new Runnable(){
					@Override
					public void run(){
						own.removeDuelInvite(pa);
					}
				}, 600L);
			}
		}
	}
}
