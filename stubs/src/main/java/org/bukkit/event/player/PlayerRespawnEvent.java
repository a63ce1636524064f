// Stand-in for the Bukkit API class org.bukkit.event.player.PlayerRespawnEvent, written for the stand-in server.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
	private Location respawn;

	public PlayerRespawnEvent(Player player, Location respawn) {
		super(player);
		this.respawn = respawn;
	}

	public Location getRespawnLocation() {
		return respawn;
	}

	public void setRespawnLocation(Location l) {
		respawn = l;
	}
}
