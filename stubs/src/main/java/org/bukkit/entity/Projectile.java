// Stand-in for the Bukkit API interface org.bukkit.entity.Projectile (a concrete class here), written for the stand-in server.
package org.bukkit.entity;

public class Projectile extends Entity {
	private LivingEntity shooter;

	public Projectile(EntityType type, LivingEntity shooter) {
		super(type, shooter.getLocation());
		this.shooter = shooter;
	}

	public LivingEntity getShooter() {
		return shooter;
	}

	public void setShooter(LivingEntity shooter) {
		this.shooter = shooter;
	}
}
