// Stand-in for the Bukkit API enum org.bukkit.GameMode, written for the stand-in server.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
