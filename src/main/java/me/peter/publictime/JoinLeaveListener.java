package me.peter.publictime;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * 
 * Listens for players joining and leaving the server.
 * 
 */
public class JoinLeaveListener implements Listener {

	/**
	 * When a player joins, send the join event to the main plugin class.
	 * 
	 * @param event
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		// The join time stored here starts the session that playerLeave later closes, so each quit
		// relies on a join having been recorded first.
		PlayTime.getInstance().playerJoin(event.getPlayer().getUniqueId());
	}

	/**
	 * When a player leaves, send the leave event to the main plugin class.
	 * 
	 * @param event
	 */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		// Adds the finished session to the player's total in memory; it only reaches playtime.yml
		// when the plugin is disabled.
		PlayTime.getInstance().playerLeave(event.getPlayer().getUniqueId());
	}

}
