/*
 * Gives each joining player a wizard record, creating one in the Muggle house when the manager
 * returns none, so later handlers that look up the player's wizard find one.
 */
package com.branorio.hpwizard.listeners;

import com.branorio.hpwizard.House;
import com.branorio.hpwizard.Wizard;
import com.branorio.hpwizard.WizardManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class JoinListener implements Listener{
	private WizardManager wm;
	private JavaPlugin pl;
	public JoinListener(WizardManager wm,JavaPlugin pl){
		this.wm = wm;
		this.pl = pl;
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		Wizard wizard = wm.getWizardFromPlayer(p);
		if(wizard == null)
			wm.createWizard(p.getName(), House.Muggle);
	}
}
