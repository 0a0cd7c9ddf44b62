/*
 * Immutable holder for one wand's name, wood, core and per-spell cooldowns, as read from a wand
 * file by WandManager.
 */
package com.branorio.hpwizard;

import java.util.HashMap;

public class Wand {

	private String name;
	private String woodType;
	private String wandCore;
	/**
	 * Keyed by spell alias; the map passed in is stored and returned as is.
	 */
	private HashMap<String, Integer> cooldowns;

	public Wand(String name, String woodType, String wandCore, HashMap<String, Integer> cooldowns) {
		this.name = name;
		this.woodType = woodType;
		this.wandCore = wandCore;
		this.cooldowns = cooldowns;
	}

	// -- GETTER --

	public String getName() {
		return this.name;
	}

	public String getWoodType() {
		return this.woodType;
	}

	public String getWandCore() {
		return this.wandCore;
	}

	public HashMap<String, Integer> getCooldowns() {
		return this.cooldowns;
	}
}
