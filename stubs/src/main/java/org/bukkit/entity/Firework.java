/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) {
		super("Firework", UUID.randomUUID(), location);
	}

	public FireworkMeta getFireworkMeta() {
		return meta;
	}

	/** The stand-in sets the firework off once its meta is given. */
	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
		Server.log("firework " + meta.getEffects() + " of power " + meta.getPower() + " at " + getLocation());
	}
}
