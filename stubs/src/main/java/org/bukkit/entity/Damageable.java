// Stand-in for the Bukkit API interface org.bukkit.entity.Damageable, written for the stand-in server.
package org.bukkit.entity;

public interface Damageable {
	double getHealth();

	void setHealth(double health);

	double getMaxHealth();

	void setMaxHealth(double health);

	void damage(double amount);
}
