// Stand-in for the Bukkit API interface org.bukkit.inventory.Inventory (a concrete class here), written for the stand-in server.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	private final InventoryHolder holder;
	private final String title;
	protected ItemStack[] items;

	public Inventory(InventoryHolder holder, int size, String title) {
		this.holder = holder;
		this.title = title;
		this.items = new ItemStack[size];
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public String getName() {
		return title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/** Keeps a copy; null or AIR empties the slot. */
	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	/** Tops up similar stacks, then fills empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < add.length; n++) {
			// A null argument fails here with NullPointerException; Bukkit's addItem rejects null
			// elements with IllegalArgumentException.
			ItemStack s = add[n].clone();
			for (int i = 0; i < items.length && s.getAmount() > 0; i++) {
				if (items[i] != null && items[i].isSimilar(s)) {
					int move = Math.min(s.getAmount(), items[i].getMaxStackSize() - items[i].getAmount());
					if (move > 0) {
						items[i].setAmount(items[i].getAmount() + move);
						s.setAmount(s.getAmount() - move);
					}
				}
			}
			for (int i = 0; i < items.length && s.getAmount() > 0; i++) {
				if (items[i] == null) {
					int move = Math.min(s.getAmount(), s.getMaxStackSize());
					items[i] = s.clone();
					items[i].setAmount(move);
					s.setAmount(s.getAmount() - move);
				}
			}
			if (s.getAmount() > 0) {
				left.put(n, s);
			}
		}
		return left;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public boolean contains(Material type) {
		for (ItemStack s : items) {
			if (s != null && s.getType() == type) {
				return true;
			}
		}
		return false;
	}

	public void clear(int slot) {
		items[slot] = null;
	}

	public void clear() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
	}
}
