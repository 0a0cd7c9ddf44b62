/*
 * Checks what enabling does when no config is given: the default files are written, /hpw is
 * registered, and a WorldGuard line is logged either way. Dispatch matches subcommands in any case
 * and passes the remaining arguments on. It refuses unknown names, console use of player commands
 * and players without permission.
 */
package com.branorio.hpwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
	@TempDir
	File dir;

	@Test
	void enablingWritesTheDefaultFilesAndRegistersTheCommand() throws Exception {
		StandIn s = new StandIn(dir);
		assertTrue(s.read("config.yml").contains("enable_mysql: false"));
		assertTrue(s.read("language.yml").contains("doesnotexist: '&cThis command doesn''t exists!'"));
		assertTrue(s.read("fluconfig.yml").contains("locations: []"));
		assertTrue(s.run("hpw").contains("/hpw createwand <wand name> <wood type> <core type>"));
		s.stop();
		// Exact match: disabling logs one line and nothing else.
		assertEquals("Disabling HPWizard\n", s.fresh());
	}

	@Test
	void logsWhetherWorldGuardWasFound() throws Exception {
		// Separate subfolders keep the two servers' plugin files apart.
		assertTrue(new StandIn(new File(dir, "a")).fresh().contains("WorldGuard isn't installed: Disabling WorldGuard functions..."));
		assertTrue(new StandIn(new File(dir, "b"), true, null).fresh().contains("WorldGuard detected: Enabling WorldGuard functions..."));
	}

	@Test
	void dispatchesBySubCommandInAnyCaseAndRefusesTheRest() throws Exception {
		StandIn s = new StandIn(dir);
		// Split pieces minus one counts "/hpw " in the help output, which must appear 13 times.
		assertEquals(13, s.run("hpw").split("/hpw ").length - 1);
		assertTrue(s.run("hpw nosuch").contains("This command doesn't exists!"));
		// The console is not a player, so sethat is refused.
		assertTrue(s.run("hpw sethat").contains("HPWizard can only be used by a player!"));
		s.run("join Admin op", "join Bob");
		// Upper-case command and subcommand still reach sethat, and Admin's join spot is saved as
		// world,x,y,z.
		assertTrue(s.run("as Admin HPW SetHat").contains("The sorting hat has been set to X: 0 Y: 64 Z: 0"));
		assertTrue(s.read("config.yml").contains("location: world,0,64,0"));
		// The rest of the arguments reach the command: one argument short of createwand.
		assertTrue(s.run("hpw CW Elder Holly").contains("You have to specify the wand name, wood and core."));
		// Bob joined without op, so the permission check refuses him.
		assertTrue(s.run("as Bob hpw sethat").contains("You don't have permissions to use this command!"));
	}
}
