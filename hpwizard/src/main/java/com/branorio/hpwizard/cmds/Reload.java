/*
 * Handles a command that reloads the wand and wizard data, then the plugin config and language
 * files, after a permission check. Any arguments are ignored.
 */
package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.WandManager;
import com.branorio.hpwizard.WizardManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(description = "Reloads all the config of this plugin.", usage = "", aliases = {"reload", "r"}, onlyPlayer = false)
public class Reload extends GameCommand {

	private WandManager wandm;
	private WizardManager wizardm;
	private ConfigManager cm;
	private LanguageManager lm;
	
	public Reload(WandManager wandm, WizardManager wizardm, ConfigManager cm, LanguageManager lm) {
		this.wandm = wandm;
		this.wizardm = wizardm;
		this.cm = cm;
		this.lm = lm;
	}
	
	@Override
	public void onCommand(Player player, String[] args) {
		
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if(!sender.hasPermission("hpwizard.cmd.reload")) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}
		
		this.wandm.loadWands();
		this.wizardm.loadWizards();
		
		this.cm.reloadConfig();
		this.lm.reloadConfig();
		
		// The success text is looked up after the language file reloads, so it comes from the
		// freshly loaded file.
		sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.reload.success"));
	}
}
