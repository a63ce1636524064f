// Stand-in for the Bukkit API class org.bukkit.event.block.BlockFromToEvent, written for the stand-in server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Cancellable;

public class BlockFromToEvent extends BlockEvent implements Cancellable {
	private final BlockFace face;

	public BlockFromToEvent(Block block, BlockFace face) {
		super(block);
		this.face = face;
	}

	public BlockFace getFace() {
		return face;
	}

	public Block getToBlock() {
		return block.getRelative(face);
	}
}
