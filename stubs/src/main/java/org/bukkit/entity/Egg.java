// Stand-in for the Bukkit API interface org.bukkit.entity.Egg (a concrete class here), written for the stand-in server.
package org.bukkit.entity;

public class Egg extends Projectile {
	public Egg(LivingEntity shooter) {
		super(EntityType.EGG, shooter);
	}
}
