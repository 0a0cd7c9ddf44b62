/*
 * Handles a player command that prints spells in blue, one per chat line. With "all" it shows the
 * name and description from each registered spell class's SpellInfo annotation. With "me" it shows
 * the spell names stored on the player's wizard record from WizardManager.
 */
package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Spell;
import com.branorio.hpwizard.SpellInfo;
import com.branorio.hpwizard.SpellManager;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.WizardManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(
		description = "Show the spell list",
		usage = "<all, me>",
		aliases = {"spelllist", "splist"},
		onlyPlayer = true)
public class SpellList extends GameCommand {
	
	private ConfigManager cm;
	private LanguageManager lm;
	
	private SpellManager spellManager;
	private WizardManager wm;
	
	public SpellList(ConfigManager cm, LanguageManager lm, SpellManager spellManager, WizardManager wm) {
		this.cm = cm;
		this.lm = lm;
		this.spellManager = spellManager;
		this.wm = wm;
	}

	@Override
	public void onCommand(Player p, String[] args) {
		if (!p.hasPermission("hpwizard.cmd.spellist")) {
			p.sendMessage(
					cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}
		
		// With no argument the usage error is sent; a first argument other than "all" or "me"
		// passes this check but prints nothing.
		if(args.length == 0) {
			p.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.spellist.badargs"));
			return;
		}
		
		if(args[0].equals("all")) {
			for (Spell spell : this.spellManager.getSpells()) {
				// Reads the annotation from the spell's runtime class, so each spell the
				// SpellManager returns is expected to carry SpellInfo.
				SpellInfo info = spell.getClass().getAnnotation(SpellInfo.class);

				p.sendMessage(ChatColor.BLUE + info.name() + " - " + info.description());
			}
		}else if(args[0].equals("me")) {
			Wizard current = this.wm.getWizardFromPlayer(p);
			// Prints the stored strings as they are, with no description lookup.
			for(String spell : current.getSpells()) {
				p.sendMessage(ChatColor.BLUE + spell);
			}
		}
		
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		/**
		 * Only players can use this
		 */
	}

}
