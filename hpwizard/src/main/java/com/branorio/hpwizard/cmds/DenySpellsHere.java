/*
 * Handles a player command that adds a WorldGuard region name to the config list of regions where
 * spells are disabled. It runs the same checks in the same order as the allow command. It then
 * writes the extended list back through the config manager.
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

@CommandInfo(description = "Deny the wand use in the specific region.", usage = "<region name>", aliases = { "denyspellshere", "denyspells" }, onlyPlayer = true)
public class DenySpellsHere extends GameCommand {
	
	private Main main;
	private ConfigManager cm;
	private LanguageManager lm;
	
	public DenySpellsHere(Main main, ConfigManager cm, LanguageManager lm) {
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
		
		if(!player.hasPermission("hpwizard.cmd.denyspellshere")) {
			player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}
		
		if(args.length == 0) {
			player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.denyspellshere.badargs"));
			return;
		}
		
		// The name must be a region of the world the player is in.
		if(!main.wgplugin.getRegionManager(player.getWorld()).getRegions().containsKey(args[0])) {
			player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.denyspellshere.noregion"));
			return;
		}
		
		@SuppressWarnings("unchecked")
		List<String> disabledRegions = (List<String>) cm.getValue("worldguard.disabled_regions");
		
		// This duplicate check is case-sensitive: with spawn stored, typing Spawn is not caught
		// here and is added as a second entry.
		if(disabledRegions.contains(args[0])) {
			player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.denyspellshere.alreadydisabled").replaceAll("%region%", args[0]));
			return;
		}
		
		// The name is stored as typed, and the allow command later matches it ignoring case.
		disabledRegions.add(args[0]);
		
		cm.modify("worldguard.disabled_regions", disabledRegions);
		
		player.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.denyspellshere.success").replaceAll("%region%", args[0]));
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
	}
	
}
