/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Without an equals, two Blocks at one spot differ, unlike Bukkit's.
 */
public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.getTypeAt(x, y, z);
	}

	public void setType(Material type) {
		world.setTypeAt(x, y, z, type);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Chunk getChunk() {
		return world.getChunkAt(x >> 4, z >> 4);
	}

	public Block getRelative(BlockFace face, int distance) {
		return world.getBlockAt(x + face.getModX() * distance, y, z + face.getModZ() * distance);
	}
}
