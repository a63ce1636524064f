// Stand-in for the Bukkit API class org.bukkit.event.block.BlockPlaceEvent, written for the stand-in server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
	private final Player player;
	private final Block against;
	private final ItemStack item;

	/**
	 * No replaced state or canBuild flag is taken, unlike Bukkit's constructor.
	 */
	public BlockPlaceEvent(Block placed, Block against, ItemStack item, Player player) {
		super(placed);
		this.against = against;
		this.item = item;
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public Block getBlockPlaced() {
		return block;
	}

	public Block getBlockAgainst() {
		return against;
	}

	public ItemStack getItemInHand() {
		return item;
	}
}
