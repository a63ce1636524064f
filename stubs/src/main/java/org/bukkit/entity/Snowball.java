// Stand-in for the Bukkit API interface org.bukkit.entity.Snowball (a concrete class here), written for the stand-in server.
package org.bukkit.entity;

public class Snowball extends Projectile {
	public Snowball(LivingEntity shooter) {
		super(EntityType.SNOWBALL, shooter);
	}
}
