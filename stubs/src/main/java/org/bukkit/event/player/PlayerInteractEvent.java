// Stand-in for the Bukkit API class org.bukkit.event.player.PlayerInteractEvent, written for the stand-in server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * isCancelled is PlayerEvent's plain flag here; Bukkit ties it to block use, so blockless events
 * start cancelled.
 */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private final Action action;
	private final ItemStack item;
	private final Block clicked;
	private final BlockFace face;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clicked, BlockFace face) {
		super(player);
		this.action = action;
		this.item = item;
		this.clicked = clicked;
		this.face = face;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public boolean hasItem() {
		return item != null;
	}

	public Block getClickedBlock() {
		return clicked;
	}

	public boolean hasBlock() {
		return clicked != null;
	}

	public BlockFace getBlockFace() {
		return face;
	}
}
