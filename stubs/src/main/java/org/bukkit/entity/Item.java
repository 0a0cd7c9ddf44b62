/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Item extends Entity {
	public Item(Location location) {
		super("Item", UUID.randomUUID(), location);
	}

	/** Nobody picks items up on the stand-in. */
	public void setPickupDelay(int delay) {
	}
}
