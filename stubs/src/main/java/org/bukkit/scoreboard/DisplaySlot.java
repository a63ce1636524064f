// Stand-in for the Bukkit API enum org.bukkit.scoreboard.DisplaySlot, written for the stand-in server.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	BELOW_NAME, PLAYER_LIST, SIDEBAR
}
