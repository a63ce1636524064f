/*
 * Keeps the kit registry in memory and builds it from kits.yml in the plugin's data folder.
 * loadKits rebuilds a static list and a name map from each section under kits, and writes back and
 * saves any option key a kit lacks as it goes. createKit writes a new kit section from a player's
 * current inventory and armour into the config FileManager holds, then saves it; it adds nothing
 * to the list or map. getKits, getKitByName and removeKit read and change that shared static
 * state.
 */
package me.jalletix.TrainingPvP.Managers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.jalletix.TrainingPvP.Objects.Kit;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KitManager {
	/**
	 * Kits in the order of the section keys; getKits hands this same list to callers.
	 */
	private static ArrayList<Kit> kitlist = new ArrayList<>();
	/**
	 * Keyed by the section key under kits, not by the kit's name entry, so the two can differ.
	 */
	private static HashMap<String, Kit> kitbyname = new HashMap<>();

	/**
	 * Both collections are cleared first, so a second call reloads instead of appending, and a kit
	 * dropped with removeKit returns if it is still in the file.
	 */
	public static void loadKits() {
		kitlist.clear();
		kitbyname.clear();
		File f = new File(Bukkit.getPluginManager().getPlugin("TrainingPvP").getDataFolder(), "kits.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		// A missing kits section is created and saved so the getConfigurationSection call below
		// returns a section and not null.
		if (!config.contains("kits")) {
			config.createSection("kits");
			saveKits(config, f);
		}
		ConfigurationSection kitsSection = config.getConfigurationSection("kits");

		Set<String> keys = kitsSection.getKeys(false);
		ArrayList<String> kitNames = new ArrayList<String>();
		for (String key : keys) {
			kitNames.add(key);
		}

		for (String k : kitNames) {
			// The kit's name comes from the name entry, not the key; a kit without one gets null.
			Kit kit = new Kit(config.getString("kits." + k + ".name"));
			// Diamond stays the icon unless a non-null gui-item stack is stored.
			kit.setGUIItem(new ItemStack(Material.DIAMOND));

			if (config.contains("kits." + k + ".gui-item")) {
				ItemStack s = config.getItemStack("kits." + k + ".gui-item");
				if (s != null)
					kit.setGUIItem(s);
			}

			if (config.contains("kits." + k + ".items")) {
				Set<String> itemKeys = config.getConfigurationSection("kits." + k + ".items").getKeys(false);

				ArrayList<ItemStack> items = new ArrayList<>();

				// Each child of items is read as one stack, in key order; a stored amount of 0 is
				// raised to 1 so the entry still gives one item.
				for (String itemKey : itemKeys) {
					ItemStack item = config.getItemStack("kits." + k + ".items." + itemKey);
					if (item.getAmount() == 0) {
						item.setAmount(1);
					}
					items.add(item);
				}

				// Armour is read only when an items section exists; a missing armour key gives
				// null.
				kit.setItems(items, config.getItemStack("kits." + k + ".helmet"),
						config.getItemStack("kits." + k + ".chestplate"), config.getItemStack("kits." + k + ".leggings"),
						config.getItemStack("kits." + k + ".boots"));
			}

			if (config.contains("kits." + k + ".permission-required")) {
				kit.setPermissionEnabled(config.getBoolean("kits." + k + ".permission-required"));
				kit.setPermission(config.getString("kits." + k + ".permission"));
			} else {
				// Missing permission keys get defaults (false and TrainingPvP.kit.<key>) in the
				// file, but this Kit is not given them on this load; the next load reads them.
				config.set("kits." + k + ".permission-required", false);
				config.set("kits." + k + ".permission", "TrainingPvP.kit." + k);
				saveKits(config, f);
			}

			if (!config.contains("kits." + k + ".ranked")) {
				// Same pattern: the default is saved to the file but the Kit keeps its own ranked
				// value until the next load.
				config.set("kits." + k + ".ranked", false);
				saveKits(config, f);
			} else {
				kit.setRanked(config.getBoolean("kits." + k + ".ranked"));
			}

			if (config.contains("kits." + k + ".own-item")) {
				kit.setOwnItem(config.getBoolean("kits." + k + ".own-item"));
			} else {
				config.set("kits." + k + ".own-item", false);
				saveKits(config, f);
			}
			// Unlike the keys above, regen and build are read back after the default is written,
			// so the Kit gets true on the very first load. Each missing key saves the whole file
			// again, so a kit missing four keys writes it four times.
			if (!config.contains("kits." + k + ".regen")) {
				config.set("kits." + k + ".regen", true);
				saveKits(config, f);
			}
			if (!config.contains("kits." + k + ".build")) {
				config.set("kits." + k + ".build", true);
				saveKits(config, f);
			}
			kit.setBuild(config.getBoolean("kits." + k + ".build"));
			kit.setRegen(config.getBoolean("kits." + k + ".regen"));
			kitlist.add(kit);
			kitbyname.put(k, kit);
		}
	}

	/**
	 * Writes what loadKits adds (the kits section, a kit's defaults) back to the kits.yml it read.
	 */
	private static void saveKits(FileConfiguration config, File f) {
		try {
			config.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<Kit> getKits() {
		return kitlist;
	}

	public static void removeKit(Kit k) {
		if (kitlist.contains(k)) {
			kitlist.remove(k);
			// The map is keyed by section key, which may differ from the kit's name.
			kitbyname.values().remove(k);
		}
	}

	/**
	 * When kits.<name> already exists only a message is sent. The check is case-sensitive, so Gold
	 * and gold can both be created, and getKitByName returns just one of them.
	 */
	public static void createKit(String name, Player p) {
		FileConfiguration config = FileManager.getKitsFile();
		if (!config.contains("kits." + name)) {
			config.createSection("kits." + name);
			config.createSection("kits." + name + ".items");

			int itemIndex = 0;

			// Every worn piece starts unmarked; empty slots give a null key too. Stacks that are
			// equal by ItemStack.equals share one entry, so two identical worn pieces mark only
			// one copy.
			HashMap<ItemStack, Boolean> armorContents = new HashMap<>();
			for (ItemStack armor : p.getInventory().getArmorContents()) {
				armorContents.put(armor, false);
			}

			for (ItemStack it : p.getInventory().getContents()) {
				if (it == null)
					continue;
				if (it.getType() == null)
					continue;
				if (it.getItemMeta() == null)
					continue;

				Bukkit.broadcastMessage(it.getType() + it.getItemMeta().getDisplayName());

				// Armour is stored separately, so the first matching copy of a worn piece is skipped
				if (armorContents.containsKey(it)) {
					if (armorContents.get(it) == false) {
						armorContents.put(it, true);
						continue;
					}
				}

				// Items go to item0, item1, and so on with no gaps, the layout loadKits walks.
				// Example: contents sword, worn helmet, bow give item0 sword and item1 bow.
				config.set("kits." + name + ".items.item" + itemIndex, it);
				itemIndex++;
			}
			config.set("kits." + name + ".helmet", p.getInventory().getHelmet());
			config.set("kits." + name + ".chestplate", p.getInventory().getChestplate());
			config.set("kits." + name + ".leggings", p.getInventory().getLeggings());
			config.set("kits." + name + ".boots", p.getInventory().getBoots());

			config.set("kits." + name + ".name", name);

			// Same diamond as loadKits' default, but with a green name and placeholder lore.
			ItemStack icon = new ItemStack(Material.DIAMOND);
			ItemMeta meta = icon.getItemMeta();
			meta.setDisplayName(ChatColor.GREEN + name);
			List<String> lore = meta.getLore();
			if (lore == null) {
				lore = new ArrayList<>();
			}
			lore.add("Default kit lore! Change this in the config!");
			meta.setLore(lore);
			icon.setItemMeta(meta);
			config.set("kits." + name + ".gui-item", icon);
			// The defaults loadKits would otherwise fill in are written now, so a later load saves
			// nothing extra for this kit.
			config.set("kits." + name + ".permission-required", false);
			config.set("kits." + name + ".permission", "TrainingPvP.kit." + name);

			config.set("kits." + name + ".own-item", false);
			config.set("kits." + name + ".ranked", false);
			
			config.set("kits." + name + ".regen", true);
			config.set("kits." + name + ".build", true);

			p.sendMessage(TrainingPvP.getPrefix() + "Kit created!");
			FileManager.saveKitsFile();
		} else {
			p.sendMessage(TrainingPvP.getPrefix() + "There is already a kit with this name!");
		}
	}

	/**
	 * Case-insensitive scan over the section keys; the loop never stops early, so when keys differ
	 * only by case the last in map order wins. Returns null for an empty map or no match.
	 */
	public static Kit getKitByName(String name) {
		Kit kit = null;
		if (kitbyname.size() != 0) {
			for (String k : kitbyname.keySet()) {
				if (k == null)
					continue;
				if (k.equalsIgnoreCase(name)) {
					kit = kitbyname.get(k);
				}
			}
			return kit;
		}

		return kit;
	}
}
