// Stand-in for the Bukkit API class org.bukkit.event.entity.EntityShootBowEvent, written for the stand-in server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.event.Cancellable;

public class EntityShootBowEvent extends EntityEvent implements Cancellable {
	private final ItemStack bow;
	private Entity projectile;
	private final float force;

	public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, Entity projectile, float force) {
		super(shooter);
		this.bow = bow;
		this.projectile = projectile;
		this.force = force;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public ItemStack getBow() {
		return bow;
	}

	public Entity getProjectile() {
		return projectile;
	}

	public void setProjectile(Entity p) {
		projectile = p;
	}

	public float getForce() {
		return force;
	}
}
