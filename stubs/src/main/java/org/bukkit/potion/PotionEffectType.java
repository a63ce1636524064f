// Stand-in for the Bukkit API class org.bukkit.potion.PotionEffectType, written for the stand-in server.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
	public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
	public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE");
	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Bukkit's toString wraps the id and name; this returns the bare name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
