/*
 * Knocks back the first living entity, other than the caster, found near the caster's line of
 * sight. Once the per-player cooldown is over, the cast walks the sight blocks and shows particles
 * at each until a hit. The first entity within 1.5 blocks of a block is launched, and the cooldown
 * starts. The method returns true on a cast and false while on cooldown or after an exception.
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
import org.bukkit.util.Vector;

@SpellInfo(name = "Desmaius", alias = "Desmaius", description = "Stuns the entity you're looking at.", range = 25)
public class Desmaius extends Spell {
	
	/**
	 * Timers are keyed by player name and belong to this spell object only.
	 */
	private Cooldown cd = new Cooldown();
	private LanguageManager lm;
	
	public Desmaius(LanguageManager lm){
		this.lm = lm;
	}
	
	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		// The annotation supplies both the 25-block range and the name shown in the cooldown
		// message.
		SpellInfo info = this.getClass().getAnnotation(SpellInfo.class);
		try {
			boolean hitSomething = false;
			if(cd.isOverFor(p.getName())){
				// The sight line is 25 blocks, and only the first entity hit is affected.
				for(Block block : p.getLineOfSight((Set<Material>) null, info.range())){
					if(!hitSomething){
						ParticleEffect particleEffect = ParticleEffect.WATER_DROP;
						// Particle visibility is 80 blocks for everyone online.
						ParticleEffect.setRange(80);
						particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.2F, 0.2F, 0.2F, 0.0F, 20);
						// Every entity in the block's chunk is scanned, and the distance check
						// below narrows it to nearby ones.
						for(Entity entity : block.getChunk().getEntities()){
							if(entity instanceof LivingEntity){
								if(entity != p){
									LivingEntity le = (LivingEntity) entity;
									if (le.getLocation().distance(block.getLocation()) <= 1.5){ //strike entity
										// The knockback follows the caster's facing with Y forced
										// to 0.6, then doubled. For example, facing along +X gives
										// (1,0,0), which becomes (1,0.6,0) and then (2,1.2,0).
										Vector vec = p.getLocation().getDirection();
										vec.distance(vec);
										vec.setY(0.6D);
										vec.multiply(2D);
										// setVelocity replaces the target's current motion rather
										// than adding to it.
										le.setVelocity(vec);
										ParticleEffect secondEffect = ParticleEffect.INSTANT_SPELL;
										secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.5F, 0.5F, 0.5F, 1.0F, 80);
										p.getWorld().playSound(p.getLocation(), Sound.NOTE_PIANO, 1F, 1F);
										// The break leaves only the chunk scan, and this flag
										// makes the remaining sight blocks skip their work.
										hitSomething = true;
										break;
									}
								}
							}
						}
					}

				}
				// The cooldown starts even if no entity was struck.
				cd.startCooldownFor(p.getName(), cooldown);
				return true;
			} else {
				// Both placeholders are filled in first, then '&' color codes are turned into chat
				// colors.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',lm.getValue("spells.cooldown")
						.replaceAll("%spell%", info.name()).replaceAll("%cooldown%", Long.toString(cd.getRest(p.getName())))));
				return false;
			}
		} catch (Exception e1) {
			// Any exception, including one from the cooldown lookup, is printed, and the cast
			// counts as failed.
			e1.printStackTrace();
			return false;
		}
	}
}
