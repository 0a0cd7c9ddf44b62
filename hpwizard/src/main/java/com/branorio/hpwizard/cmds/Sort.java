package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.WizardManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(
		description = "Sorts the player into the selected house.",
		usage = "<player> <house>",
		aliases = "sort",
		onlyPlayer = false)
public class Sort extends GameCommand {

	private ConfigManager cm;
	private WizardManager wm;
	private LanguageManager lm;
	
	public Sort(ConfigManager cm, WizardManager wm, LanguageManager lm) {
		this.cm = cm;
		this.wm = wm;
		this.lm = lm;
	}
	
	@Override
	public void onCommand(Player p, String[] args) {
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if (!sender.hasPermission("hpwizard.cmd.sort")) {
			sender.sendMessage(
					cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}

		if (args.length == 0 || args.length < 2) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.sort.badargs"));
			return;
		}

		// args[0] is looked up as an online player name; args[1] is the house and also builds the
		// config key read below, so it must be an online player and a house with a command there,
		// written as in the config.
		if (Bukkit.getPlayer(args[0]) == null || cm.getValue("sortinghat." + args[1] + "_cmd") == null) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.sort.badargs"));
			return;
		}
		
		wm.sortPlayer(Bukkit.getPlayer(args[0]), args[1]);
		// Runs the house's configured command as the console, e.g. house "Slytherin"
		// reads "sortinghat.Slytherin_cmd", with %player% set to the server's spelling of the name.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
				((String) cm.getValue("sortinghat." + args[1] + "_cmd")).replaceAll("%player%", Bukkit.getPlayer(args[0]).getName()));
		
		// Reloads wizards after both the sort and the house command have run.
		wm.loadWizards();
		
		// The message echoes args[0] and args[1] exactly as typed.
		sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.sort.success")
				.replaceAll("%player%", args[0])
				.replaceAll("%house%", args[1]));
	}
}
