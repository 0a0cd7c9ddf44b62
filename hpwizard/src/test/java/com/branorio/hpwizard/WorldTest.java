/*
 * Each test builds the same scene: op Admin far off, Bob and Carol with Elder wands, only Bob
 * sorted, plus a zombie and a cow. cast() leaves Bob with one spell, selects it and returns only
 * the transcript of the left click; edit() changes a plugin file and reloads. The tests cover
 * spell selection and cooldowns, effects on the first creature in line, timed effects undone after
 * ticks, Floo travel, the Apparate menu and the config switches.
 */
package com.branorio.hpwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Bob, a Gryffindor with a wand, faces a zombie (+z); a cow stands behind him (-z) and Carol, with
 * a wand too, to his left (+x).
 */
class WorldTest {
	@TempDir
	File dir;
	StandIn s;

	@BeforeEach
	void start() throws Exception {
		s = new StandIn(dir);
		// Flu points Admin sets later sit at his spot, -30 64 -30, as the teleports show. Carol at
		// 6.5 64 0.5 lies along +x from Bob.
		s.run("join Admin op", "move Admin -30 64 -30", "join Bob", "join Carol", "move Carol 6.5 64 0.5",
				"hpw createwand Elder Holly Phoenix", "hpw getwand Bob Elder", "hpw getwand Carol Elder",
				"hpw sort Bob Gryffindor", "spawn zombie 0.5 64 6.5", "spawn cow 0.5 64 -5.5");
	}

	/** Bob knows only this spell, selects it and casts it. */
	String cast(String spell) {
		// Unteaching everything first means the right click selects the given spell, since it is
		// then the only one.
		s.run("hpw unteach Bob *", "hpw teach Bob " + spell, "click Bob right");
		// run() returns only the left click's transcript, so the setup lines stay out of the
		// result.
		return s.run("click Bob left");
	}

	void edit(String path, String from, String to) throws Exception {
		s.edit(path, from, to);
		// The plugin only sees the edited file after a reload.
		s.run("hpw reload");
	}

	@Test
	void aPlayerWithNoRecordJoinsAsAMuggle() throws Exception {
		s.run("join Dave");
		// The record is named by the UUID built from "OfflinePlayer:" plus the name.
		String record = s.read("wizards/" + UUID.nameUUIDFromBytes("OfflinePlayer:Dave".getBytes(StandardCharsets.UTF_8)) + ".yml");
		assertTrue(record.contains("name: Dave\nhouse: Muggle\nspells: []"), record);
	}

	@Test
	void rightClickSelectsTheNextSpellAndLeftClickCastsItWithTheWandsCooldown() {
		s.run("hpw teach Bob Lumos", "hpw teach Bob Nox");
		assertTrue(s.run("click Bob right").contains("[Bob] §9Selected Lumos"));
		assertTrue(s.run("show Bob").contains("holding 1 STICK '§9Elder[§2Lumos§9]'"));
		String out = s.run("click Bob left");
		assertTrue(out.contains("Bob gets NIGHT_VISION for 500 ticks") && out.contains("[Bob] §6You casted Lumos!"), out);
		// Elder.yml holds a cooldown of 20 per spell, so an immediate second cast is refused;
		// other tests set these to 0.
		assertTrue(s.run("click Bob left").contains("[Bob] §cLumos has 20 cooldown left."));
		assertTrue(s.run("click Bob right").contains("Selected Nox"));
		// Selection follows teaching order and wraps around after the last spell.
		assertTrue(s.run("click Bob right").contains("Selected Lumos"));
		// A named stick without lore is no wand.
		ItemStack stick = new ItemStack(Material.STICK);
		ItemMeta named = stick.getItemMeta();
		named.setDisplayName("Twig");
		stick.setItemMeta(named);
		s.server.getPlayer("Bob").getInventory().addItem(stick);
		s.fresh();
		// The exact transcript shows that the named stick in slot 1 does nothing on a right click;
		// slot 0 holds the wand again afterwards.
		assertEquals("> hold Bob 1\n> click Bob right\n> hold Bob 0\n", s.run("hold Bob 1", "click Bob right", "hold Bob 0"));
		// A Muggle with a wand gets nothing.
		s.run("hpw teach Carol Lumos");
		// Carol was never sorted, so even with a wand and a spell, both clicks print nothing.
		assertEquals("> click Carol right\n> click Carol left\n", s.run("click Carol right", "click Carol left"));
	}

