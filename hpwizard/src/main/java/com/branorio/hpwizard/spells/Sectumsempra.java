/*
 * Casts Sectumsempra over a shorter range of 15. It walks the line-of-sight blocks and sprays
 * firework sparks at each one until it reaches a block within 1.5 of a living entity other than
 * the caster. That entity is poisoned and shown an explosion effect and a piano note. Solid blocks
 * alone trigger nothing. The cooldown starts after the walk whether or not anything was hit, and
 * during it only the cooldown message is sent.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SpellInfo(name="Sectumsempra", alias="Sectumsempra", description="Deep cuts.", range=15)
public class Sectumsempra extends Spell
{
	private Cooldown cd;
	private LanguageManager lm;
	/**
	 * The spell Sectumsempra.
	 */
	public Sectumsempra(LanguageManager lm)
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
				for(Block block : p.getLineOfSight((Set<Material>) null, info.range()))
				{
					if(!hitSomething)
					{
						ParticleEffect particleEffect = ParticleEffect.FIREWORKS_SPARK;
						ParticleEffect.setRange(80);
						particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.1F, 0.1F, 0.1F, 0.0F, 7);

						for(Entity entity : block.getChunk().getEntities())
						{
							if((entity instanceof LivingEntity) || (entity instanceof Monster))
							{
								if(entity != p)
								{
									LivingEntity le = (LivingEntity)entity;
									if(le.getLocation().distance(block.getLocation()) <= 1.5D)
									{

										// 550 ticks is 27.5 seconds of poison at 20 ticks per
										// second, more than twice as long as Nox's blindness.
										le.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 550, 255));

										ParticleEffect secondEffect = ParticleEffect.EXPLODE;
										secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 1.0F, 1.0F, 1.0F, 0.0F, 100);
										p.getWorld().playSound(p.getLocation(), Sound.NOTE_PIANO, 1.0F, 1.0F);

										hitSomething = true;
										// The break ends the entity scan, and hitSomething turns
										// every later block into a no-op, so at most one target is
										// hit.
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
				// The placeholders %spell% and %cooldown% are filled from the annotation name and
				// the caster's remaining cooldown, and & codes become chat colours.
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
