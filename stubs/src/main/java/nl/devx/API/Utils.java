// Stand-in for the devx library class nl.devx.API.Utils, written for the stand-in server.
package nl.devx.API;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Utils {

	/** Boss bar text per player name, as last set by setBossBarMessage. */
	public static final Map<String, String> bossBar = new HashMap<String, String>();

	public static Plugin plugin;

	public static void setup(Plugin p) {
		plugin = p;
	}

	public static void setBossBarMessage(Player p, String text, int percent, boolean show) {
		bossBar.put(p.getName(), text);
	}

	/** Full health and food, fire out; the flag is accepted as the callers pass it. */
	public static void healPlayer(Player p, boolean full) {
		p.setHealth(p.getMaxHealth());
		p.setFoodLevel(20);
		p.setFireTicks(0);
	}

	/** Empties the inventory and the armour slots. */
	public static void clearInventory(Player p) {
		p.getInventory().clear();
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);
	}
}
