// Stand-in for the Bukkit API class org.bukkit.plugin.PluginDescriptionFile, written for the stand-in server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name, version, main;
	private String description;
	private List<String> authors = new ArrayList<String>();
	private List<String> softDepend = new ArrayList<String>();
	private List<String> depend = new ArrayList<String>();
	private Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
	}

	/** Reads plugin.yml: name, version, main, description, author(s), depend, softdepend, commands. */
	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> m = (Map<String, Object>) new Yaml().load(in);
		// Bukkit throws InvalidDescriptionException here, and also when version is missing; this
		// stub throws IllegalArgumentException and lets version default to an empty string.
		if (m == null || m.get("name") == null || m.get("main") == null) {
			throw new IllegalArgumentException("plugin.yml needs a name and a main class");
		}
		name = String.valueOf(m.get("name"));
		version = m.get("version") == null ? "" : String.valueOf(m.get("version"));
		main = String.valueOf(m.get("main"));
		description = (String) m.get("description");
		if (m.get("author") != null) {
			authors.add(String.valueOf(m.get("author")));
		}
		if (m.get("authors") instanceof List) {
			authors.addAll((List<String>) m.get("authors"));
		}
		if (m.get("softdepend") instanceof List) {
			softDepend = (List<String>) m.get("softdepend");
		}
		if (m.get("depend") instanceof List) {
			depend = (List<String>) m.get("depend");
		}
		if (m.get("commands") instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) m.get("commands")).entrySet()) {
				commands.put(e.getKey(), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : new LinkedHashMap<String, Object>());
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public String getFullName() {
		return name + " v" + version;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getAuthors() {
		return authors;
	}

	public List<String> getSoftDepend() {
		return softDepend;
	}

	public List<String> getDepend() {
		return depend;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
