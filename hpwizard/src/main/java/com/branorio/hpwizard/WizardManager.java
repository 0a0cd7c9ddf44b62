package com.branorio.hpwizard;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.file.YamlConfigurationOptions;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds every known wizard in memory and persists changes either to the hpwizard MySQL table or to
 * one YAML file per player, named by UUID. Most methods read "general.enable_mysql" on each call,
 * so the backend can change without rebuilding this object.
 */
public class WizardManager 
{	
	/**
	 * Keyed by player name, not UUID, and getWizardFromPlayer looks entries up by name.
	 */
	private HashMap<String, Wizard> wizards;
	private File dataFolder;
	private JavaPlugin plugin;
	private SpellManager spellManager;
	private Sorter sorter;
	private ConfigManager configManager;
	private MySQLManager mysql;
	
	/**
	 * Constructor
	 * @param folder String
	 * @param plugin JavaPlugin - needs main class extending JavaPlugin
	 * @param spellManager SpellManager
	 * @param sorter Sorter
	 * @param configManager ConfigManager
	 * @param mysql MySQLManager
	 */
	public WizardManager(String folder, JavaPlugin plugin, SpellManager spellManager, Sorter sorter, ConfigManager configManager, MySQLManager mysql)
	{
		this.plugin = plugin;
		this.wizards = new HashMap<>();
		this.dataFolder = new File(folder);
		this.spellManager = spellManager;
		this.sorter = sorter;
		this.configManager = configManager;
		this.mysql = mysql;
		// Loads at construction, so the config, database connection and data folder must be usable
		// before this object is built.
		this.loadWizards();
	}
	
