/*
 * Toggles invisibility on the caster. The player's name in a collection held by the main plugin
 * decides each cast: without it the spell grants invisibility and adds the name, and with it the
 * spell takes the effect and the name away and starts the cooldown. Every allowed cast shows
 * particles to all online players and plays a sound. A cast during cooldown only sends a message
 * with the spell name and the remaining time, and any exception is printed and gives false.
 */
package com.branorio.hpwizard.spells;

import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Main;
import com.branorio.hpwizard.Spell;
import com.branorio.hpwizard.SpellInfo;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.utils.Cooldown;
import com.branorio.hpwizard.utils.ParticleEffect;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SpellInfo(name = "Evanesco", alias = "Evanesco", description = "Makes you invisible for other players.", range = 0)
public class Evanesco extends Spell {

	/**
	 * One cooldown per spell instance, keyed by player name.
	 */
	private Cooldown cd = new Cooldown();
	private LanguageManager lm;
	private Main main;
	
	public Evanesco(LanguageManager lm, Main main) {
		this.lm = lm;
		this.main = main;
	}
	
	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		SpellInfo info = getClass().getAnnotation(SpellInfo.class);
		try { 
			if(cd.isOverFor(p.getName())) {
				ParticleEffect particleEffect = ParticleEffect.INSTANT_SPELL;
				particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), p.getLocation(), 1F, 1F, 1F, 1F, 150);
				// The player's name in main.gettingEvanesco picks the branch. It goes once the effect
				// has run out, so the next cast grants invisibility again.
				if(!p.hasPotionEffect(PotionEffectType.INVISIBILITY))
					main.gettingEvanesco.remove(p.getName());
				if(!main.gettingEvanesco.contains(p.getName())){
					// 800 ticks is 40 seconds at the standard 20 ticks per second, with amplifier
					// 1.
					p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 800, 1));
					main.gettingEvanesco.add(p.getName());
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', lm.getValue("spells.evanesco.status0")));
				}
				else {
					p.removePotionEffect(PotionEffectType.INVISIBILITY);
					main.gettingEvanesco.remove(p.getName());
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', lm.getValue("spells.evanesco.status1")));
					// Only the switch-off branch starts the cooldown, so a player can turn
					// invisibility on and then straight off again without waiting.
					cd.startCooldownFor(p.getName(), cooldown);
				}
				p.getWorld().playSound(p.getLocation(), Sound.NOTE_SNARE_DRUM, 1F, 1F);
				return true;
			}
			else p.sendMessage(lm.getValue("spells.cooldown").replaceAll("%spell%", info.name()).replaceAll("%cooldown%", Long.toString(cd.getRest(p.getName()))));
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
