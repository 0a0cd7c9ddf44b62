/*
 * Traces the caster's line of sight up to the annotation range of 15 blocks with green particles
 * and deals 100 damage to the first living entity, other than the caster, within 1.5 blocks of a
 * traced block, adding an explosion effect and two sounds. Once hitSomething is set, later blocks
 * are skipped. When off cooldown it starts the cooldown and returns true even if nothing was hit;
 * otherwise it reports the remaining time and returns false.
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
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;

@SpellInfo(name = "Avada Kedavra", alias = "AvadaKedavra", description = "Instantly kills the entity you're looking at.", range = 15)
public class AvadaKedavra extends Spell {
	
	private Cooldown cd = new Cooldown();
	private LanguageManager lm;
	
	public AvadaKedavra(LanguageManager lm){
		this.lm = lm;
	}
	
	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		SpellInfo info = this.getClass().getAnnotation(SpellInfo.class);
		try {
			boolean hitSomething = false;
			if(cd.isOverFor(p.getName())){
				// Stops at the first non-air block or after 15 blocks, whichever comes first.
				for(Block block : p.getLineOfSight((Set<Material>) null, info.range())){
					if(!hitSomething){
						ParticleEffect particleEffect = ParticleEffect.HAPPY_VILLAGER;
						// The particle range is fixed at 80 here, not taken from the annotation's
						// 15.
						ParticleEffect.setRange(80);
						particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.1F, 0.1F, 0.1F, 0.0F, 7);
						for(Entity entity : block.getChunk().getEntities()){
							if(entity instanceof LivingEntity || entity instanceof Monster){
								if(entity != p){
									LivingEntity le = (LivingEntity) entity;
									// Distance is measured to the traced block's corner, within
									// the chunk of that block only.
									if (le.getLocation().distance(block.getLocation()) <= 1.5){
										// 100 damage is well above a default player's 20 health.
										le.damage(100D);
										ParticleEffect secondEffect = ParticleEffect.EXPLODE;
										secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 1.0F, 1.0F, 1.0F, 0.0F, 100);
										p.getWorld().playSound(p.getLocation(), Sound.NOTE_BASS_DRUM, 1F, 1F);
										p.getWorld().playSound(p.getLocation(), Sound.NOTE_BASS_GUITAR, 1F, 1F);
										// Set before the break so the rest of the line is skipped
										// with no further particles.
										hitSomething = true;
										break;
									}
								}
							}
						}
					}

				}
				// Runs on a miss as well, so a cast that hits nothing still uses up the cooldown.
				cd.startCooldownFor(p.getName(), cooldown);
				return true;
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',lm.getValue("spells.cooldown")
						.replaceAll("%spell%", info.name()).replaceAll("%cooldown%", Long.toString(cd.getRest(p.getName())))));
				return false;
			}
		} catch (Exception e1) {
			// An exception starts no cooldown.
			e1.printStackTrace();
			return false;
		}
	}

}
