package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit API: a player who can type commands.
 */
public interface Player extends OfflinePlayer, CommandSender {
}
