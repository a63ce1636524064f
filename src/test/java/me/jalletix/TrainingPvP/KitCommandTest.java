/*
 * Tests /battlekit by creating and editing kits from a player's inventory and reading kits.yml
 * back from disk after each step. It also checks the defaults added to a hand-written kit, an
 * empty kits file, and the refusal and usage lines.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class KitCommandTest extends ServerTest {

	/**
	 * The -1 limit keeps trailing empty pieces, so pieces minus one is the exact count even at the
	 * end. Quoting makes characters such as | literal: "x|y|" split on "|" gives three pieces, so
	 * the count is 2.
	 */
	static int count(String out, String s) {
		return out.split(java.util.regex.Pattern.quote(s), -1).length - 1;
	}

	/**
	 * Returns the saved item as its type and amount, such as "BOW x1", or null when the path is
	 * absent.
	 */
	static String item(String path) {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(dataFile("kits.yml"));
		return c.contains(path) ? c.getItemStack(path).getType() + " x" + c.getItemStack(path).getAmount() : null;
	}

	@Test
	void createFromInventoryThenEditListAndRemove() {
		// Inventory slots are saved in order as item0, item1, and the armour pieces under their
		// own keys. Without setitem, the menu item is DIAMOND.
		String out = run("join k1 op", "give k1 IRON_SWORD", "give k1 GOLDEN_APPLE 3", "wear k1 IRON_HELMET",
				"wear k1 DIAMOND_BOOTS", "k1: /battlekit create K", "k1: /battlekit list");
		has(out, "[k1] [TrainingPvP] Kit created!", "[k1] [TrainingPvP] A list of all kits:", "[k1] [TrainingPvP] K\n");
		assertEquals("IRON_SWORD x1", item("kits.K.items.item0"));
		assertEquals("GOLDEN_APPLE x3", item("kits.K.items.item1"));
		assertEquals("IRON_HELMET x1", item("kits.K.helmet"));
		assertEquals("DIAMOND_BOOTS x1", item("kits.K.boots"));
		assertEquals("DIAMOND x1", item("kits.K.gui-item"));

		// BOW lands in slot 2, after the sword and apples, so holding slot 2 makes it the kit's
		// menu item.
		out = run("give k1 BOW", "hold k1 2", "k1: /battlekit setitem K", "k1: /battlekit setranked K");
		has(out, "Item Set!", "Kit has been set to ranked!");
		assertEquals("BOW x1", item("kits.K.gui-item"));
		assertTrue(YamlConfiguration.loadConfiguration(dataFile("kits.yml")).getBoolean("kits.K.ranked"));
		has(run("k1: /battlekit setunranked K"), "Kit has been set to unranked!");
		assertFalse(YamlConfiguration.loadConfiguration(dataFile("kits.yml")).getBoolean("kits.K.ranked"));

		// setinv rewrites both the items and the armour from the current inventory: the bow is now
		// item2 and the helmet is the diamond one.
		has(run("wear k1 DIAMOND_HELMET", "k1: /battlekit setinv K"), "Set the new inventory for that kit!");
		assertEquals("BOW x1", item("kits.K.items.item2"));
		assertEquals("DIAMOND_HELMET x1", item("kits.K.helmet"));
		out = run("k1: /battlekit remove K", "k1: /battlekit reload", "k1: /battlekit list");
		has(out, "The kit has been removed!", "Reloaded kits!");
		assertFalse(out.contains("[k1] [TrainingPvP] K\n"));
		assertNull(item("kits.K.name"));
	}

	@Test
	void handEditedKitsFile() throws Exception {
		// A kit with only a name gets the missing keys filled on reload: ranked false, own-item
		// false, regen true and build true.
		Files.write(dataFile("kits.yml").toPath(), "kits:\n  H:\n    name: H\n".getBytes("UTF-8"));
		has(run("join k4 op", "k4: /battlekit reload"), "Reloaded kits!");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(dataFile("kits.yml"));
		String keys = "";
		for (String k : new String[] { "name", "ranked", "own-item", "regen", "build" })
			keys += c.get("kits.H." + k) + " ";
		assertEquals("H false false true true ", keys);
		// An empty file must still list only the header, with no SEVERE log line.
		Files.write(dataFile("kits.yml").toPath(), new byte[0]);
		String out = run("k4: /battlekit list");
		has(out, "[k4] [TrainingPvP] A list of all kits:");
		assertFalse(out.contains("SEVERE"), out);
	}

	@Test
	void refusalsErrorsAndUsageLines() {
		String usage = "/battlekit create <name> || /battlekit setitem <name> || /battlekit reload || /battlekit list || /battlekit setinv <name> || /battlekit remove <Name>";
		String out = run("join k2 op", "join k3", "give k2 STONE", "/battlekit list", "k3: /battlekit list",
				"k2: /battlekit create T", "k2: /battlekit create T", "k2: /battlekit", "k2: /battlekit create",
				"k2: /battlekit setinv", "k2: /battlekit remove", "k2: /battlekit setitem Q", "k2: /battlekit setranked Q",
				"k2: /battlekit setunranked Q", "k2: /battlekit setinv Q", "k2: /battlekit remove Q");
		has(out, "[CONSOLE] [TrainingPvP] This command can't be run by the console!",
				"[k3] [TrainingPvP] You don't have permission to do that!", "There is already a kit with this name!",
				"/battlekit setinv <Kit>", "/battlekit remove <Kit>", "Unknown kit! /battlekit setinv <Kit>",
				"Unkown kit! /battlekit remove <Kit>");
		// The full usage line appears exactly twice.
		assertEquals(2, count(out, usage));
		// The trailing newline counts only the bare "Unkown kit!" lines, not the ones that
		// continue with a usage hint.
		assertEquals(3, count(out, "Unkown kit!\n"));
		// The second "create T" was refused, so T still holds the STONE from the first.
		assertEquals("STONE x1", item("kits.T.items.item0"));
	}
}
