// Stand-in for the Bukkit API class org.bukkit.permissions.Permission, written for the stand-in server.
package org.bukkit.permissions;

public class Permission {
	private final String name;
	private PermissionDefault def = PermissionDefault.OP;

	public Permission(String name) {
		this.name = name;
	}

	public Permission(String name, PermissionDefault def) {
		this.name = name;
		this.def = def;
	}

	public String getName() {
		return name;
	}

	public PermissionDefault getDefault() {
		return def;
	}

	public void setDefault(PermissionDefault def) {
		this.def = def;
	}
}
