// Stand-in for the devx library class nl.devx.API.MinigameUtils, written for the stand-in server.
package nl.devx.API;

import org.bukkit.plugin.Plugin;

public class MinigameUtils {

	public static Plugin plugin;

	public static void setup(Plugin p) {
		plugin = p;
	}
}
