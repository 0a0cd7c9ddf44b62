/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack stack;
	private int pickupDelay;

	public Item(ItemStack stack, Location location) {
		super("Item", UUID.randomUUID(), location);
		this.stack = stack;
	}

	public void setPickupDelay(int delay) {
		pickupDelay = delay;
	}
}
