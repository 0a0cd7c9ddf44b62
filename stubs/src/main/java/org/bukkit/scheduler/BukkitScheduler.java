/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Tasks run on the console's tick verb: a delay or period below one tick counts as one.
 */
public class BukkitScheduler {
	private final List<Task> tasks = new CopyOnWriteArrayList<Task>();
	private long currentTick;
	private int lastId;

	public synchronized int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(++lastId, task, currentTick + Math.max(1, delay), 0));
		return lastId;
	}

	public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(++lastId, task, currentTick + Math.max(1, delay), Math.max(1, period)));
		return lastId;
	}

	public void cancelTask(int taskId) {
		for (Task t : tasks) {
			if (t.id == taskId)
				tasks.remove(t);
		}
	}

	/** Stand-in: runs ticks ticks of the due tasks. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task t : tasks) {
				if (t.next > currentTick || !tasks.contains(t))
					continue;
				if (t.period == 0)
					tasks.remove(t);
				else
					t.next += t.period;
				try {
					t.runnable.run();
				} catch (Throwable e) {
					Server.log("Task #" + t.id + " threw " + e);
					e.printStackTrace();
				}
			}
		}
	}

	private static final class Task {
		private final int id;
		private final Runnable runnable;
		private long next;
		private final long period;

		private Task(int id, Runnable runnable, long next, long period) {
			this.id = id;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
