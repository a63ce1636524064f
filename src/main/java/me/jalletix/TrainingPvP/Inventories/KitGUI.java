/*
 * Shows a chest menu of kits and, when a kit item is clicked, puts the player into a free arena of
 * the type they opened the menu for. openGUI fills the menu from KitManager and records the
 * item-to-kit and player-to-type lookups that onClick reads back. The static duel and pgui maps
 * hold pending duels and party battles, which a click starts and a closed menu cancels. The
 * constructor must run before openGUI or either handler, because they schedule tasks through the
 * static plugin field it sets.
 */
package me.jalletix.TrainingPvP.Inventories;

import java.util.ArrayList;
import java.util.HashMap;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Managers.KitManager;
import me.jalletix.TrainingPvP.Objects.Arena;
import me.jalletix.TrainingPvP.Objects.Kit;
import me.jalletix.TrainingPvP.Objects.Party;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class KitGUI implements Listener {
	/**
	 * Set by the constructor and shared by the static openGUI and the scheduled tasks, which need
	 * it to reach the scheduler.
	 */
	private static TrainingPvP plugin;

	public KitGUI(TrainingPvP plugin) {
	    KitGUI.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	/**
	 * Pending duels: the player choosing a kit mapped to their opponent
	 */
	public static HashMap<Player, Player> duel = new HashMap<Player, Player>();
	/**
	 * Pending party battles: the player choosing a kit mapped to the opposing party
	 */
	public static HashMap<Player, Party> pgui = new HashMap<Player, Party>();
	
	@EventHandler
	public void onInvClose(InventoryCloseEvent e)
	{
		// Menus are recognised only by their title, the same "Kit Selector" text that openGUI
		// creates them with.
		if(e.getInventory().getName().equalsIgnoreCase("Kit Selector"))
		{
			final Player p = (Player)e.getPlayer();
			// Runs 3 ticks later, so a click that closed the menu has already been handled by
			// onClick before the pending entry is checked.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
	        {
	            public void run()
	            {
	            	if(duel.containsKey(p))
	    			{
						// A player already in an arena has had their match started, so the pending
						// duel is left alone; otherwise the opponent is told and the entry is
						// dropped.
						if(Data.getarena.containsKey(p))
						{
							return;
						}
						duel.get(p).sendMessage(TrainingPvP.Prefix + p.getName() + " has cancelled the duel by not chosing a kit!");
						duel.remove(p);
	    			}
	    			// The same rule applies to a pending party battle, but the message goes to the
	    			// opposing party's leader.
	    			if(pgui.containsKey(p))
	    			{
						if(Data.getarena.containsKey(p))
						{
							return;
						}
						pgui.get(p).getLeader().sendMessage(TrainingPvP.Prefix + p.getName() + "'s party has cancelled the battle by not chosing a kit!");
						pgui.remove(p);
	    			}
	            }
	        }, 3);
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e)
	{
		if(e.getInventory().getName().equalsIgnoreCase("Kit Selector"))
		{
			 Player p = (Player) e.getWhoClicked();
			 // Closing here fires onInvClose, whose delayed check then sees the outcome of the
			 // rest of this method.
			 p.closeInventory();
			 // The kit is found with the clicked item as the map key, so it must equal an item
			 // stored by openGUI. The arena type is the one this player opened the menu for, and a
			 // click on no kit finds no type.
			 Kit kit = kitByItem.get(e.getCurrentItem());
			 // Cancelling keeps the kit item from being taken out of the menu.
			 e.setCancelled(true);
			 
			ArenaType t = kit == null ? null : typeByPlayer.get(p);
			// Arenas are tried in list order and the first one that fits is used; each branch that
			// starts an arena returns, so at most one arena is started per click.
			for (Arena a : ArenaManager.arenalist) 
			{
				if (a.getType() != t)
					continue;
				
				if (a.isUsed())
					continue;
				
				// A pending duel or party battle takes priority over the type branches, but the
				// arena must still match the stored type and be neither used nor waiting.
				if (KitGUI.duel.containsKey(p)) 
				{
					if (a.isWaiting() || Data.waitingarenas.contains(a))
						continue;
							
					a.setKit(kit);
					
					// Each side is passed to start as its own list, with the opponent second.
					ArrayList<Player> pt1 = new ArrayList<Player>();
					pt1.add(p);
					ArrayList<Player> pt2 = new ArrayList<Player>();
					pt2.add(KitGUI.duel.get(p));
					a.start(pt1);
					a.start(pt2);
					KitGUI.duel.remove(p);
					TrainingPvP.gameinvite.remove(p);
					return;
				}
				if (KitGUI.pgui.containsKey(p)) 
				{
					if (a.isWaiting() || Data.waitingarenas.contains(a))
						continue;
					
					a.setKit(kit);
					
					ArrayList<Player> pt1 = new ArrayList<Player>();
					
					
					// Party members already in an arena are left out of either side.
					for(Player pl : Data.getparty.get(p).getMembers()){
						if(Data.getarena.containsKey(pl)){
							continue;
						}
						pt1.add(pl);
					}
					
					ArrayList<Player> pt2 = new ArrayList<Player>();
					
					for(Player pl : KitGUI.pgui.get(p).getMembers()){
						if(Data.getarena.containsKey(pl)){
							continue;
						}
						pt2.add(pl);
					}
					a.start(pt1);
					a.start(pt2);
					KitGUI.pgui.remove(p);
					return;
				}
				// A 1v1 player first joins an arena already waiting with the same kit, or else
				// claims an idle arena and gives it the kit. A waiting arena with a different kit
				// matches neither test, so the loop moves on.
				if (t == ArenaType.ARENA1v1) {
					if (a.isWaiting() && a.getKit() == kit) {
						ArrayList<Player> players = new ArrayList<Player>();
						players.add(p);
						a.start(players);
						return;
					}

					if (!a.isWaiting()) {
						ArrayList<Player> players = new ArrayList<Player>();
						players.add(p);
						a.setKit(kit);
						a.start(players);
						return;
					}
				}
				if (t == ArenaType.ARENA2v2) {
					if (a.isWaiting() && a.getKit() == kit) {
						ArrayList<Player> players = new ArrayList<Player>();
						Party party = Data.getparty.get(p);
						// Uses the same join-or-claim order as 1v1, but the whole party joins and
						// it must have exactly two members; otherwise the search stops with a
						// message.
						if(party.getMembers().size() == 2){
							for (Player pa : party.getMembers()) {
								players.add(pa);
							}
						}else{
							p.sendMessage(TrainingPvP.Prefix + "Sorry! Your party must have 2 members!");
							return;
						}
						a.start(players);
						return;
					}

					if (!a.isWaiting()) {
						a.setKit(kit);
						ArrayList<Player> players = new ArrayList<Player>();
						Party party = Data.getparty.get(p);
						if(party.getMembers().size() == 2){
							for (Player pa : party.getMembers()) {
								players.add(pa);
							}
						}else{
							
							p.sendMessage(TrainingPvP.Prefix + "Sorry! Your party must have 2 members!");
							return;
						}
						a.start(players);
						return;
					}

				}
				
				// Only idle arenas are used. Members are dealt in turn to the two teams, and
				// players1 takes a member whenever the teams are even, so five members give teams
				// of 3 and 2.
				if ((t == ArenaType.ARENAPB) && !a.isWaiting()) {

					a.setKit(kit);
					
					ArrayList<Player> players1 = new ArrayList<Player>();
					ArrayList<Player> players2 = new ArrayList<Player>();
					Party party = Data.getparty.get(p);
					if(party.getMembers().size() > 1){
						for (Player pa : party.getMembers()) {
							if (players1.size() == players2.size())
								players1.add(pa);
							else
								players2.add(pa);
						}
					}else{
						p.sendMessage(TrainingPvP.Prefix + "You need at least 2 players!");
						return;
					}
					a.start(players1);
					a.start(players2);
					return;
				}
				// All party members go in as one list, and at least two are needed.
				if ((t == ArenaType.ARENAFFA) && !a.isWaiting()) {

					a.setKit(kit);
					ArrayList<Player> players = new ArrayList<Player>();
					Party party = Data.getparty.get(p);
					if(party.getMembers().size() > 1){
						for (Player pa : party.getMembers()) {
							players.add(pa);
						}
					}else{
						
						p.sendMessage(TrainingPvP.Prefix + "You need at least 2 players!");
						return;
					}
					a.start(players);
					return;
				}
				// Join-or-claim like 1v1 for the whole party, which needs at least two members.
				if (t == ArenaType.ARENAPvP) {
					if (a.isWaiting() && a.getKit() == kit) {
						ArrayList<Player> players = new ArrayList<Player>();  
						Party party = Data.getparty.get(p);
						if(party.getMembers().size() > 1){
							for (Player pa : party.getMembers()) {
								players.add(pa);
							}
						}else{
							p.sendMessage(TrainingPvP.Prefix + "You need at least 2 players!");
							return;
						}
						a.start(players);
						return;
					}

					if (!a.isWaiting()) {
						a.setKit(kit);
						ArrayList<Player> players = new ArrayList<Player>();
						Party party = Data.getparty.get(p);
						if(party.getMembers().size() > 1){
							for (Player pa : party.getMembers()) {
								players.add(pa);
							}
						}else{
							p.sendMessage(TrainingPvP.Prefix + "You need at least 2 players!");
							return;
						}
						a.start(players);
						return;
					}
				}
			}
			// Reached only when no arena in the list passed its checks.
			p.sendMessage(TrainingPvP.Prefix + "Sorry! No Arena's available!");
		 }
	}
	
	/**
	 * Keyed by the GUI item objects; every openGUI call adds or replaces entries for all current
	 * kits.
	 */
	private static HashMap<ItemStack, Kit> kitByItem = new HashMap<ItemStack, Kit>();
	/**
	 * The arena type each player last opened the menu for, replaced on each openGUI call.
	 */
	private static HashMap<Player, ArenaType> typeByPlayer = new HashMap<Player, ArenaType>();

	public static void openGUI(final Player p, ArenaType type) {
		int invCount = 0;
		int size = KitManager.getKits().size();

		// Rounds the kit count up to a whole number of 9-slot rows, so for example 10 kits give 18
		// slots; with no kits the size stays 0.
		if (size > 0 && size <= 9)
			invCount = 9;
		
		if (size > 9 && size <= 18)
			invCount = 18;
		
		if (size > 18 && size <= 27)
			invCount = 27;
		
		if (size > 27 && size <= 36)
			invCount = 36;
		
		if (size > 36 && size <= 45)
			invCount = 45;
		
		if (size > 45 && size <= 54)
			invCount = 54;

		final Inventory inv = Bukkit.createInventory(null, invCount, "Kit Selector");

		int i = 0;
		for (Kit k : KitManager.getKits()) {
			ItemStack is = k.getGUIItem();
			inv.setItem(i, is);
			i++;
			// Records the item itself so that onClick can look up the clicked stack.
			kitByItem.put(is, k);
		}
		typeByPlayer.put(p, type);

		// The lookups above are stored at once, while the menu itself opens 2 ticks later on the
		// main thread.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
        {
            public void run()
            {
            	p.openInventory(inv);
            }
        }, 2);
	}
}
