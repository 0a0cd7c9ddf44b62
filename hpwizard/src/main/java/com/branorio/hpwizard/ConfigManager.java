package com.branorio.hpwizard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.file.YamlConfigurationOptions;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Settings in config.yml. The switches are stored as booleans and mysql.port as a string, because
 * the callers cast them to those types.
 */
public class ConfigManager {
	private JavaPlugin pl;
	private YamlConfiguration config;
	private YamlConfigurationOptions configOptions;

	public ConfigManager(JavaPlugin plugin) {
		pl = plugin;
		config = new YamlConfiguration();
		configOptions = config.options();
	}

	// The defaults reach disk only when config.yml does not exist yet.
	public void initConfig() {
		configOptions
				.header("##################################\n#     HPWizard config file       #\n##################################\n");

		config.set("general.enable_mysql", false);
		config.set("general.enable_spells", true);
		config.set("general.enable_flu_system", true);
		config.set("general.enable_sorting_hat", true);
		config.set("general.plugin_prefix", "\u00A78[\u00A79HPWizard\u00A78] ");

		config.set("mysql.host", "localhost");
		config.set("mysql.port", "3306");
		config.set("mysql.user", "root");
		config.set("mysql.pass", "");
		config.set("mysql.db", "hpwizard");

		// "world,x,y,z" once /hpw sethat has run.
		config.set("sortinghat.location", "none");
		// Console commands run when a player is sorted; %player% is the player's name.
		for (House house : House.values())
			config.set("sortinghat." + house.name() + "_cmd", "say %player% is now a " + house.name() + "!");

		config.set("worldguard.disabled_regions", new ArrayList<String>());

		if (!new File(pl.getDataFolder() + "/config.yml").exists())
			try {
				config.save(pl.getDataFolder() + "/config.yml");
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	public void reloadConfig() {
		try {
			config.load(pl.getDataFolder() + "/config.yml");
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored value, or null for a path that holds none.
	 */
	public Object getValue(String path) {
		return config.get(path);
	}

	/**
	 * Stores the value and saves config.yml at once.
	 */
	public void modify(String path, Object value) {
		config.set(path, value);
		try {
			config.save(pl.getDataFolder() + "/config.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
