/*
 * Drives a StandIn server with console lines to check the sorting hat and WorldGuard regions. An
 * op saves the hat's spot with sethat, and the plugin only reads it when it is enabled, so the
 * first test stops one server and starts another on the same folder. A Muggle who steps into reach
 * hears the hat after one tick and is given a house after more ticks; that house shows up in a
 * console command and in the player's saved record. Region commands fail without WorldGuard; with
 * it, they edit disabled_regions in config.yml, which decides where wands work.
 */
package com.branorio.hpwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HatAndRegionsTest {
	@TempDir
	File dir;

	@Test
	void theHatSortsAMuggleWhoComesNearIntoARandomHouse() throws Exception {
		StandIn first = new StandIn(dir);
		// Admin stands at 10 64 10 when setting the hat, so that is the spot the next server
		// reads.
		first.run("join Admin op", "move Admin 10 64 10", "as Admin hpw sethat");
		first.stop();
		// The hat's location is read when the plugin is enabled.
		StandIn s = new StandIn(dir);
		// Bob starts at 20 64 20, so the next moves are the ones that bring him to the hat.
		s.run("join Bob", "move Bob 20 64 20");
		// The hat looks where the player stands as the move starts. It speaks on the server's ticks.
		String out = s.run("move Bob 10.5 64 10.5", "move Bob 10.5 64 10.6", "tick 1");
		assertTrue(out.contains("[Bob] §9Hmmm... What shall I do with you...\n"), out);
		// Moving on within reach does not start it again.
		assertEquals("> move Bob 10.5 64 11\nBob moves to world 10.50 64.00 11.00\n", s.run("move Bob 10.5 64 11"));
		out = s.run("tick 120");
		// After 120 more ticks the hat has decided; the pattern skips the colour code before the
		// house and captures the house name as a word.
		Matcher decision = Pattern.compile("sort §2Bob in §.(\\w+)§9!").matcher(out);
		assertTrue(decision.find(), out);
		String house = decision.group(1);
		assertTrue(out.contains("[Bob] §9I shall put you in §") && out.contains("firework [BALL_LARGE"));
		// The same house must reach both the console command and Bob's saved record, so chat,
		// command and storage agree.
		assertTrue(out.contains("CONSOLE runs: say Bob is now a " + house + "!"), out);
		assertTrue(s.read(CommandsTest.BOB).contains("house: " + house));
		// A wizard who is already sorted is ignored: going back to the hat and waiting 70 ticks
		// adds nothing after the echoed lines.
		assertEquals("> move Bob 10.5 64 10.5\nBob moves to world 10.50 64.00 10.50\n> tick 70\n", s.run("move Bob 10.5 64 10.5", "tick 70"));
		// Switched off, the hat leaves a Muggle alone.
		s.edit("config.yml", "enable_sorting_hat: true", "enable_sorting_hat: false");
		// Reload picks up the edited switch, and Carol joins after it, so she is a new Muggle the
		// hat would otherwise take.
		s.run("hpw reload", "join Carol");
		// assertEquals leaves no room for any hat line in the output.
		assertEquals("> move Carol 10.5 64 11\nCarol moves to world 10.50 64.00 11.00\n", s.run("move Carol 10.5 64 11"));
	}

	@Test
	void regionCommandsNeedWorldGuard() throws Exception {
		StandIn s = new StandIn(dir);
		s.run("join Admin op");
		// The default StandIn registers no WorldGuard, so both region commands are refused even
		// when a region name is given.
		assertTrue(s.run("as Admin hpw denyspellshere spawn").contains("§cWorldguard functions are disabled"));
		assertTrue(s.run("as Admin hpw allowspells spawn").contains("§cWorldguard functions are disabled"));
	}

	@Test
	void spellsAreDeniedAndAllowedByRegion() throws Exception {
		// Here WorldGuard is registered and no config is written, so the defaults apply.
		StandIn s = new StandIn(dir, true, null);
		// The spawn region spans -10..10 in x and z and 0..100 in y. That holds the join spot (X 0
		// Y 64 Z 0 in the sethat test), so Bob stands inside it with a wand, a house and one
		// spell.
		s.run("join Admin op", "join Bob", "region spawn -10 0 -10 10 100 10", "hpw createwand Elder Holly Phoenix",
				"hpw getwand Bob Elder", "hpw sort Bob Gryffindor", "hpw teach Bob Lumos");
		// A missing name and a name the region manager does not hold each give their own error.
		assertTrue(s.run("as Admin hpw denyspellshere").contains("§cYou have to specify the region name!"));
		assertTrue(s.run("as Admin hpw denyspellshere nope").contains("§cThat region doesn't exists."));
		assertTrue(s.run("as Admin hpw denyspellshere spawn").contains("Spells are now disabled in spawn."));
		// The list is saved to config.yml at once, in YAML block form.
		assertTrue(s.read("config.yml").contains("disabled_regions:\n  - spawn\n"));
		// A second deny on the same region gets its own message.
		assertTrue(s.run("as Admin hpw denyspellshere spawn").contains("Spells are already disabled in spawn."));
		// Bob, inside spawn, is stopped on the right click that would select a spell.
		assertTrue(s.run("click Bob right").contains("[Bob] §cThe use of wands is forbidden here!"));
		assertTrue(s.run("as Admin hpw allowspellshere spawn").contains("Spells are now allowed in spawn."));
		// Allowing the only listed region leaves an empty list, written in flow form.
		assertTrue(s.read("config.yml").contains("disabled_regions: []"));
		assertTrue(s.run("as Admin hpw allowspellshere spawn").contains("Spells are already allowed in spawn."));
		// With spawn allowed again, the same right click selects Lumos.
		assertTrue(s.run("click Bob right").contains("Selected Lumos"));
		// Outside every region, a listed __global__ forbids wands.
		s.edit("config.yml", "disabled_regions: []", "disabled_regions: [__global__]");
		// The edit throws unless config.yml holds the exact "disabled_regions: []" text left
		// above.
		s.run("hpw reload");
		// Bob is still inside spawn, which is not listed, so __global__ does not apply and Lumos
		// is selected.
		assertTrue(s.run("click Bob right").contains("Selected Lumos"));
		// At 50 64 50 Bob is outside spawn, so only __global__ applies and wands are forbidden.
		assertTrue(s.run("move Bob 50 64 50", "click Bob right").contains("[Bob] §cThe use of wands is forbidden here!"));
	}
}
