/*
 * Holds one player's wizard profile: identity, house and the names of spells they know.
 */
package com.branorio.hpwizard;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class Wizard {

	private Player player;
	private String uuid;
	private String name;
	private House house;
	private List<String> spells;

	public Wizard(Player player, String uuid, String name, House house, List<String> spells) {
		this.player = player;
		this.spells = spells;
		this.uuid = uuid;
		this.name = name;
		this.house = house;
	}

	// GETTERS
	public Player getPlayer() {
		return player;
	}

	/**
	 * Returns a fresh copy, so callers cannot change the wizard's spell list through it.
	 */
	public ArrayList<String> getSpells() {
		return new ArrayList<>(this.spells);
	}

	public String getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public House getHouse() {
		return house;
	}

	// BOOLEAN
	public boolean hasSpells() {
		return !spells.isEmpty();
	}

	/**
	 * Exact, case-sensitive comparison, unlike the case-insensitive house and wand lookups.
	 */
	public boolean hasSpell(String spellName) {
		for (String sp : this.spells) {
			if (sp.equals(spellName))
				return true;
		}
		return false;
	}
	
	public boolean isMuggle(){
		return this.getHouse() == House.Muggle;
	}
}
