/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Entity implements CommandSender {
	private final String name;
	private final UUID uuid;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private int fireTicks;

	public Entity(String name, UUID uuid, Location location) {
		this.name = name;
		this.uuid = uuid;
		this.location = location.clone();
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		Server.log(name + " teleports to " + to);
		return true;
	}

	/** Stand-in: walks or turns without a teleport. */
	public void setLocation(Location to) {
		location = to.clone();
	}

	/**
	 * Velocity is only stored and printed; the entity never moves by it, unlike on a Bukkit
	 * server.
	 */
	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
		Server.log(name + " gets velocity " + velocity);
	}

	/**
	 * Fire ticks never count down or do damage here.
	 */
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		Server.log(name + " is on fire for " + ticks + " ticks");
	}

	/** The stand-in does not age entities. */
	public void setTicksLived(int ticks) {
	}

	public void remove() {
		getWorld().removeEntity(this);
		Server.log(name + " is removed");
	}

	public void sendMessage(String message) {
		Server.log("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return false;
	}

	/** Stand-in: what the console's show prints. */
	public String describe() {
		return name + " at " + location + ", fire " + fireTicks + ", velocity " + velocity;
	}
}
