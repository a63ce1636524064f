/*
 * Builds the battle selector menu and handles clicks in it and in the arena selector menu, acting
 * as a Bukkit listener registered when it is constructed. inventory() puts one item per enabled
 * game mode into a 9-slot chest, records each item's ArenaType in the static typ map and adds a
 * red wool leave-queue item. onClick finds the clicked item in typ, checks the player's party size
 * for that mode and opens KitGUI. In the arena selector it looks the item up in ai, ap and ap2 and
 * starts that arena with those player lists. All flags and maps are static and shared by every
 * player.
 */
package me.jalletix.TrainingPvP.Inventories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Managers.MessagesManager;
import me.jalletix.TrainingPvP.Objects.Arena;
import nl.devx.API.Objects.ItemBuilder;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;
import org.bukkit.plugin.Plugin;

public class GUI implements Listener {
	private TrainingPvP plugin;

	public GUI(TrainingPvP plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this,plugin);

	}

	/**
	 * Each flag adds one entry to inventory(): en1 is 1v1, en2 is 2v2, en3 is PvP, en4 is FFA, en5
	 * is PB. All start false, so by default the menu holds only the leave-queue wool.
	 */
	public static boolean en1 = false;
	public static boolean en2 = false;
	public static boolean en3 = false;
	public static boolean en4 = false;
	public static boolean en5 = false;

	/**
	 * Keys are whole ItemStacks, so a lookup only matches a clicked stack equal in material,
	 * amount and meta to the built one.
	 */
	public static HashMap<ItemStack, ArenaType> typ = new HashMap<ItemStack, ArenaType>();
	/**
	 * Arena selector items mapped to their arena; ap and ap2 hold the player lists passed to
	 * arena.start for the same item, ap2 being the second side for duels and PB.
	 */
	public static HashMap<ItemStack, Arena> ai = new HashMap<ItemStack, Arena>();
	public static HashMap<ItemStack, ArrayList<Player>> ap = new HashMap<ItemStack, ArrayList<Player>>();
	public static HashMap<ItemStack, ArrayList<Player>> ap2 = new HashMap<ItemStack, ArrayList<Player>>();

	@SuppressWarnings("deprecation")
	public static void inventory(Player p) {
		// Next free slot: enabled entries are packed from slot 0 with no gaps.
		int i = 0;
		// The title is the only thing onClick uses to recognise this menu, so it must match the
		// string checked there.
		Inventory inv=  Bukkit.createInventory(null, 9, "Battle Selector");
		// The method is static and cannot use the plugin field, so the plugin is fetched by name
		// to read its config.
		Plugin instance = Bukkit.getPluginManager().getPlugin("TrainingPvP");
		if(en1) {

			// The config value is a numeric item id given to the deprecated id constructor; only
			// its material is used afterwards.
			ItemStack selectoritem = new ItemStack(instance.getConfig().getInt("gui.item1v1.item"));
			Material item = selectoritem.getType();
			ItemBuilder itembuilder = new ItemBuilder(item);
			itembuilder.setTitle(MessagesManager.replace(instance.getConfig().getString("gui.item1v1.name")));
			// A configured lore section replaces the default lines entirely; each key's string is
			// added as one lore line.
			if(instance.getConfig().contains("gui.item1v1.lore")) {
				Set<String> set = instance.getConfig().getConfigurationSection("gui.item1v1.lore").getKeys(false);
				List<String> l = new ArrayList<String>();
				l.addAll(set);
				for(String key : l) {
					itembuilder.addLore(MessagesManager.replace(instance.getConfig().getString("gui.item1v1.lore." + key)));
				}
			} else {
				itembuilder.addLore(ChatColor.DARK_PURPLE + "Start a 1v1 battle");
				itembuilder.addLore(ChatColor.DARK_PURPLE + "against a random opponent!");
			}
			// build() is called twice, so the map key is a separate stack that must still equal
			// the one in the slot for typ lookups in onClick to succeed.
			inv.setItem(i, itembuilder.build());
			typ.put(itembuilder.build(), ArenaType.ARENA1v1);
			// Example: with en1 off and en2 and en3 on, 2v2 lands in slot 0 and PvP in slot 1.
			i++;

		}	 	
		if(en2) {

			ItemStack selectoritem = new ItemStack(instance.getConfig().getInt("gui.item2v2.item"));
			Material item = selectoritem.getType();
			ItemBuilder itembuilder = new ItemBuilder(item);
			itembuilder.setTitle(MessagesManager.replace(instance.getConfig().getString("gui.item2v2.name")));
			if(instance.getConfig().contains("gui.item2v2.lore")) {
				Set<String> set = instance.getConfig().getConfigurationSection("gui.item2v2.lore").getKeys(false);
				List<String> l = new ArrayList<String>();
				l.addAll(set);
				for(String key : l) {
					itembuilder.addLore(MessagesManager.replace(instance.getConfig().getString("gui.item2v2.lore." + key)));
				}
			} else {
				itembuilder.addLore(ChatColor.DARK_PURPLE + "Start a 2v2 battle");
				itembuilder.addLore(ChatColor.DARK_PURPLE + "against 2 random players!");
				itembuilder.addLore(ChatColor.DARK_RED + "You have to be the party leader,");
				itembuilder.addLore(ChatColor.DARK_RED + "and the party must have 2 members!");
			}
			inv.setItem(i, itembuilder.build());
			typ.put(itembuilder.build(), ArenaType.ARENA2v2);
			i++;

		}	 	
		if(en3) {

			ItemStack selectoritem = new ItemStack(instance.getConfig().getInt("gui.itempvp.item"));
			Material item = selectoritem.getType();
			ItemBuilder itembuilder = new ItemBuilder(item);
			itembuilder.setTitle(MessagesManager.replace(instance.getConfig().getString("gui.itempvp.name")));
			if(instance.getConfig().contains("gui.itempvp.lore")) {
				Set<String> set = instance.getConfig().getConfigurationSection("gui.itempvp.lore").getKeys(false);
				List<String> l = new ArrayList<String>();
				l.addAll(set);
				for(String key : l) {
					itembuilder.addLore(MessagesManager.replace(instance.getConfig().getString("gui.itempvp.lore." + key)));
				}
			} else {
				itembuilder.addLore(ChatColor.DARK_PURPLE + "Start a battle against a random party!");
				itembuilder.addLore(ChatColor.DARK_RED + "You have to be the party leader,");
				itembuilder.addLore(ChatColor.DARK_RED + "your party can be any size!");
			}
			inv.setItem(i, itembuilder.build());
			typ.put(itembuilder.build(), ArenaType.ARENAPvP);
			
			i++;

		}	 		
		if(en4) {
			
			ItemStack selectoritem = new ItemStack(instance.getConfig().getInt("gui.itemffa.item"));
			Material item = selectoritem.getType();
			ItemBuilder itembuilder = new ItemBuilder(item);
			itembuilder.setTitle(MessagesManager.replace(instance.getConfig().getString("gui.itemffa.name")));
			if(instance.getConfig().contains("gui.itemffa.lore")) {
				Set<String> set = instance.getConfig().getConfigurationSection("gui.itemffa.lore").getKeys(false);
				List<String> l = new ArrayList<String>();
				l.addAll(set);
				for(String key : l) {
					itembuilder.addLore(MessagesManager.replace(instance.getConfig().getString("gui.itemffa.lore." + key)));
				}
			} else {
				itembuilder.addLore(ChatColor.DARK_PURPLE + "Start a free for all battle");
				itembuilder.addLore(ChatColor.DARK_PURPLE + "with all your party's members!");
				itembuilder.addLore(ChatColor.DARK_RED + "You have to be in a party,");
				itembuilder.addLore(ChatColor.DARK_RED + "and you have to be the leader!");
			}
			inv.setItem(i, itembuilder.build());
			typ.put(itembuilder.build(), ArenaType.ARENAFFA);
			
			i++;

		}
		
		if(en5) {

			ItemStack selectoritem = new ItemStack(instance.getConfig().getInt("gui.itempb.item"));
			Material item = selectoritem.getType();
			ItemBuilder itembuilder = new ItemBuilder(item);
			itembuilder.setTitle(MessagesManager.replace(instance.getConfig().getString("gui.itempb.name")));
			if(instance.getConfig().contains("gui.itempb.lore")) {
				Set<String> set = instance.getConfig().getConfigurationSection("gui.itempb.lore").getKeys(false);
				List<String> l = new ArrayList<String>();
				l.addAll(set);
				for(String key : l) {
					itembuilder.addLore(MessagesManager.replace(instance.getConfig().getString("gui.itempb.lore." + key)));
				}
			} else {
				itembuilder.addLore(ChatColor.DARK_PURPLE + "Your party will be split,");
				itembuilder.addLore(ChatColor.DARK_PURPLE + "and you'll fight against");
				itembuilder.addLore(ChatColor.DARK_PURPLE + "some other party members!");
				itembuilder.addLore(ChatColor.DARK_RED + "You must be in a party,");
				itembuilder.addLore(ChatColor.DARK_RED + "and you have to be the leader!");
			}
			inv.setItem(i, itembuilder.build());
			typ.put(itembuilder.build(), ArenaType.ARENAPB);
			
			i++;

		}
		// Slot 8 is the last slot of the 9-slot menu, so the wool cannot clash with the at most
		// five mode entries in slots 0 to 4.
		Wool wool = new Wool();
		wool.setColor(DyeColor.RED);
		ItemStack item = wool.toItemStack();
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.RED + "Leave your current queue!");
		item.setItemMeta(meta);
		inv.setItem(8, item);
		p.openInventory(inv);
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		// Closing a menu titled Arena Selector in any letter case drops the player from
		// Data.duelgui, so a later arena click is no longer handled as a duel.
		if(e.getInventory().getName().equalsIgnoreCase("Arena Selector")) {
			if(Data.duelgui.contains(e.getPlayer())) {
				Data.duelgui.remove(e.getPlayer());
			}
		}  
	}

	@SuppressWarnings("deprecation")
	@EventHandler public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if(e.getInventory().getName().equals("Arena Selector")) {
			// Cancelling stops the player from taking or moving menu items.
			e.setCancelled(true);
			ItemStack item = e.getCurrentItem();
			// Only stacks registered in ai react; clicks on anything else in this menu do nothing
			// further.
			if(ai.containsKey(item)) {
				Arena arena = ai.get(item);
				if(arena.isUsed()) {
					p.sendMessage(TrainingPvP.Prefix + "Sorry! This arena is already being used!");
					return;
				}
				// A player in duelgui who picks a 1v1 arena starts the duel at once; other arena
				// types fall through to the normal start below.
				if(Data.duelgui.contains(p)) {
					if(arena.getType() == ArenaType.ARENA1v1) {
						// The duel starts only when nobody is queued; passing ap and ap2 puts both
						// sides into the arena.
						if(arena.getWaitingPlayers().size() == 0) {
							Data.duelgui.remove(p);
							arena.start(ap.get(item));
							arena.start(ap2.get(item));
							p.closeInventory();
							return;
						} else {
							p.sendMessage(TrainingPvP.Prefix + "There is already someone waiting for this arena!");
							return;
						}
					}
				}
				// PB gets two lists, one per side. FFA, PvP and every other type, including 1v1
				// and 2v2 outside a duel, get only the ap list.
				p.closeInventory();
				if(arena.getType() == ArenaType.ARENAPB) {
					arena.start(ap.get(item));
					arena.start(ap2.get(item));
				} else if(arena.getType() == ArenaType.ARENAFFA) {
					arena.start(ap.get(item));
				} else if(arena.getType() == ArenaType.ARENAPvP) {
					arena.start(ap.get(item));
				} else {
					arena.start(ap.get(item));
				}
			}
		}

		// A separate check rather than an else, but the two titles differ, so at most one branch
		// runs per click.
		if(e.getInventory().getName().equals("Battle Selector")) {
			e.setCancelled(true);
			// The menu closes before the item is read; the clicked stack still comes from the
			// event.
			p.closeInventory();
			ItemStack item = e.getCurrentItem();

			// Leaving the queue removes the player from every arena's waiting list and from
			// Data.waiting. A click outside the window or on an empty slot has no item.
			if(item != null && item.getType() == Material.WOOL) {
				for(Arena arena : ArenaManager.arenalist) { 
					arena.removeWaitingPlayer(p);
				}

				p.sendMessage(TrainingPvP.Prefix + "Left the current queue!");
				Data.waiting.remove(p);
				return;
			}

			// Matches because typ keys are equal copies of the stacks placed by inventory().
			if(typ.containsKey(item)) {
				ArenaType aty = typ.get(item);
				// 2v2 needs a party of exactly two; a party of three is refused here.
				if(aty == ArenaType.ARENA2v2) {
					if(Data.getparty.containsKey(p)) {
						if(Data.getparty.get(p).getMembers().size() == 2) {
							KitGUI.openGUI(p, aty);
						} else {
							p.sendMessage(TrainingPvP.Prefix + "You need to be in a party with 2 players to do this!");
						}
					} else {
						p.sendMessage(TrainingPvP.Prefix + "You need to be in a party with 2 players to do this!");
					}
				}
				// 1v1 needs no party and opens the kit menu straight away.
				if(aty == ArenaType.ARENA1v1) {
					KitGUI.openGUI(p, aty);
				}
				// These modes need a party of more than one member. For example, a party of three
				// passes here but would fail the 2v2 check above.
				if(aty == ArenaType.ARENAFFA || aty == ArenaType.ARENAPB || aty == ArenaType.ARENAPvP) {
					if(Data.getparty.containsKey(p)) {
						if(Data.getparty.get(p).getMembers().size() > 1) {
							KitGUI.openGUI(p, aty);
						} else {
							p.sendMessage(TrainingPvP.Prefix + "You need to be in a party with at least 2 players to do this!");
						}
					} else {
						p.sendMessage(TrainingPvP.Prefix + "You need to be in a party with at least 2 players to do this!");
					}
				}
			}
		}
	}
}
