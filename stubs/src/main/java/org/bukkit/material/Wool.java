// Stand-in for the Bukkit API class org.bukkit.material.Wool, written for the stand-in server.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;

public class Wool extends MaterialData {
	public Wool() {
		super(Material.WOOL);
	}

	public Wool(DyeColor color) {
		this();
		setColor(color);
	}

	public DyeColor getColor() {
		return DyeColor.values()[getData()];
	}

	public void setColor(DyeColor color) {
		setData(color.getWoolData());
	}
}
