// Stand-in for the Bukkit API class org.bukkit.event.Event, written for the stand-in server.
package org.bukkit.event;

public abstract class Event {
	private static final HandlerList handlers = new HandlerList();
	private final boolean async;

	public Event() {
		this(false);
	}

	public Event(boolean async) {
		this.async = async;
	}

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public boolean isAsynchronous() {
		return async;
	}

	/** The stand-in server dispatches by handler parameter type, so handler lists are only kept for callers. */
	public HandlerList getHandlers() {
		return handlers;
	}
}
