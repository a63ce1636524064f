// Stand-in for the Bukkit API class org.bukkit.configuration.ConfigurationSection, written for the stand-in server.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/** A tree of LinkedHashMaps held by the root; a section is a view on a dotted path of the root. */
public class ConfigurationSection {
	protected final ConfigurationSection root;
	private final String prefix;
	protected Map<String, Object> data = new LinkedHashMap<String, Object>();
	protected ConfigurationSection defaults;

	protected ConfigurationSection() {
		root = this;
		prefix = "";
	}

	private ConfigurationSection(ConfigurationSection root, String path) {
		this.root = root;
		prefix = path + ".";
	}

	public String getCurrentPath() {
		return prefix.isEmpty() ? "" : prefix.substring(0, prefix.length() - 1);
	}

	// Own value first, else the default.
	private Object raw(String path) {
		String full = prefix + path;
		Object v = find(root.data, full);
		return v == null && root.defaults != null ? root.defaults.raw(full) : v;
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> m, String path) {
		Object v = m;
		for (String part : path.split("\\.")) {
			if (!(v instanceof Map)) return null;
			v = ((Map<String, Object>) v).get(part);
		}
		return v;
	}

	public Object get(String path) {
		Object v = raw(path);
		return v instanceof Map ? new ConfigurationSection(root, prefix + path) : v;
	}

	public boolean contains(String path) {
		return raw(path) != null;
	}

	public String getString(String path) {
		Object v = raw(path);
		return v == null || v instanceof Map ? null : String.valueOf(v);
	}

	public int getInt(String path) {
		Object v = raw(path);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object v = raw(path);
		return v instanceof Boolean && (Boolean) v;
	}

	public ItemStack getItemStack(String path) {
		Object v = raw(path);
		return v instanceof ItemStack ? (ItemStack) v : null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return raw(path) instanceof Map ? new ConfigurationSection(root, prefix + path) : null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] parts = (prefix + path).split("\\.");
		Map<String, Object> m = root.data;
		for (int i = 0; i < parts.length - 1; i++) {
			Object next = m.get(parts[i]);
			if (!(next instanceof Map)) {
				if (value == null) return;
				next = new LinkedHashMap<String, Object>();
				m.put(parts[i], next);
			}
			m = (Map<String, Object>) next;
		}
		if (value == null) m.remove(parts[parts.length - 1]);
		else m.put(parts[parts.length - 1], value);
	}

	public ConfigurationSection createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
		return new ConfigurationSection(root, prefix + path);
	}

	/** Own keys in insertion order, then those only the defaults have. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		String full = getCurrentPath();
		addKeys(keys, full.isEmpty() ? root.data : find(root.data, full), "", deep);
		// Default keys are always added here. Bukkit's MemorySection adds them only when the
		// root's copyDefaults option is on.
		if (root.defaults != null)
			addKeys(keys, full.isEmpty() ? root.defaults.data : find(root.defaults.data, full), "", deep);
		return keys;
	}

	private static void addKeys(Set<String> keys, Object m, String pre, boolean deep) {
		if (!(m instanceof Map)) return;
		for (Map.Entry<?, ?> e : ((Map<?, ?>) m).entrySet()) {
			keys.add(pre + e.getKey());
			if (deep) addKeys(keys, e.getValue(), pre + e.getKey() + ".", true);
		}
	}

	public void addDefault(String path, Object value) {
		if (root.defaults == null) root.defaults = new ConfigurationSection();
		root.defaults.set(prefix + path, value);
	}

	public void setDefaults(ConfigurationSection defaults) {
		root.defaults = defaults.root;
	}

	/** The own values at this path, as the live map (nested sections are maps). */
	@SuppressWarnings("unchecked")
	public Map<String, Object> getValues(boolean deep) {
		// The deep flag is ignored. Bukkit's getValues builds a fresh map, and with deep true it
		// also adds every nested path as a dotted key.
		Object m = prefix.isEmpty() ? root.data : find(root.data, getCurrentPath());
		return m instanceof Map ? (Map<String, Object>) m : new LinkedHashMap<String, Object>();
	}

	public ConfigurationSection getDefaults() {
		return root.defaults;
	}
}
