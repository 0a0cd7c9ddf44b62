/*
 * Casts the Morsmordre spell at the caster's own position. If the caster's cooldown has run out,
 * it shows large smoke to every online player, launches seven green fireworks at the caster,
 * strikes a lightning effect and restarts the cooldown. Otherwise the caster only gets the
 * localized cooldown message with the spell name and remaining time filled in.
 */
package com.branorio.hpwizard.spells;

import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Spell;
import com.branorio.hpwizard.SpellInfo;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.utils.Cooldown;
import com.branorio.hpwizard.utils.FireworkEffectPlayer;
import com.branorio.hpwizard.utils.ParticleEffect;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.entity.Player;

@SpellInfo(name="Morsmordre", alias="Morsmordre", description="Conjures the Dark Mark", range=0)
public class Morsmordre extends Spell
{
	private LanguageManager lm;
	/**
	 * Tracks cooldowns by player name, and each spell object creates its own, so every spell times
	 * its cooldown separately.
	 */
	private Cooldown cd;
	/**
	 * Spell which conjures the Dark Mark with smoke,
	 * green fireworks and a lightning effect.
	 * @param lm The language manager.
	 */
	public Morsmordre(LanguageManager lm)
	{
		this.lm = lm;
		cd = new Cooldown();
	}

	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown)
	{
		// Read from the class annotation, but only its name is used here, in the cooldown message.
		SpellInfo info = getClass().getAnnotation(SpellInfo.class);

		try
		{
			if(this.cd.isOverFor(p.getName()))
			{

				ParticleEffect secondEffect = ParticleEffect.SMOKE_LARGE;
				secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), p.getLocation(), 1.0F, 1.0F, 1.0F, 0.0F, 100);
				FireworkEffectPlayer.morsMordreFirework(p.getLocation(), Color.GREEN);
				FireworkEffectPlayer.morsMordreFirework(p.getLocation(), Color.GREEN);
				FireworkEffectPlayer.morsMordreFirework(p.getLocation(), Color.GREEN);
				FireworkEffectPlayer.morsMordreFirework(p.getLocation(), Color.GREEN);
				FireworkEffectPlayer.morsMordreFirework(p.getLocation(), Color.GREEN);
				FireworkEffectPlayer.morsMordreFirework(p.getLocation(), Color.GREEN);
				FireworkEffectPlayer.morsMordreFirework(p.getLocation(), Color.GREEN);
				// strikeLightningEffect shows lightning without doing damage or starting fires,
				// unlike strikeLightning.
				p.getWorld().strikeLightningEffect(p.getLocation());



				// The cooldown starts only after all effects are sent, so an exception before this
				// line leaves the player free to cast again.
				this.cd.startCooldownFor(p.getName(), cooldown);

				return true;
			}
			else
			{
				p.sendMessage(this.lm.getValue("spells.cooldown")
						.replaceAll("%spell%", info.name())
						.replaceAll("%cooldown%", Long.toString(cd.getRest(p.getName()))));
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
