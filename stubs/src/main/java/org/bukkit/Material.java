// Stand-in for the Bukkit API enum org.bukkit.Material (legacy numeric ids), written for the stand-in server.
package org.bukkit;

public enum Material {
	/**
	 * Only these materials exist here, so any other Bukkit name or id makes getMaterial and
	 * matchMaterial return null.
	 */
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11),
	SAND(12), GLASS(20), WOOL(35), TNT(46), SIGN_POST(63), WALL_SIGN(68), BOW(261), ARROW(262), DIAMOND(264),
	IRON_SWORD(267), WOOD_SWORD(268), STONE_SWORD(272), DIAMOND_SWORD(276), MUSHROOM_SOUP(282), GOLD_SWORD(283),
	IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309), DIAMOND_HELMET(310),
	DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313), GOLDEN_APPLE(322), BUCKET(325), WATER_BUCKET(326),
	LAVA_BUCKET(327), SNOW_BALL(332), BOOK(340), EGG(344), FISHING_ROD(346), INK_SACK(351), COOKED_BEEF(364),
	ENDER_PEARL(368), BLAZE_ROD(369), POTION(373), EMERALD(388);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public boolean isBlock() {
		return id < 256;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static Material matchMaterial(String name) {
		String n = name.toUpperCase().replace(' ', '_').replace("MINECRAFT:", "");
		return n.matches("\\d+") ? getMaterial(Integer.parseInt(n)) : getMaterial(n);
	}
}
