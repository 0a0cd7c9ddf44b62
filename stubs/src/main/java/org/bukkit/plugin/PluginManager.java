/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private final Map<String, Permission> permissions = new HashMap<String, Permission>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	/** Stand-in: the server registers a loaded plugin. */
	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Ignores the plugin, which Bukkit requires to be enabled.
		listeners.add(listener);
	}

	public void addPermission(Permission perm) {
		if (permissions.containsKey(perm.getName()))
			throw new IllegalArgumentException("The permission " + perm.getName() + " is already defined!");
		permissions.put(perm.getName(), perm);
	}

	public Permission getPermission(String name) {
		return permissions.get(name);
	}

	/** Hands the event to each registered @EventHandler method that takes its type. */
	public void callEvent(Event event) {
		// Finds only public handler methods and ignores priority, where Bukkit also finds
		// non-public ones and orders handlers by EventPriority.
		for (Listener listener : listeners) {
			for (Method m : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
						&& m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.setAccessible(true);
						m.invoke(listener, event);
					} catch (InvocationTargetException e) {
						Server.log("Could not pass event " + event.getClass().getSimpleName() + ": " + e.getCause());
						e.getCause().printStackTrace();
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
