// Stand-in for the Bukkit API interface org.bukkit.command.CommandSender, written for the stand-in server.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;

public interface CommandSender {
	void sendMessage(String message);

	void sendMessage(String[] messages);

	String getName();

	boolean isOp();

	boolean hasPermission(String node);

	boolean hasPermission(Permission perm);

	Server getServer();
}
