/*
 * Traces the caster's line of sight up to the annotation range of 25 blocks with mob-spell
 * particles and gives strong nausea to the first living entity, other than the caster, within 1.5
 * blocks of a traced block, with a witch-magic burst and a drum sound. After a hit, later blocks
 * get no particles or checks. When off cooldown it starts the cooldown and returns true whether or
 * not anything was hit; otherwise it sends the remaining time and returns false.
 */
package com.branorio.hpwizard.spells;

import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Spell;
import com.branorio.hpwizard.SpellInfo;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.utils.Cooldown;
import com.branorio.hpwizard.utils.ParticleEffect;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SpellInfo(name = "Confundus", alias = "Confundus", description = "Confuses the player for an instant.", range = 25)
public class Confundus extends Spell {
	
	private Cooldown cd = new Cooldown();
	private LanguageManager lm;
	public Confundus(LanguageManager lm){
		this.lm = lm;
	}
	
	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		SpellInfo info = this.getClass().getAnnotation(SpellInfo.class);
		try {
			boolean hitSomething = false;
			if(cd.isOverFor(p.getName())){
				for(Block block : p.getLineOfSight((Set<Material>) null, info.range())){
					if(!hitSomething){
						ParticleEffect particleEffect = ParticleEffect.MOB_SPELL;
						// Particle range comes from the annotation, 25, rather than a fixed value.
						ParticleEffect.setRange(info.range());
						particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.1F, 0.1F, 0.1F, 1.0F, 7);
						for(Entity entity : block.getChunk().getEntities()){
							if((entity instanceof LivingEntity)){
								if(entity != p){
									LivingEntity le = (LivingEntity) entity;
									// Only entities in the traced block's chunk are checked,
									// measured to the block's corner.
									if (le.getLocation().distance(block.getLocation()) <= 1.5){
										// 250 ticks is 12.5 seconds at 20 ticks per second, at
										// amplifier 255.
										le.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 250, 255));
										ParticleEffect secondEffect = ParticleEffect.WITCH_MAGIC;
										secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 1.0F, 1.0F, 1.0F, 0.0F, 60);
										p.getWorld().playSound(p.getLocation(), Sound.NOTE_BASS_DRUM, 1F, 1F);
										// Set before the break so no later block sends particles
										// or looks for another target.
										hitSomething = true;
										break;
									}
								}
							}
						}
					}

				}
				// Also runs on a miss, so an empty cast still costs the full cooldown.
				cd.startCooldownFor(p.getName(), cooldown);
				return true;
			} else {
				// The %spell% and %cooldown% placeholders are filled in, then & color codes are
				// translated.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',lm.getValue("spells.cooldown")
						.replaceAll("%spell%", info.name()).replaceAll("%cooldown%", Long.toString(cd.getRest(p.getName())))));
				return false;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
	}

}
