/* Stand-in (see README): the game server's console, with the verbs of shared/STANDIN.md. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class Console {
	private final Server server;

	public Console(Server server) {
		this.server = server;
	}

	/**
	 * Starts the server in the current folder with the plugins/*.jar it finds, and reads console
	 * lines until stop or the end of input.
	 */
	public static void main(String[] args) throws Exception {
		File folder = new File(".").getAbsoluteFile();
		Server server = new Server(folder, new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		if (Arrays.asList(args).contains("--worldguard"))
			server.addPlugin(new WorldGuardPlugin(), "WorldGuard");
		File[] jars = new File(folder, "plugins").listFiles();
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				if (jar.getName().endsWith(".jar"))
					server.loadPlugin(jar);
			}
		}
		server.enablePlugins();
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && console.run(line)) {
		}
		server.disablePlugins();
		System.exit(0);
	}

	/** Runs one console line; false once it is stop. */
	public boolean run(String line) {
		String[] a = line.trim().split(" +");
		Server.log("> " + line.trim());
		World world = server.getWorld();
		try {
			switch (a[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "join":
				server.join(a[1], a.length > 2 && a[2].equals("op"));
				break;
			case "as":
				server.execute(player(a[1]), line.trim().split(" +", 3)[2]);
				break;
			case "hold":
				player(a[1]).getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
				break;
			case "click":
				Action action = a[2].equals("left") ? Action.LEFT_CLICK_AIR
						: a[2].equals("right") ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK;
				server.getPluginManager().callEvent(new PlayerInteractEvent(player(a[1]), action));
				break;
			case "menu":
				Player clicker = player(a[1]);
				if (clicker.getOpenInventory() == null)
					Server.log(clicker.getName() + " has no menu open");
				else
					server.getPluginManager().callEvent(new InventoryClickEvent(clicker, clicker.getOpenInventory(), Integer.parseInt(a[2])));
				break;
			case "move":
				Player mover = player(a[1]);
				Location from = mover.getLocation();
				Location to = new Location(world, num(a[2]), num(a[3]), num(a[4]), from.getYaw(), from.getPitch());
				PlayerMoveEvent move = new PlayerMoveEvent(mover, from, to);
				server.getPluginManager().callEvent(move);
				if (move.isCancelled()) {
					Server.log(mover.getName() + " stays put");
				} else {
					mover.setLocation(to);
					Server.log(mover.getName() + " moves to " + to);
				}
				break;
			case "look":
				Location at = player(a[1]).getLocation();
				player(a[1]).setLocation(new Location(world, at.getX(), at.getY(), at.getZ(), (float) num(a[2]), (float) num(a[3])));
				break;
			case "spawn":
				Server.log(world.spawnEntity(new Location(world, num(a[2]), num(a[3]), num(a[4])), EntityType.valueOf(a[1].toUpperCase())).getName());
				break;
			case "block":
				world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])).setType(Material.valueOf(a[4].toUpperCase()));
				break;
			case "region":
				int[] c = new int[6];
				for (int i = 0; i < 6; i++)
					c[i] = Integer.parseInt(a[i + 2]);
				WorldGuardPlugin wg = (WorldGuardPlugin) server.getPluginManager().getPlugin("WorldGuard");
				wg.getRegionManager(world).addRegion(new ProtectedRegion(a[1], c[0], c[1], c[2], c[3], c[4], c[5]));
				Server.log("region " + a[1] + " defined");
				break;
			case "tick":
				server.getScheduler().tick(Integer.parseInt(a[1]));
				break;
			// Sleeping advances no tick, so scheduled tasks stay due until a later tick line,
			// unlike a running Bukkit server, which ticks about twenty times a second by itself.
			case "wait":
				Thread.sleep((long) (num(a[1]) * 1000));
				break;
			case "show":
				Entity shown = server.getEntity(a[1]);
				Server.log(shown == null ? "nothing called " + a[1] : shown.describe());
				break;
			default:
				server.execute(server.getConsoleSender(), line.trim());
			}
		} catch (Exception e) {
			Server.log("console: cannot run '" + line.trim() + "': " + e);
		}
		return true;
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null)
			throw new IllegalArgumentException("no player " + name);
		return p;
	}

	private static double num(String s) {
		return Double.parseDouble(s);
	}
}
