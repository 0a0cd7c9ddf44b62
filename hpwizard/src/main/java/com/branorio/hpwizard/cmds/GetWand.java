/*
 * Handles a command that gives an online player a wand item built from a stored wand definition.
 * After the permission and argument checks it resolves the target. It then looks the wand up by
 * name in the wand manager and hands the stored name, along with the spell manager, to
 * ItemHandler.generateWand.
 */
package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.ItemHandler;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.SpellManager;
import com.branorio.hpwizard.Wand;
import com.branorio.hpwizard.WandManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(description = "Gives a player the selected wand.", usage = "<player> <wand name>", aliases = {"getwand", "gw"}, onlyPlayer = false)

public class GetWand extends GameCommand {

	private ConfigManager cm;
	private WandManager wm;
	private SpellManager sm;
	private LanguageManager lm;
	
	public GetWand(ConfigManager cm, WandManager wm, SpellManager sm, LanguageManager lm) {
		this.cm = cm;
		this.wm = wm;
		this.sm = sm;
		this.lm = lm;	
	}
	
	@Override
	public void onCommand(Player player, String[] args) {
		
	}
	
	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if(!sender.hasPermission("hpwizard.cmd.getwand")) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}
		
		// Needs a player name and a wand name, and further arguments are ignored.
		if(args.length == 0 || args.length < 2) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.getwand.badargs"));
			return;
		}
		
		// The target is resolved before the wand list is checked, and must be online.
		Player target = Bukkit.getPlayer(args[0]);
		String wandName = args[1];
		if(target == null) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.getwand.badargs"));
			return;
		}
		
		// An empty wand list gets its own message, separate from the one for a name with no match.
		if(this.wm.getWands().size() == 0) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.getwand.error1"));
			return;
		}
		
		for(Wand wand : wm.getWands()) {
			// Names match case-insensitively. generateWand receives the stored wand name, which it
			// matches exactly.
			if(wand.getName().equalsIgnoreCase(wandName)) {
				// For example, a stored wand named Elder is given when the sender types elder.
				target.getInventory().addItem(ItemHandler.generateWand(this.wm, wand.getName(), this.sm));
				// The success message names the player as typed in the first argument.
				sender.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.getwand.success").replaceAll("%player%", args[0]));
				target.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.getwand.notifyplayer").replaceAll("%player%", sender.getName()));
				return;
			}
		}
		
		// Reached only when the list is non-empty and no name matched.
		sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.getwand.error2"));
	}

}
