/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class Player extends HumanEntity {
	private boolean op;
	private boolean allowFlight;
	private boolean flying;

	/** A player with the offline-mode UUID of its name. */
	public Player(String name, Location location) {
		super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** A node nobody registered defaults to operators, as a registered OP node does. */
	@Override
	public boolean hasPermission(String name) {
		Permission perm = Bukkit.getServer().getPluginManager().getPermission(name);
		switch (perm == null ? PermissionDefault.OP : perm.getDefault()) {
		case TRUE:
			return true;
		case FALSE:
			return false;
		case NOT_OP:
			return !op;
		default:
			return op;
		}
	}

	public void setAllowFlight(boolean allow) {
		// Turning flight off leaves flying set here, where Bukkit also stops the player flying.
		allowFlight = allow;
		Server.log(getName() + " may fly: " + allow);
	}

	public void setFlying(boolean value) {
		// Accepts true even when flight is not allowed; Bukkit throws IllegalArgumentException
		// then.
		flying = value;
		Server.log(getName() + " flying: " + value);
	}

	public void updateInventory() {
	}

	public Spigot spigot() {
		return new Spigot();
	}

	@Override
	public String describe() {
		return super.describe() + ", flying " + flying + ", holding " + getItemInHand();
	}

	public class Spigot {
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
				float offsetZ, float speed, int particleCount, int radius) {
			Server.log("particle " + effect + " x" + particleCount + " at " + location + " for " + getName());
		}
	}
}
