/*
 * Handles a command that gives an online player a stack of blaze powder, renamed to the configured
 * flu powder name and given a glow through ItemUtil. It then tells both the sender and the target.
 * The permission check, the argument count, the target lookup and the number check each stop the
 * command with a message on failure.
 */
package com.branorio.hpwizard.cmds;

import com.branorio.hpwizard.CommandInfo;
import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.GameCommand;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.WandManager;
import com.branorio.hpwizard.utils.ItemUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@CommandInfo(description = "Gives the player a Flu Powder", usage = "<player> <amount>", aliases = {"getflupowder", "getflu"}, onlyPlayer = false)
public class GetFluPowder extends GameCommand {

	private ConfigManager cm;
	private WandManager wm;
	private LanguageManager lm;
	
	public GetFluPowder(ConfigManager cm, WandManager wm, LanguageManager lm) {
		this.cm = cm;
		this.wm = wm;
		this.lm = lm;
	}

	@Override
	public void onCommand(Player player, String[] args) {
		
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if(!sender.hasPermission("hpwizard.cmd.getflupowder")){
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.nopermissions"));
			return;
		}
		
		// Needs a player name and an amount, and extra arguments are ignored.
		if(args.length == 0 || args.length < 2) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.getflupowder.badargs"));
			return;
		}
		
		Player target = Bukkit.getPlayer(args[0]);
		// An offline or unknown player gets the same usage message as a bad argument.
		if(target == null) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.getflupowder.badargs"));
			return;
		}
		// addItem spreads the amount over stacks no larger than the item's maximum. For example,
		// 100 powder lands as 64 plus 36. An amount that is no number gets the usage message.
		ItemStack flu;
		try {
			flu = new ItemStack(Material.BLAZE_POWDER, Integer.parseInt(args[1]));
		} catch(NumberFormatException e) {
			sender.sendMessage(cm.getValue("general.plugin_prefix") + lm.getValue("commands.getflupowder.badargs"));
			return;
		}
		// Changes to the meta only take effect once they are written back with setItemMeta.
		ItemMeta fluMeta = flu.getItemMeta();
		fluMeta.setDisplayName(lm.getValue("flu.powdername"));
		flu.setItemMeta(fluMeta);

		target.getInventory().addItem(ItemUtil.addGlow(flu));
		
		// The sender's message uses the player name and the amount as typed, not the resolved
		// player's name. The target's message shows the sender's name.
		sender.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.getflupowder.success").replaceAll("%player%", args[0]).replaceAll("%#%", args[1]));
		target.sendMessage(cm.getValue("general.plugin_prefix")+lm.getValue("commands.getflupowder.notifyplayer").replaceAll("%#%", args[1]).replaceAll("%player%", sender.getName()));
	}

}
