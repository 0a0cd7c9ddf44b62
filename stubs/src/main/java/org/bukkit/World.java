/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.inventory.ItemStack;

/**
 * A world of air until a block is set, and the entities in it, players included.
 */
public class World {
	private final String name;
	private final Map<String, Material> blocks = new ConcurrentHashMap<String, Material>();
	private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();
	private int spawned;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	public List<Entity> getEntities() {
		// Returns the live list, so a caller's changes reach the world; Bukkit's getEntities gives
		// a fresh copy.
		return entities;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Server.log("sound " + sound + " at " + location);
	}

	public void strikeLightningEffect(Location location) {
		Server.log("lightning at " + location);
	}

	public boolean createExplosion(Location location, float power, boolean setFire) {
		// Only logged: no block changes and no entity is hurt, unlike a real explosion.
		Server.log("explosion of power " + power + " at " + location);
		return true;
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		Server.log(item + " dropped at " + location);
		return (Item) add(new Item(location));
	}

	public Entity spawnEntity(Location location, EntityType type) {
		spawned++;
		if (type == EntityType.ZOMBIE)
			return add(new Monster("Zombie" + spawned, location));
		if (type == EntityType.COW)
			return add(new LivingEntity("Cow" + spawned, location));
		return add(new Firework(location));
	}

	/** Stand-in: what a block holds. */
	public Material getTypeAt(int x, int y, int z) {
		Material type = blocks.get(x + "," + y + "," + z);
		return type == null ? Material.AIR : type;
	}

	/** Stand-in: sets a block. */
	public void setTypeAt(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
		Server.log("block " + x + " " + y + " " + z + " is now " + type);
	}

	/** Stand-in: an entity enters or leaves the world. */
	public Entity add(Entity entity) {
		entities.add(entity);
		return entity;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}
}
