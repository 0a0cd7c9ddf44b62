/*
 * Maps each House value to its display name, its chat colour and its firework colour, and turns a
 * typed name back into a House. Name lookup reuses getNameByHouse, so the two directions stay
 * consistent.
 */
package com.branorio.hpwizard;

import org.bukkit.ChatColor;
import org.bukkit.Color;

public class Sorter {

	private House house;

	// GETTERS
	public House getHouseByName(String hName) {
		// Matching ignores case, so "slytherin" returns Slytherin; a name that matches no house
		// returns null, which callers must handle.
		if (getNameByHouse(House.Gryffindor).equalsIgnoreCase(hName))
			return House.Gryffindor;
		if (getNameByHouse(House.Hufflepuff).equalsIgnoreCase(hName))
			return House.Hufflepuff;
		if (getNameByHouse(House.Ravenclaw).equalsIgnoreCase(hName))
			return House.Ravenclaw;
		if (getNameByHouse(House.Slytherin).equalsIgnoreCase(hName))
			return House.Slytherin;
		if (getNameByHouse(House.Muggle).equalsIgnoreCase(hName))
			return House.Muggle;
		return null;
	}

	public ChatColor getColorByHouse(House house) {
		switch (house) {
		case Gryffindor:
			return ChatColor.RED;
		case Slytherin:
			return ChatColor.GREEN;
		case Hufflepuff:
			return ChatColor.GOLD;
		case Ravenclaw:
			return ChatColor.BLUE;
		case Muggle:
			return ChatColor.GRAY;
		}
		return null;
	}
	
	/**
	 * Hufflepuff gets YELLOW here but GOLD in chat, because Color offers no gold constant.
	 */
	public Color getFwColorByHouse(House house) {
		switch (house) {
		case Gryffindor:
			return Color.RED;
		case Slytherin:
			return Color.GREEN;
		case Hufflepuff:
			return Color.YELLOW;
		case Ravenclaw:
			return Color.BLUE;
		case Muggle:
			return Color.GRAY;
		}
		return null;
	}

	public String getNameByHouse(House house) {
		switch (house) {
		case Gryffindor:
			return "Gryffindor";
		case Slytherin:
			return "Slytherin";
		case Hufflepuff:
			return "Hufflepuff";
		case Ravenclaw:
			return "Ravenclaw";
		case Muggle:
			return "Muggle";
		}
		return null;
	}
	
	/**
	 * Delegates to House.getRandom, whose distribution is defined there.
	 */
	public House getRandomHouse(){
		return House.getRandom();
	}
}
