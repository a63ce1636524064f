/*
 * Gives players outside a game a hotbar of lobby items that run commands when right-clicked, and
 * stops those items from being dropped or moved. NoPartyInv and PartyInv each clear the inventory
 * one tick later, fill fixed slots and record each item's command in the shared getcommand map.
 * The join, party, respawn and game-end handlers choose the layout by whether the player is in
 * Data.getparty. The interact, drop and click handlers recognise lobby items by looking them up in
 * that map. No layout is given while the static enabled flag, set through setEnabled, is false.
 */
package me.jalletix.TrainingPvP;

import java.util.ArrayList;
import java.util.HashMap;

import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Enums.PartyLeaveReason;
import me.jalletix.TrainingPvP.Events.GameEndEvent;
import me.jalletix.TrainingPvP.Events.PartyJoinEvent;
import me.jalletix.TrainingPvP.Events.PartyLeaveEvent;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Objects.PlayerData;

import nl.devx.API.Objects.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;
import org.bukkit.scheduler.BukkitScheduler;

public class ItemsSystem implements Listener{

	private static boolean enabled = false;
	
	public ItemsSystem(final TrainingPvP plugin) {
		Bukkit.getPluginManager().registerEvents(this, plugin);		
	}
	
	public static void setEnabled(boolean b){
		enabled = b;
	}
	
	/**
	 * Item-to-command map, looked up by ItemStack equality. Entries are never removed, and putting
	 * an equal stack again overwrites its command. <NAME> stands for the clicking player's name.
	 */
	private static HashMap<ItemStack, String> getcommand = new HashMap<>();
	
