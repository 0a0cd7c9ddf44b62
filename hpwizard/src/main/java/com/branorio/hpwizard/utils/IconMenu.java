package com.branorio.hpwizard.utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * A chest menu of named icons. A click on an icon is handed to the handler and closes the menu;
 * the menu is told apart from other inventories by its title.
 */
public class IconMenu implements Listener {
	private String name;
	private int size;
	private OptionClickEventHandler handler;
	private String[] optionNames;
	private ItemStack[] optionIcons;
	private int lastPos = -1;

	public IconMenu(String name, int size, OptionClickEventHandler handler, Plugin plugin) {
		this.name = name;
		this.size = size;
		this.handler = handler;
		this.optionNames = new String[size];
		this.optionIcons = new ItemStack[size];
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Puts the icon at the position, with the option's name as its display name.
	 */
	public IconMenu setOption(int position, ItemStack icon, String name) {
		ItemMeta meta = icon.getItemMeta();
		meta.setDisplayName(name);
		icon.setItemMeta(meta);
		optionNames[position] = name;
		optionIcons[position] = icon;
		lastPos = position;
		return this;
	}

	/**
	 * Drops every option, so that the next setOption after getLastPos() starts again at 0.
	 */
	public void clearOptions() {
		optionNames = new String[size];
		optionIcons = new ItemStack[size];
		lastPos = -1;
	}

	public ItemStack getIcon(int position) {
		return optionIcons[position];
	}

	/**
	 * The position of the latest setOption, -1 before any.
	 */
	public int getLastPos() {
		return lastPos;
	}

	public void open(Player player) {
		Inventory inventory = Bukkit.createInventory(player, size, name);
		for (int i = 0; i < optionIcons.length; i++) {
			if (optionIcons[i] != null)
				inventory.setItem(i, optionIcons[i]);
		}
		player.openInventory(inventory);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (!event.getInventory().getTitle().equals(name))
			return;
		event.setCancelled(true);
		int slot = event.getRawSlot();
		if (slot >= 0 && slot < size && optionNames[slot] != null) {
			handler.onOptionClick(new OptionClickEvent((Player) event.getWhoClicked(), slot, optionNames[slot]));
			event.getWhoClicked().closeInventory();
		}
	}

	public interface OptionClickEventHandler {
		public void onOptionClick(OptionClickEvent event);
	}

	public class OptionClickEvent {
		private Player player;
		private int position;
		private String name;

		public OptionClickEvent(Player player, int position, String name) {
			this.player = player;
			this.position = position;
			this.name = name;
		}

		public Player getPlayer() {
			return player;
		}

		public int getPosition() {
			return position;
		}

		public String getName() {
			return name;
		}
	}
}
