/* Stand-in (see README): part of the WorldGuard 6 API, written from the plugin's calls. */
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WorldGuardPlugin extends JavaPlugin {
	private final Map<World, RegionManager> managers = new HashMap<World, RegionManager>();

	public RegionManager getRegionManager(World world) {
		if (!managers.containsKey(world))
			managers.put(world, new RegionManager());
		return managers.get(world);
	}
}
