/*
 * Tracks per-player cooldowns as start times in milliseconds, with one duration in seconds shared
 * by all players and replaced on each start.
 */
package com.branorio.hpwizard.utils;

import java.util.HashMap;

public class Cooldown {

	private HashMap<String, Long> cooldowns;

	private long time = 0L;

	public Cooldown()
	{
		cooldowns = new HashMap<>();
	}

	public void startCooldownFor(String player, int cooldown) {
		this.time = cooldown;
		cooldowns.put(player, System.currentTimeMillis());
	}
	
	public long getRest(String player)
	{
		// Elapsed seconds truncate, so after 2.9 s of a 5 s cooldown this returns 3.
		return this.time - ((System.currentTimeMillis() - cooldowns.get(player)) / 1000);
	}
	
	public boolean isOverFor(String player)
	{
		if(cooldowns.containsKey(player))
			if((System.currentTimeMillis() - cooldowns.get(player)) / 1000 < this.time)
				return false;
		return true;
	}
}
