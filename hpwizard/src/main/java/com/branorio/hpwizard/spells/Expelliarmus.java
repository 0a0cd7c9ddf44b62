/*
 * Disarms another player near the caster's line of sight for a short time. This works only if that
 * player holds a stick whose first lore line names a wand known to the wand manager. The held
 * stack is dropped at the target as an item that cannot be picked up and is removed from the
 * inventory. A task on the plugin's scheduler then adds the saved stack back and deletes the
 * dropped item 150 ticks later. Target search, cooldown and messages follow the other aimed
 * spells, and the cooldown starts even when no wand is taken.
 */
package com.branorio.hpwizard.spells;

import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Spell;
import com.branorio.hpwizard.SpellInfo;
import com.branorio.hpwizard.WandManager;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.utils.Cooldown;
import com.branorio.hpwizard.utils.ParticleEffect;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

@SpellInfo(name = "Expelliarmus", alias = "Expelliarmus", description = "Snatches the target's wand.", range = 25)
public class Expelliarmus extends Spell {
	
	private Cooldown cd;
	private LanguageManager lm;
	private WandManager wm;
	private JavaPlugin pl;
	
	public Expelliarmus(LanguageManager lm, WandManager wm, JavaPlugin pl) {
		this.lm = lm;
		this.wm = wm;
		cd = new Cooldown();
		this.pl = pl;
	}
	
	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		SpellInfo info = getClass().getAnnotation(SpellInfo.class);
		try {
			boolean hitSomething = false;
			if(cd.isOverFor(p.getName())) {
				for(Block block: p.getLineOfSight((Set<Material>) null, info.range())) {
					if(!hitSomething) {
						ParticleEffect particleEffect = ParticleEffect.RED_DUST;
						particleEffect.setRange(80);
						particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.2F, 0.2F, 0.2F, 0F, 7);
						for(Entity entity : block.getChunk().getEntities()) {
							// Only players other than the caster are candidates; mobs are never
							// disarmed.
							if(entity instanceof Player && entity != p) {
								Player player = (Player) entity;
								if(player.getLocation().distance(block.getLocation()) <= 1.5) {
									//is the object in their hand a "wizard wand"? If not, the search goes on.
									if(player.getItemInHand() == null) continue;
									if(!player.getItemInHand().getType().equals(Material.STICK)) continue;
									if(player.getItemInHand().getItemMeta() == null) continue;
										// An item without lore is no wand either.
										if(!player.getItemInHand().getItemMeta().hasLore() || !wm.exists(player.getItemInHand().getItemMeta().getLore().get(0))) continue;
											// Custom item. Steal it.
											final Location loc = player.getLocation().clone();
											// The stack reference is saved before the inventory
											// removal, so the scheduled task has something to add
											// back.
											final ItemStack backup = player.getItemInHand();
											
											final Item dropped = loc.getWorld().dropItemNaturally(loc, player.getItemInHand());
											// Integer.MAX_VALUE as the pickup delay stops anyone,
											// the target included, from collecting the drop before
											// the task deletes it.
											dropped.setPickupDelay(Integer.MAX_VALUE);
											dropped.setTicksLived(150);
											
											player.getInventory().remove(player.getItemInHand());
											Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
												public void run() {
													player.getInventory().addItem(backup);
													dropped.remove();
												}
											}, 150L);
											ParticleEffect secondEffect = ParticleEffect.EXPLODE;
											secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 1F, 1F, 1F, 0F, 100);
											p.getWorld().playSound(p.getLocation(), Sound.NOTE_SNARE_DRUM, 1F, 1F);
											hitSomething = true;
											// The break leaves the entity loop after the first
											// disarmed player, so a single cast takes at most one
											// wand.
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
