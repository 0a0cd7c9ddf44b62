/* Stand-in (see README): the game server, reduced to what the plugin and the console use. */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static PrintStream out = System.out;

	private final File folder;
	private final World world = new World("world");
	private final List<Player> players = new CopyOnWriteArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<PluginCommand> commands = new ArrayList<PluginCommand>();

	/**
	 * A server whose plugins keep their data under folder/plugins/, writing its transcript to out.
	 */
	public Server(File folder, PrintStream transcript) {
		this.folder = folder;
		out = transcript;
		Bukkit.setServer(this);
	}

	/** One line of the transcript; any thread may write. */
	public static synchronized void log(String line) {
		out.println(line);
		out.flush();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableList(players);
	}

	/** The online player of that name, or else the one whose name starts with it. */
	public Player getPlayer(String name) {
		for (Player p : players) {
			if (p.getName().equalsIgnoreCase(name))
				return p;
		}
		// Returns the first player in join order whose name starts with the text; Bukkit's
		// getPlayer picks the prefix match with the shortest name.
		for (Player p : players) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()))
				return p;
		}
		return null;
	}

	public Player getPlayer(UUID id) {
		for (Player p : players) {
			if (p.getUniqueId().equals(id))
				return p;
		}
		return null;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public int broadcastMessage(String message) {
		for (Player p : players)
			p.sendMessage(message);
		console.sendMessage(message);
		return players.size();
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		log(sender.getName() + " runs: " + commandLine);
		return execute(sender, commandLine);
	}

	/** Runs a command line as the sender typed it, without the slash. */
	public boolean execute(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (words[0].equalsIgnoreCase("say")) {
			broadcastMessage("[Server] " + String.join(" ", args));
			return true;
		}
		// Unlike Bukkit's PluginCommand, no permission test runs here, and a false result sends no
		// usage message.
		for (PluginCommand command : commands) {
			if (command.getName().equalsIgnoreCase(words[0]) || command.getAliases().contains(words[0].toLowerCase())) {
				try {
					// A command whose executor was never set fails here on null and is logged; in
					// Bukkit a plugin command starts with its own plugin as executor.
					return command.getExecutor().onCommand(sender, command, words[0], args);
				} catch (Throwable t) {
					log("Unhandled exception executing '" + commandLine + "' in " + command.getPlugin().getName() + ": " + t);
					t.printStackTrace();
					return false;
				}
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	public PluginCommand getPluginCommand(String name) {
		for (PluginCommand command : commands) {
			if (command.getName().equalsIgnoreCase(name))
				return command;
		}
		return null;
	}

	/** Registers a plugin under a name, its data folder being plugins/NAME/. */
	public void addPlugin(JavaPlugin plugin, String name) {
		plugin.init(name, this, new File(new File(folder, "plugins"), name));
		pluginManager.addPlugin(plugin);
	}

	/** Loads a plugin jar, or a folder of classes, by the plugin.yml it holds. */
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = (Map<String, Object>) new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
				// Only aliases are read from each declared command; the permission, usage and
				// description keys that Bukkit reads are ignored.
				Object aliases = c.getValue() == null ? null : c.getValue().get("aliases");
				List<String> list = new ArrayList<String>();
				if (aliases instanceof List)
					list.addAll((List<String>) aliases);
				else if (aliases != null)
					list.add(aliases.toString());
				commands.add(new PluginCommand(c.getKey(), list, plugin));
			}
		}
		addPlugin(plugin, name);
		return plugin;
	}

	public void enablePlugins() {
		for (Plugin plugin : pluginManager.getPlugins()) {
			log("Enabling " + plugin.getName());
			try {
				plugin.onEnable();
			} catch (Throwable t) {
				log("Error occurred while enabling " + plugin.getName() + ": " + t);
				t.printStackTrace();
			}
		}
	}

	public void disablePlugins() {
		Plugin[] plugins = pluginManager.getPlugins();
		for (int i = plugins.length - 1; i >= 0; i--) {
			log("Disabling " + plugins[i].getName());
			try {
				plugins[i].onDisable();
			} catch (Throwable t) {
				log("Error occurred while disabling " + plugins[i].getName() + ": " + t);
				t.printStackTrace();
			}
		}
	}

	/** A player joins at world 0.5 64 0.5. */
	public Player join(String name, boolean op) {
		Player player = new Player(name, new Location(world, 0.5, 64, 0.5));
		player.setOp(op);
		players.add(player);
		world.add(player);
		log(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public World getWorld() {
		return world;
	}

	/** The player, or the mob, of that name. */
	public org.bukkit.entity.Entity getEntity(String name) {
		for (org.bukkit.entity.Entity e : world.getEntities()) {
			if (e.getName().equalsIgnoreCase(name))
				return e;
		}
		return null;
	}
}
