/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
	private double health = 20;
	private final Map<String, PotionEffect> effects = new LinkedHashMap<String, PotionEffect>();

	public LivingEntity(String name, Location location) {
		this(name, UUID.randomUUID(), location);
	}

	protected LivingEntity(String name, UUID uuid, Location location) {
		super(name, uuid, location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// Any value is stored; Bukkit throws IllegalArgumentException for health below 0 or above
		// the maximum.
		this.health = health;
		Server.log(getName() + " has health " + health);
	}

	public void damage(double amount) {
		health = Math.max(0, health - amount);
		Server.log(getName() + " takes " + amount + " damage, health " + health);
		if (health == 0) {
			Server.log(getName() + " dies");
			if (!(this instanceof Player))
				getWorld().removeEntity(this);
		}
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// An effect of the same type is always replaced and true returned; Bukkit's one-argument
		// form keeps an existing effect of that type and returns false.
		effects.put(effect.getType().getName(), effect);
		Server.log(getName() + " gets " + effect);
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type.getName());
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type.getName()) != null)
			Server.log(getName() + " loses " + type.getName());
	}

	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	/**
	 * The blocks along the eye's line of sight up to maxDistance, ending at the first block that is
	 * not transparent (only air where transparent is null).
	 */
	public List<Block> getLineOfSight(Set<Material> transparent, int maxDistance) {
		List<Block> blocks = new ArrayList<Block>();
		Location eye = getEyeLocation();
		Vector dir = eye.getDirection();
		for (double d = 0; d <= maxDistance; d += 0.05) {
			Block block = eye.clone().add(dir.getX() * d, dir.getY() * d, dir.getZ() * d).getBlock();
			if (blocks.isEmpty() || !blocks.get(blocks.size() - 1).getLocation().equals(block.getLocation()))
				blocks.add(block);
			if (transparent == null ? block.getType() != Material.AIR : !transparent.contains(block.getType()))
				break;
		}
		return blocks;
	}

	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		List<Block> blocks = getLineOfSight(transparent, maxDistance);
		return blocks.get(blocks.size() - 1);
	}

	@Override
	public String describe() {
		return super.describe() + ", health " + health + ", effects " + effects.values();
	}
}
