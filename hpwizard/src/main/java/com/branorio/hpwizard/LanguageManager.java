/*
 * Keeps the plugin's player-facing chat messages: built-in default texts are written to
 * language.yml in the plugin's data folder when that file is absent, then read back,
 * color-translated and cached by dotted key. initConfig fills the in-memory YamlConfiguration with
 * defaults and saves it only if no file exists, so a server owner's edits survive restarts.
 * reloadConfig reads the file over those values and rebuilds the cache, and getValue answers
 * lookups from that cache alone. The expected order is initConfig, then reloadConfig, then any
 * number of getValue calls. reloadConfig can be repeated to pick up later edits to the file.
 */
package com.branorio.hpwizard;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.file.YamlConfigurationOptions;
import org.bukkit.plugin.java.JavaPlugin;

public class LanguageManager {
	/**
	 * The owning plugin, used here only for its data folder, which is where language.yml lives.
	 */
	private JavaPlugin pl;
	/**
	 * Raw message texts with their '&' codes still in them: first the defaults set by initConfig,
	 * then whatever reloadConfig loads from disk over them.
	 */
	private YamlConfiguration msg;
	/**
	 * Options view of msg, kept only to set the header that is written at the top of a newly saved
	 * file.
	 */
	private YamlConfigurationOptions msgOptions;
	/**
	 * Cache of display-ready texts, keyed by the same dotted paths as the YAML, e.g.
	 * "flu.menuname". It stays empty until reloadConfig runs. Every value put into it is a String,
	 * which getValue relies on for its cast.
	 */
	private HashMap<String, Object> loadedMsg;

	/**
	 * Only creates empty holders and reads or writes no file, so getValue returns null for every
	 * path until initConfig and reloadConfig have run.
	 */
	public LanguageManager(JavaPlugin plugin) {
		pl = plugin;
		msg = new YamlConfiguration();
		msgOptions = msg.options();
		loadedMsg = new HashMap<String, Object>();
	}

