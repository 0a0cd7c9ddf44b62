/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public PlayerInventory(String owner) {
		super(owner, 36);
		setOwner(owner);
	}

	/** The held stack itself, or air where the slot is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = getItem(heldItemSlot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInHand(ItemStack item) {
		setItem(heldItemSlot, item);
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}
}
