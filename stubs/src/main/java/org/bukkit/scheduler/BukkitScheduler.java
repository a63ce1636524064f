// Stand-in for the Bukkit API interface org.bukkit.scheduler.BukkitScheduler (a concrete class here), written for the stand-in server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

import standin.StandInServer;

/** Runs tasks on server ticks; asynchronous tasks run on a new thread when due. */
public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private long tick;
	private int lastId;

	private synchronized BukkitTask add(Plugin plugin, Runnable r, long delay, long period, boolean async) {
		BukkitTask t = new BukkitTask(++lastId, plugin, r, tick + Math.max(1, delay), period, async);
		tasks.add(t);
		return t;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable r, long delay) {
		return add(plugin, r, delay, -1, false).id;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable r) {
		return scheduleSyncDelayedTask(plugin, r, 0);
	}

	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable r, long delay, long period) {
		return add(plugin, r, delay, Math.max(1, period), true);
	}

	public synchronized void cancelTasks(Plugin plugin) {
		for (BukkitTask t : tasks) {
			if (t.owner == plugin) {
				t.cancelled = true;
			}
		}
	}

	/** Stand-in only: one server tick; runs the due tasks in the order they were scheduled. */
	public void tick() {
		List<BukkitTask> due = new ArrayList<BukkitTask>();
		synchronized (this) {
			tick++;
			for (BukkitTask t : tasks) {
				if (!t.cancelled && t.next <= tick) {
					due.add(t);
				}
			}
		}
		for (final BukkitTask t : due) {
			if (t.cancelled) {
				continue;
			}
			if (t.period > 0) {
				t.next = tick + t.period;
			} else {
				t.cancelled = true;
			}
			if (t.async) {
				Thread th = new Thread(new Runnable() {
					public void run() {
						try {
							t.task.run();
						} catch (Throwable e) {
							StandInServer.logError("Task #" + t.id + " for " + t.owner.getName() + " threw an exception", e);
						}
					}
				});
				th.setDaemon(true);
				th.start();
				continue;
			}
			try {
				t.task.run();
			} catch (Throwable e) {
				StandInServer.logError("Task #" + t.id + " for " + t.owner.getName() + " threw an exception", e);
			}
		}
		synchronized (this) {
			for (int i = tasks.size() - 1; i >= 0; i--) {
				if (tasks.get(i).cancelled) {
					tasks.remove(i);
				}
			}
		}
	}
}
