package me.peter.publictime;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 
 * Main plugin class
 * 
 */
public class PlayTime extends JavaPlugin {

	// Instance of the plugin's main class
	private static PlayTime instance;

	// Contains YML data for player playtime
	private YamlConfiguration playTimeData;
	// playtime.yml file to store playtime data
	private final File playTimeFile = new File(getDataFolder(),
			"playtime.yml");
	// Map of Player UUIDs to join time long
	private Map<UUID, Long> playerJoinTime = new HashMap<>();

	// Message for the player's own time
	private String ownTimeMsg;
	// Message that other player's play time is
	private String otherTimeMsg;
	// Message when the player hasn't played before
	private String hasntPlayedMsg;

	/**
	 * 
	 * Get this plugin's instance
	 * 
	 * @return instance
	 */
	public static PlayTime getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		// Set before the listener and command are registered below, since both reach the plugin
		// through getInstance.
		instance = this;

		// Save default config.yml if it doesn't exist
		saveDefaultConfig();

		// Load messages from config.yml
		ownTimeMsg = ChatColor.translateAlternateColorCodes('&', getConfig()
				.getString("messages.own"));
		otherTimeMsg = ChatColor.translateAlternateColorCodes('&', getConfig()
				.getString("messages.others"));
		hasntPlayedMsg = ChatColor.translateAlternateColorCodes('&',
				getConfig().getString("messages.hasntplayed"));

		try {
			// Load the data from playtime.yml
			loadData();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// Start the sessions of players already online, as after a reload
		getServer().getOnlinePlayers().forEach(player -> playerJoin(player.getUniqueId()));

		// Register the event listeners
		getServer().getPluginManager().registerEvents(new JoinLeaveListener(),
				this);

		// Register the /playtime command
		getCommand("playtime").setExecutor(new PlayTimeCommand());
	}

	/**
	 * 
	 * Loads the playtime data from the YML file
	 * 
	 * @throws IOException
	 */
	private void loadData() throws IOException {
		// If the YML file doesn't exist, create it and a YamlConfiguration
		if (!playTimeFile.exists()) {
			// A new file starts with an empty configuration, so every player's total begins at
			// zero.
			playTimeFile.createNewFile();
			playTimeData = new YamlConfiguration();
		} else {
			// Otherwise, read it
			playTimeData = YamlConfiguration.loadConfiguration(playTimeFile);
		}
	}

	@Override
	public void onDisable() {
		// Totals are written to disk only here; until then they exist only in memory.
		// Add the sessions of players still online first.
		new HashMap<>(playerJoinTime).keySet().forEach(this::playerLeave);
		try {
			// Save the playtime data YamlConfiguration to the YML file
			playTimeData.save(playTimeFile);
		} catch (IOException ex) {
			ex.printStackTrace();
			getLogger().severe("Unable to save playtime data");
		}
	}

	/**
	 * 
	 * Gets the play time of a specific player when invoked by the
	 * /playtime command
	 * 
	 * @param id
	 * 
	 * @return formatted playtime String
	 */
	public String getPlayTime(UUID id) {
		// If the player is online, update the play time so instead of just
		// showing the last time the player logged off, it will show the current
		// time
		if (getServer().getPlayer(id) != null) {
			// Leaving and rejoining at the same moment adds the time played so far to the stored
			// total and restarts the session, so no time is counted twice. Leave must come first,
			// because it removes the join time that join then replaces.
			playerLeave(id);
			playerJoin(id);
		}

		// Get the player's playtime
		long time = playTimeData.getLong(id.toString(), 0L);

		// Get a formatted String and return it
		return formatTime(time);
	}

	/**
	 * 
	 * Provides a formatted String of a long of milliseconds
	 * 
	 * @param time
	 * 
	 * @return formatted String
	 */
	private String formatTime(long time) {
		// Convert milliseconds to seconds, then split into units
		int days = (int) ((time /= 1000L) / 86400L);
		// Example: 90061000 ms becomes 90061 s, which gives 1 day with 3661 s left, then 1 hour
		// with 61 s left, then 1 minute and 1 second.
		int hours = (int) ((time -= 86400 * days) / 3600L);
		int minutes = (int) ((time -= 3600 * hours) / 60L);
		int seconds = (int) (time - 60 * minutes);

		// Units equal to zero are skipped, so a total under one second produces an empty string.
		StringBuilder sb = new StringBuilder();

		// If statements here to reduce spam in the output

		if (days != 0) {
			sb.append(days).append(" day").append(days == 1 ? " " : "s ");
		}

		if (hours != 0) {
			sb.append(hours).append(" hour").append(hours == 1 ? " " : "s ");
		}

		if (minutes != 0) {
			sb.append(minutes).append(" minute").append(minutes == 1 ? " " : "s ");
		}

		if (seconds != 0) {
			sb.append(seconds).append(" second").append(seconds == 1 ? "" : "s");
		}

		// Removes the space left after the last unit when seconds is zero.
		return sb.toString().trim();
	}

	/**
	 * 
	 * Registers a player's join time
	 * 
	 * @param id
	 */
	public void playerJoin(UUID id) {
		// Replaces any earlier join time for the same id.
		playerJoinTime.put(id, System.currentTimeMillis());
	}

	/**
	 * 
	 * Registers a player's leave time
	 * 
	 * @param id
	 */
	public void playerLeave(UUID id) {
		// Find out how long the player was last online for
		long sessionTime = System.currentTimeMillis()
				- playerJoinTime.remove(id);

		// Add this time to the player's current total playtime
		addPlayTime(id, sessionTime);
	}

	/**
	 * 
	 * Adds a player's recently online time to their previous total play time
	 * 
	 * @param id
	 * @param time
	 */
	private void addPlayTime(UUID id, long time) {
		// A missing key reads as 0, so a player's first session starts their total.
		long currentTime = playTimeData.getLong(id.toString());

		playTimeData.set(id.toString(), currentTime + time);
	}

	public String getOwnTimeMsg() {
		return ownTimeMsg;
	}

	public String getOtherTimeMsg() {
		return otherTimeMsg;
	}

	public String getHasntPlayedMsg() {
		return hasntPlayedMsg;
	}

}
