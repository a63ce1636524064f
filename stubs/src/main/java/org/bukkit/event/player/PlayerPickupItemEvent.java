// Stand-in for the Bukkit API class org.bukkit.event.player.PlayerPickupItemEvent, written for the stand-in server.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable {
	private final Item item;
	private final int remaining;

	public PlayerPickupItemEvent(Player player, Item item, int remaining) {
		super(player);
		this.item = item;
		this.remaining = remaining;
	}

	public Item getItem() {
		return item;
	}

	public int getRemaining() {
		return remaining;
	}
}
