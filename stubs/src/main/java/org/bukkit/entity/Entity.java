// Stand-in for the Bukkit API interface org.bukkit.entity.Entity (a concrete class here), written for the stand-in server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public class Entity {
	private final EntityType type;
	protected Location location;
	protected UUID uuid = UUID.randomUUID();
	private boolean removed;
	private int fireTicks;
	private float fallDistance;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location == null ? null : location.clone();
	}

	public EntityType getType() {
		return type;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public boolean teleport(Location to) {
		return teleport(to, TeleportCause.PLUGIN);
	}

	public boolean teleport(Location to, TeleportCause cause) {
		location = to.clone();
		return true;
	}

	/** Stand-in only: moves the entity without any event (respawn, spawning). */
	public void setLocation(Location l) {
		location = l.clone();
	}

	public boolean teleport(Entity to) {
		return teleport(to.getLocation());
	}

	public void remove() {
		removed = true;
	}

	/**
	 * True only after remove(); health reaching 0 does not set it, unlike Bukkit, where a living
	 * entity with no health counts as dead.
	 */
	public boolean isDead() {
		return removed;
	}

	public boolean isValid() {
		return !removed;
	}

	public boolean eject() {
		return false;
	}

	public boolean isInsideVehicle() {
		return false;
	}

	public boolean leaveVehicle() {
		return false;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public float getFallDistance() {
		return fallDistance;
	}

	public void setFallDistance(float d) {
		fallDistance = d;
	}
}
