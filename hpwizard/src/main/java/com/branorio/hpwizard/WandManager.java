/*
 * Keeps wand definitions as one YAML file each in a folder. It builds cooldown keys from the
 * aliases of the SpellManager's current spells. createWand writes a file with every cooldown set
 * to 20 and then calls loadWands, which rereads the whole folder and replaces the in-memory list.
 */
package com.branorio.hpwizard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.file.YamlConfigurationOptions;

public class WandManager {

	private ArrayList<Wand> wands;
	private File f;
	private SpellManager sm;

	public WandManager(String folder, SpellManager sm) {
		this.f = new File(folder);
		this.wands = new ArrayList<>();
		this.sm = sm;
	}

	public void loadWands() {
		YamlConfiguration yaml = new YamlConfiguration();
		ArrayList<Wand> temp = new ArrayList<>();
		// The old list is emptied before reading, so during a reload getWands sees no wands until
		// the new list is assigned.
		wands.clear();
		// listFiles() gives null when the folder is missing or is not a directory; then no wands
		// load. Every file in the folder is read, whatever its extension; one that cannot be read
		// is skipped.
		File[] listOfFiles = f.listFiles();
		if (listOfFiles != null) {
			for (File wandFile : listOfFiles) {
				try {
					yaml.load(wandFile);
					HashMap<String, Integer> cooldowns = new HashMap<>();
					for (Spell spell : sm.getSpells()) {
						String spellName = spell.getClass().getAnnotation(SpellInfo.class).alias();
						// A spell whose alias is absent from the file gets cooldown 0, the YAML
						// default for getInt.
						cooldowns.put(spellName, yaml.getInt("cooldowns." + spellName));
					}
					// Missing name, wood or core keys become null fields on the Wand.
					temp.add(new Wand(yaml.getString("name"), yaml.getString("wood"), yaml.getString("core"),
							cooldowns));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InvalidConfigurationException e) {
					e.printStackTrace();
				}
			}
		}
		this.wands = temp;
	}

	/**
	 * An existing file with the same name is overwritten. If saving fails, only a stack trace is
	 * printed, and the reload still runs.
	 */
	public void createWand(String wandName, String woodType, String wandCore) {
		YamlConfiguration yaml = new YamlConfiguration();
		YamlConfigurationOptions options = yaml.options();
		options.header("##################################\n#    HPWizard Wand data file     #\n#         by: Author01           #\n##################################\n");
		yaml.set("name", wandName);
		yaml.set("wood", woodType);
		yaml.set("core", wandCore);
		for (Spell spell : this.sm.getSpells()) {
			yaml.set("cooldowns." + spell.getClass().getAnnotation(SpellInfo.class).alias(), 20);
		}
		try {
			yaml.save(f.toString() + "/" + wandName + ".yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.loadWands();
	}

	public ArrayList<Wand> getWands() {
		return wands;
	}

	/**
	 * Case-insensitive, so "Elder" and "elder" count as the same wand.
	 */
	public boolean exists(String name) {
		for (Wand wand : wands) {
			if (wand.getName().equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
}
