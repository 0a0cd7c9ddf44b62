/*
 * Cycles each wizard through its spell list, storing a per-wizard index in a map and registering
 * unknown wizards at 0.
 */
package com.branorio.hpwizard.utils;

import com.branorio.hpwizard.Wizard;

import java.util.HashMap;
import java.util.ListIterator;

public class SpellIterator {
	private HashMap<Wizard, Integer> iterations;
	
	public SpellIterator()
	{
		iterations = new HashMap<>();
	}
	
	public void registerWizard(Wizard wizard)
	{
		iterations.put(wizard, 0);
	}
	
	// Returns the wizard's next spell, starting over at the first one after the last.
	public String iterate(Wizard wizard)
	{
		if(iterations.containsKey(wizard))
		{
			int index = iterations.get(wizard);
			ListIterator<String> spells = wizard.getSpells().listIterator(index);
			// With 3 spells, stored indexes 0, 1, 2 return spells 0, 1, 2, and index 2 resets to
			// 0.
			if(index < wizard.getSpells().size() - 1)
			{
				index++;
				iterations.replace(wizard, index);
				return spells.next();
			}
			else
				iterations.replace(wizard, 0);
			return spells.next();
		}
		registerWizard(wizard);
		return iterate(wizard);
	}
}
