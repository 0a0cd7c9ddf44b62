/*
 * Handles a player command that stores the player's current location as a named Floo entry with an
 * item id as its icon, through FluManager, and reports the block coordinates back. Permission and
 * argument checks run first, each sending a prefixed language message and stopping; only the
 * player overload does any work.
 */
package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.FluManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.LanguageManager;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(
		description = "Sets a location for the Flu Traveler.",
		usage = "<location name> <icon id>",
		aliases = {"setflulocation", "setflu"},
		onlyPlayer = true)
public class SetFluLocation extends GameCommand{
	private FluManager fm;
	private ConfigManager cm;
	private LanguageManager lm;
	
	public SetFluLocation(FluManager fm, ConfigManager cm, LanguageManager lm) {
		this.fm = fm;
		this.cm = cm;
		this.lm = lm;
	}

	@Override
	public void onCommand(Player p, String[] args) {
		if(!p.hasPermission("hpwizard.cmd.setflulocation")) {
			p.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}
		
		// Two arguments are needed, a name and an icon id; any extra arguments are ignored.
		if(args.length == 0 || args.length < 2) {
			p.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.setflulocation.badargs"));
			return;
		}
		
		// The icon id must be a number that names an item, or the Floo menu cannot be built from
		// the saved entry.
		if(!args[1].matches("[0-9]{1,9}") || Material.getMaterial(Integer.parseInt(args[1])) == null) {
			p.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.setflulocation.badargs"));
			return;
		}
		
		// The icon id is saved as the typed string, not the parsed number, so "/setflu Diagon 264"
		// stores "264" under the name "Diagon".
		fm.setFluLocation(args[0], args[1], p.getLocation());	
		
		p.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.setflulocation.success")
				.replaceAll("%name%", args[0])
				.replaceAll("%X%", Integer.toString(p.getLocation().getBlockX()))
				.replaceAll("%Y%", Integer.toString(p.getLocation().getBlockY()))
				.replaceAll("%Z%", Integer.toString(p.getLocation().getBlockZ())));
		
		
		
	}

	// Left empty: the annotation marks this command as player-only.
	@Override
	public void onCommand(CommandSender sender, String[] args) {
		/**
		 * Only player can use this command
		 */
	}

}
