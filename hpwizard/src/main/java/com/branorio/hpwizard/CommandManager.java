/*
 * Routes /hpwizard. The constructor builds one instance of each sub-command in a fixed list.
 * onCommand either prints that list or finds the first entry whose CommandInfo aliases match the
 * first argument in any case, then hands it the remaining arguments. Player-only commands go to
 * the Player overload and the rest to the CommandSender overload. Every reply starts with
 * general.plugin_prefix from config. onCommand always returns true, so Bukkit never prints the
 * command's own usage line.
 */
package com.branorio.hpwizard;

import com.branorio.hpwizard.cmds.AllowSpellsHere;
import com.branorio.hpwizard.cmds.CreateWand;
import com.branorio.hpwizard.cmds.DenySpellsHere;
import com.branorio.hpwizard.cmds.GetFluPowder;
import com.branorio.hpwizard.cmds.GetWand;
import com.branorio.hpwizard.cmds.Reload;
import com.branorio.hpwizard.cmds.RemoveFluLocation;
import com.branorio.hpwizard.cmds.SetFluLocation;
import com.branorio.hpwizard.cmds.SetHatLocation;
import com.branorio.hpwizard.cmds.Sort;
import com.branorio.hpwizard.cmds.SpellList;
import com.branorio.hpwizard.cmds.Teach;
import com.branorio.hpwizard.cmds.UnTeach;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Executor of /hpwizard: the first argument picks a sub-command by one of its aliases, in any
 * case, and the rest are handed to it.
 */
public class CommandManager implements CommandExecutor {
	private ArrayList<GameCommand> commands;
	private ConfigManager cm;
	private LanguageManager lm;

	public CommandManager(ConfigManager cm, JavaPlugin pl, SpellManager sm, WandManager wandm, WizardManager wizardm,
			Sorter sorter, LanguageManager lm, FluManager fm, Main main) {
		this.cm = cm;
		this.lm = lm;
		// The order of this list is both the order of the help listing and the order of the alias
		// search, so on a shared alias the earlier command wins.
		commands = new ArrayList<>();
		commands.add(new Teach(wizardm, cm, lm));
		commands.add(new UnTeach(wizardm, cm, lm));
		commands.add(new GetWand(cm, wandm, sm, lm));
		commands.add(new GetFluPowder(cm, wandm, lm));
		commands.add(new Reload(wandm, wizardm, cm, lm));
		commands.add(new SetFluLocation(fm, cm, lm));
		commands.add(new RemoveFluLocation(fm, cm, lm));
		commands.add(new SetHatLocation(cm, lm));
		commands.add(new Sort(cm, wizardm, lm));
		commands.add(new SpellList(cm, lm, sm, wizardm));
		commands.add(new CreateWand(cm, wandm, lm));
		commands.add(new AllowSpellsHere(main, cm, lm));
		commands.add(new DenySpellsHere(main, cm, lm));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String prefix = (String) cm.getValue("general.plugin_prefix");
		// Without arguments, every command is listed by its first alias.
		if (args.length == 0) {
			for (GameCommand gc : commands) {
				// getAnnotation returns null for a class without CommandInfo, so every command
				// added above must carry it with a non-empty aliases array for the [0] below.
				CommandInfo info = gc.getClass().getAnnotation(CommandInfo.class);
				sender.sendMessage(prefix + ChatColor.BLUE + "/hpw " + info.aliases()[0] + " " + info.usage()
						+ ChatColor.GRAY + " - " + info.description());
			}
			return true;
		}

		for (GameCommand gc : commands) {
			CommandInfo info = gc.getClass().getAnnotation(CommandInfo.class);
			for (String alias : info.aliases()) {
				if (alias.equalsIgnoreCase(args[0])) {
					// Drops the alias itself: "hpw teach Bob Crucio" gives args {teach, Bob,
					// Crucio} and rest {Bob, Crucio}, while a bare alias gives an empty array.
					String[] rest = Arrays.copyOfRange(args, 1, args.length);
					// With onlyPlayer false even a player is passed as a CommandSender, so such
					// commands never reach their Player overload.
					if (!info.onlyPlayer())
						gc.onCommand(sender, rest);
					else if (sender instanceof Player)
						gc.onCommand((Player) sender, rest);
					else
						sender.sendMessage(prefix + lm.getValue("commands.notplayer"));
					return true;
				}
			}
		}
		sender.sendMessage(prefix + lm.getValue("commands.doesnotexist"));
		return true;
	}
}
