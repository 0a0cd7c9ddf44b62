/*
 * Builds the single list of spell instances that the rest of the plugin iterates, for example to
 * generate and read per-spell wand cooldowns. Most spells are created in the constructor from the
 * shared managers. Expelliarmus needs a WandManager, which itself takes this SpellManager, so it
 * is added later by loadSpecialSpells. Until that call, the list lacks Expelliarmus.
 */
package com.branorio.hpwizard;

import com.branorio.hpwizard.spells.Apparate;
import com.branorio.hpwizard.spells.ArestoMomentum;
import com.branorio.hpwizard.spells.AvadaKedavra;
import com.branorio.hpwizard.spells.Confundus;
import com.branorio.hpwizard.spells.Crucio;
import com.branorio.hpwizard.spells.Desmaius;
import com.branorio.hpwizard.spells.Evanesco;
import com.branorio.hpwizard.spells.ExpectoPatronum;
import com.branorio.hpwizard.spells.Expelliarmus;
import com.branorio.hpwizard.spells.Flipendo;
import com.branorio.hpwizard.spells.Glacius;
import com.branorio.hpwizard.spells.Incendio;
import com.branorio.hpwizard.spells.Lumos;
import com.branorio.hpwizard.spells.Morsmordre;
import com.branorio.hpwizard.spells.Nox;
import com.branorio.hpwizard.spells.Reducto;
import com.branorio.hpwizard.spells.Sectumsempra;

import java.util.ArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class SpellManager {

	private ArrayList<Spell> spells;

	public SpellManager(LanguageManager lm, JavaPlugin pl, Main main, FluManager fm) {
		spells = new ArrayList<>();
		spells.add(new AvadaKedavra(lm));
		spells.add(new Crucio(lm, pl, main));
		spells.add(new Desmaius(lm));
		spells.add(new Incendio(lm));
		spells.add(new Confundus(lm));
		spells.add(new Evanesco(lm, main));
		spells.add(new Flipendo(lm));
		spells.add(new Glacius(lm, main));
		spells.add(new Apparate(lm, pl, fm));
		spells.add(new Lumos(pl, lm));
		spells.add(new ExpectoPatronum(lm));
		spells.add(new Reducto(lm));
		spells.add(new Nox(lm));
		spells.add(new Sectumsempra(lm));
		spells.add(new Morsmordre(lm));
		spells.add(new ArestoMomentum(lm));
	}

	/**
	 * Must run after the WandManager exists. Wands loaded or created before this call get no
	 * Expelliarmus cooldown key.
	 */
	public void loadSpecialSpells(LanguageManager lm, JavaPlugin pl, Main main, FluManager fm, WandManager wm) {
		spells.add(new Expelliarmus(lm, wm, pl));
	}

	/**
	 * Returns the live list, not a copy, so later additions are visible to holders.
	 */
	public ArrayList<Spell> getSpells() {
		return spells;
	}

}
