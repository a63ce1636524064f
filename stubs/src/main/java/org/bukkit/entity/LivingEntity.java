// Stand-in for the Bukkit API interface org.bukkit.entity.LivingEntity (a concrete class here), written for the stand-in server.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity implements Damageable {
	private double health = 20, maxHealth = 20;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
		}
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double health) {
		maxHealth = health;
		this.health = Math.min(this.health, health);
	}

	/** Lowers the health, no lower than 0; the stand-in server applies the death rule. */
	public void damage(double amount) {
		health = Math.max(0, health - amount);
	}
}
