/*
 * Gives the caster night vision, with no aiming and no target, then starts the cooldown. An
 * explosion particle burst at the caster is shown to every online player and a sound is played.
 * During cooldown only the uncoloured cooldown message is sent.
 */
package com.branorio.hpwizard.spells;

import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Spell;
import com.branorio.hpwizard.SpellInfo;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.utils.Cooldown;
import com.branorio.hpwizard.utils.ParticleEffect;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SpellInfo(name = "Lumos", alias = "Lumos", description = "It creates a magic light at the caster location.", range = 0)
public class Lumos extends Spell {
	
	private JavaPlugin pl;
	private LanguageManager lm;
	
	private Cooldown cd;
	
	public Lumos(JavaPlugin pl, LanguageManager lm) {
		this.pl = pl;
		this.lm = lm;
		cd = new Cooldown();
	}
	
	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		SpellInfo info = getClass().getAnnotation(SpellInfo.class);
		try {
			if(cd.isOverFor(p.getName())) {
				ParticleEffect secondEffect = ParticleEffect.EXPLODE;
				secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), p.getLocation(), 1F, 1F, 1F, 0F, 100);
				// 500 ticks is 25 seconds at 20 ticks per second.
				p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 500, 255));
				p.getWorld().playSound(p.getLocation(), Sound.NOTE_STICKS, 1F, 1F);
				// The cooldown starts only after the effect and sound, so an exception above
				// leaves it unstarted and the method returns false.
				cd.startCooldownFor(p.getName(), cooldown);
				return true;
			}
			else p.sendMessage(lm.getValue("spells.cooldown").replaceAll("%spell%", info.name()).replaceAll("%cooldown%", Long.toString(cd.getRest(p.getName()))));
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
