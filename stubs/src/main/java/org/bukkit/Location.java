/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit;

import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
	private World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public Block getBlock() {
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public double distance(Location o) {
		if (o.world != world)
			throw new IllegalArgumentException("Cannot measure distance between worlds");
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	/**
	 * The unit vector the yaw and pitch point along: yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces down.
	 */
	public Vector getDirection() {
		double ry = Math.toRadians(yaw);
		double rp = Math.toRadians(pitch);
		return new Vector(-Math.cos(rp) * Math.sin(ry), -Math.sin(rp), Math.cos(rp) * Math.cos(ry));
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	private List<Object> key() {
		return Arrays.<Object>asList(world, x, y, z, yaw, pitch);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location && key().equals(((Location) o).key());
	}

	@Override
	public int hashCode() {
		return key().hashCode();
	}

	@Override
	public String toString() {
		// Prints only the world name and the coordinates to two places; Bukkit's Location.toString
		// gives a Location{world=...} form that includes yaw and pitch.
		return String.format("%s %.2f %.2f %.2f", world.getName(), x, y, z);
	}
}
