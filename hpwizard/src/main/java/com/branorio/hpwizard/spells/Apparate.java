/*
 * Lets a player who is off cooldown pick a teleport target from a six-row chest menu, with stored
 * flu locations first and then a head icon for every other online player. castSpell rebuilds the
 * locations list and the menu options together on each cast and then opens the menu. The click
 * handler built in the constructor reads that same list and menu, teleports the clicker with smoke
 * and lava particles and a sound, and only then starts the per-player cooldown. The cooldown
 * length is whatever the most recent castSpell passed in, kept in a field the handler reads later.
 */
package com.branorio.hpwizard.spells;

import com.branorio.hpwizard.FluManager;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Spell;
import com.branorio.hpwizard.SpellInfo;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.utils.Cooldown;
import com.branorio.hpwizard.utils.IconMenu;
import com.branorio.hpwizard.utils.ParticleEffect;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

@SpellInfo(name = "Apparate", alias = "Apparate", description = "Teleports you instantly to the wanted location.", range = 0)
public class Apparate extends Spell {

	/**
	 * Keyed by player name; castSpell only checks it and the click handler starts it, so opening
	 * the menu without choosing an option costs no cooldown.
	 */
	private Cooldown cd = new Cooldown();
	private LanguageManager lm;
	private IconMenu menu;
	private FluManager fm;
	/**
	 * Entry i is the location for menu slot i; only flu slots have an entry, so player head slots
	 * lie past the end of this list.
	 */
	private ArrayList<Location> locations;
	/**
	 * Starts at 20 and is overwritten by every castSpell, so a click uses the cooldown of the
	 * latest cast by any player.
	 */
	private int cooldown;

	public Apparate(final LanguageManager lm, JavaPlugin pl, FluManager fm) {
		this.lm = lm;
		this.fm = fm;
		locations = new ArrayList<Location>();
		cooldown = 20;
		// 6 * 9 gives 54 slots, six rows of nine.
		menu = new IconMenu(lm.getValue("spells.apparate.menuname"), 6 * 9,
				new IconMenu.OptionClickEventHandler() {
					@Override
					public void onOptionClick(IconMenu.OptionClickEvent event) {
						// A click on a stored location within 5 blocks in the same world ends here
						// with no teleport and no cooldown, for example when the player stands 3
						// blocks from slot 0's location; the world check comes first because
						// Bukkit refuses distance across worlds.
						if(event.getPosition() < locations.size() && event.getPlayer().getWorld().equals(locations.get(event.getPosition()).getWorld())
								&& event.getPlayer().getLocation().distance(locations.get(event.getPosition())) <= 5){
							System.out.println("xd");
							return;
						}
						try {
							// A head icon marks a player slot, and the target is looked up by the
							// option's name, which castSpell set to that player's name.
							if (menu.getIcon(event.getPosition()).getType()
									.equals(Material.SKULL_ITEM)) {
								// Particles go out at the starting point before the teleport and
								// at the arrival point after it.
								ParticleEffect.SMOKE_LARGE.sendToPlayers(Bukkit.getOnlinePlayers(),
										event.getPlayer().getLocation(), 0.5F, 1F, 0.5F, 0.0F,
										300);
								ParticleEffect.LAVA.sendToPlayers(Bukkit.getOnlinePlayers(),
										event.getPlayer().getLocation(), 0.5F, 1F, 0.5F, 0.0F,
										50);
								event.getPlayer().teleport(
										Bukkit.getPlayer(event.getName()).getLocation());
								ParticleEffect.SMOKE_LARGE.sendToPlayers(Bukkit.getOnlinePlayers(), Bukkit.getPlayer(event.getName()).getLocation(), 0.5F, 1F, 0.5F, 0.0F, 300);
								ParticleEffect.LAVA.sendToPlayers(Bukkit.getOnlinePlayers(), Bukkit.getPlayer(event.getName()).getLocation(), 0.5F, 1F, 0.5F, 0.0F, 50);
								event.getPlayer().getWorld().playSound(event.getPlayer().getLocation(), Sound.NOTE_PLING, 1F, 1F);
								cd.startCooldownFor(event.getPlayer().getName(), cooldown);
							} else {
								ParticleEffect.SMOKE_LARGE.sendToPlayers(Bukkit.getOnlinePlayers(),
										event.getPlayer().getLocation(), 0.5F, 1F, 0.5F, 0.0F,
										300);
								ParticleEffect.LAVA.sendToPlayers(Bukkit.getOnlinePlayers(),
										event.getPlayer().getLocation(), 0.5F, 1F, 0.5F, 0.0F,
										50);
								event.getPlayer().teleport(
										locations.get(event.getPosition()));
								ParticleEffect.SMOKE_LARGE.sendToPlayers(Bukkit.getOnlinePlayers(),
										locations.get(event.getPosition()), 0.5F, 1F, 0.5F, 0.0F, 300);
								ParticleEffect.LAVA.sendToPlayers(Bukkit.getOnlinePlayers(),
										locations.get(event.getPosition()), 0.5F, 1F, 0.5F, 0.0F, 50);
								event.getPlayer().getWorld().playSound(event.getPlayer().getLocation(), Sound.GHAST_FIREBALL, 1F, 1F);
								cd.startCooldownFor(event.getPlayer().getName(), cooldown);
							}
						} catch (Exception e) {
							// Starting the cooldown is the last step of each branch, so any
							// exception here leaves the player free to cast again.
							e.printStackTrace();
						}
					}
				}, pl);
	}

	@Override
	public boolean castSpell(Player p, Wizard wizard, int cooldown) {
		// Stored so the click handler, which runs later, can start the cooldown with this value.
		this.cooldown = cooldown;
		SpellInfo info = this.getClass().getAnnotation(SpellInfo.class);
		try {
			if (cd.isOverFor(p.getName())) {
				// Both are cleared so that index i keeps matching menu slot i and no option of an
				// earlier cast stays.
				locations.clear();
				menu.clearOptions();
				// Each flu line is comma separated as name, numeric material id, world name, then
				// integer x, y and z; "Home,1,world,10,64,-5" gives a material-1 icon named Home
				// at 10, 64, -5. A short line or a non-number throws, and the catch below returns
				// false before the menu opens.
				for (int i = 0; i < fm.loadedFlus.get("locations").size(); i++) {
					String curr = fm.loadedFlus.get("locations").get(i);
					String[] splitted = curr.split(",");
					menu.setOption(
							i,
							new ItemStack(Material.getMaterial(Integer
									.parseInt(splitted[1]))), splitted[0]);
					locations.add(new Location(Bukkit.getWorld(splitted[2]),
							Integer.parseInt(splitted[3]), Integer
									.parseInt(splitted[4]), Integer
									.parseInt(splitted[5])));
				}
				// Each head goes one past the menu's last position, after the flu slots, and the
				// caster is skipped by name.
				for (Player pl : Bukkit.getOnlinePlayers()) {
					if (!pl.getName().equals(p.getName())) {
						menu.setOption(menu.getLastPos() + 1, new ItemStack(
								Material.SKULL_ITEM), pl.getName());
					}
				}
				menu.open(p);
				return true;
			} else {
				// This branch sets no cooldown; %spell% takes the annotation name and %cooldown%
				// the remaining time.
				p.sendMessage(lm.getValue("spells.cooldown")
						.replaceAll("%spell%", info.name())
						.replaceAll("%cooldown%",
								Long.toString(cd.getRest(p.getName()))));
				return false;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Reached only after an exception, which also skips opening the menu.
		return false;
	}
}
