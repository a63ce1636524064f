// Stand-in for the Bukkit API class org.bukkit.material.MaterialData, written for the stand-in server.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialData {
	private final Material type;
	private byte data;

	public MaterialData(Material type) {
		this.type = type;
	}

	public Material getItemType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public ItemStack toItemStack() {
		return toItemStack(1);
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(type, amount, data);
	}
}
