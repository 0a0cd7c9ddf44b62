/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit;

/**
 * Materials with their 1.8 ids; the ones the plugin names, and common icons for the Floo menu.
 */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), GRAVEL(13), GOLD_ORE(14), LOG(17),
	GLASS(20), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), BRICK(45), TNT(46), BOOKSHELF(47), OBSIDIAN(49),
	CHEST(54), DIAMOND_BLOCK(57), WORKBENCH(58), FURNACE(61), ICE(79), CACTUS(81), PUMPKIN(86), NETHERRACK(87),
	GLOWSTONE(89), EMERALD_BLOCK(133), BEACON(138), APPLE(260), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
	STICK(280), BOOK(340), COMPASS(345), WATCH(347), BED(355), ENDER_PEARL(368), BLAZE_ROD(369),
	BLAZE_POWDER(377), EYE_OF_ENDER(381), EMERALD(388), MAP(395), SKULL_ITEM(397), NETHER_STAR(399);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id)
				return m;
		}
		return null;
	}
}
