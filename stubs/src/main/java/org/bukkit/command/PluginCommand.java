// Stand-in for the Bukkit API class org.bukkit.command.PluginCommand, written for the stand-in server.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, Plugin owner, String description, String usage, List<String> aliases) {
		super(name);
		this.owner = owner;
		this.description = description == null ? "" : description;
		this.usage = usage == null ? "" : usage;
		if (aliases != null) {
			this.aliases = aliases;
		}
	}

	public Plugin getPlugin() {
		return owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public TabCompleter getTabCompleter() {
		return completer;
	}

	/** Runs the executor; when it returns false, the usage text (if any) goes to the sender. */
	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor == null) {
			sender.sendMessage("Command /" + label + " has no executor.");
			return false;
		}
		boolean ok = executor.onCommand(sender, this, label, args);
		if (!ok && usage.length() > 0) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return ok;
	}
}
