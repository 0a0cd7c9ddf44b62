/*
 * Handles a command, from console or player, that teaches a named player one spell or, with "*",
 * every spell, through WizardManager. The manager's integer result picks which language messages
 * go to the sender and the player. Both success codes reload wizard data afterwards.
 */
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
		description = "Teach a spell to the selected player",
		usage = "<player> <spell>",
		aliases = {"teach", "t"},
		onlyPlayer = false)
public class Teach extends GameCommand {
	private WizardManager wm;
	private ConfigManager cm;
	private LanguageManager lm;
	
	public Teach(WizardManager wm, ConfigManager cm, LanguageManager lm) {
		this.wm = wm;
		this.cm = cm;
		this.lm = lm;
	}

	// Empty: the teaching logic is in the CommandSender overload below.
	@Override
	public void onCommand(Player p, String[] args) {
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if (!sender.hasPermission("hpwizard.cmd.teach")) {
			sender.sendMessage(
					cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}

		// Both a player name and a spell name are required; a single argument gets the usage
		// error.
		if (args.length == 0 || args.length < 2) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.teach.badargs"));
			return;
		}
		
		// Result codes: 0 means one spell was taught and 4 means all spells were. 1, 2, 3 and 5
		// choose error messages, where 1 names the spell, 3 the player, and 5 is addAllSpells'
		// error, sent as 2.
		int result = 0;
		
		// A second argument of "*" asks for every spell; anything else is passed to addSpell
		// unchanged as the spell name.
		if (args[1].equalsIgnoreCase("*")) {
			result = this.wm.addAllSpells(args[0]);
		}else {
			result = this.wm.addSpell(args[0], args[1]);
		}
		
		switch (result) {

		// Both the taught player and the sender are told. %spell% comes from the raw arguments;
		// %player% names the sender to the player and the player to the sender.
		case(0):
			// Looks up the target by the typed name to send the notice.
			Player dest = Bukkit.getPlayer(args[0]);
			dest.sendMessage(cm.getValue("general.plugin_prefix")
					+ lm.getValue("commands.teach.notifyplayer")
					.replaceAll("%player%", sender.getName())
					.replaceAll("%spell%", args[1]));
			
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.teach.success")
					.replaceAll("%player%", args[0])
					.replaceAll("%spell%", args[1]));
			
			// Reloads wizard data only after a change; the error cases below do not reload.
			this.wm.loadWizards();
			
			break;
		case(1):
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.teach.error1")
					.replaceAll("%spell%", args[1]));
			break;
		case(2):
		case(5):
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.teach.error2"));
			break;
		case(3):
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.teach.error3")
			.replaceAll("%player%", args[0]));
			break;
		// All spells were taught: these messages carry no %spell%, only the sender's name to the
		// player and the player's name to the sender.
		case (4):
			Player dest1 = Bukkit.getPlayer(args[0]);
			dest1.sendMessage(cm.getValue("general.plugin_prefix")
					+ lm.getValue("commands.teach.notif_allspells")
					.replaceAll("%player%", sender.getName()));
			
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.teach.success_allspells")
					.replaceAll("%player%", args[0]));
			
			this.wm.loadWizards();
			
			break;
		}
	}
}
