// Stand-in for the Bukkit API interface org.bukkit.block.Sign, written for the stand-in server.
package org.bukkit.block;

public class Sign extends BlockState {
	Sign(Block block) {
		super(block);
	}

	public String[] getLines() {
		return block.lines.clone();
	}

	public String getLine(int i) {
		return block.lines[i];
	}

	public void setLine(int i, String text) {
		block.lines[i] = text;
	}
}
