// Stand-in for the Bukkit API interface org.bukkit.plugin.PluginManager (a concrete class here), written for the stand-in server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import standin.StandInServer;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler info;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.info = method.getAnnotation(EventHandler.class);
		}
	}

	/** Stand-in only: the server adds each loaded plug-in here. */
	public void addPlugin(Plugin p) {
		plugins.put(p.getName(), p);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(String name) {
		Plugin p = plugins.get(name);
		return p != null && p.isEnabled();
	}

	public boolean isPluginEnabled(Plugin p) {
		return p != null && p.isEnabled();
	}

	/** Finds the @EventHandler methods (public or not, of the class and its superclasses), by name for a steady order. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// There is no enabled check here; Bukkit throws IllegalPluginAccessException when a
		// disabled plug-in registers a listener.
		Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
		// Also walks superclasses' declared methods, so their non-public handlers register; Bukkit
		// takes only the class's public methods and its own declared ones.
		for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			methods.addAll(Arrays.asList(c.getDeclaredMethods()));
		}
		List<Method> list = new ArrayList<Method>(methods);
		Collections.sort(list, new Comparator<Method>() {
			public int compare(Method a, Method b) {
				return a.toString().compareTo(b.toString());
			}
		});
		for (Method m : list) {
			// Bad signatures are skipped silently here; Bukkit logs an error for each.
			if (m.getAnnotation(EventHandler.class) == null || m.isBridge() || m.isSynthetic() || m.getParameterTypes().length != 1
					|| !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				continue;
			}
			m.setAccessible(true);
			handlers.add(new Handler(plugin, listener, m));
		}
	}

	/** Stand-in for HandlerList.unregisterAll(listener). */
	public void unregister(Listener listener) {
		for (Handler h : handlers) {
			if (h.listener == listener) {
				handlers.remove(h);
			}
		}
	}

	/** Stand-in only: drops the handlers of a disabled plug-in. */
	public void unregister(Plugin plugin) {
		for (Handler h : handlers) {
			if (h.plugin == plugin) {
				handlers.remove(h);
			}
		}
	}

	/** Calls every handler whose parameter type accepts the event, by priority, skipping ignoreCancelled handlers of a cancelled event. */
	public void callEvent(Event event) {
		List<Handler> matching = new ArrayList<Handler>();
		for (Handler h : handlers) {
			if (h.method.getParameterTypes()[0].isInstance(event) && h.plugin.isEnabled()) {
				matching.add(h);
			}
		}
		Collections.sort(matching, new Comparator<Handler>() {
			public int compare(Handler a, Handler b) {
				return a.info.priority().compareTo(b.info.priority());
			}
		});
		for (Handler h : matching) {
			if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				StandInServer.logError("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				StandInServer.logError("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e);
			}
		}
	}
}
