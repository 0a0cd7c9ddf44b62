/*
 * Knocks back the first hostile mob found near the caster's line of sight. castSpell walks the
 * blocks up to the annotated range and shows particles at each one. Once a Monster is within 1.5
 * blocks of a block, it launches that mob along the caster's facing with an upward lift and skips
 * every later block. The cooldown starts and true is returned whether or not anything was hit;
 * during cooldown only the colour-translated message is sent.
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
import org.bukkit.util.Vector;

@SpellInfo(name = "Expecto Patronum", alias = "ExpectoPatronum", description = "It throws a mob away.", range = 25)
public class ExpectoPatronum extends Spell {
	
	private Cooldown cd = new Cooldown();
	private LanguageManager lm;
	
	public ExpectoPatronum(LanguageManager lm) {
		this.lm = lm;
	}
	
	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		SpellInfo info = getClass().getAnnotation(SpellInfo.class);
		try {
			boolean hitSomething = false;
			if(cd.isOverFor(p.getName())) {
				// A null set makes only air transparent, so the walk stops at the first solid
				// block within range.
				for(Block block: p.getLineOfSight((Set<Material>) null, info.range())) {
					// The loop still visits every block after a hit, but this flag turns the rest
					// of the walk into no-ops.
					if(!hitSomething) {
						ParticleEffect particleEffect = ParticleEffect.EXPLODE;
						particleEffect.setRange(80);
						particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.2F, 0.2F, 0.2F, 0F, 15);
						// Only entities in the chunk that holds this block are checked, and
						// distance is measured to the block's corner location.
						for(Entity entity : block.getChunk().getEntities()) {
							// The Player test also excludes other players, so only monsters that
							// are not players can be thrown.
							if(entity instanceof Monster && entity != p && !(entity instanceof Player)) {
								LivingEntity le = (LivingEntity) entity;
								if(le.getLocation().distance(block.getLocation()) <= 1.5) {
									Vector vec = p.getLocation().getDirection();
									vec.distance(vec);
									// Y is set to 0.6 before scaling, so the vertical speed is
									// always 2.4. For example, facing (1, 0, 0) gives the velocity
									// (4, 2.4, 0).
									vec.setY(0.6);
									vec.multiply(4.0);
									le.setVelocity(vec);
									ParticleEffect secondEffect = ParticleEffect.EXPLODE;
									secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 2F, 2F, 2F, 0F, 300);
									p.getWorld().playSound(p.getLocation(), Sound.NOTE_STICKS, 1F, 1F);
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
			else p.sendMessage(ChatColor.translateAlternateColorCodes('&', lm.getValue("spells.cooldown").replaceAll("%spell%", info.name()).replaceAll("%cooldown%", Long.toString(cd.getRest(p.getName())))));
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
