// Stand-in for TagAPI's event org.kitteh.tag.AsyncPlayerReceiveNameTagEvent, written for the stand-in server.
package org.kitteh.tag;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerReceiveNameTagEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Player named;
	private String tag;

	public AsyncPlayerReceiveNameTagEvent(Player player, Player named) {
		this.player = player;
		this.named = named;
		this.tag = named.getName();
	}

	/** The viewer. */
	public Player getPlayer() {
		return player;
	}

	/** The player whose tag is seen. */
	public Player getNamedPlayer() {
		return named;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
