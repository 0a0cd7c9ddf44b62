/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Server;

public class Inventory {
	private final String title;
	private final ItemStack[] items;
	private String owner;

	public Inventory(String title, int size) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	/** Stand-in: the player whose items these are, named in the transcript. */
	protected void setOwner(String owner) {
		this.owner = owner;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	/** Null where the slot is empty. */
	public ItemStack getItem(int index) {
		ItemStack item = items[index];
		return item == null || item.getAmount() <= 0 ? null : item;
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/** Fills stacks of the same item up to 64, then empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < stacks.length; n++) {
			int amount = stacks[n].getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int i = 0; i < items.length && amount > 0; i++) {
					ItemStack slot = getItem(i);
					if (pass == 0 ? slot == null || !slot.isSimilar(stacks[n]) : slot != null)
						continue;
					if (slot == null)
						slot = items[i] = new ItemStack(stacks[n].getType(), 0, stacks[n].getItemMeta());
					int put = Math.min(amount, 64 - slot.getAmount());
					slot.setAmount(slot.getAmount() + put);
					amount -= put;
				}
			}
			if (owner != null)
				Server.log(owner + " receives " + stacks[n]);
			if (amount > 0)
				left.put(n, new ItemStack(stacks[n].getType(), amount, stacks[n].getItemMeta()));
		}
		return left;
	}

	/** Takes every stack equal to the item. */
	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i])) {
				items[i] = null;
				if (owner != null)
					Server.log(owner + " loses " + item);
			}
		}
	}
}