	/**
	 * Loads the Wizards either from MySQL or from YAML files.
	 */
	public void loadWizards()
	{
		// The config value is cast straight to boolean, so it must be stored as a Boolean or the
		// cast throws.
		if((boolean) this.configManager.getValue("general.enable_mysql") == true)
		{
			try
			{
				PreparedStatement statement = this.mysql.prepareStatement("SELECT * FROM hpwizard");
				ResultSet result = this.mysql.query(statement);
				// Cleared first so that renamed players and removed rows do not stay in the map.
				this.wizards.clear();

				while (result.next())
				{
					// Spells are stored as one comma-joined column, so "a,b" becomes [a, b]. An
					// empty column splits into a one-element list holding "".
					this.wizards.put(result.getString("name"), new Wizard(this.plugin.getServer().getPlayer(UUID.fromString(result.getString("UUID"))), result.getString("UUID"), result.getString("name"), this.sorter.getHouseByName(result.getString("house")), Arrays.asList(result.getString("spells").split(","))));
				}
				
				result.close();
				statement.close();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else 
		{
			YamlConfiguration yaml = new YamlConfiguration();
			// Cleared first so that wizards whose files have been deleted do not stay in the map.
			this.wizards.clear();
			File [] files = this.dataFolder.listFiles();
			if(files != null)
			{
				// The try is inside the loop, so an unreadable file is skipped and the files after
				// it still load.
				for (File wizardfile : files)
				{
					try
					{
						yaml.load(wizardfile);
						this.wizards.put(yaml.getString("name"), new Wizard(this.plugin.getServer().getPlayer(UUID.fromString(yaml.getString("uuid"))), yaml.getString("uuid"), yaml.getString("name"), sorter.getHouseByName(yaml.getString("house")), yaml.getStringList("spells")));
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Creates a player yaml file in the Wizard directory.
	 * @param pName String
	 * @param house House
	 */
	public void createWizard(String pName, House house)
	{
		if((boolean) this.configManager.getValue("general.enable_mysql") == true)
		{
			try
			{
				// Values go in column order uuid, name, house, spells. On a duplicate key only the
				// name is rewritten, so an existing row keeps its house and spells.
				PreparedStatement statement = this.mysql.prepareStatement("INSERT INTO hpwizard VALUES(?,?,?,?) ON DUPLICATE KEY UPDATE name=?");
				
				Player p = Bukkit.getPlayer(pName);
				
				statement.setString(1, p.getUniqueId().toString());
				statement.setString(2, p.getName());
				statement.setString(3, house.name());
				statement.setString(4, "");
				statement.setString(5, p.getName());
				
				this.mysql.update(statement);
				
				statement.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Reloads so the map includes the row just written.
			this.loadWizards();
		}
		else
		{
			YamlConfiguration yaml = new YamlConfiguration();
			YamlConfigurationOptions options = yaml.options();
			Player p = Bukkit.getPlayer(pName);
			String uuid = p.getUniqueId().toString();
			options.header("##################################\n#   HPWizard Wizard data file    #\n#         by: Example Dev        #\n##################################\n");
			yaml.set("uuid", uuid);
			yaml.set("name", pName);
			yaml.set("house", house.name());
			yaml.set("spells", new String[] {});
			try
			{
				if(new File(this.dataFolder, uuid + ".yml").exists())
				{
					new File(this.dataFolder, uuid + ".yml").delete();
					yaml.save(this.dataFolder.toString() + "/" + uuid + ".yml");
				}
				else
				{
					yaml.save(this.dataFolder.toString() + "/" + uuid + ".yml");
				}
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			this.loadWizards();
		}
		
	}
	
	/**
	 * Adds a spell to the player's YAML file
	 * @param player String
	 * @param spell String
	 * @return int
	 */
	public int addSpell(String player, String spell)
	{
		for(Spell s : this.spellManager.getSpells())
		{
			// The match is exact and case-sensitive. Every registered Spell class must carry
			// @SpellInfo, or getAnnotation returns null here.
			if(s.getClass().getAnnotation(SpellInfo.class).alias().equals(spell))
			{
				Player p = Bukkit.getPlayer(player);
				if(p == null)
				{
					return 2; // Player is not online
				}
				String uuid = p.getUniqueId().toString();
				
				if((boolean) this.configManager.getValue("general.enable_mysql") == true)
				{
					try
					{
						PreparedStatement getSpells = this.mysql.prepareStatement("SELECT spells FROM hpwizard WHERE uuid=?");
						getSpells.setString(1, uuid);
						
						ResultSet spells = this.mysql.query(getSpells);
						// When there is no row for this UUID, nothing is written and the outer
						// loop runs on, ending in 1.
						if(spells.next())
						{
							List<String> aSpells = Arrays.asList(spells.getString("spells").split(","));
							if(aSpells.contains(spell))
							{
								getSpells.close();
								return 3;
							}
							else
							{
								
		                        PreparedStatement statement = this.mysql.prepareStatement("UPDATE hpwizard SET spells=? WHERE uuid=?");
		                        // Appends to the stored string, so "a,b" plus c becomes "a,b,c", and
		                        // an empty one becomes "c".
		                        statement.setString(1, (spells.getString("spells").isEmpty() ? spell : spells.getString("spells") + "," + spell));
		                        statement.setString(2, uuid);
		                        
		                        this.mysql.update(statement);
		                        
		                        
		                        getSpells.close();
		                        statement.close();
		                        return 0;
							}
						}
						getSpells.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return 2;
					}
				}
				else
				{
					YamlConfiguration yaml = new YamlConfiguration();


					try
					{
						yaml.load(this.dataFolder.toString() + "/" + uuid + ".yml");
						
						List<String> spells = yaml.getStringList("spells");
						
						if(spells.contains(spell))
						{
							return 3; // Player already knows that spell
						}
						else 
						{
							spells.add(spell);
							yaml.set("spells", spells);
							yaml.save(this.dataFolder.toString() + "/" + uuid + ".yml");
							return 0; // Success
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						return 2; // Error
					}
				}
			}
		}
		return 1; // Spell does not exist
	}
	
	/**
	 * Adds all existing spells to the player's YAML file
	 * @param player String
	 * @return int
	 */
	public int addAllSpells(String player)
	{
		Player p = Bukkit.getPlayer(player);
		if(p == null)
		{
			return 5; // Player is not online
		}
		String uuid = p.getUniqueId().toString();
		
		if((boolean) this.configManager.getValue("general.enable_mysql") == true)
		{
			try
			{
				String tmp = "";
				for(Spell s : this.spellManager.getSpells()) 
				{
					// An empty tmp marks the first alias, which keeps a leading comma out of the
					// joined string.
					if(tmp.equalsIgnoreCase(""))
					{
						tmp = s.getClass().getAnnotation(SpellInfo.class).alias();
					}
					else
					{
						tmp = tmp + "," + s.getClass().getAnnotation(SpellInfo.class).alias();
					}
				}

				// Overwrites the column with every registered alias in the order spellManager
				// returns them, dropping any value it held before.
				PreparedStatement statement = this.mysql.prepareStatement("UPDATE hpwizard SET spells=? WHERE uuid=?");

				statement.setString(1, tmp);
				statement.setString(2, uuid);

				this.mysql.update(statement);

				statement.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return 5; // Error
			}
		}
		else
		{
			YamlConfiguration yaml = new YamlConfiguration();

			// Loads and saves once per spell. An error returns 5, and spells saved before it stay
			// saved.
			for(Spell s : this.spellManager.getSpells())
			{
				try 
				{
					yaml.load(this.dataFolder.toString() + "/" + uuid + ".yml");
					
					List<String> spells = yaml.getStringList("spells");
					
					if(spells.contains(s.getClass().getAnnotation(SpellInfo.class).alias()))
					{
						continue;
					}
					else 
					{
						spells.add(s.getClass().getAnnotation(SpellInfo.class).alias());
						yaml.set("spells", spells);
						yaml.save(this.dataFolder.toString() + "/" + uuid + ".yml");
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					return 5; // Error
				}
			}
		}
		return 4; // Success
	}
	
	/**
	 * Removes a spell from the player's YAML file
	 * @param player String
	 * @param spell String
	 * @return int
	 */
	public int remSpell(String player, String spell)
	{
		Player p = Bukkit.getPlayer(player);
		if(p == null)
		{
			return 2; // Player is not online
		}
		String uuid = p.getUniqueId().toString();
		for(Spell s : this.spellManager.getSpells())
		{
			if(s.getClass().getAnnotation(SpellInfo.class).alias().equals(spell))
			{
				if((boolean) this.configManager.getValue("general.enable_mysql") == true)
				{
					try
					{
						PreparedStatement getSpells = this.mysql.prepareStatement("SELECT spells FROM hpwizard WHERE uuid=?");
						getSpells.setString(1, uuid);
						
						ResultSet spells = this.mysql.query(getSpells);
						if(spells.next())
						{
							List<String> aSpells = new ArrayList<>(Arrays.asList(spells.getString("spells").split(",")));
							String tmp = "";
							// remove(Object) drops only the first matching entry.
							aSpells.remove(spell);
							
							for(String sp : aSpells)
							{
								if(tmp.equalsIgnoreCase(""))
								{
									tmp = sp;
								}
								else
								{
									tmp = tmp + "," + sp;
								}
							}
							
		                    PreparedStatement statement = this.mysql.prepareStatement("UPDATE hpwizard SET spells=? WHERE uuid=?");
		                    
		                    statement.setString(1, tmp);
		                    statement.setString(2, uuid);
		                    
		                    this.mysql.update(statement);
		                    
		                    getSpells.close();
		                    statement.close();
		                    
		                    return 0; // Success
						}
						getSpells.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return 2; // Error
					}
				}
				else
				{
					YamlConfiguration yaml = new YamlConfiguration();
	
					try
					{
						yaml.load(this.dataFolder.toString() + "/" + uuid + ".yml");
						
						ArrayList<String> spells = new ArrayList<>();
						
						if(yaml.getStringList("spells").size() == 0)
						{
							// The continue moves on to the next registered spell, so an empty list
							// normally ends the call with 1.
							continue; // Player knows no spells
						}
						
						for(String prev : yaml.getStringList("spells"))
						{
							spells.add(prev);
						}
						
						spells.remove(spell);
						yaml.set("spells", spells);	
						
						yaml.save(this.dataFolder.toString() + "/" + uuid + ".yml");
						return 0; // Success
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						return 2; // Error
					} 
				}
			}
		}
		return 1; // Spell does not exist
	}
	
	/**
	 * Removes all spells from the player's YAML file
	 * @param player
	 * @return int
	 */
	public int remAllSpells(String player)
	{
		Player p = Bukkit.getPlayer(player);
		if(p == null)
		{
			return 5; // Player is not online
		}
		String uuid = p.getUniqueId().toString();
		
		if((boolean) this.configManager.getValue("general.enable_mysql") == true)
		{
			try
			{
				PreparedStatement statement = this.mysql.prepareStatement("UPDATE hpwizard SET spells=? WHERE uuid=?");

				statement.setString(1, "");
				statement.setString(2, uuid);
				
				this.mysql.update(statement);
				
				return 3;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return 5;
			}
		}
		else
		{
			YamlConfiguration yaml = new YamlConfiguration();

			try
			{
				yaml.load(this.dataFolder.toString() + "/" + uuid + ".yml");
				
				ArrayList<String> spells = new ArrayList<>();
				
				if(yaml.getStringList("spells").size() == 0)
				{
					return 4; // Player already does not know any spells
				}
				
				for(String prev : yaml.getStringList("spells"))
				{
					spells.add(prev);
				}
				
				spells.clear();
				yaml.set("spells", spells);	
				
				yaml.save(this.dataFolder.toString() + "/" + uuid + ".yml");
				return 3; // Success
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return 5; // Error
			} 
		}
	}
	
	/**
	 * Iterates through the HashMap of the Wizards and gives the Wizard associated to the player's name
	 * @param p Player
	 * @return Wizard
	 */
	public Wizard getWizardFromPlayer(Player p)
	{
		String pName = p.getName();
		// This is a linear scan over the map. It returns null when no key equals the player's
		// name.
		for (Map.Entry<String, Wizard> entry : this.wizards.entrySet())
		{
			if ((entry.getKey() == null) ? (pName == null) : entry.getKey().equals(pName))
			{
				return entry.getValue();
			}
		}
		return null;
	}
	
	/**
	 * Sorts a player completely randomly
	 * @param p Player
	 * @return int
	 */
	public int sortPlayer(Player p)
	{
		House random = House.getRandom();
		String uuid = p.getUniqueId().toString();
		// MySQL keeps no wizard files, so the house goes to the table as in sortPlayer(p, house).
		if((boolean) this.configManager.getValue("general.enable_mysql") == true)
		{
			return this.sortPlayer(p, random.name());
		}
		
		YamlConfiguration yaml = new YamlConfiguration();
		try 
		{
			yaml.load(this.dataFolder.toString() + "/" + uuid + ".yml");
			yaml.set("house", random.name());
			yaml.save(this.dataFolder.toString() + "/" + uuid + ".yml");
			
			return 0;
		} 
		catch (IOException | InvalidConfigurationException e)
		{
			e.printStackTrace();
			return 1;
		}
	}
	
	/**
	 * Sorts a player to a specific house
	 * @param p Player
	 * @param house String
	 * @return int
	 */
	public int sortPlayer(Player p, String house)
	{
		// The house must resolve to a House, because wanted.name() is called below.
		House wanted = this.sorter.getHouseByName(house);
		String uuid = p.getUniqueId().toString();
		
		if((boolean) this.configManager.getValue("general.enable_mysql") == true)
		{
			try
			{
				PreparedStatement statement = this.mysql.prepareStatement("UPDATE hpwizard SET house=? WHERE uuid=?");

				statement.setString(1, wanted.name());
				statement.setString(2, p.getUniqueId().toString());

				this.mysql.update(statement);
				
				statement.close();
				
				return 0;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return 1;
			}
		}
		else
		{
			YamlConfiguration yaml = new YamlConfiguration();
			try 
			{
				yaml.load(this.dataFolder.toString() + "/" + uuid + ".yml");
				yaml.set("house", wanted.name());
				yaml.save(this.dataFolder.toString() + "/" + uuid + ".yml");

				return 0;
			} 
			catch (IOException | InvalidConfigurationException e)
			{
				e.printStackTrace();
				return 1;
			} 
		}
	}
	
	/**
	 * Returns the HashMap with all the wizards inside
	 * @return HashMap<String, Wizard>
	 */
	public HashMap<String, Wizard> getWizards()
	{
		// Returns the live map, so changes made by callers change this manager's state.
		return this.wizards;
	}
}
