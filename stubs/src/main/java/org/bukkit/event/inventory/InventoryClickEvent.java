// Stand-in for the Bukkit API class org.bukkit.event.inventory.InventoryClickEvent, written for the stand-in server.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final Player who;
	private final int slot;
	private ItemStack current;
	private boolean cancelled;

	public InventoryClickEvent(Player who, Inventory inventory, int slot) {
		super(inventory);
		this.who = who;
		this.slot = slot;
		// Read once here; later changes to the slot don't show, unlike Bukkit's live lookup.
		this.current = slot >= 0 && slot < inventory.getSize() ? inventory.getItem(slot) : null;
	}

	public Player getWhoClicked() {
		return who;
	}

	public int getSlot() {
		return slot;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	public Inventory getClickedInventory() {
		return inventory;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
