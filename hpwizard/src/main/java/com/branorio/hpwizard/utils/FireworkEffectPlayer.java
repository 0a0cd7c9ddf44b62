package com.branorio.hpwizard.utils;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class FireworkEffectPlayer {
	/**
	 * A large ball of the colour at the location: the sorting hat's decision.
	 */
	public static void giveFireworkEffect(Location location, Color color) {
		launch(location, FireworkEffect.builder().with(FireworkEffect.Type.BALL_LARGE).withColor(color).flicker(true).build(), 0);
	}

	/**
	 * A creeper-faced burst of the colour that rises above the location: one part of the Dark Mark.
	 */
	public static void morsMordreFirework(Location location, Color color) {
		launch(location, FireworkEffect.builder().with(FireworkEffect.Type.CREEPER).withColor(color).trail(true).build(), 1);
	}

	private static void launch(Location location, FireworkEffect effect, int power) {
		Firework firework = (Firework) location.getWorld().spawnEntity(location, EntityType.FIREWORK);
		FireworkMeta meta = firework.getFireworkMeta();
		meta.addEffect(effect);
		meta.setPower(power);
		firework.setFireworkMeta(meta);
	}
}
