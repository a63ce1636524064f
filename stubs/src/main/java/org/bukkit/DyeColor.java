// Stand-in for the Bukkit API enum org.bukkit.DyeColor, written for the stand-in server.
package org.bukkit;

public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

	public byte getWoolData() {
		return (byte) ordinal();
	}

	public byte getDyeData() {
		return (byte) (15 - ordinal());
	}
}
