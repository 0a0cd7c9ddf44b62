/*
 * Traces the caster's line of sight up to 15 blocks with red dust and hits the first other player
 * within 1.5 blocks of a traced block. The victim is poisoned, lifted two blocks with flight
 * turned on, and listed in main.gettingCrucio. Two scheduled tasks share state through one-element
 * arrays: a repeating task sends enchantment particles around the victim, and a task run after 150
 * ticks ends the effect, cancels the repeating task and restores flight. setFlightClever handles
 * flight so that creative players can still fly afterwards.
 */
package com.branorio.hpwizard.spells;

import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Main;
import com.branorio.hpwizard.Spell;
import com.branorio.hpwizard.SpellInfo;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.utils.Cooldown;
import com.branorio.hpwizard.utils.ParticleEffect;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SpellInfo(name = "Crucio", alias = "Crucio", description = "It causes great pain to the victim.", range = 15)
public class Crucio extends Spell {
	
	/**
	 * Owner of both scheduled tasks.
	 */
	private JavaPlugin pl;
	private Cooldown cd = new Cooldown();
	private LanguageManager lm;
	/**
	 * Its gettingCrucio collection holds each victim's name from the hit until the delayed task
	 * removes it.
	 */
	private Main main;
	
	public Crucio(LanguageManager lm, JavaPlugin pl, Main main){
		this.pl = pl;
		this.lm = lm;
		this.main = main;
	}
	
	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		SpellInfo info = this.getClass().getAnnotation(SpellInfo.class);
		try {
			boolean hitSomething = false;
			if(cd.isOverFor(p.getName())){
				for(Block block : p.getLineOfSight((Set<Material>) null, info.range())){
					if(!hitSomething){
						ParticleEffect particleEffect = ParticleEffect.RED_DUST;
						ParticleEffect.setRange(80);
						particleEffect.sendToPlayers(Bukkit.getOnlinePlayers(), block.getLocation(), 0.2F, 0.2F, 0.2F, 0.0F, 7);
						for(Entity entity : block.getChunk().getEntities()){
							// Only players can be targets here, not other living entities.
							if(entity instanceof Player){
								if(entity != p){
									final Player le = (Player) entity;
									if (le.getLocation().distance(block.getLocation()) <= 1.5){
										// 150 ticks of poison, the same length as the delayed task
										// below, at amplifier 255.
										le.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 150, 255));
										// Flight is turned on before the lift so the victim stays
										// flying at the raised height.
										setFlightClever(le, true);
										// x and z stay exact, while y becomes the block row plus
										// 2.
										le.teleport(new Location(entity.getWorld(), entity.getLocation().getX(), entity.getLocation().getBlockY() + 2, entity.getLocation().getZ()));
										main.gettingCrucio.add(le.getName());
										// One-element arrays let the anonymous Runnables read and
										// change shared values, since captured locals must be
										// final.
										final boolean[] hasFinished = new boolean[1];
										hasFinished[0] = false;
										// id of the particle task, cancelled once the effect ends
										final int[] particleTask = new int[1];
										// Scheduled before the repeating task but run only after
										// 150 ticks, by which time particleTask[0] already holds
										// the repeating task's id.
										Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
											@Override
											public void run() {
												main.gettingCrucio.remove(le.getName());
												// Only a health of exactly 1 is raised to 3; any
												// other value is left as it is.
												if(le.getHealth() == 1){
													le.setHealth(3);
												}
												hasFinished[0] = true;
												Bukkit.getScheduler().cancelTask(particleTask[0]);
												setFlightClever(le, false);
											}
										}, 150L);
										// Repeats until the delayed task cancels it by this id.
										particleTask[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
											@Override
											public void run() {
												ParticleEffect secondEffect = ParticleEffect.ENCHANTMENT_TABLE;
												// Keeps a run that happens after the finish flag is
												// set from sending particles.
												if(!hasFinished[0]){
													try {
														secondEffect.sendToPlayers(Bukkit.getOnlinePlayers(), le.getLocation(), 0.5F, 1.0F, 0.5F, 0.0F, 30);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											}
										}, 0L, 0L);
										p.getWorld().playSound(p.getLocation(), Sound.NOTE_PIANO, 1F, 1F);
										hitSomething = true;
										// One victim per cast; the flag makes the remaining blocks
										// do nothing.
										break;
									}
								}
							}
						}
					}

				}
				// Starts even when no player was hit.
				cd.startCooldownFor(p.getName(), cooldown);
				return true;
			} else {
				p.sendMessage(lm.getValue("spells.cooldown")
						.replaceAll("%spell%", info.name()).replaceAll("%cooldown%", Long.toString(cd.getRest(p.getName()))));
				return false;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Changes flight only for players and ignores other entities. Turning it off for a creative
	 * player stops flying but leaves flight allowed, so creative mode keeps its flying.
	 */
	private void setFlightClever(Entity entity, boolean allow) {
		if (entity instanceof Player) {
			final Player player = (Player)entity;
			if (!allow && player.getGameMode() == GameMode.CREATIVE) {
				player.setFlying(false);
				player.setAllowFlight(true);
				return;
			}
			player.setAllowFlight(allow);
			player.setFlying(allow);
		}
	}
}
