// Stand-in for the Bukkit API class org.bukkit.World, written for the stand-in server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Location spawn;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
		this.spawn = new Location(this, 0, 64, 0);
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block b = blocks.get(key);
		// Any block starts as AIR here, while a Bukkit world returns its generated terrain.
		if (b == null) {
			b = new Block(this, x, y, z);
			blocks.put(key, b);
		}
		return b;
	}

	public Block getBlockAt(Location l) {
		return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}
}
