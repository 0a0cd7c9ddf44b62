/*
 * Wraps one StandIn server rooted at a folder, with its transcript collected in an in-memory
 * buffer. The constructor works in a fixed order: WorldGuard and any config.yml must be in place
 * before the plugin is enabled, because that is when the plugin looks for them. run() sends
 * console lines, and fresh() returns only the transcript text added since its last call, so each
 * test compares slices. file(), read() and edit() reach files under plugins/HPWizard. Two
 * instances built on one folder share those files, which is how tests check what survives a
 * restart.
 */
package com.branorio.hpwizard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import standin.Console;

/**
 * The stand-in server in a temporary folder, loading the plugin's classes by their plugin.yml.
 */
class StandIn {
	final File folder;
	final Server server;
	private final Console console;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Character count of the transcript already handed out by fresh().
	 */
	private int read;

	StandIn(File folder, boolean worldGuard, String config) throws Exception {
		this.folder = folder;
		// Written as UTF-8, so the § colour codes decode intact when fresh() reads the bytes back.
		server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		if (worldGuard)
			server.addPlugin(new WorldGuardPlugin(), "WorldGuard");
		if (config != null) {
			// Written before enabling, so the plugin reads this text instead of writing its
			// default config.
			new File(folder, "plugins/HPWizard").mkdirs();
			Files.write(file("config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		// Plugin classes come from the build output, relative to the working directory.
		server.loadPlugin(new File("target/classes"));
		server.enablePlugins();
		console = new Console(server);
	}

	StandIn(File folder) throws Exception {
		this(folder, false, null);
	}

	/** Runs the console lines and returns what the transcript gained. */
	String run(String... lines) {
		for (String line : lines)
			console.run(line);
		return fresh();
	}

	synchronized String fresh() {
		String all = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// The whole buffer is decoded each time and cut at the last length, so the first call
		// after construction returns the enable log.
		String gained = all.substring(read);
		read = all.length();
		return gained;
	}

	File file(String path) {
		return new File(folder, "plugins/HPWizard/" + path);
	}

	String read(String path) throws IOException {
		return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
	}

	/** Replaces text in a file of the plugin's, which must hold it. */
	void edit(String path, String from, String to) throws IOException {
		String text = read(path);
		// Failing here stops a test from going on with a file the edit never changed.
		if (!text.contains(from))
			throw new IllegalStateException(path + " lacks " + from);
		Files.write(file(path).toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	void stop() {
		// This only disables the plugins: the files stay, and the buffer keeps the disable log for
		// the next fresh().
		server.disablePlugins();
	}
}
