// Stand-in for the Bukkit API enum org.bukkit.entity.EntityType, written for the stand-in server.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ARROW, SNOWBALL, EGG, DROPPED_ITEM
}
