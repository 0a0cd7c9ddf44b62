package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.WizardManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

@CommandInfo(
	description = "Teach a spell to the selected player",
	usage = "<player> <spell>",
	aliases ={"unteach", "ut"}
)
public class UnTeach extends GameCommand {
	private WizardManager wm;
	private ConfigManager cm;
	private LanguageManager lm;

	public UnTeach(WizardManager wm, ConfigManager cm,LanguageManager lm){
		this.wm = wm;
		this.cm = cm;
		this.lm = lm;
	}

	@Override
	public void onCommand(Player p, String[] args) {
		if(!p.hasPermission("hpwizard.cmd.unteach")){
			p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.nopermissions"));
			return;
		}
		if(args.length == 0 || args.length < 2){
			p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.unteach.badargs"));
			return;
		}
		// "*" in any letter case goes to remAllSpells, otherwise remSpell removes the single
		// alias.
		int result;
		if(args[1].equalsIgnoreCase("*"))
			result = wm.remAllSpells(args[0]);
		else
			result = wm.remSpell(args[0], args[1]);
		// 3 means every spell was removed. Any code not listed sends no message.
		switch(result){
			case 0://successful unteaching
				Player dest = Bukkit.getPlayer(args[0]);
					dest.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.unteach.notifyplayer").replaceAll("%player%", args[0]).replaceAll("%spell%", args[1]));
					p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.unteach.success").replaceAll("%player%", args[0]).replaceAll("%spell%", args[1]));
					wm.loadWizards();
					break;
			case 1://invalid spell
				p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.unteach.error1").replaceAll("%spell%", args[1]));
				break;
			case 2: //wizard doesn't know spell
				p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.unteach.error2"));
				break;
			case 3:
				Player dest1 = Bukkit.getPlayer(args[0]);
				dest1.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.unteach.notif_allspells").replaceAll("%player%", args[0]));
				p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.unteach.success_allspells").replaceAll("%player%", args[0]));
				wm.loadWizards();
				wm.loadWizards();
			default:
				break;
		}
		// Reached after every result once the argument check has passed, errors included.
		wm.loadWizards();
	}

}
