/*
 * Freezes players under the crucio or glacius effects and runs the sorting hat. A Muggle who comes
 * within 1.5 blocks of the configured hat location starts a repeating task that sends two messages
 * and then sorts the player into a random house. A per-player stage counter in msgs drives that
 * task and keeps the sequence from restarting.
 */
package com.branorio.hpwizard.listeners;

import com.branorio.hpwizard.ConfigManager;
import com.branorio.hpwizard.House;
import com.branorio.hpwizard.LanguageManager;
import com.branorio.hpwizard.Main;
import com.branorio.hpwizard.Sorter;
import com.branorio.hpwizard.WizardManager;
import com.branorio.hpwizard.utils.FireworkEffectPlayer;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveListener implements Listener{
	private String hatLocation;
	private Sorter sorter;
	private ConfigManager cm;
	private WizardManager wm;
	private LanguageManager lm;
	/**
	 * Maps a player name to a stage: 0 before the first message, 1 and 2 between messages, and 3
	 * once sorted; entries are never removed.
	 */
	private HashMap<String,Integer> msgs; //used for multiple messages
	private Main main;
	private String[] data;
	private Location hatLoc;
	public MoveListener(Sorter sorter, ConfigManager cm,WizardManager wm,LanguageManager lm, Main main){
		this.cm = cm;
		hatLocation = ((String) cm.getValue("sortinghat.location"));
		this.sorter = sorter;
		this.wm = wm;
		this.lm = lm;
		msgs = new HashMap<String,Integer>();
		this.main = main;
		// With "none" or null, data and hatLoc stay null, and the guard in onPlayerMove keeps them
		// from being read.
		changeLocation(hatLocation);
	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		boolean shActive = (Boolean) cm.getValue("general.enable_sorting_hat");
		//Disable move if player is being crucioed.
		if(main.gettingCrucio.contains(p.getName()))
			e.setCancelled(true);
		if(main.gettingGlacius.contains(p.getName()))
			e.setCancelled(true);
		if(hatLocation != null && !hatLocation.equals("none")){
			if(shActive){
				// The world is checked first because Bukkit's distance rejects locations in
				// different worlds.
				if(data[0].equalsIgnoreCase(p.getWorld().getName())){
					if(p.getLocation().distance(hatLoc) <= 1.5){
						if(wm.getWizardFromPlayer(p).isMuggle()){
							if(!(msgs.containsKey(p.getName())))
								msgs.put(p.getName(), 0);
							// A stage above zero means this player's sequence has already begun or
							// ended, so no second one starts.
							if(msgs.get(p.getName()) > 0)
								return;
							// The house is drawn once here and captured by the task, so the hint
							// and the decision name the same house.
							final House random = sorter.getRandomHouse();
							// id of the task, cancelled once the player is sorted
							final int[] task = new int[1];
							// It runs on the server's thread every 60 ticks (3 s) from the next
							// tick: the opening message at 0 s, the house hint at 3 s, the sorting
							// at 6 s.
							task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new Runnable(){
								public void run(){
									switch(msgs.get(p.getName())){
									case 0:
										p.sendMessage(lm.getValue("sortinghat.standard")); //first message
										// Each stage advances the counter, so the next run of the
										// task takes the next case.
										msgs.replace(p.getName(), msgs.get(p.getName())+1);
										break;
									case 1:
										switch(random){
										case Gryffindor:
											p.sendMessage(lm.getValue("sortinghat.gryffindor"));
											break;
										case Slytherin:
											p.sendMessage(lm.getValue("sortinghat.slytherin"));
											break;
										case Ravenclaw:
											p.sendMessage(lm.getValue("sortinghat.ravenclaw"));
											break;
										case Hufflepuff:
											p.sendMessage(lm.getValue("sortinghat.hufflepuff"));
											break;
										}
										msgs.replace(p.getName(), msgs.get(p.getName())+1);
										break;
									case 2:
										p.sendMessage(lm.getValue("sortinghat.decision").replace("%house%", sorter.getColorByHouse(random)+sorter.getNameByHouse(random)));
										Bukkit.broadcastMessage(cm.getValue("general.plugin_prefix")+lm.getValue("sortinghat.broadcast").replaceAll("%player%",p.getName()).replaceAll("%house%", sorter.getColorByHouse(random)+sorter.getNameByHouse(random)));
										wm.sortPlayer(p, sorter.getNameByHouse(random));
										FireworkEffectPlayer.giveFireworkEffect(p.getLocation(),sorter.getFwColorByHouse(random));
										// The console runs the command from "sortinghat.<house
										// name>_cmd" with %player% replaced.
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(),((String)cm.getValue("sortinghat."+sorter.getNameByHouse(random)+"_cmd")).replaceAll("%player%", p.getName()));
										wm.loadWizards();
										msgs.replace(p.getName(), msgs.get(p.getName())+1);
										// The task id is kept in a one-element array because the
										// Runnable can capture only an effectively final local,
										// and the id is known only after scheduling returns.
										Bukkit.getScheduler().cancelTask(task[0]);
										break;		
									}
								}
							}, 0, 60);
						}
					}
				}
			}
		}
	}
	/**
	 * Null or "none" is ignored, which leaves the hat where it was, or off when the constructor
	 * passes it. Otherwise the location is parsed, and the hat moves there.
	 */
	public void changeLocation(String newLocation){
		if(newLocation == null || newLocation.equals("none"))
			return;
		this.hatLocation = newLocation;
		data = newLocation.split(",");
		// Coordinates must be whole numbers, so "world,10,64,-5" gives x 10, y 64, z -5, and a
		// decimal throws NumberFormatException.
		hatLoc = new Location(Bukkit.getWorld(data[0]), Integer.parseInt(data[1]), Integer.parseInt(data[2]), Integer.parseInt(data[3]));
	}
}
