// Stand-in for the Bukkit API class org.bukkit.event.entity.EntityRegainHealthEvent, written for the stand-in server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityRegainHealthEvent extends EntityEvent implements Cancellable {
	/**
	 * Only six of Bukkit's reasons; Bukkit also has ENDER_CRYSTAL and WITHER.
	 */
	public enum RegainReason {
		REGEN, SATIATED, EATING, MAGIC, MAGIC_REGEN, CUSTOM
	}

	private double amount;
	private final RegainReason reason;

	public EntityRegainHealthEvent(Entity entity, double amount, RegainReason reason) {
		super(entity);
		this.amount = amount;
		this.reason = reason;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public RegainReason getRegainReason() {
		return reason;
	}
}
