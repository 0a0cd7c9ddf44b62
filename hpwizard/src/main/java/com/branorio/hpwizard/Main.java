/*
 * Starts the plugin: onEnable builds each manager only after the managers its constructor takes,
 * hands /hpwizard to CommandManager, registers three listeners and the op-only permissions, and
 * looks up WorldGuard. The three getting lists, wgplugin and mysql are public fields set in
 * onEnable; the other managers reach each other only through the references passed here.
 */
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
	
	/**
	 * Created in onEnable, so null until it runs; listeners given this instance can reach them.
	 */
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
		
		// Config comes first because later managers take configManager; initConfig writes defaults
		// only when config.yml is missing, then reloadConfig reads the file.
		this.configManager = new ConfigManager(this);
		this.configManager.initConfig();
		this.configManager.reloadConfig();
	
		this.languageManager = new LanguageManager(this);
		this.languageManager.initConfig();
		this.languageManager.reloadConfig();
		
		this.fluManager = new FluManager(languageManager, configManager, this);
		this.fluManager.initConfig();
		this.fluManager.reloadConfig();
		
		this.sorter = new Sorter();
		
		this.spellManager = new SpellManager(languageManager, this, this, fluManager);
		// WandManager needs spellManager, and loadSpecialSpells needs wandManager, so these three
		// steps must keep this order, with the wands loading last.
		this.wandManager = new WandManager(getDataFolder() + "/wands/", spellManager);
		
		this.spellManager.loadSpecialSpells(languageManager, this, this, fluManager, wandManager);

		this.wandManager.loadWands();
		
		// Takes the loaded configManager, which holds the mysql settings; WizardManager below
		// takes this instance.
		this.mysql = new MySQLManager(configManager);
		
		this.wizardManager = new WizardManager(getDataFolder() + "/wizards/", this, spellManager, sorter, configManager, mysql);
		
		this.commandManager = new CommandManager(configManager, this, spellManager, wandManager, wizardManager, sorter, languageManager, fluManager, this);
		
		this.wgplugin = getWorldGuard();
		
		// getCommand returns null unless hpwizard is declared in plugin.yml.
		getCommand("hpwizard").setExecutor(commandManager);
		
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new CastListener(this, wandManager, spellManager, wizardManager, iterator, languageManager, fluManager, configManager, this), this);
		pm.registerEvents(new JoinListener(wizardManager, this), this);
		pm.registerEvents(new MoveListener(sorter, configManager, wizardManager, languageManager, this), this);
		
		// PermissionDefault.OP gives these to server operators unless a permissions plugin grants
		// them to others.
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

		getLogger().info(wgplugin != null ? "WorldGuard detected: Enabling WorldGuard functions..." : "WorldGuard isn't installed: Disabling WorldGuard functions...");
	}
	
	public void onDisable() {
		// The cast relies on enable_mysql being stored as a boolean.
		if((boolean) this.configManager.getValue("general.enable_mysql"))
			mysql.close();
	}
	
	/**
	 * Finds this plugin by the name HPWizard for code that holds no reference to it; null if no
	 * plugin of that name is loaded.
	 */
	public static Plugin getPlugin() {
		return Bukkit.getServer().getPluginManager().getPlugin("HPWizard");
	}
	
	/**
	 * Null when WorldGuard is absent or is not a WorldGuardPlugin; wgplugin then stays null and
	 * onEnable logs that the functions are off.
	 */
	private WorldGuardPlugin getWorldGuard() {
	    Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");

	    // WorldGuard may not be loaded
	    if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
	        return null;
	    }
	    return (WorldGuardPlugin) plugin;
	}
	
}
