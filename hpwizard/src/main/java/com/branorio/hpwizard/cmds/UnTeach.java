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
		aliases = {"unteach", "ut"},
		onlyPlayer = false)
public class UnTeach extends GameCommand {
	private WizardManager wm;
	private ConfigManager cm;
	private LanguageManager lm;
	
	public UnTeach(WizardManager wm, ConfigManager cm, LanguageManager lm) {
		this.wm = wm;
		this.cm = cm;
		this.lm = lm;
	}

	@Override
	public void onCommand(Player p, String[] args) {
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if (!sender.hasPermission("hpwizard.cmd.unteach")) {
			sender.sendMessage(
					cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}

		if (args.length == 0 || args.length < 2) {
			sender.sendMessage(
					cm.getValue("general.plugin_prefix") + lm.getValue("commands.unteach.badargs"));
			return;
		}
		
		// Result codes: 0 means one spell was removed and 3 means all were. 1 names the spell and
		// 2 is a plain error, as is 5 from remAllSpells. These differ from Teach, where 4 meant all
		// spells.
		int result = 0;
		
		// "*" as the spell, in any case, removes every spell through remAllSpells.
		if (args[1].equalsIgnoreCase("*")) {
			result = this.wm.remAllSpells(args[0]);
		}else {
			result = this.wm.remSpell(args[0], args[1]);
		}
		
		switch (result) {

		// Both the target player and the sender are told. %spell% comes from the raw arguments;
		// %player% names the sender to the player and the player to the sender.
		case(0):
			Player dest = Bukkit.getPlayer(args[0]);
			dest.sendMessage(cm.getValue("general.plugin_prefix")
					+ lm.getValue("commands.unteach.notifyplayer")
					.replaceAll("%player%", sender.getName())
					.replaceAll("%spell%", args[1]));
			
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.unteach.success")
					.replaceAll("%player%", args[0])
					.replaceAll("%spell%", args[1]));
			
			this.wm.loadWizards();
			
			break;
		case(1):
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.unteach.error1")
					.replaceAll("%spell%", args[1]));
			break;
		case(2):
		case(5):
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.unteach.error2"));
			break;
		case (3):
			Player dest1 = Bukkit.getPlayer(args[0]);
			dest1.sendMessage(cm.getValue("general.plugin_prefix")
					+ lm.getValue("commands.unteach.notif_allspells")
					.replaceAll("%player%", sender.getName()));
			
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.unteach.success_allspells")
					.replaceAll("%player%", args[0]));
			
			this.wm.loadWizards();
			
			break;
		}
		// Runs for every result code, including the error cases.
		this.wm.loadWizards();
	}
}
