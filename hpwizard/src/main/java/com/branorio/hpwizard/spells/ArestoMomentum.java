/*
 * Sends a cloud-particle beam along the caster's line of sight for up to 80 blocks and gives
 * nausea to one living entity, other than the caster, near each traced block. A cloud puff is also
 * sent just below the caster's feet. The cooldown passed in by the caller is started after the
 * beam, and the method returns false on every path.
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
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SpellInfo(name = "Aresto Momentum", alias = "ArestoMomentum", description = "Reduces your fall speed.", range = 1)
public class ArestoMomentum extends Spell {
	
	private Cooldown cd = new Cooldown();
	private LanguageManager lm;
	
	public ArestoMomentum(LanguageManager lm){
		this.lm = lm;
	}
	
	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		SpellInfo info = this.getClass().getAnnotation(SpellInfo.class);
		try {
			if(cd.isOverFor(p.getName())){
				ParticleEffect particleEffect = ParticleEffect.CLOUD;
				// setRange is called on the class, so its value is shared with spells that set
				// other ranges; this spell sets its annotation range of 1 again before every send.
				ParticleEffect.setRange(info.range());
				double x = p.getLocation().getBlockX();
				// One block below the player's block coordinates, so the puff appears under the
				// feet.
				double y = p.getLocation().getBlockY() - 1;
				double z = p.getLocation().getBlockZ();
				particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), new Location(p.getWorld(), x, y, z), 1F, 1F, 1F, 1F, 7);
				// With a null set Bukkit treats only air as see-through, so the list ends at the
				// first solid block or after 80 blocks.
				for(Block block : p.getLineOfSight((Set<Material>) null, 80)){
					ParticleEffect.setRange(info.range());
					particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.1F, 0.1F, 0.1F, 1.0F, 7);
					// Only entities in the traced block's chunk are checked, then filtered to
					// within 1.5 blocks of the block's corner.
					for(Entity entity : block.getChunk().getEntities()){
						if((entity instanceof LivingEntity)){
							if(entity != p){
								LivingEntity le = (LivingEntity) entity;
								if (le.getLocation().distance(block.getLocation()) <= 1.5){ //strike entity
									// 250 ticks of nausea at amplifier 255.
									le.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 250, 255));
									FireworkEffect.Builder builder = FireworkEffect.builder();
									builder.flicker(false).trail(false).with(FireworkEffect.Type.STAR).withColor(Color.GRAY).withFade(Color.GRAY).build();
									// Ends the chunk scan for this block only; the beam goes on,
									// so an entity near several traced blocks gets the effect
									// again each time.
									break;
								}
							}
						}
					}
				}
				// Started only on the off-cooldown path; a cooldown message leaves the timer
				// unchanged.
				cd.startCooldownFor(p.getName(), cooldown);
			} else {
				// Codes written with & in the message are turned into chat colors.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',lm.getValue("spells.cooldown")
						.replaceAll("%spell%", info.name()).replaceAll("%cooldown%", Long.toString(cd.getRest(p.getName())))));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return false;
	}
}
