/*
 * Base for sub-commands, each implementing a Player overload and a general CommandSender overload
 * of onCommand.
 */
package com.branorio.hpwizard;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class GameCommand {
	
	public abstract void onCommand(Player player, String[] args);
	public abstract void onCommand(CommandSender sender, String[] args);

}
