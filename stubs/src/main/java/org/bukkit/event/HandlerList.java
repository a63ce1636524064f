// Stand-in for the Bukkit API class org.bukkit.event.HandlerList, written for the stand-in server.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {
	public static void unregisterAll(Listener listener) {
		Bukkit.getPluginManager().unregister(listener);
	}
}