	// Color codes are written with '&' and translated when the messages are loaded.
	public void initConfig() {
		// The header becomes part of the saved text, so it only appears in a file that this method
		// itself creates.
		msgOptions
				.header("##################################\n#    HPWizard message config     #\n#         by: Jane Doe           #\n##################################\n");

		// Each default is stored under a dotted path, which becomes nested sections in the saved
		// YAML: commands.teach.success is written as success under teach under commands.
		// Placeholders such as %player%, %spell% or %#% are plain text here and pass through
		// loading unchanged. A new key must also be added in reloadConfig, because only the paths
		// listed there reach the cache.
		msg.set("commands.doesnotexist", "&cThis command doesn't exists!");
		msg.set("commands.notplayer", "&cHPWizard can only be used by a player!");
		msg.set("commands.nopermissions", "&cYou don't have permissions to use this command!");
		msg.set("commands.noworldguard",
				"&cWorldguard functions are disabled, Check the console for more information!");
		msg.set("commands.teach.badargs", "&cYou have to specify the player name and the spell you want to teach.");
		msg.set("commands.teach.success", "&2You taught '%player%' the spell '%spell%'.");
		msg.set("commands.teach.success_allspells", "&2You taught '%player%' all the spells!");
		msg.set("commands.teach.notifyplayer", "&2%player% taught you the spell %spell%!");
		msg.set("commands.teach.notif_allspells", "&2%player% taught you all the spells!!");
		msg.set("commands.teach.error1", "&cThe spell '%spell%' doesn't exists.");
		msg.set("commands.teach.error2", "&cThere was an error trying to teach the spell.");
		msg.set("commands.teach.error3", "&c%player% already knows that spell.");
		msg.set("commands.unteach.badargs", "&cYou have to specify the player you want to make forget the spell.");
		msg.set("commands.unteach.success", "&2You unteached '%player%' the spell '%spell%'.");
		msg.set("commands.unteach.success_allspells", "&2You unteached '%player%' all the spells!");
		msg.set("commands.unteach.notifyplayer", "&2'%player%' made you forget the spell '%spell%'!");
		msg.set("commands.unteach.notif_allspells", "&2'%player%'made you forget all the spells!!");
		msg.set("commands.unteach.error1", "&cThe spell '%spell%' doesn't exists.");
		msg.set("commands.unteach.error2", "&cThere was an error trying to unteach the spell.");
		msg.set("commands.createwand.badargs", "&cYou have to specify the wand name, wood and core.");
		msg.set("commands.createwand.success",
				"&2The wand '%wandname%' has been created succesfully! To get the wand type '/hpw getwand <player> <wandname>'");
		msg.set("commands.getwand.badargs", "&cYou have to specify the player and the wand name.");
		msg.set("commands.getwand.success", "&2You gave '%player%' a wand!");
		msg.set("commands.getwand.notifyplayer", "&2You was given a wand by '%player%'");
		msg.set("commands.getwand.error1", "&cThere isn't any wand. To create a wand use '/hpw createwand <wandname>'");
		msg.set("commands.getwand.error2", "&cThis wand doesn't exists!");
		msg.set("commands.reload.success", "&9The plugin has been reloaded!");
		msg.set("commands.sethatlocation.success", "&2The sorting hat has been set to X: %X% Y: %Y% Z: %Z%");
		msg.set("commands.sort.badargs", "&cYou have to specify the player name and the house.");
		msg.set("commands.sort.success", "&2The player '%player%' has been sorted into '%house%'!");
		msg.set("commands.spellist.badargs", "&cYou have to specify the list type (all, me).");
		msg.set("commands.getflupowder.badargs", "&cYou have to specify the player and the amount of flu powder!");
		msg.set("commands.getflupowder.success", "&2You gave %player% %#% flu powder!");
		msg.set("commands.getflupowder.notifyplayer", "&2You was given %#% flu powder by %player%!");
		msg.set("commands.setflulocation.badargs", "&cYou have to specify the location name and the icon ID!");
		msg.set("commands.setflulocation.success",
				"&2You've set a flu location named %name% at X: %X% Y: %Y% Z: %Z%.");
		msg.set("commands.removeflulocation.badargs", "&cYou have to specify the location name!");
		msg.set("commands.removeflulocation.error", "&cThat location doesn't exists!");
		msg.set("commands.removeflulocation.success", "&2The location %loc% has been removed!");
		msg.set("commands.allowspellshere.badargs", "&cYou have to specify the region name!");
		msg.set("commands.allowspellshere.noregion", "&cThat region doesn't exists.");
		msg.set("commands.allowspellshere.alreadyallowed", "&9Spells are already allowed in %region%.");
		msg.set("commands.allowspellshere.success", "&2Spells are now allowed in %region%.");
		msg.set("commands.denyspellshere.badargs", "&cYou have to specify the region name!");
		msg.set("commands.denyspellshere.noregion", "&cThat region doesn't exists.");
		msg.set("commands.denyspellshere.alreadydisabled", "&9Spells are already disabled in %region%.");
		msg.set("commands.denyspellshere.success", "&2Spells are now disabled in %region%.");

		// The &9 written right after %house% in the decision and broadcast texts restarts that
		// color for the text that follows the house name.
		msg.set("sortinghat.standard", "&9Hmmm... What shall I do with you...");
		msg.set("sortinghat.gryffindor", "&9Plenty of courage I see. Looks like you have a huge desire for fame.");
		msg.set("sortinghat.hufflepuff",
				"&9It looks like you love plants and the outdoors. You also seem to not be a risk taker.");
		msg.set("sortinghat.ravenclaw", "&9You seem to love to read. Looks like you are also very open minded.");
		msg.set("sortinghat.slytherin",
				"&9Doesn't look like you follow the rules. Looks like you also take lots of risks.");
		msg.set("sortinghat.decision", "&9I shall put you in %house%&9!");
		msg.set("sortinghat.broadcast", "&9The Sorting Hat has decided to sort &2%player% in %house%&9!");

		// A color code and a format code can be stacked: after translation "&2&lFlu Traveler"
		// becomes "§2§lFlu Traveler", which is green and bold.
		msg.set("flu.menuname", "&2&lFlu Traveler");
		msg.set("flu.powdername", "&2Flu Powder");
		msg.set("flu.tpnotify", "&9Traveling to &2%location%&9.");

		msg.set("spells.selectmessage", "&9Selected %spell%");
		msg.set("spells.cannotcast", "&cThe use of wands is forbidden here!");
		msg.set("spells.cast", "&6You casted %spell%!");
		msg.set("spells.cooldown", "&c%spell% has %cooldown% cooldown left.");
		msg.set("spells.evanesco.status0", "&2You're now invisible! Anyone is able to see you.");
		msg.set("spells.evanesco.status1", "&2You're now visible! Everyone can see you.");
		msg.set("spells.apparate.menuname", "&9&lApparate Traveler.");

		// The file is saved only when it is missing, so an owner's edited texts are never
		// overwritten. For the same reason, a default added here later never reaches a file that
		// already exists. The defaults stay in msg until reloadConfig loads the file over them.
		if (!new File(pl.getDataFolder() + "/language.yml").exists())
			try {
				msg.save(pl.getDataFolder() + "/language.yml");
			} catch (IOException e) {
				// A failed save is only printed. msg still holds the defaults, and the next
				// reloadConfig fails to read the missing file and builds the cache from those
				// defaults.
				e.printStackTrace();
			}
	}

