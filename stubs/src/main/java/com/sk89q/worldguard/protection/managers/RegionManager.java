/* Stand-in (see README): part of the WorldGuard 6 API, written from the plugin's calls. */
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<String, ProtectedRegion>();

	public Map<String, ProtectedRegion> getRegions() {
		return regions;
	}

	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId(), region);
	}

	/** The regions that hold the location's block. */
	public ApplicableRegionSet getApplicableRegions(Location location) {
		List<ProtectedRegion> in = new ArrayList<ProtectedRegion>();
		for (ProtectedRegion region : regions.values()) {
			if (region.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ()))
				in.add(region);
		}
		return new ApplicableRegionSet(in);
	}
}
