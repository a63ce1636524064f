// Stand-in for the Bukkit API interface org.bukkit.inventory.PlayerInventory (a concrete class here), written for the stand-in server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
	/** Boots, leggings, chestplate, helmet, as Bukkit orders them. */
	private final ItemStack[] armour = new ItemStack[4];
	private int held;

	public PlayerInventory(Player owner) {
		super(owner, 36, "container.inventory");
	}

	@Override
	public Player getHolder() {
		return (Player) super.getHolder();
	}

	public ItemStack[] getArmorContents() {
		return armour.clone();
	}

	public void setArmorContents(ItemStack[] a) {
		for (int i = 0; i < 4; i++) {
			armour[i] = a == null || i >= a.length || a[i] == null || a[i].getType() == Material.AIR ? null : a[i].clone();
		}
	}

	private void setArmour(int i, ItemStack s) {
		armour[i] = s == null || s.getType() == Material.AIR ? null : s.clone();
	}

	public ItemStack getBoots() {
		return armour[0];
	}

	public ItemStack getLeggings() {
		return armour[1];
	}

	public ItemStack getChestplate() {
		return armour[2];
	}

	public ItemStack getHelmet() {
		return armour[3];
	}

	public void setBoots(ItemStack s) {
		setArmour(0, s);
	}

	public void setLeggings(ItemStack s) {
		setArmour(1, s);
	}

	public void setChestplate(ItemStack s) {
		setArmour(2, s);
	}

	public void setHelmet(ItemStack s) {
		setArmour(3, s);
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

	/** The held stack itself, or an AIR stack when the slot is empty. */
	public ItemStack getItemInHand() {
		ItemStack s = getItem(held);
		return s == null ? new ItemStack(Material.AIR, 0) : s;
	}

	public void setItemInHand(ItemStack s) {
		setItem(held, s);
	}
}
