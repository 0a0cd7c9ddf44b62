/*
 * Freezes the first living entity near the caster's line of sight inside a shell of ice and thaws
 * it 150 ticks later. On a hit the target is centred on its block, and the original types of the
 * 34 blocks around it are saved in the shared map before they become ice. The entity's name is
 * also added to a collection on the main plugin. A delayed task later writes the saved types back
 * and clears both the map entries and the name. Target search, cooldown and messages work as in
 * the other aimed spells.
 */
package com.branorio.hpwizard.spells;

import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Main;
import com.branorio.hpwizard.Spell;
import com.branorio.hpwizard.SpellInfo;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.utils.Cooldown;
import com.branorio.hpwizard.utils.ParticleEffect;

import java.util.HashMap;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

@SpellInfo(name = "Glacius", alias = "Glacius", description = "Freezes the target.", range = 25)
public class Glacius extends Spell {

	private Cooldown cd;
	private LanguageManager lm;
	private Main main;
	
	
	/**
	 * Original block types keyed by location. Each entry is filled before its block turns to ice
	 * and removed by the restore task. The map is shared by every cast of this instance, so a
	 * block that an earlier freeze still holds keeps that freeze's entry and is restored when it ends.
	 */
	private HashMap<Location, Material> blocks = new HashMap<Location, Material>();
	/**
	 * These are the eight horizontal neighbours of a block. With four centre positions they give
	 * 32 ice blocks, plus the two directly above and below.
	 */
	private final BlockFace[] surroundings = {BlockFace.NORTH, BlockFace.NORTH_EAST, BlockFace.EAST, BlockFace.SOUTH_EAST, BlockFace.SOUTH, BlockFace.SOUTH_WEST, BlockFace.WEST, BlockFace.NORTH_WEST};
	
	public Glacius(LanguageManager lm, Main main) {
		cd = new Cooldown();
		this.lm = lm;
		this.main = main;
	}
	
	@Override
	public boolean castSpell(final Player p, Wizard wizard, final int cooldown) {
		final SpellInfo info = getClass().getAnnotation(SpellInfo.class);
		try { 
			boolean hitSomething = false;
			if(cd.isOverFor(p.getName())) {
				for(Block block: p.getLineOfSight((Set<Material>) null, info.range())) {
					if(!hitSomething) {
						ParticleEffect effect = ParticleEffect.INSTANT_SPELL;
						effect.setRange(80);
						effect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.1F, 0.1F, 0.1F, 0, 20);
						for(Entity entity: block.getChunk().getEntities()) {
							if(entity instanceof LivingEntity && entity != p) {
								final LivingEntity le = (LivingEntity) entity;
								if(le.getLocation().distance(block.getLocation()) <= 1.5) {
									// Rounding blockX - 0.5 and adding 0.5 gives the block's
									// centre. For example, blockX 10 gives round(9.5) = 10 and x =
									// 10.5, and blockX -3 gives round(-3.5) = -3 and x = -2.5.
									double x = Math.round(le.getLocation().getBlockX() - 0.5) + 0.5;
									double z = Math.round(le.getLocation().getBlockZ() - 0.5) + 0.5;
									le.teleport(new Location(le.getWorld(), x, le.getLocation().getBlockY(), z, le.getLocation().getYaw(), le.getLocation().getPitch()));
									// These are read after the teleport, so they are the centred
									// feet position and the positions one below, one above and two
									// above it. The restore task reuses them to find the same
									// blocks.
									final Location locations[] = new Location[] {le.getLocation(), le.getLocation().add(0, -1, 0), le.getLocation().add(0, 1, 0), le.getLocation().add(0, 2, 0)};
									final Location top = le.getLocation().add(0, 2, 0);
									final Location bot = le.getLocation().add(0, -1, 0);
									// The original type must be saved before setType runs, or the
									// map would record ICE.
									blocks.putIfAbsent(top, top.getBlock().getType());
									blocks.putIfAbsent(bot, bot.getBlock().getType());
									top.getBlock().setType(Material.ICE);
									bot.getBlock().setType(Material.ICE);
									for(Location locs : locations) {
										for(BlockFace bf: surroundings) {
											Block relative = locs.getBlock().getRelative(bf, 1);
											blocks.putIfAbsent(relative.getLocation(), relative.getType());
											relative.setType(Material.ICE);
										}
									}
									main.gettingGlacius.add(le.getName());
									// Restore the replaced blocks once the freeze ends
									Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() { 
									      public void run()
									      {
									    	  for(Location locs : locations) {
									    		  for(BlockFace bf: surroundings) {
									    			  Block relative = locs.getBlock().getRelative(bf, 1);
									    			  // A block whose entry is already gone, for example
									    			  // removed by an overlapping freeze that ended first,
									    			  // keeps its current type.
									    			  if(blocks.containsKey(relative.getLocation()))
									    				  relative.setType(blocks.get(relative.getLocation()));
									    			  blocks.remove(relative.getLocation());
									    			  main.gettingGlacius.remove(le.getName());
									    		  	
									    		  }
									    		
									    	  }
									    	  // top and bot are keyed by the entity-based
									    	  // locations captured at the cast, so lookups must
									    	  // use those same values, not block coordinates.
									    	  if(blocks.containsKey(top))
									    		  top.getBlock().setType(blocks.get(top));
									    	  if(blocks.containsKey(bot))
									    		  bot.getBlock().setType(blocks.get(bot));
									    	  blocks.remove(top); blocks.remove(bot);
									      }
									    }, 150L);
									ParticleEffect secondEffect = ParticleEffect.DRIP_WATER;
									secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(),0.5F, 0.5F, 0.5F, 0, 150);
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
