// Stand-in for the Bukkit API enum org.bukkit.permissions.PermissionDefault, written for the stand-in server.
package org.bukkit.permissions;

public enum PermissionDefault {
	TRUE, FALSE, OP, NOT_OP
}