	@Test
	void spellsStrikeTheFirstCreatureInSight() throws Exception {
		// String.replace hits every ": 20" in Elder.yml, so all cooldowns become 0 and each spell
		// can be cast in turn.
		edit("wands/Elder.yml", ": 20", ": 0");
		// Zombie1 is the zombie straight ahead in +z.
		assertTrue(cast("Desmaius").contains("Zombie1 gets velocity (-0.00, 1.20, 2.00)"));
		assertTrue(cast("Incendio").contains("Zombie1 is on fire for 100 ticks"));
		assertTrue(cast("Confundus").contains("Zombie1 gets CONFUSION for 250 ticks"));
		// 0.5 damage taken from the zombie's 20 health leaves 19.5.
		assertTrue(cast("Flipendo").contains("Zombie1 takes 0.5 damage, health 19.5"));
		assertTrue(cast("Nox").contains("Zombie1 gets BLINDNESS for 250 ticks"));
		assertTrue(cast("Sectumsempra").contains("Zombie1 gets POISON for 550 ticks"));
		assertTrue(cast("ArestoMomentum").contains("Zombie1 gets CONFUSION for 250 ticks"));
		// Expecto Patronum pushes the zombie twice as hard as Desmaius: (0, 2.4, 4) against (0,
		// 1.2, 2).
		assertTrue(cast("ExpectoPatronum").contains("Zombie1 gets velocity (-0.00, 2.40, 4.00)"));
		String r = cast("Reducto");
		assertTrue(r.contains("explosion of power 1.0 at world 0.00 65.00 6.00"), r);
		String out = cast("AvadaKedavra");
		// 100 damage brings health to 0, not below, and the zombie dies in the same cast.
		assertTrue(out.contains("Zombie1 takes 100.0 damage, health 0.0\nZombie1 dies") && out.contains("You casted Avada Kedavra!"), out);
		// Expecto Patronum throws monsters only; Reducto explodes at the first solid block.
		s.run("look Bob 180 0", "block 0 65 -3 stone");
		out = cast("ExpectoPatronum");
		// The cow is in line but is not a monster, so it gets no velocity even though the cast
		// succeeds.
		assertTrue(out.contains("You casted Expecto Patronum!") && !out.contains("Cow2 gets velocity"), out);
		r = cast("Reducto");
		// Reducto stops at the stone's block coordinates, before reaching the cow.
		assertTrue(r.contains("explosion of power 1.0 at world 0.00 65.00 -3.00"), r);
	}

	@Test
	void spellsOnTheCaster() {
		assertTrue(cast("Evanesco").contains("Bob gets INVISIBILITY for 800 ticks"));
		// Casting again while invisible removes the effect.
		assertTrue(s.run("click Bob left").contains("Bob loses INVISIBILITY\n[Bob] §2You're now visible!"));
		String out = cast("Morsmordre");
		// Split pieces minus one counts seven creeper fireworks from a single cast.
		assertEquals(7, out.split("firework \\[CREEPER \\[GREEN\\]\\] of power 1").length - 1, out);
		assertTrue(out.contains("lightning at world 0.50 64.00 0.50"));
	}

	@Test
	void crucioGlaciusAndExpelliarmusHoldCarolFor150Ticks() throws Exception {
		// Only Glacius loses its cooldown, since it is the only spell Bob casts twice here.
		edit("wands/Elder.yml", "Glacius: 20", "Glacius: 0");
		// Yaw -90 turns Bob to +x, toward Carol.
		s.run("look Bob -90 0");
		String out = cast("Crucio");
		// Crucio lifts Carol from y 64 to 66 and holds her flying; her moves are refused until 150
		// ticks pass.
		assertTrue(out.contains("Carol gets POISON for 150 ticks") && out.contains("Carol flying: true\nCarol teleports to world 6.50 66.00 0.50"), out);
		assertTrue(s.run("move Carol 9 66 0").contains("Carol stays put"));
		assertTrue(s.run("tick 150").contains("Carol flying: false"));
		// With glass placed next to Carol at 7 66 0, Glacius turns both a solid block and air into
		// ice.
		s.run("block 7 66 0 glass");
		out = cast("Glacius");
		assertTrue(out.contains("block 7 66 0 is now ICE") && out.contains("block 6 68 0 is now ICE"), out);
		assertTrue(s.run("move Carol 9 66 0").contains("Carol stays put"));
		out = s.run("tick 150");
		// Each frozen block gets back its own material: the glass returns to glass and the air to
		// air.
		assertTrue(out.contains("block 7 66 0 is now GLASS") && out.contains("block 6 68 0 is now AIR"), out);
		// Once the ice is gone, Carol can move again.
		assertTrue(s.run("move Carol 6.5 66 0.5").contains("Carol moves to"));
		// Dave, with no wand, stands in between and is passed over.
		s.run("join Dave", "move Dave 3.5 66 0.5");
		out = cast("Expelliarmus");
		// Dave is skipped, and Carol loses the wand from her hand.
		assertTrue(out.contains("Carol loses 1 STICK '§9Elder[§2none§9]'"), out);
		assertTrue(s.run("show Carol").contains("holding 1 AIR"));
		out = s.run("tick 150");
		// After 150 ticks the wand is given back and an item entity is removed.
		assertTrue(out.contains("Carol receives 1 STICK '§9Elder[§2none§9]'") && out.contains("Item is removed"), out);
		// Two freezes that share blocks: each block is restored once, to what it was before.
		s.run("hpw sort Carol Slytherin", "hpw teach Carol Glacius", "move Carol 6.5 64 8.5", "look Carol 90 0", "click Carol right",
				"spawn zombie 2.5 64 8.5", "look Bob 0 0", "move Dave -20 64 -20");
		String first = cast("Glacius");
		assertTrue(first.contains("block 1 64 7 is now ICE"), first);
		// Bob freezes at tick 0 and Carol at tick 50, so Bob's restore falls at tick 150 and
		// Carol's at tick 200.
		s.run("tick 50", "click Carol left");
		// Bob's restore sets block 1 64 7 back to air, not to Carol's ice.
		assertTrue(s.run("tick 100").contains("block 1 64 7 is now AIR"));
		out = s.run("tick 50");
		// At tick 200, Carol's restore must not bring back ice where Bob's freeze was, and no
		// "threw" line may appear.
		assertTrue(!out.contains("threw") && !out.contains("ICE") && out.contains("block 3 64 9 is now AIR"), out);
	}

