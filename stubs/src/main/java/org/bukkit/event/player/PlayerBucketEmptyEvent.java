// Stand-in for the Bukkit API class org.bukkit.event.player.PlayerBucketEmptyEvent, written for the stand-in server.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class PlayerBucketEmptyEvent extends PlayerEvent implements Cancellable {
	private final Block clicked;
	private final BlockFace face;
	private final Material bucket;
	private ItemStack item;

	public PlayerBucketEmptyEvent(Player player, Block clicked, BlockFace face, Material bucket, ItemStack item) {
		super(player);
		this.clicked = clicked;
		this.face = face;
		this.bucket = bucket;
		this.item = item;
	}

	public Block getBlockClicked() {
		return clicked;
	}

	public BlockFace getBlockFace() {
		return face;
	}

	public Material getBucket() {
		return bucket;
	}

	public ItemStack getItemStack() {
		return item;
	}

	public void setItemStack(ItemStack i) {
		item = i;
	}
}
