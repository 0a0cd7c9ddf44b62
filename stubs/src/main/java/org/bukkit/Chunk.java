/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {
	private final World world;
	private final int x;
	private final int z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public Entity[] getEntities() {
		List<Entity> in = new ArrayList<Entity>();
		for (Entity e : world.getEntities()) {
			if (e.getLocation().getBlockX() >> 4 == x && e.getLocation().getBlockZ() >> 4 == z)
				in.add(e);
		}
		return in.toArray(new Entity[0]);
	}
}
