/*
 * Handles a player command that takes a WorldGuard region name off the config list of regions
 * where spells are disabled. Checks run in this order: WorldGuard is present, the player has the
 * permission, an argument was given, and the region exists in the player's current world. Each
 * failed check sends its own message and stops.
 */
package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Main;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(description = "Allows users to use spells in the specified region.", usage = "<region name>", aliases = { "allowspellshere", "allowspells" }, onlyPlayer = true)
public class AllowSpellsHere extends GameCommand {
	
	private Main main;
	private ConfigManager cm;
	private LanguageManager lm;
	
	public AllowSpellsHere(Main main, ConfigManager cm, LanguageManager lm) {
		this.main = main;
		this.cm = cm;
		this.lm = lm;
	}

	@Override
	public void onCommand(Player player, String[] args) {
		if(main.wgplugin == null) {
			player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.noworldguard"));
			return;
		}
		
		if(!player.hasPermission("hpwizard.cmd.allowspellshere")) {
			player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}
		
		if(args.length == 0) {
			player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.allowspellshere.badargs"));
			return;
		}
		
		// The region must exist in the world the player stands in, and the lookup uses the name
		// exactly as typed.
		if(!main.wgplugin.getRegionManager(player.getWorld()).getRegions().containsKey(args[0])) {
			player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.allowspellshere.noregion"));
			return;
		}
		
		List<String> disabledRegions = (List<String>) cm.getValue("worldguard.disabled_regions");
		// Matching ignores case, so typing Spawn removes a stored spawn, and the message echoes
		// the typed name. Returning right after the removal keeps the loop from stepping on
		// through the changed list.
		for(String region : disabledRegions) {
			if(region.equalsIgnoreCase(args[0])) {
				disabledRegions.remove(region);
				cm.modify("worldguard.disabled_regions", disabledRegions);
				
				player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.allowspellshere.success").replaceAll("%region%", args[0]));
				return;
			}
			
		}
		
		// Reached only when no stored entry matched.
		player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.allowspellshere.alreadyallowed").replaceAll("%region%", args[0]));
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		
	}
	
}