	@Test
	void flooPowderOnAnEmeraldBlockOpensTheMenuAndTravels() {
		// Far is set at Admin's spot, and Gone is set and then removed, so only Far should be
		// listed. Bob holds three powders in slot 1 and looks down at the emerald block in front
		// of him.
		s.run("as Admin hpw setflu Far 2", "as Admin hpw setflu Gone 1", "hpw remflu Gone", "hpw getflupowder Bob 3", "hold Bob 1",
				"block 0 64 1 emerald_block", "look Bob 0 45");
		// Clicking the block with powder opens the menu with Far alone.
		assertTrue(s.run("click Bob block").contains("Bob opens menu '§2§lFlu Traveler' | 0: Far (GRASS)\n"));
		String out = s.run("menu Bob 0");
		assertTrue(out.contains("Bob teleports to world -30.00 64.00 -30.00\n[Bob] §9Traveling to §2Far§9.\nBob closes menu"), out);
		// The trip uses one powder, so 3 become 2.
		assertTrue(s.run("show Bob").contains("holding 2 BLAZE_POWDER"));
	}

	@Test
	void apparateOffersTheLocationsAndTheOtherPlayers() throws Exception {
		// Apparate's cooldown is zeroed so the menu can be opened three times.
		edit("wands/Elder.yml", "Apparate: 20", "Apparate: 0");
		// The menu shows every other online player as a head, but not Bob.
		String heads = "Bob opens menu '§9§lApparate Traveler.' | 0: Admin (SKULL_ITEM) | 1: Carol (SKULL_ITEM)\n";
		assertTrue(cast("Apparate").contains(heads));
		assertTrue(s.run("menu Bob 1").contains("Bob teleports to world 6.50 64.00 0.50"));
		// After the jump to Carol, the list is the same.
		assertTrue(s.run("click Bob left").contains(heads));
		s.run("as Admin hpw setflu Far 2");
		// Flu points come first, so each player's slot shifts by one and slot 0 is now Far.
		assertTrue(s.run("click Bob left").contains("| 0: Far (GRASS) | 1: Admin (SKULL_ITEM) | 2: Carol (SKULL_ITEM)\n"));
		assertTrue(s.run("menu Bob 0").contains("Bob teleports to world -30.00 64.00 -30.00"));
	}

	@Test
	void switchesTurnSpellsAndFlooOff() throws Exception {
		s.run("hpw teach Bob Lumos", "hpw getflupowder Bob 1", "block 0 64 1 emerald_block");
		// The two switches are matched as adjacent lines, so edit throws if config.yml ever
		// separates or reorders them.
		edit("config.yml", "enable_spells: true\n  enable_flu_system: true", "enable_spells: false\n  enable_flu_system: false");
		// Exact transcripts: with spells off a right click selects nothing, and with Floo off
		// clicking the emerald block opens no menu.
		assertEquals("> click Bob right\n", s.run("click Bob right"));
		assertEquals("> hold Bob 1\n> look Bob 0 45\n> click Bob block\n", s.run("hold Bob 1", "look Bob 0 45", "click Bob block"));
	}
}
