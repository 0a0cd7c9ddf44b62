/*
 * Base type for every spell: castSpell gets the caster, their Wizard and an int, and returns a
 * boolean result.
 */
package com.branorio.hpwizard;

import org.bukkit.entity.Player;

public abstract class Spell {

	public abstract boolean castSpell(Player p, Wizard wizard, int i);

}
