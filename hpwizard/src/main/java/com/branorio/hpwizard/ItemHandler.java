/*
 * Builds wand items: a single glowing stick whose name and lore come from the wand in WandManager
 * with a matching name.
 */
package com.branorio.hpwizard;

import com.branorio.hpwizard.utils.ItemUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemHandler {
    public static ItemStack generateWand(WandManager wm, String wandName, SpellManager sm){
        ItemStack temp = new ItemStack(Material.STICK, 1);
        // The slot shown in brackets in the display name starts as "none".
        temp.setItemMeta(generateMeta(temp.getItemMeta(), wm, wandName, "none"));
        return ItemUtil.addGlow(temp);
    }

    public static ItemMeta generateMeta(ItemMeta toMod, WandManager wm, String wandName, String selected){
        Wand wanted = null;

        // The loop does not stop at the first match, so the last matching wand wins. With no
        // match, wanted stays null and the next line throws.
        for(Wand wand : wm.getWands()){
            if(wandName.equals(wand.getName())){
                wanted = wand;
            }
        }

        String woodType = wanted.getWoodType();
        String wandCore = wanted.getWandCore();

        List<String> lore = Arrays.asList(
                ChatColor.translateAlternateColorCodes('&', wandName),
                ChatColor.translateAlternateColorCodes('&', "&7Wood: " + woodType),
                ChatColor.translateAlternateColorCodes('&', "&7Core: " + wandCore)
        );
        // For example, wandName "Elder" with selected "none" gives "&9Elder[&2none&9]", which is
        // then turned into coloured text.
        toMod.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&9" + wandName + "[&2" + selected + "&9]"));
        toMod.setLore(lore);
        return toMod;
    }
}
