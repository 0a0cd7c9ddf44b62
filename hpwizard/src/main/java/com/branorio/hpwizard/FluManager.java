/*
 * Keeps named teleport destinations in fluconfig.yml in the plugin's data folder, each stored as
 * one string "name,itemId,world,x,y,z" under "locations". reloadConfig reads that list into
 * loadedFlus and rebuilds two parallel structures by index: menu option i and Location i. A click
 * on option i teleports the player to location i, shows effects at both ends and uses up one held
 * item. setFluLocation and removeFluLocation edit the list in loadedFlus, save the file and call
 * reloadConfig. reloadConfig must have run before either of them, since both read
 * loadedFlus.get("locations").
 */
package com.branorio.hpwizard;

import com.branorio.hpwizard.utils.IconMenu;
import com.branorio.hpwizard.utils.ParticleEffect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.file.YamlConfigurationOptions;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class FluManager {

    private LanguageManager lm;
    private ConfigManager cm;
    private JavaPlugin pl;
    private YamlConfiguration fluConfig;
    private YamlConfigurationOptions fluConfigOptions;
    public HashMap<String, List<String>> loadedFlus;
    private IconMenu fluMenu;
    private ArrayList<Location> locations;
    public FluManager(LanguageManager lm, ConfigManager cm, JavaPlugin pl){
        this.lm = lm;
        this.cm = cm;
        this.pl = pl;
        this.fluConfig = new YamlConfiguration();
        this.fluConfigOptions = fluConfig.options();
        this.loadedFlus = new HashMap<String, List<String>>();
        this.locations = new ArrayList<Location>();
                // A 54-slot menu. The click handler finds its destination through the clicked
                // position, which indexes into locations.
                fluMenu = new IconMenu(lm.getValue("flu.menuname"), 54, new IconMenu.OptionClickEventHandler() {
                    @Override
                    public void onOptionClick(IconMenu.OptionClickEvent event) {
                        // Already standing at the chosen destination: nothing to do
                        if(event.getPlayer().getWorld().equals(locations.get(event.getPosition()).getWorld()) && event.getPlayer().getLocation().distance(getLocation(event.getPosition())) <= 5){
                            System.out.println("xd");
                            return;
                        }

                        try {
                            // Each particle burst is sent to every online player, at both the
                            // departure and the arrival point. A failure here is printed, and the
                            // sound and teleport still go ahead.
                            ParticleEffect.HAPPY_VILLAGER.sendToPlayers(Bukkit.getOnlinePlayers(), event.getPlayer().getLocation(), 0.5f, 1, 0.5f, 0f, 300);
                            ParticleEffect.LAVA.sendToPlayers(Bukkit.getOnlinePlayers(), event.getPlayer().getLocation(), 0.5f, 1, 0.5f, 0f, 50);
                            ParticleEffect.HAPPY_VILLAGER.sendToPlayers(Bukkit.getOnlinePlayers(), getLocation(event.getPosition()), 0.5f, 1, 0.5f, 0f, 300);
                            ParticleEffect.LAVA.sendToPlayers(Bukkit.getOnlinePlayers(), getLocation(event.getPosition()), 0.5f, 1, 0.5f, 0f, 50);
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }

                        event.getPlayer().getWorld().playSound(event.getPlayer().getLocation(), Sound.GHAST_FIREBALL, 1, 1);

                        // Option position and list index agree because reloadConfig adds menu
                        // option i and location i in the same loop pass.
                        event.getPlayer().teleport(locations.get(event.getPosition()));

                        // %location% is replaced with the clicked option's name, which is the
                        // first field of the stored entry.
                        event.getPlayer().sendMessage(lm.getValue("flu.tpnotify").replaceAll("%location%", event.getName()));
                        // One item from the player's hand is used up per trip, taken only after
                        // the teleport. The last one empties the hand.
                        if(event.getPlayer().getItemInHand().getAmount() > 1)
                            event.getPlayer().getItemInHand().setAmount(event.getPlayer().getItemInHand().getAmount() - 1);
                        else
                            event.getPlayer().setItemInHand(null);
                    }
                }, pl);
    }

    public void initConfig(){
        fluConfigOptions.header("###################################\n" +
                                "# HPWizard Flu Powder config file #\n" +
                                "#          by: Jane Doe           #\n" +
                                "###################################\n");

        // Only the in-memory config is set to an empty list. An existing file is left untouched
        // and is read later by reloadConfig.
        fluConfig.set("locations", new String[0]);

        if(!new File(pl.getDataFolder() + "/fluconfig.yml").exists()){
            try {
                fluConfig.save(pl.getDataFolder() + "/fluconfig.yml");
            }
            catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    public void reloadConfig(){
        try {
            fluConfig.load(pl.getDataFolder() + "/fluconfig.yml");
        }
        catch(IOException | InvalidConfigurationException e){
            e.printStackTrace();
        }

        // The entries, the locations and the menu's options are cleared so the indices of rebuilt
        // menu options and locations start again at 0 and stay matched.
        loadedFlus.clear();
        locations.clear();
        fluMenu.clearOptions();

        // The whole stored list goes into loadedFlus, which setFluLocation and removeFluLocation
        // then edit in place.
        loadedFlus.put("locations", fluConfig.getStringList("locations"));

        if(loadedFlus.get("locations") != null){
            for(int i = 0; i < loadedFlus.get("locations").size(); i++){
                String current = loadedFlus.get("locations").get(i);
                // For example, "Hall,4,world,10,64,-3" gives option 0 named "Hall" with the item
                // whose numeric id is 4, and a location at 10, 64, -3 in the world "world". A
                // number field that does not parse, or an entry with fewer than six fields, throws
                // and stops the loop, so later entries are not loaded.
                String[] splitted = current.split(",");
                fluMenu.setOption(i, new ItemStack(Material.getMaterial(Integer.parseInt(splitted[1]))), splitted[0]);
                locations.add(new Location(Bukkit.getWorld(splitted[2]), Integer.parseInt(splitted[3]), Integer.parseInt(splitted[4]), Integer.parseInt(splitted[5])));
            }
        }
    }

    /**
     * Coordinates are saved as block values. getBlockX floors, so x = -3.2 becomes -4, and yaw and
     * pitch are not kept.
     */
    public void setFluLocation(String name, String id, Location loc){
        List<String> existing = loadedFlus.get("locations");
        // Stored as: name,itemId,world,x,y,z
        existing.add(name + "," +
                id + "," +
                loc.getWorld().getName() + "," +
                loc.getBlockX() + "," +
                loc.getBlockY() + "," +
                loc.getBlockZ());

        fluConfig.set("locations", existing);
        try {
            fluConfig.save(pl.getDataFolder() + "/fluconfig.yml");
        }
        catch(IOException e){
            e.printStackTrace();
        }

        // The reload rebuilds the menu and the locations from the saved file, so the new entry
        // shows up at the end of the menu.
        reloadConfig();
    }

    /**
     * Returns 0 once an entry whose name matches case-insensitively is removed, and 1 if none
     * matches. Only the first match is removed.
     */
    public int removeFluLocation(String name){
        List<String> existing = loadedFlus.get("locations");
        for(String data : existing){
            String[] splitted = data.split(",");
            if(splitted[0].equalsIgnoreCase(name)){
                existing.remove(data);
                fluConfig.set("locations", existing);
                try {
                    fluConfig.save(pl.getDataFolder() + "/fluconfig.yml");
                }
                catch(IOException e){
                    e.printStackTrace();
                }

                reloadConfig();
                // Returning right after the remove means the for-each loop never goes on over the
                // list it has just changed.
                return 0;
            }
        }

        return 1;
    }

    public IconMenu getFluMenu(){
        return fluMenu;
    }

    /**
     * Throws IndexOutOfBoundsException if pos is not below the number of loaded locations.
     */
    public Location getLocation(int pos){
        return this.locations.get(pos);
    }

}
