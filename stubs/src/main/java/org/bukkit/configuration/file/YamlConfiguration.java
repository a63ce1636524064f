// Stand-in for the Bukkit API class org.bukkit.configuration.file.YamlConfiguration, written for the stand-in server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Reads and writes the tree with SnakeYAML; ItemStacks are stored as maps marked "==: ItemStack". */
public class YamlConfiguration extends FileConfiguration {
	private static final String MARK = "==";

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.isFile()) return new YamlConfiguration();
		try {
			Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8);
			try {
				return read(r);
			} finally {
				r.close();
			}
		} catch (Exception e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		try {
			return read(reader);
		} catch (Exception e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration", e);
			return new YamlConfiguration();
		}
	}

	@SuppressWarnings("unchecked")
	private static YamlConfiguration read(Reader reader) {
		YamlConfiguration c = new YamlConfiguration();
		Object o = new Yaml().load(reader);
		// A top level that is not a map gives an empty configuration with no log, where Bukkit
		// reports it as invalid.
		if (o instanceof Map) c.data = (Map<String, Object>) fromYaml(o);
		return c;
	}

	@SuppressWarnings("unchecked")
	private static Object fromYaml(Object o) {
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) m.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
			// Only the ItemStack mark becomes an object again; any other == value is dropped and
			// its map kept.
			if ("ItemStack".equals(m.remove(MARK))) return ItemStack.deserialize(m);
			return m;
		}
		if (o instanceof List) {
			List<Object> l = new ArrayList<Object>();
			for (Object x : (List<?>) o) l.add(fromYaml(x));
			return l;
		}
		return o;
	}

	private static Object toYaml(Object o) {
		if (o instanceof ItemStack) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put(MARK, "ItemStack");
			m.putAll(((ItemStack) o).serialize());
			return toYaml(m);
		}
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) m.put(String.valueOf(e.getKey()), toYaml(e.getValue()));
			return m;
		}
		if (o instanceof Collection) {
			List<Object> l = new ArrayList<Object>();
			for (Object x : (Collection<?>) o) l.add(toYaml(x));
			return l;
		}
		if (o instanceof ConfigurationSection) return toYaml(((ConfigurationSection) o).getValues(false));
		// Other values are written as their toString text, not as Bukkit's == maps.
		return o == null || o instanceof String || o instanceof Number || o instanceof Boolean ? o : String.valueOf(o);
	}

	// Own values win; with copyDefaults the defaults fill what is missing.
	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> own, Map<String, Object> def) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(own);
		for (Map.Entry<String, Object> e : def.entrySet()) {
			Object v = m.get(e.getKey());
			if (v == null) m.put(e.getKey(), e.getValue());
			else if (v instanceof Map && e.getValue() instanceof Map)
				m.put(e.getKey(), merge((Map<String, Object>) v, (Map<String, Object>) e.getValue()));
		}
		return m;
	}

	@Override
	public String saveToString() {
		Map<String, Object> m = options().copyDefaults() && getDefaults() != null ? merge(data, getDefaults().getValues(false)) : data;
		if (m.isEmpty()) return "";
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		o.setIndent(2);
		o.setAllowUnicode(true);
		// No header is written, unlike Bukkit.
		return new Yaml(o).dump(toYaml(m));
	}
}
