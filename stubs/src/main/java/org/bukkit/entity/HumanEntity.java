/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {
	private final PlayerInventory inventory;
	private Inventory open;

	protected HumanEntity(String name, UUID uuid, Location location) {
		super(name, uuid, location);
		inventory = new PlayerInventory(name);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/**
	 * Always survival, with no setter, unlike a Bukkit player.
	 */
	public GameMode getGameMode() {
		return GameMode.SURVIVAL;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null)
				shown.append(" | ").append(i).append(": ").append(item.getItemMeta().getDisplayName()).append(" (").append(item.getType()).append(')');
		}
		Server.log(getName() + " opens menu '" + inventory.getTitle() + "'" + shown);
	}

	/** Stand-in: the menu open before this player, or null. */
	public Inventory getOpenInventory() {
		// Null when no menu is open, where Bukkit returns an InventoryView of the player's own
		// inventory.
		return open;
	}

	public void closeInventory() {
		if (open != null)
			Server.log(getName() + " closes menu '" + open.getTitle() + "'");
		open = null;
	}
}
