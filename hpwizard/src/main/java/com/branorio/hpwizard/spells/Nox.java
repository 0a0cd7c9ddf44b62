/*
 * Casts Nox along the caster's gaze. It walks the line-of-sight blocks up to the annotation's
 * range of 25 and puffs smoke at each one until it reaches a block within 1.5 of a living entity
 * other than the caster. That entity is blinded and marked with extra particles and a sound. The
 * cooldown starts whether or not anything was hit, and while it runs the caster only gets the
 * localized cooldown message.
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

@SpellInfo(name="Nox", alias="Nox", description="Turns off all the lights", range=25)
public class Nox extends Spell
{
	private Cooldown cd;
	private LanguageManager lm;
	/**
	 * The spell Nox.
	 */
	public Nox(LanguageManager lm)
	{
		this.cd = new Cooldown();
		this.lm = lm;
	}

	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown)
	{
		SpellInfo info = getClass().getAnnotation(SpellInfo.class);

		try
		{
			boolean hitSomething = false;
			if(this.cd.isOverFor(p.getName()))
			{
				// A null set of transparent materials makes Bukkit treat only air as see-through,
				// so the walk stops at the first non-air block or at the range.
				for(Block block : p.getLineOfSight((Set<Material>) null, info.range()))
				{
					if(!hitSomething)
					{


						ParticleEffect particleEffect = ParticleEffect.SMOKE_LARGE;
						// Uses the spell's own range of 25 for the particles, where Reducto and
						// Sectumsempra pass 80.
						ParticleEffect.setRange(info.range());
						particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.1F, 0.1F, 0.1F, 1.0F, 7);

						// Only entities in the block's own chunk are searched, and the distance is
						// measured to the block's corner location.
						for(Entity entity : block.getChunk().getEntities())
						{
							if((entity instanceof LivingEntity))
							{
								if(entity != p)
								{
									LivingEntity le = (LivingEntity)entity;
									if(le.getLocation().distance(block.getLocation()) <= 1.5D)
									{

										// 250 ticks is 12.5 seconds of blindness at the standard
										// 20 ticks per second.
										le.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 250, 255));

										ParticleEffect secondEffect = ParticleEffect.WITCH_MAGIC;
										secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 1.0F, 1.0F, 1.0F, 0.0F, 60);
										p.getWorld().playSound(p.getLocation(), Sound.NOTE_STICKS, 1.0F, 1.0F);

										hitSomething = true;
										// After this the remaining blocks are still iterated but
										// skipped by the hitSomething check, so at most one entity
										// is blinded per cast.
										break;
									}
								}
							}
						}
					}
				}

				this.cd.startCooldownFor(p.getName(), cooldown);

				return true;
			}
			else
			{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.lm.getValue("spells.cooldown")
						.replaceAll("%spell%", info.name())
						.replaceAll("%cooldown%", Long.toString(this.cd.getRest(p.getName())))));
			}
			return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
