// Stand-in for the Bukkit API class org.bukkit.command.Command, written for the stand-in server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
	private final String name;
	protected String description = "";
	protected String usage = "";
	protected List<String> aliases = new ArrayList<String>();
	private String permission;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		// Always the name. Bukkit's Command keeps a separate label that setLabel can change.
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getUsage() {
		return usage;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
