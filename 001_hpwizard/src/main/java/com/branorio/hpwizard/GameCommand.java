package com.branorio.hpwizard;

import org.bukkit.entity.Player;

public abstract class GameCommand {

    /**
     * Runs the command for a player; args holds the arguments given with it.
     */
    public abstract void onCommand(Player player, String[] args);

}
