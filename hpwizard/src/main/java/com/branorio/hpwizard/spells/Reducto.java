/*
 * Casts Reducto along the caster's gaze. It walks the line-of-sight blocks up to range 25, drawing
 * smoke at each one, and acts at the first block that is either within 1.5 of a living entity
 * other than the caster or not air. There it sets off a small explosion that starts no fire, with
 * flames and a sound. The cooldown starts after the walk whether anything was hit or not, and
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
import org.bukkit.entity.Player;

@SpellInfo(name="Reducto", alias ="Reducto", description="Summons a little explosion at the target.", range=25)
public class Reducto extends Spell
{
	private LanguageManager lm;
	private Cooldown cd;
	/**
	 * The spell Reducto.
	 */
	public Reducto(LanguageManager lm)
	{
		this.lm = lm;
		this.cd = new Cooldown();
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
						ParticleEffect particleEffect = ParticleEffect.SMOKE_LARGE;
						// Particle range is fixed at 80 here rather than the spell's range.
						ParticleEffect.setRange(80);
						particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.1F, 0.1F, 0.1F, 0.0F, 5);

						for(Entity entity : block.getChunk().getEntities())
						{
							if((entity instanceof LivingEntity))
							{
								if(entity != p)
								{
									LivingEntity le = (LivingEntity)entity;
									if(le.getLocation().distance(block.getLocation()) <= 1.5D)
									{
										// Power 1.0F is a much weaker blast than TNT's 4.0, and
										// false means no fire is set.
										p.getWorld().createExplosion(block.getLocation(), 1.0F, false);

										ParticleEffect secondEffect = ParticleEffect.FLAME;
										secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 1.0F, 1.0F, 1.0F, 0.0F, 100);
										p.getWorld().playSound(p.getLocation(), Sound.NOTE_STICKS, 1.0F, 1.0F);

										hitSomething = true;
										break;
									}
								}
							}
						}

						// This runs after the entity search, so a nearby creature takes precedence
						// over the block. For example, when looking at a wall 10 blocks away with
						// nobody near, blocks 1 to 9 are air and only puff smoke, and block 10
						// explodes.
						if(!hitSomething && !block.getType().equals(Material.AIR))
						{
							p.getWorld().createExplosion(block.getLocation(), 1.0F, false);

							ParticleEffect secondEffect = ParticleEffect.FLAME;
							secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 1.0F, 1.0F, 1.0F, 0.0F, 100);
							p.getWorld().playSound(p.getLocation(), Sound.NOTE_STICKS, 1.0F, 1.0F);

							hitSomething = true;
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
