/*
 * Handles a player command that writes the player's current block position to the config key
 * sortinghat.location and echoes the coordinates back.
 */
package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.LanguageManager;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(
		description = "Sets the location for the sorting hat.",
		usage = "",
		aliases = {"sethatlocation", "sethat"},
		onlyPlayer = true)
public class SetHatLocation extends GameCommand{
	private ConfigManager cm;
	private LanguageManager lm;

	public SetHatLocation(ConfigManager cm, LanguageManager lm) {
		this.cm = cm;
		this.lm = lm;
	}
	
	@Override
	public void onCommand(Player p, String[] args) {
		// Checked before the location is read, so a refused player changes nothing in the config.
		if(!p.hasPermission("hpwizard.cmd.sethatlocation")) {
			p.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}
		
		Location loc = p.getLocation();
		
		// Stored as world name and block coordinates joined by commas; block coordinates round
		// down, so a player at x = -2.5, y = 64.2, z = 10.9 in world "world" gives
		// "world,-3,64,10".
		String fLocation = loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
		cm.modify("sortinghat.location", fLocation);
		
		p.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.sethatlocation.success")
				.replaceAll("%X%", Integer.toString(loc.getBlockX()))
				.replaceAll("%Y%", Integer.toString(loc.getBlockY()))
				.replaceAll("%Z%", Integer.toString(loc.getBlockZ())));
		
	}

	// Does nothing, so console senders get no reply from this overload.
	@Override
	public void onCommand(CommandSender sender, String[] args) {
		/**
		 * Only player can issue this command
		 */
	}

}
