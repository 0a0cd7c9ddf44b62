/*
 * Deals 0.5 damage to the first living entity, other than the caster, that is within 1.5 blocks of
 * a block along the caster's line of sight up to the annotated range. Particles mark each block
 * walked until the hit, and a second effect and a sound mark the hit itself. Every allowed cast
 * starts the cooldown and returns true, hit or not. During cooldown the player gets an uncoloured
 * message built from the language key with %spell% and %cooldown% filled in.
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
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

@SpellInfo(name = "Flipendo", alias = "Flipendo", description = "Slightly damage the target.", range = 25)
public class Flipendo extends Spell {

	private Cooldown cd = new Cooldown();
	private LanguageManager lm;
	
	public Flipendo(LanguageManager lm) {
		this.lm = lm;
	}
	
	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		SpellInfo info = getClass().getAnnotation(SpellInfo.class);
		try { 
			boolean hitSomething = false;
			if(cd.isOverFor(p.getName())) {
				for(Block block: p.getLineOfSight((Set<Material>) null, info.range())) {
					if(!hitSomething) {
						ParticleEffect effect = ParticleEffect.CRIT_MAGIC;
						effect.setRange(80);
						effect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.1F, 0.1F, 0.1F, 0, 20);
						for(Entity entity: block.getChunk().getEntities()) {
							// This test accepts players and any other living entity, not only
							// monsters.
							if(entity instanceof LivingEntity && entity != p) {
								LivingEntity le = (LivingEntity) entity;
								if(le.getLocation().distance(block.getLocation()) <= 1.5) {
									le.damage(0.5D);
									ParticleEffect secondEffect = ParticleEffect.WITCH_MAGIC;
									secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.5F, 0.5F, 0.5F, 0, 80);
									p.getWorld().playSound(p.getLocation(), Sound.NOTE_PIANO, 1F, 1F);
									hitSomething = true;
									break;
								}
							}
						}
					}
				}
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
