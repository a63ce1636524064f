// Stand-in for the Bukkit API enum org.bukkit.event.EventPriority, written for the stand-in server.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
