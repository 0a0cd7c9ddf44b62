/*
 * Handles a console-or-player command that defines a new wand from a name, a wood type and a core
 * type. After a permission check it passes the three arguments unchanged to the wand manager.
 */
package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.WandManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(description = "Creates a wand based on the specified name.", usage = "<wand name> <wood type> <core type>", aliases = { "createwand", "cw" }, onlyPlayer = false)
public class CreateWand extends GameCommand {
	
	private ConfigManager cm;
	private WandManager wm;
	private LanguageManager lm;
	
	public CreateWand(ConfigManager cm, WandManager wm, LanguageManager lm) {
		this.cm = cm;
		this.wm = wm;
		this.lm = lm;
	}
	
	@Override
	public void onCommand(Player player, String[] args) {
		
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if(!sender.hasPermission("hpwizard.cmd.createwand")) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}
		
		// Fewer than three arguments gets the usage message, and any arguments beyond the third
		// are ignored.
		if(args.length == 0 || args.length < 3) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.createwand.badargs"));
			return;
		}
		
		this.wm.createWand(args[0], args[1], args[2]);
		
		// Success is reported for any input, because createWand returns nothing to check.
		sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.createwand.success").replaceAll("%wandname%", args[0]));
	}

}
