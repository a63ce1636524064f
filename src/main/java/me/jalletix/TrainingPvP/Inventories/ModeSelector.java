/*
 * Shows a 9-slot menu of the arena types enabled in selector.yml and hands the chosen type to
 * KitSelector after checking party rules. openGUI creates the file if needed and writes defaults
 * for any missing enabled, name, lore or item key of each type. It then builds one item per
 * enabled type, with a count of filled queues in the lore. onInvClick sends 1v1 straight to the
 * kit menu. Other types require the clicker to lead a party of the right size, with at least one
 * unused arena of that type.
 */
package me.jalletix.TrainingPvP.Inventories;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Objects.Arena;
import me.jalletix.TrainingPvP.Objects.Party;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ModeSelector implements Listener {
	
	private static ModeSelector instance;
	
	private ModeSelector(){
		Bukkit.getPluginManager().registerEvents(this, Bukkit.getPluginManager().getPlugin("TrainingPvP"));
	}
	public static ModeSelector getInstance(){
		if(instance == null){
			instance = new ModeSelector();
		}
		return instance;
	}
	
	/**
	 * Maps a player to the ranked flag chosen for this menu, later passed on to
	 * KitSelector.openGUI.
	 */
	private HashMap<Player, Boolean> inSelector = new HashMap<Player, Boolean>();
	
	/**
	 * Maps each built menu item to its arena type; entries are added on every open.
	 */
	private HashMap<ItemStack, ArenaType> itemMode = new HashMap<ItemStack, ArenaType>();
	/**
	 * Opens the game mode selection GUI
	 */
	public void openGUI(Player p, boolean ranked){
		p.closeInventory();
		// Set after closeInventory, so the close event of any earlier menu can't remove this new
		// mark.
		inSelector.put(p, ranked);
		Inventory inv = Bukkit.createInventory(null, 9, LangConfig.MODE_SELECTOR_GUI_TITLE.getString());
		File f = new File(Bukkit.getPluginManager().getPlugin("TrainingPvP").getDataFolder(), "selector.yml");
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Next free slot; only enabled types take a slot, so items are packed from slot 0.
		int i = 0;
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		// Each missing key is written and saved on its own, so the file fills in with defaults the
		// first time a menu is opened.
		for(ArenaType arenaType : ArenaType.values()){
			if(!config.contains(arenaType.toString() + ".enabled")){
				config.set(arenaType.toString() + ".enabled", true);
				try {
					config.save(f);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(!config.contains(arenaType.toString() + ".name")){
				config.set(arenaType.toString() + ".name", arenaType.toString());
				try {
					config.save(f);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(!config.contains(arenaType.toString() + ".lore")){
				config.set(arenaType.toString() + ".lore", "Default Lore. Change this in the selector.yml file!");
				try {
					config.save(f);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(config.getBoolean(arenaType.toString() + ".enabled")){
				String name = ChatColor.translateAlternateColorCodes('&', config.getString(arenaType.toString() + ".name"));
				String lore = ChatColor.translateAlternateColorCodes('&', config.getString(arenaType.toString() + ".lore"));
				// Counts queue entries of this type with a waiting team, across all kits and both
				// ranked flags, e.g. two kits each with a waiting 1v1 team show 2.
				if(lore.contains("<WAITING>")){
					int z = 0;
					for(KitSelector.WaitingMode m : KitSelector.waiting){
						if(m.getType() == arenaType){
							if(m.getWaiting() != null){
								z = z + 1;
							}
						}
					}
					lore = lore.replace("<WAITING>", z+"");
				}
				if(!config.contains(arenaType.toString() + ".item")){
					config.set(arenaType.toString() + ".item", 276);
					try {
						config.save(f);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				int item = config.getInt(arenaType.toString() + ".item");
				ItemStack stack = new ItemStack(item);
				ItemMeta meta = stack.getItemMeta();
				meta.setDisplayName(name);
				List<String> list = new ArrayList<String>();
				list.add(lore);
				meta.setLore(list);
				stack.setItemMeta(meta);
				inv.setItem(i, stack);
				i++;
				this.itemMode.put(stack, arenaType);
			}
		}
		p.openInventory(inv);
	}
	@EventHandler
	public void onClose(InventoryCloseEvent e){
		Player p = (Player) e.getPlayer();
		if(inSelector.containsKey(p)){
			inSelector.remove(p);
		}
	}
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		if(!inSelector.containsKey(p)){return;}
		e.setCancelled(true);
		if(e.getCurrentItem() == null){return;}
		if(itemMode.containsKey(e.getCurrentItem())){
			ArenaType a = itemMode.get(e.getCurrentItem());
			if(a == ArenaType.ARENA1v1){
				// The ranked flag is read as an argument before openGUI closes this menu and
				// onClose removes it.
				KitSelector.getInstance().openGUI(p, inSelector.get(p), a, false, null);
				inSelector.remove(p);
				p.closeInventory();
				return;
			}
				if(Data.getparty.containsKey(p)){
					boolean freeArena = false;
					// At least one arena of the chosen type must be free; otherwise the party is
					// refused before any size check.
					for(Arena candidate : ArenaManager.arenalist){
						if(candidate.getType() == a){
							if(!candidate.isUsed()){
								freeArena = true;
							}
						}
					}
					if(!freeArena){
						p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_ARENA_AVAILABLE.getString());
						return;
					}
					Party part = Data.getparty.get(p);
					if(part.getLeader() == p){
						// 2v2 needs exactly 2 party members; other party modes need at least 2.
						if(a == ArenaType.ARENA2v2){
							if(part.getMembers().size() > 2){
								p.sendMessage(TrainingPvP.getPrefix() + LangConfig.PARTY_TOO_BIG.getString());
							}else if(part.getMembers().size() < 2){
								p.sendMessage(TrainingPvP.getPrefix() + LangConfig.PARTY_TOO_SMALL.getString());
							}else{
								KitSelector.getInstance().openGUI(p, inSelector.get(p), a, false, null);
								inSelector.remove(p);
								p.closeInventory();
								return;
							}
						}else{
							if(part.getMembers().size() < 2){
								p.sendMessage(TrainingPvP.getPrefix() + LangConfig.PARTY_TOO_SMALL.getString());
							}else{
								KitSelector.getInstance().openGUI(p, inSelector.get(p), a, false, null);
								inSelector.remove(p);
								p.closeInventory();
								return;
							}
						}
					}else{
						p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NOT_PARTY_LEADER.getString());
					}
					return;
				}
			// Reached for any type other than 1v1 when the clicker has no party.
			p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NOT_IN_PARTY.getString());
		}
	}
}
