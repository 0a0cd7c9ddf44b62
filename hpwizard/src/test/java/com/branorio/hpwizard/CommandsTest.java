/*
 * Runs /hpw sub-commands end to end against a temporary data folder, asserting both the chat lines
 * each sender receives and the YAML files written under that folder. Each test starts with Admin,
 * joined as an operator, and Bob, a plain player. Nobody is never joined and serves as the offline
 * target.
 */
package com.branorio.hpwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
	/**
	 * Bob's wizard file is named by the type 3 UUID of "OfflinePlayer:Bob", so the path is fixed
	 * across runs.
	 */
	static final String BOB = "wizards/" + UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes(StandardCharsets.UTF_8)) + ".yml";
	/**
	 * The wand item as printed: its name, a lore of wood and core, and the DURABILITY 1
	 * enchantment hidden by HIDE_ENCHANTS, as ItemUtil.addGlow sets them.
	 */
	static final String WAND = "'§9Elder[§2none§9]' lore [Elder, §7Wood: Holly, §7Core: Phoenix] enchants {DURABILITY=1} flags [HIDE_ENCHANTS]";

	@TempDir
	File dir;
	StandIn s;

	@BeforeEach
	void start() throws Exception {
		s = new StandIn(dir);
		// Bob joins without op, so he is denied every hpwizard.cmd permission, since those default
		// to OP.
		s.run("join Admin op", "join Bob");
	}

	@Test
	void createWandWritesTheWandFile() throws Exception {
		// Three arguments are required, so two get the usage message.
		assertTrue(s.run("hpw createwand Elder Holly").contains("You have to specify the wand name, wood and core."));
		assertTrue(s.run("hpw createwand Elder Holly Phoenix").contains("The wand 'Elder' has been created succesfully!"));
		String wand = s.read("wands/Elder.yml");
		assertTrue(wand.contains("name: Elder\nwood: Holly\ncore: Phoenix\ncooldowns:\n  AvadaKedavra: 20\n"), wand);
		// Expects 17 occurrences of ": 20", counting the AvadaKedavra cooldown; teach * and
		// spelllist all below expect the same 17.
		assertEquals(17, wand.split(": 20").length - 1);
	}

	@Test
	void getWandGivesAGlowingWandByItsNameInAnyCase() {
		assertTrue(s.run("hpw getwand Bob Elder").contains("There isn't any wand."));
		s.run("hpw createwand Elder Holly Phoenix");
		assertTrue(s.run("hpw getwand Bob Nope").contains("This wand doesn't exists!"));
		// An offline target gets the usage message, not the unknown-wand one.
		assertTrue(s.run("hpw getwand Nobody Elder").contains("§cYou have to specify the player and the wand name."));
		// Lower-case "elder" still finds the wand named Elder.
		String out = s.run("hpw getwand Bob elder");
		assertTrue(out.contains("Bob receives 1 STICK " + WAND), out);
		assertTrue(out.contains("[Console] §8[§9HPWizard§8] §2You gave 'Bob' a wand!"));
		assertTrue(out.contains("[Bob] §8[§9HPWizard§8] §2You was given a wand by 'CONSOLE'"));
		// Refused for lack of hpwizard.cmd.getwand, even when Bob targets himself.
		assertTrue(s.run("as Bob hpw getwand Bob Elder").contains("[Bob] §8[§9HPWizard§8] §cYou don't have permissions"));
	}

	@Test
	void getFluPowderGivesGlowingPowder() {
		assertTrue(s.run("hpw getflupowder Nobody 3").contains("§cYou have to specify the player and the amount of flu powder!"));
		// A non-numeric amount gets the same usage message as an offline player.
		assertTrue(s.run("hpw getflupowder Bob many").contains("§cYou have to specify the player and the amount of flu powder!"));
		String out = s.run("hpw getflupowder Bob 3");
		assertTrue(out.contains("Bob receives 3 BLAZE_POWDER '§2Flu Powder' lore null enchants {DURABILITY=1} flags [HIDE_ENCHANTS]"));
		assertTrue(out.contains("You gave Bob 3 flu powder!") && out.contains("[Bob] §8[§9HPWizard§8] §2You was given 3 flu powder by CONSOLE!"));
	}

	@Test
	void teachAddsOneSpellOrAllAndRefusesUnknownOrKnownOnes() throws Exception {
		assertTrue(s.run("hpw teach Bob Nope").contains("§cThe spell 'Nope' doesn't exists.\n"));
		// Nothing is taught to a player who is not online.
		assertTrue(s.run("hpw teach Nobody Crucio").contains("§cThere was an error trying to teach the spell."));
		// Teach sends error2 for both codes 2 and 5, so a failed "*" reads the same as a failed
		// single spell.
		assertTrue(s.run("hpw teach Nobody *").contains("§cThere was an error trying to teach the spell."));
		String out = s.run("hpw teach Bob Crucio");
		assertTrue(out.contains("[Bob] §8[§9HPWizard§8] §2CONSOLE taught you the spell Crucio!") && out.contains("You taught 'Bob' the spell 'Crucio'."));
		assertTrue(s.read(BOB).contains("spells:\n- Crucio\n"));
		// Result code 3, where error3 names the player taken from args[0].
		assertTrue(s.run("hpw teach Bob Crucio").contains("§cBob already knows that spell."));
		out = s.run("hpw teach Bob *");
		assertTrue(out.contains("[Bob] §8[§9HPWizard§8] §2CONSOLE taught you all the spells!!") && out.contains("You taught 'Bob' all the spells!"));
		// Every spell is listed after "*", the same 17 counted in the wand file.
		assertEquals(17, s.read(BOB).split("\n- ").length - 1);
	}

	@Test
	void unteachRemovesOneSpellOrAll() throws Exception {
		// Bob must know every spell before the removals below.
		s.run("hpw teach Bob *");
		assertTrue(s.run("hpw unteach Bob Nope").contains("§cThe spell 'Nope' doesn't exists."));
		assertTrue(s.run("hpw unteach Nobody Crucio").contains("§cThere was an error trying to unteach the spell."));
		assertTrue(s.run("hpw unteach Nobody *").contains("§cThere was an error trying to unteach the spell."));
		String out = s.run("hpw unteach Bob Crucio");
		assertTrue(out.contains("[Bob] §8[§9HPWizard§8] §2'CONSOLE' made you forget the spell 'Crucio'!") && out.contains("You unteached 'Bob' the spell 'Crucio'."));
		assertFalse(s.read(BOB).contains("- Crucio"));
		out = s.run("hpw unteach Bob *");
		// In UnTeach, code 3 means all spells were removed.
		assertTrue(out.contains("[Bob] §8[§9HPWizard§8] §2'CONSOLE'made you forget all the spells!!") && out.contains("You unteached 'Bob' all the spells!"));
		// The spells key stays in the file as an empty list.
		assertTrue(s.read(BOB).contains("spells: []"));
	}

	@Test
	void sortStoresTheHouseAndRunsItsCommand() throws Exception {
		assertTrue(s.run("hpw sort Bob").contains("You have to specify the player name and the house."));
		// A player who is not online, or a house with no command in config.yml, is refused.
		assertTrue(s.run("hpw sort Nobody Gryffindor").contains("§cYou have to specify the player name and the house."));
		// A misspelt house, with no matching sortinghat.<house>_cmd key, gets the same usage
		// message.
		assertTrue(s.run("hpw sort Bob Gryfindor").contains("§cYou have to specify the player name and the house."));
		// Before any sort succeeds, Bob's file holds Muggle, so the refusals above changed
		// nothing.
		assertTrue(s.read(BOB).contains("house: Muggle"));
		String out = s.run("hpw sort Bob Gryffindor");
		// The default sortinghat.Gryffindor_cmd from ConfigManager runs as console with %player%
		// replaced, and the say reaches Admin.
		assertTrue(out.contains("CONSOLE runs: say Bob is now a Gryffindor!\n[Admin] [Server] Bob is now a Gryffindor!"), out);
		assertTrue(out.contains("The player 'Bob' has been sorted into 'Gryffindor'!"));
		assertTrue(s.read(BOB).contains("house: Gryffindor"));
	}

	@Test
	void spellListShowsEverySpellOrTheCallersOwn() {
		s.run("hpw teach Admin Lumos");
		// spelllist and splist are aliases of one command.
		String all = s.run("as Admin hpw spelllist all");
		assertEquals(17, all.split("\\[Admin\\] §9").length - 1);
		assertTrue(all.contains("§9Glacius - Freezes the target."));
		// Exact match: the echoed command, then a single line with no plugin prefix, since Admin
		// knows only Lumos.
		assertEquals("> as Admin hpw splist me\n[Admin] §9Lumos\n", s.run("as Admin hpw splist me"));
	}

	@Test
	void fluLocationsAreSavedAndRemovedByNameInAnyCase() throws Exception {
		// setflu is an alias of setflulocation, and one argument is too few.
		assertTrue(s.run("as Admin hpw setflu Home").contains("You have to specify the location name and the icon ID!"));
		// The icon ID must be a number.
		assertTrue(s.run("as Admin hpw setflu Home abc").contains("You have to specify the location name and the icon ID!"));
		assertTrue(s.run("as Admin hpw setflulocation Home 2").contains("You've set a flu location named Home at X: 0 Y: 64 Z: 0."));
		// Stored as name, icon, world, x, y and z joined by commas.
		assertTrue(s.read("fluconfig.yml").contains("locations:\n- Home,2,world,0,64,0\n"));
		assertTrue(s.run("hpw remflu nope").contains("That location doesn't exists!"));
		// Removal matches "home" to "Home" in any case.
		assertTrue(s.run("hpw removeflulocation home").contains("The location home has been removed!"));
		assertTrue(s.read("fluconfig.yml").contains("locations: []"));
	}

	@Test
	void reloadReadsEditedFiles() throws Exception {
		// The reload message is changed on disk, and the reply must show the new text.
		s.edit("language.yml", "The plugin has been reloaded!", "Fresh!");
		assertTrue(s.run("hpw reload").contains("§9Fresh!"));
		// Unreadable files are skipped, wherever they stand among the wands and wizards.
		s.run("hpw createwand Elder Holly Phoenix", "hpw teach Admin Lumos");
		// "not: [yaml" leaves a flow sequence open, so none of these files parse.
		for (String name : new String[] { "a.txt", "b.txt", "c.txt" }) {
			Files.write(s.file("wands/" + name).toPath(), "not: [yaml".getBytes(StandardCharsets.UTF_8));
			Files.write(s.file("wizards/" + name).toPath(), "not: [yaml".getBytes(StandardCharsets.UTF_8));
		}
		s.run("hpw reload");
		// The wand and Admin's spells, written before the broken files, still load.
		assertTrue(s.run("hpw getwand Bob Elder").contains("You gave 'Bob' a wand!"));
		assertTrue(s.run("as Admin hpw splist me").contains("[Admin] §9Lumos"));
		s.run("hpw sort Bob Gryffindor", "hpw teach Bob Lumos");
		// After the reload, a right click by Bob must still select the newly taught Lumos.
		assertTrue(s.run("click Bob right").contains("[Bob] §9Selected Lumos"));
	}
}
