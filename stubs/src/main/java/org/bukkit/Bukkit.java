package org.bukkit;

/**
 * Stand-in for the Bukkit API: static access to the running stand-in server.
 */
public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.getOfflinePlayer(name);
	}

}
