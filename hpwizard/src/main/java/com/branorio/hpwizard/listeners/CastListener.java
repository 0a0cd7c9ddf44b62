/*
 * Handles a player's interaction when the held item has item meta. It first refuses the
 * interaction inside WorldGuard regions named in the config, then acts on wand sticks and floo
 * powder. A left click in air casts the spell named in the wand's display name, and a right click
 * in air moves the selection to the next spell and rewrites that name. A right click on an emerald
 * block while holding blaze powder opens the floo menu. The spell and floo switches are read from
 * the config on every event.
 */
package com.branorio.hpwizard.listeners;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.FluManager;
import com.branorio.hpwizard.House;
import com.branorio.hpwizard.ItemHandler;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Main;
import com.branorio.hpwizard.Spell;
import com.branorio.hpwizard.SpellInfo;
import com.branorio.hpwizard.SpellManager;
import com.branorio.hpwizard.Wand;
import com.branorio.hpwizard.WandManager;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.WizardManager;
import com.branorio.hpwizard.utils.SpellIterator;

import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CastListener implements Listener{
	private JavaPlugin pl;
	private WandManager wandManager;
	private SpellManager sm;
	private WizardManager wizardManager;
	private SpellIterator iterator;
	private LanguageManager lm;
	private FluManager fluManager;
	private ConfigManager cm;
	private Main main;
	public CastListener(JavaPlugin pl, WandManager wandManager, SpellManager sm, WizardManager wizardManager, SpellIterator iterator, LanguageManager lm,FluManager fluManager,ConfigManager cm, Main main){
		this.pl = pl;
		this.wandManager = wandManager;
		this.sm = sm;
		this.wizardManager = wizardManager;
		this.iterator = iterator;
		this.lm = lm;
		this.fluManager = fluManager;
		this.cm = cm;
		this.main = main;
	}
	@EventHandler
	public void onPlayerCast(PlayerInteractEvent e){
		Player p = e.getPlayer();
		boolean spellsActive = (Boolean) cm.getValue("general.enable_spells");
		boolean fluActive = (Boolean) cm.getValue("general.enable_flu_system");
		if(p.getItemInHand() == null)
			return;
		if(p.getItemInHand().hasItemMeta()){
			// The region check runs only when WorldGuard is loaded, and it applies to any item
			// with meta, not just wands or powder.
			if(main.wgplugin != null){
		        RegionManager rm = main.wgplugin.getRegionManager(p.getWorld());
		        ApplicableRegionSet ars = rm.getApplicableRegions(p.getLocation());
		        // With no region at the location, only the entry "__global__" in the disabled list
		        // blocks the interaction.
		        if(ars.size() == 0){
		        	if(((List<String>)cm.getValue("worldguard.disabled_regions")).contains("__global__")){
		        		p.sendMessage(lm.getValue("spells.cannotcast"));
		        		return;
		        	}
		        }
		        // Any applicable region whose id exactly matches an entry in the disabled list
		        // blocks it, case included.
		        for(ProtectedRegion region : ars){
		        	for(String rID : (List<String>)cm.getValue("worldguard.disabled_regions")){
		        		if(region.getId().equals(rID)){
		        			p.sendMessage(lm.getValue("spells.cannotcast"));
		        			return;
		        		}
		        	}
		        }
				
			}
			if(p.getItemInHand().getType() == Material.STICK){
				if(spellsActive){
					boolean holdingWand = false;
					Wand wandType = null;
					// The first lore line must equal a registered wand's name for the stick to
					// count as a wand. A stick without lore is no wand.
					String itemName = p.getItemInHand().getItemMeta().hasLore() ? p.getItemInHand().getItemMeta().getLore().get(0) : null;
					String selectedSpell = null;
					Wizard current = wizardManager.getWizardFromPlayer(p);
					boolean isMuggle = current.getHouse() == House.Muggle;
					// If several wands shared a name, the last match would win because the loop
					// does not stop.
					for(Wand wand : wandManager.getWands()){
						if(wand.getName().equals(itemName)){
							holdingWand = true;
							wandType = wand;
							itemName = p.getItemInHand().getItemMeta().getDisplayName();
							// The spell sits between "[" plus dark green and blue plus "]"; the +3
							// skips the bracket and the two-character colour code, so a name "Wand
							// [§2Lumos§9]" yields "Lumos".
							selectedSpell = itemName.substring(itemName.indexOf("["+ChatColor.DARK_GREEN)+3, itemName.indexOf(ChatColor.BLUE+"]"));
						}
					}
					if(e.getAction() == Action.LEFT_CLICK_AIR){
						// Muggles cannot cast, and the wizard must know the selected spell.
						if(holdingWand && !isMuggle && current.hasSpell(selectedSpell)){
							for(int i = 0;i < sm.getSpells().size();i++){
								// Spells are matched by the alias in their SpellInfo annotation,
								// and the wand supplies the cooldown stored under that alias.
								if(sm.getSpells().get(i).getClass().getAnnotation(SpellInfo.class).alias().equals(selectedSpell)){
									boolean result = sm.getSpells().get(i).castSpell(p, current, wandType.getCooldowns().get(sm.getSpells().get(i).getClass().getAnnotation(SpellInfo.class).alias()));
									// The cast message is sent only when castSpell reports
									// success.
									if(result)
										p.sendMessage(lm.getValue("spells.cast").replaceAll("%spell%", sm.getSpells().get(i).getClass().getAnnotation(SpellInfo.class).name()));
								}
							}
						}
					}
					else if(e.getAction() == Action.RIGHT_CLICK_AIR){
						if(holdingWand && !isMuggle){
							if(current.hasSpells()){
								// The iterator returns the wizard's next spell; an empty result
								// leaves the wand unchanged.
								String spell = iterator.iterate(current);
								if(!spell.equalsIgnoreCase("")){
									p.getItemInHand().setItemMeta(ItemHandler.generateMeta(p.getItemInHand().getItemMeta(), wandManager, wandType.getName(), spell));
									// updateInventory sends the rewritten wand name to the client
									// at once.
									p.updateInventory();
									p.sendMessage(lm.getValue("spells.selectmessage").replaceAll("%spell%", spell));
								}
							}
						}
					}
				}
			}
			//Floo powder system
			else if(p.getItemInHand().getType() == Material.BLAZE_POWDER){
				if(fluActive){
					if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
						// The floo menu opens only when the block looked at, at most 2 blocks
						// away, is an emerald block.
						if(p.getTargetBlock((Set<Material>) null, 2).getType() == Material.EMERALD_BLOCK){
							fluManager.getFluMenu().open(p);
						}
					}
				}
			}
		}
	}
}
