/*
 * Runs the plugin against a live MariaDB table named hpwizard. Each test first drops the table
 * over JDBC, then starts a StandIn with MySQL switched on in its config and has op Bob join, so
 * the plugin must create the table and Bob's row again. rows() reads the table back through a
 * separate JDBC connection, so each check sees what the plugin wrote to the database. The last
 * test stops and restarts the server on the same folder to check loading, then points a third
 * server at a port with no database.
 */
package com.branorio.hpwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Wizards in MariaDB, which test.sh starts on the port in HPW_MYSQL_PORT.
 */
class MySQLTest {
	/**
	 * This is null outside test.sh, and start() then fails with a hint before touching the
	 * database.
	 */
	static final String PORT = System.getenv("HPW_MYSQL_PORT");
	/**
	 * The port is quoted so YAML keeps it a string. The last test swaps exactly the "port: '…'"
	 * text, so its form here must not change.
	 */
	static final String CONFIG = "general:\n  enable_mysql: true\n  enable_spells: true\n  enable_flu_system: true\n"
			+ "  enable_sorting_hat: true\n  plugin_prefix: ''\nmysql:\n  host: localhost\n  port: '" + PORT + "'\n"
			+ "  user: hpwizard\n  pass: hpwizard\n  db: hpwizard\n";

	@TempDir
	File dir;
	StandIn s;

	@BeforeEach
	void start() throws Exception {
		assertTrue(PORT != null, "run the tests through test.sh, which starts MariaDB");
		// Dropping the table gives each test an empty one, which the plugin has to rebuild when it
		// is enabled.
		try (Connection con = connect(); Statement st = con.createStatement()) {
			st.executeUpdate("DROP TABLE IF EXISTS hpwizard");
		}
		s = new StandIn(dir, false, CONFIG);
		// fresh() returns the enable log, which must report the connection.
		assertTrue(s.fresh().contains("MySQL connection successfully!"));
		s.run("join Bob op");
	}

	static Connection connect() throws Exception {
		// This uses the same database and credentials as CONFIG, so the test reads the plugin's
		// own table.
		return DriverManager.getConnection("jdbc:mysql://localhost:" + PORT + "/hpwizard", "hpwizard", "hpwizard");
	}

	/** Every row as uuid|name|house|spells. */
	static String rows() throws Exception {
		// Columns are read by position 1 to 4, so the table's column order must be uuid, name,
		// house, spells. An empty spells value prints as nothing after the last bar.
		StringBuilder rows = new StringBuilder();
		try (Connection con = connect(); Statement st = con.createStatement(); ResultSet r = st.executeQuery("SELECT * FROM hpwizard")) {
			while (r.next())
				rows.append(r.getString(1)).append('|').append(r.getString(2)).append('|').append(r.getString(3)).append('|').append(r.getString(4)).append('\n');
		}
		return rows.toString();
	}

	@Test
	void joinAddsAMuggleRow() throws Exception {
		// A new player is stored once, as a Muggle with an empty spells string; the uuid is the
		// one the server gives Bob.
		assertEquals("faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b|Bob|Muggle|\n", rows());
	}

	@Test
	void teachAppendsOneSpellOrWritesThemAll() throws Exception {
		assertTrue(s.run("hpw teach Bob Crucio").contains("You taught 'Bob' the spell 'Crucio'."));
		// One teach writes just that spell, and teaching it again is refused.
		assertTrue(rows().endsWith("|Muggle|Crucio\n"), rows());
		assertTrue(s.run("hpw teach Bob Crucio").contains("Bob already knows that spell."));
		// "*" fills the column with all 17 spells in a fixed, comma-joined order; Crucio appears
		// once even though Bob already knew it.
		s.run("hpw teach Bob *");
		assertTrue(rows().endsWith("|AvadaKedavra,Crucio,Desmaius,Incendio,Confundus,Evanesco,Flipendo,Glacius,Apparate,Lumos,"
				+ "ExpectoPatronum,Reducto,Nox,Sectumsempra,Morsmordre,ArestoMomentum,Expelliarmus\n"), rows());
	}

	@Test
	void unteachRemovesOneSpellOrAll() throws Exception {
		s.run("hpw teach Bob Crucio", "hpw teach Bob Lumos");
		// Removing one spell leaves the others in the column; "*" empties it to an empty string,
		// not NULL, which would print as "null".
		assertTrue(s.run("hpw unteach Bob Crucio").contains("You unteached 'Bob' the spell 'Crucio'."));
		assertTrue(rows().endsWith("|Muggle|Lumos\n"), rows());
		assertTrue(s.run("hpw unteach Bob *").contains("You unteached 'Bob' all the spells!"));
		assertTrue(rows().endsWith("|Muggle|\n"));
	}

	@Test
	void sortStoresTheHouse() throws Exception {
		s.run("hpw sort Bob Ravenclaw");
		// Sorting rewrites only the house; the spells column stays empty.
		assertTrue(rows().endsWith("|Bob|Ravenclaw|\n"));
	}

	@Test
	void wizardsAreLoadedAtStartAndStopClosesTheConnection() throws Exception {
		s.run("hpw teach Bob Lumos");
		// stop() disables the plugin, whose shutdown closes the connection and logs it.
		s.stop();
		assertTrue(s.fresh().contains("The connection to MySQL is ended successfully!"));
		// A second server on the same folder and database must load Bob's Lumos from the table
		// when it is enabled.
		StandIn again = new StandIn(dir, false, CONFIG);
		again.fresh();
		assertTrue(again.run("join Bob op", "as Bob hpw spelllist me").endsWith("[Bob] §9Lumos\n"));
		// One line means one row: joining again reuses Bob's row instead of adding another.
		assertEquals(1, rows().split("\n").length);
		// Without a connection the plugin still starts, and the commands report their errors.
		StandIn down = new StandIn(new File(dir, "down"), false, CONFIG.replace("port: '" + PORT + "'", "port: '1'"));
		String out = down.fresh();
		// The error is logged but enabling still succeeds, and later database work reports its own
		// error.
		assertTrue(out.contains("MySQL connection error") && !out.contains("Error occurred while enabling"), out);
		assertTrue(down.run("join Carol", "hpw teach Carol Lumos").contains("There was an error trying to teach the spell."));
	}
}
