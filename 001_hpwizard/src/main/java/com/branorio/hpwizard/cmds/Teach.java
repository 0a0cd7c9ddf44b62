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
	aliases ={"teach", "t"}
)
public class Teach extends GameCommand {
	private WizardManager wm;
	private ConfigManager cm;
	private LanguageManager lm;
	public Teach(WizardManager wm, ConfigManager cm,LanguageManager lm){
		this.wm = wm;
		this.cm = cm;
		this.lm = lm;
	}

	@Override
	public void onCommand(Player p, String[] args) {
		if(!p.hasPermission("hpwizard.cmd.teach")){
			p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.nopermissions"));
			return;
		}
		// Fewer than two arguments stops here, so args[0] and args[1] always exist below.
		if(args.length == 0 || args.length < 2){
			p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.teach.badargs"));
			return;
		}
		int result;
		// "*" in any letter case teaches all spells through addAllSpells. Anything else is taken
		// as a single spell alias.
		if(args[1].equalsIgnoreCase("*"))
			result = wm.addAllSpells(args[0]);
		else
			result = wm.addSpell(args[0], args[1]);
		// 4 means every spell was taught. Any code not listed sends no message.
		switch(result){
			case 0://succcessful teaching
				Player dest = Bukkit.getPlayer(args[0]);
				dest.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.teach.notifyplayer").replaceAll("%player%", args[0]).replaceAll("%spell%", args[1]));
				p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.teach.success").replaceAll("%player%", args[0]).replaceAll("%spell%", args[1]));
				// Wizards are reloaded only after a teaching succeeded.
				wm.loadWizards();
				break;
			case 1://invalid spell
				p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.teach.error1").replaceAll("%spell%", args[1]));
				break;
			case 2: //player doesn't exist
				p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.teach.error2"));
				break;
			case 3: //wizard already knows spell
				p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.teach.error3").replaceAll("%player%", args[0]));
				break;
			case 4:
				Player dest1 = Bukkit.getPlayer(args[0]);
				dest1.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.teach.notif_allspells").replaceAll("%player%", args[0]));
				p.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.teach.success_allspells").replaceAll("%player%", args[0]));
				wm.loadWizards();
			default:
				break;
		}
	}

}
