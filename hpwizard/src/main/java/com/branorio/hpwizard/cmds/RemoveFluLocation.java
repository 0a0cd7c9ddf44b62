/*
 * Handles a command that removes a named flu travel location through the flu manager and reports
 * the outcome to the sender. Only the first argument is used, as the location name.
 */
package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.FluManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.LanguageManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(description = "Removes a location for the Flu Traveler.", usage = "<location name>", aliases = { "removeflulocation", "remflu" }, onlyPlayer = false)
public class RemoveFluLocation extends GameCommand {
	
	private FluManager fm;
	private ConfigManager cm;
	private LanguageManager lm;
	
	public RemoveFluLocation(FluManager fm, ConfigManager cm, LanguageManager lm) {
		this.fm = fm;
		this.cm = cm;
		this.lm = lm;
	}

	@Override
	public void onCommand(Player player, String[] args) {

	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if(!sender.hasPermission("hpwizard.cmd.removeflulocation")){
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}
		
		// With no name, the usage message is sent and the flu manager is not called.
		if(args.length == 0) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.removeflulocation.badargs"));
			return;
		}
		
		int result = fm.removeFluLocation(args[0]);
		
		// A result of 0 means the location was removed. Every other value gets the same error
		// message, whatever it signals.
		if(result == 0)
			sender.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.removeflulocation.success").replaceAll("%loc%", args[0]));
		else
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.removeflulocation.error"));
		
	}

}
