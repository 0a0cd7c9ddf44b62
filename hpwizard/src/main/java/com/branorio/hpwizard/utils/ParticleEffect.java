package com.branorio.hpwizard.utils;

import java.util.Collection;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The particles the spells and the Floo network show, each sent through Spigot's playEffect.
 */
public enum ParticleEffect {
	HAPPY_VILLAGER(Effect.HAPPY_VILLAGER),
	LAVA(Effect.LAVA_POP),
	SMOKE_LARGE(Effect.LARGE_SMOKE),
	CLOUD(Effect.CLOUD),
	EXPLODE(Effect.EXPLOSION),
	RED_DUST(Effect.COLOURED_DUST),
	ENCHANTMENT_TABLE(Effect.FLYING_GLYPH),
	MOB_SPELL(Effect.POTION_SWIRL),
	WITCH_MAGIC(Effect.WITCH_MAGIC),
	WATER_DROP(Effect.SPLASH),
	INSTANT_SPELL(Effect.INSTANT_SPELL),
	DRIP_WATER(Effect.WATERDRIP),
	CRIT_MAGIC(Effect.MAGIC_CRIT),
	FLAME(Effect.FLAME),
	FIREWORKS_SPARK(Effect.FIREWORKS_SPARK);

	// Shared by every effect: the distance in blocks within which players see a particle.
	private static double range = 80;
	private Effect effect;

	ParticleEffect(Effect effect) {
		this.effect = effect;
	}

	public static void setRange(double range) {
		ParticleEffect.range = range;
	}

	/**
	 * Shows the particle to each of the players who is in the location's world within range.
	 */
	public void sendToPlayers(Collection<? extends Player> players, Location location, float offsetX, float offsetY,
			float offsetZ, float speed, int amount) throws Exception {
		for (Player player : players) {
			if (player.getWorld().equals(location.getWorld()) && player.getLocation().distance(location) <= range)
				player.spigot().playEffect(location, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, (int) range);
		}
	}
}