	/**
	 * Reads language.yml over the current values and then rebuilds the cache from msg. Calling it
	 * again after the file has been edited is what makes the new texts visible through getValue.
	 */
	public void reloadConfig() {
		try {
			// If reading throws an IOException, for example because the file does not exist, msg
			// keeps what it held before. The cache is then built from the defaults, provided
			// initConfig ran first.
			msg.load(pl.getDataFolder() + "/language.yml");
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}

		// The map is cleared and refilled in full, so each reload replaces every cached text. A
		// path that is not listed below is never cached, even when it is present in the file.
		loadedMsg.clear();
		// translateAlternateColorCodes turns '&' followed by a valid color or format character
		// into the section sign that Minecraft chat uses, e.g. "&cThis command doesn't exists!"
		// becomes "§cThis command doesn't exists!". An '&' followed by any other character is left
		// as it is.
		loadedMsg.put("commands.doesnotexist", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.doesnotexist")));
		loadedMsg.put("commands.notplayer", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.notplayer")));
		loadedMsg.put("commands.nopermissions", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.nopermissions")));
		loadedMsg.put("commands.noworldguard", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.noworldguard")));
		loadedMsg.put("commands.teach.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.teach.badargs")));
		loadedMsg.put("commands.teach.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.teach.success")));
		loadedMsg.put("commands.teach.success_allspells", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.teach.success_allspells")));
		loadedMsg.put("commands.teach.notifyplayer", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.teach.notifyplayer")));
		loadedMsg.put("commands.teach.notif_allspells", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.teach.notif_allspells")));
		loadedMsg.put("commands.teach.error1", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.teach.error1")));
		loadedMsg.put("commands.teach.error2", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.teach.error2")));
		loadedMsg.put("commands.teach.error3", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.teach.error3")));
		loadedMsg.put("commands.unteach.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.unteach.badargs")));
		loadedMsg.put("commands.unteach.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.unteach.success")));
		loadedMsg.put("commands.unteach.success_allspells", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.unteach.success_allspells")));
		loadedMsg.put("commands.unteach.notifyplayer", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.unteach.notifyplayer")));
		loadedMsg.put("commands.unteach.notif_allspells", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.unteach.notif_allspells")));
		loadedMsg.put("commands.unteach.error1", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.unteach.error1")));
		loadedMsg.put("commands.unteach.error2", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.unteach.error2")));
		loadedMsg.put("commands.createwand.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.createwand.badargs")));
		loadedMsg.put("commands.createwand.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.createwand.success")));
		loadedMsg.put("commands.getwand.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.getwand.badargs")));
		loadedMsg.put("commands.getwand.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.getwand.success")));
		loadedMsg.put("commands.getwand.notifyplayer", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.getwand.notifyplayer")));
		loadedMsg.put("commands.getwand.error1", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.getwand.error1")));
		loadedMsg.put("commands.getwand.error2", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.getwand.error2")));
		loadedMsg.put("commands.reload.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.reload.success")));
		loadedMsg.put("commands.sethatlocation.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.sethatlocation.success")));
		loadedMsg.put("commands.sort.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.sort.badargs")));
		loadedMsg.put("commands.sort.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.sort.success")));
		loadedMsg.put("commands.spellist.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.spellist.badargs")));
		loadedMsg.put("commands.getflupowder.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.getflupowder.badargs")));
		loadedMsg.put("commands.getflupowder.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.getflupowder.success")));
		loadedMsg.put("commands.getflupowder.notifyplayer", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.getflupowder.notifyplayer")));
		loadedMsg.put("commands.setflulocation.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.setflulocation.badargs")));
		loadedMsg.put("commands.setflulocation.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.setflulocation.success")));
		loadedMsg.put("commands.removeflulocation.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.removeflulocation.badargs")));
		loadedMsg.put("commands.removeflulocation.error", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.removeflulocation.error")));
		loadedMsg.put("commands.removeflulocation.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.removeflulocation.success")));
		loadedMsg.put("commands.allowspellshere.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.allowspellshere.badargs")));
		loadedMsg.put("commands.allowspellshere.noregion", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.allowspellshere.noregion")));
		loadedMsg.put("commands.allowspellshere.alreadyallowed", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.allowspellshere.alreadyallowed")));
		loadedMsg.put("commands.allowspellshere.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.allowspellshere.success")));
		loadedMsg.put("commands.denyspellshere.badargs", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.denyspellshere.badargs")));
		loadedMsg.put("commands.denyspellshere.noregion", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.denyspellshere.noregion")));
		loadedMsg.put("commands.denyspellshere.alreadydisabled", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.denyspellshere.alreadydisabled")));
		loadedMsg.put("commands.denyspellshere.success", ChatColor.translateAlternateColorCodes('&', msg.getString("commands.denyspellshere.success")));

		// These keys are put in a different order than in initConfig. The order does not matter,
		// because the map is looked up by path.
		loadedMsg.put("sortinghat.standard", ChatColor.translateAlternateColorCodes('&', msg.getString("sortinghat.standard")));
		loadedMsg.put("sortinghat.gryffindor", ChatColor.translateAlternateColorCodes('&', msg.getString("sortinghat.gryffindor")));
		loadedMsg.put("sortinghat.slytherin", ChatColor.translateAlternateColorCodes('&', msg.getString("sortinghat.slytherin")));
		loadedMsg.put("sortinghat.ravenclaw", ChatColor.translateAlternateColorCodes('&', msg.getString("sortinghat.ravenclaw")));
		loadedMsg.put("sortinghat.hufflepuff", ChatColor.translateAlternateColorCodes('&', msg.getString("sortinghat.hufflepuff")));
		loadedMsg.put("sortinghat.decision", ChatColor.translateAlternateColorCodes('&', msg.getString("sortinghat.decision")));
		loadedMsg.put("sortinghat.broadcast", ChatColor.translateAlternateColorCodes('&', msg.getString("sortinghat.broadcast")));

		// The flu menu and powder names are cached like chat lines, so any menu or item label
		// built from them carries the translated color codes.
		loadedMsg.put("flu.menuname", ChatColor.translateAlternateColorCodes('&', msg.getString("flu.menuname")));
		loadedMsg.put("flu.powdername", ChatColor.translateAlternateColorCodes('&', msg.getString("flu.powdername")));
		loadedMsg.put("flu.tpnotify", ChatColor.translateAlternateColorCodes('&', msg.getString("flu.tpnotify")));

		// The %spell% and %cooldown% placeholders in these texts stay literal in the cache.
		// getValue returns them unchanged.
		loadedMsg.put("spells.selectmessage", ChatColor.translateAlternateColorCodes('&', msg.getString("spells.selectmessage")));
		loadedMsg.put("spells.cannotcast", ChatColor.translateAlternateColorCodes('&', msg.getString("spells.cannotcast")));
		loadedMsg.put("spells.cast", ChatColor.translateAlternateColorCodes('&', msg.getString("spells.cast")));
		loadedMsg.put("spells.cooldown", ChatColor.translateAlternateColorCodes('&', msg.getString("spells.cooldown")));
		loadedMsg.put("spells.evanesco.status0", ChatColor.translateAlternateColorCodes('&', msg.getString("spells.evanesco.status0")));
		loadedMsg.put("spells.evanesco.status1", ChatColor.translateAlternateColorCodes('&', msg.getString("spells.evanesco.status1")));
		loadedMsg.put("spells.apparate.menuname", ChatColor.translateAlternateColorCodes('&', msg.getString("spells.apparate.menuname")));
	}

	/**
	 * Returns the cached, color-translated text for a dotted path. It returns null for any path
	 * that is not cached, which includes every path before the first reloadConfig. The returned
	 * text still contains its %...% placeholders.
	 */
	public String getValue(String path) {
		// The cast cannot fail, because reloadConfig only ever stores Strings in the map. A
		// missing key makes get return null, and the cast passes that null through.
		return (String) loadedMsg.get(path);
	}
}
