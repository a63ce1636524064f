// Stand-in for the Bukkit API interface org.bukkit.entity.Arrow (a concrete class here), written for the stand-in server.
package org.bukkit.entity;

public class Arrow extends Projectile {
	public Arrow(LivingEntity shooter) {
		super(EntityType.ARROW, shooter);
	}
}
