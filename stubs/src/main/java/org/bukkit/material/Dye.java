// Stand-in for the Bukkit API class org.bukkit.material.Dye, written for the stand-in server.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;

public class Dye extends MaterialData {
	public Dye() {
		super(Material.INK_SACK);
	}

	public DyeColor getColor() {
		return DyeColor.values()[15 - getData()];
	}

	public void setColor(DyeColor color) {
		setData(color.getDyeData());
	}
}
