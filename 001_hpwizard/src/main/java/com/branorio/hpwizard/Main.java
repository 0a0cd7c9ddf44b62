package com.branorio.hpwizard;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.branorio.hpwizard.listeners.CastListener;
import com.branorio.hpwizard.listeners.JoinListener;
import com.branorio.hpwizard.listeners.MoveListener;
import com.branorio.hpwizard.utils.SpellIterator;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; onEnable builds every manager and wires them into the command executor and
 * listeners.
 */
public class Main extends JavaPlugin {
	private ConfigManager configManager;
	private LanguageManager languageManager;
	private FluManager fluManager;
	private CommandManager commandManager;
	private SpellManager spellManager;
	private WandManager wandManager;
	private WizardManager wizardManager;
	private Sorter sorter;
	private SpellIterator iterator;
	public ArrayList<String> gettingCrucio;
	public ArrayList<String> gettingEvanesco;
	public ArrayList<String> gettingGlacius;
	public WorldGuardPlugin wgplugin;
	public MySQLManager mysql;

	public void onEnable() {
		this.iterator = new SpellIterator();
		this.gettingCrucio = new ArrayList<String>();
		this.gettingEvanesco = new ArrayList<String>();
		this.gettingGlacius = new ArrayList<String>();

		// Configuration and language files are loaded before any manager that takes them as
		// constructor arguments.
		this.configManager = new ConfigManager(this);
		this.configManager.initConfig();
		this.configManager.reloadConfig();

		this.languageManager = new LanguageManager(this);
		this.languageManager.initConfig();
		this.languageManager.reloadConfig();

		this.fluManager = new FluManager(this.languageManager, this.configManager, this);
		this.fluManager.initConfig();
		this.fluManager.reloadConfig();
		this.sorter = new Sorter();
		// SpellManager must exist before WandManager, which takes it. loadSpecialSpells runs only
		// once WandManager exists because it receives it, and wands are loaded after that.
		this.spellManager = new SpellManager(this.languageManager, this, this, this.fluManager);
		this.wandManager = new WandManager(getDataFolder() + "/wands/", this.spellManager);
		this.spellManager.loadSpecialSpells(this.languageManager, this, this, this.fluManager, this.wandManager);
		this.wandManager.loadWands();
		// Created before WizardManager, which takes it; onDisable closes it.
		this.mysql = new MySQLManager(this.configManager);
		this.wizardManager = new WizardManager(getDataFolder() + "/wizards/", this, this.spellManager, this.sorter,
				this.configManager, this.mysql);
		this.commandManager = new CommandManager(this.configManager, this, this.spellManager, this.wandManager,
				this.wizardManager, this.sorter, this.languageManager, this.fluManager, this);
		// Null when WorldGuard is not loaded; the log line at the end of onEnable reports which
		// case applies.
		this.wgplugin = getWorldGuard();
		// Registering the main command.
		getCommand("hpwizard").setExecutor(this.commandManager);

		// All the listeners

		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(
				new CastListener(this, this.wandManager, this.spellManager, this.wizardManager, this.iterator,
						this.languageManager, this.fluManager, this.configManager, this),
				this);
		pm.registerEvents(new JoinListener(this.wizardManager, this), this);
		pm.registerEvents(
				new MoveListener(this.sorter, this.configManager, this.wizardManager, this.languageManager, this), this);

		// Every command node defaults to operators only, so non-operators need these nodes granted
		// explicitly.
		pm.addPermission(new Permission("hpwizard.cmd.teach", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.unteach", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.getwand", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.getflupowder", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.reload", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.setflulocation", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.removeflulocation", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.sethatlocation", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.sort", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.spellist", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.createwand", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.allowspellshere", PermissionDefault.OP));
		pm.addPermission(new Permission("hpwizard.cmd.denyspellshere", PermissionDefault.OP));

		getLogger().info(
				this.wgplugin != null ? "WorldGuard detected: Enabling WorldGuard functions..."
						: "WorldGuard isn't installed: Disabling WorldGuard functions...");
	}

	public void onDisable() {
		this.mysql.close();
	}

	/**
	 * Looks the plugin up by the name "HPWizard" and returns null if nothing is registered under
	 * that name.
	 */
	public static Plugin getPlugin() {
		Plugin pl = Bukkit.getServer().getPluginManager().getPlugin("HPWizard");
		return pl;
	}

	private WorldGuardPlugin getWorldGuard() {
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");

		// WorldGuard may not be loaded
		if ((plugin == null) || (!(plugin instanceof WorldGuardPlugin))) {
			return null;
		}

		return (WorldGuardPlugin) plugin;
	}
}
