/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
