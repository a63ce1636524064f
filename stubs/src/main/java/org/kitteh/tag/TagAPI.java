// Stand-in for the TagAPI plug-in's main class org.kitteh.tag.TagAPI, written for the stand-in server.
package org.kitteh.tag;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TagAPI extends JavaPlugin {

	/** Viewer's name -> (name of the player looked at -> the name tag the viewer sees), filled by refreshPlayer. */
	public static final Map<String, Map<String, String>> seenTags = new HashMap<String, Map<String, String>>();

	/** Fires AsyncPlayerReceiveNameTagEvent for each other online player looking at p and records the result. */
	public static void refreshPlayer(Player p) {
		for (Player viewer : Bukkit.getOnlinePlayers()) {
			if (viewer == p) {
				continue;
			}
			AsyncPlayerReceiveNameTagEvent e = new AsyncPlayerReceiveNameTagEvent(viewer, p);
			Bukkit.getPluginManager().callEvent(e);
			Map<String, String> seen = seenTags.get(viewer.getName());
			if (seen == null) {
				seen = new TreeMap<String, String>();
				seenTags.put(viewer.getName(), seen);
			}
			seen.put(p.getName(), e.getTag());
		}
	}

	/** The tag viewer sees above named, or null if never refreshed. */
	public static String tagSeenBy(Player viewer, Player named) {
		Map<String, String> seen = seenTags.get(viewer.getName());
		return seen == null ? null : seen.get(named.getName());
	}
}
