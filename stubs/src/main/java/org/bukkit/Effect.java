/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit;

/**
 * The particle effects of Spigot's Player.spigot().playEffect that the plugin shows.
 */
public enum Effect {
	HAPPY_VILLAGER, LAVA_POP, LARGE_SMOKE, CLOUD, EXPLOSION, COLOURED_DUST, FLYING_GLYPH, POTION_SWIRL, WITCH_MAGIC,
	SPLASH, INSTANT_SPELL, WATERDRIP, MAGIC_CRIT, FLAME, FIREWORKS_SPARK
}
