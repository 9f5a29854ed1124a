package org.bukkit;

import java.util.UUID;

/**
 * Stand-in for the Bukkit API: a player, online or not.
 */
public interface OfflinePlayer {

	UUID getUniqueId();

	boolean hasPlayedBefore();

}
