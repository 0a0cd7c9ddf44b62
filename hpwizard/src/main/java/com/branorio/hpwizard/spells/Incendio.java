/*
 * Sets fire to the first living entity, other than the caster, that is within 1.5 blocks of a
 * block along the caster's line of sight up to the annotated range. Smoke marks each walked block
 * until the hit, and the hit gets lava particles and two sounds. After any allowed cast the
 * cooldown starts and true is returned. During cooldown the caster gets the colour-translated
 * cooldown message, and an exception is printed and false returned.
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
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

@SpellInfo(name = "Incendio", alias = "Incendio", description = "Sets the entity you're looking at on fire.", range = 25)
public class Incendio extends Spell {

	private Cooldown cd = new Cooldown();
	private LanguageManager lm;
	
	public Incendio(LanguageManager lm) {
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
						ParticleEffect particleEffect = ParticleEffect.SMOKE_LARGE;
						particleEffect.setRange(80);
						particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.1F, 0.1F, 0.1F, 0F, 5);
						// Only entities in the chunk that holds the current block are examined,
						// with distance measured to the block's corner location.
						for(Entity entity : block.getChunk().getEntities()) {
							if(entity instanceof LivingEntity && entity != p) {
								LivingEntity le = (LivingEntity) entity;
								if(le.getLocation().distance(block.getLocation()) <= 1.5) {
									// 100 fire ticks burn for 5 seconds at 20 ticks per second.
									// setFireTicks replaces any remaining burn time instead of
									// adding to it.
									le.setFireTicks(100);
									FireworkEffect.Builder builder = FireworkEffect.builder();
									builder.flicker(false).trail(false).with(FireworkEffect.Type.BALL).withColor(Color.ORANGE).withFade(Color.YELLOW).build();
									ParticleEffect secondEffect = ParticleEffect.LAVA;
									secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 1F, 1F, 1F, 0F, 30);
									p.getWorld().playSound(p.getLocation(), Sound.NOTE_STICKS, 1F, 1F);
									p.getWorld().playSound(p.getLocation(), Sound.NOTE_BASS_DRUM, 1F, 1F);
									hitSomething = true;
									// Breaking here ends the entity scan, and hitSomething makes
									// every later block of the walk do nothing.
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