	public static void NoPartyInv(final Player p){
	     BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
	     // The one-tick delay lets the triggering event finish first. The in-game and enabled
	     // checks run at that later tick, so a player who entered a game in the meantime keeps
	     // their inventory.
	     scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"), new Runnable() {
	        @Override
			public void run() {		 		        	 
				if(!PlayerData.getPlayerData(p).inGame() && enabled){
					p.getInventory().clear();				
					ItemBuilder i = new ItemBuilder(Material.IRON_SWORD);
					i.setTitle(LangConfig.UNRANKED_SELECTOR_ITEM.getString());
					i.setAmount(1);
					p.getInventory().setItem(0, i.build());
					// The map key comes from a second build() call, not the stack placed in slot
					// 0, so lookups depend on the two stacks comparing equal.
					getcommand.put(i.build(), "unranked");
		
					ItemBuilder i2 = new ItemBuilder(Material.DIAMOND_SWORD);
					i2.setTitle(LangConfig.RANKED_SELECTOR_ITEM.getString());
					i2.setAmount(1);
					p.getInventory().setItem(1, i2.build());
					getcommand.put(i2.build(), "ranked");
					
					// Red wool in slot 8 runs "battle leave". Unlike the builder items, this one
					// stack is both placed in the inventory and used as the key.
					Wool w = new Wool();
					w.setColor(DyeColor.RED);
					ItemStack w2 = w.toItemStack(1);
					ItemMeta wm = w2.getItemMeta();
					wm.setDisplayName(LangConfig.QUEUE_LEAVE_ITEM.getString());
					w2.setItemMeta(wm);
					
					p.getInventory().setItem(8, w2);
					getcommand.put(w2, "battle leave");
					
					ItemBuilder i3 = new ItemBuilder(Material.BOOK);
					i3.setTitle(LangConfig.PARTY_CREATE_ITEM.getString());
					p.getInventory().setItem(3, i3.build());
					getcommand.put(i3.build(), "party create");
				}
		     }
	     }, 1L);
	}
	
	/**
	 * Party layout, using slots 0, 1, 4 and 8, where the solo layout uses slots 0, 1, 3 and 8.
	 */
	public static void PartyInv(final Player p){
	     BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
	     scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"), new Runnable() {
	        @Override
			public void run() {
				if(!PlayerData.getPlayerData(p).inGame() && enabled){
					p.getInventory().clear();
					ItemBuilder i = new ItemBuilder(Material.IRON_SWORD);
					i.setTitle(LangConfig.UNRANKED_SELECTOR_ITEM.getString());
					i.setAmount(1);
					p.getInventory().setItem(0, i.build());
					getcommand.put(i.build(), "unranked");
		
					ItemBuilder i2 = new ItemBuilder(Material.DIAMOND_SWORD);
					i2.setTitle(LangConfig.PARTY_VIEW_ITEM.getString());
					i2.setAmount(1);
					p.getInventory().setItem(1, i2.build());
					// onPlayerInteract replaces <NAME> with the clicking player's name before the
					// command runs.
					getcommand.put(i2.build(), "party view <NAME>");
					
					ItemBuilder i3 = new ItemBuilder(Material.EMERALD);
					i3.setTitle(LangConfig.PARTY_LIST_ITEM.getString());
					i3.setAmount(1);
					p.getInventory().setItem(4, i3.build());
					getcommand.put(i3.build(), "party list");
					
					ItemBuilder i4 = new ItemBuilder(Material.BLAZE_ROD);
					i4.setTitle(LangConfig.PARTY_LEAVE_ITEM.getString());
					p.getInventory().setItem(8, i4.build());
					getcommand.put(i4.build(), "party leave");
				}
		     }
	     }, 1L);
	}
	
	@EventHandler
	public void onServerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		NoPartyInv(p);
	}
	
	@EventHandler
	public void onPartyLeave(PartyLeaveEvent e){
		// The solo layout is given back only when the player left the party for a reason other
		// than quitting the server.
		if(e.getReason() != PartyLeaveReason.QUIT_SERVER){
			Player p = e.getPlayer();
			NoPartyInv(p);		
		}	
	}
	
	@EventHandler
	public void onPartyJoin(PartyJoinEvent e){
		final Player p = e.getPlayer();
		if(!PlayerData.getPlayerData(p).inGame() && enabled){
			PartyInv(p);
		}
	}
	
	@EventHandler
	public void onGameEnd(final GameEndEvent e){
		
		//Give losers their items, once the game has let them go 2 ticks after its end
	    final ArrayList<Player> all = e.getLoser().getPlayers();
	    
	    BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
	    scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"), new Runnable() {
	        @Override
			public void run() {
	    	    for(Player p : all){	    	    	    	    
	    	    	if(!Data.getparty.containsKey(p)){
	    	    		NoPartyInv(p);
	    	    	}else{
	    	    		PartyInv(p);
	    	    	}
	    	    }	
	        }
	    }, 2);
	    
	    // Winners wait TIME_AFTER_ARENA_FINISHED seconds at 20 ticks each. If it were 5, the task
	    // would run at 5 * 20 + 2 = 102 ticks, and the items would arrive at tick 103.
	    int delayTicks = ArenaManager.TIME_AFTER_ARENA_FINISHED * 20;
		
	    scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"), new Runnable() {	        
	        @Override
			public void run() {
	    	    // Winner players are read from the event when the task runs, not copied up front
	    	    // as the losers are.
	    	    for(Player p : e.getWinner().getPlayers()){	    	    	    	    
	    	    	if(!Data.getparty.containsKey(p)){
	    	    		NoPartyInv(p);
	    	    	}else{
	    	    		PartyInv(p);
	    	    	}
	    	    }	    
	        }
	    }, delayTicks + 2);			
	}	
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			// Only right-clicks holding an item found in getcommand are cancelled and turned into
			// a command run as that player.
			if(getcommand.containsKey(e.getItem())){
				if(getcommand.get(e.getItem()) != null){
					e.setCancelled(true);
					e.getPlayer().performCommand(getcommand.get(e.getItem()).replace("<NAME>", e.getPlayer().getName()));
				}
			}
		}
	}
		
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e){
		if(getcommand.containsKey(e.getItemDrop().getItemStack())){
			e.setCancelled(true);
		}	
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e){
		// When enabled, each dropped stack is turned into an empty air stack, so nothing usable is
		// dropped on death.
		if(enabled){
			for(ItemStack is : e.getDrops()){
				is.setAmount(0);
				is.setType(Material.AIR);
			}
		}
	}
	
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e){
		Player p = e.getPlayer();
		// A player who respawns outside a game gets the layout that matches their party
		// membership. The enabled check happens inside the chosen method.
		if(!PlayerData.getPlayerData(p).inGame()){
			if(!Data.getparty.containsKey(p)){
	    		NoPartyInv(p);
	    	}else{
	    		PartyInv(p);
	    	}
		}
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e){		
		// A click on a lobby item in any inventory is cancelled, so the item cannot be moved or
		// taken out.
		if(getcommand.containsKey(e.getCurrentItem())){
			e.setCancelled(true);
		}
	}
	
}
