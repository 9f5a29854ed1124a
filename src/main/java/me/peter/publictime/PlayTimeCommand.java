package me.peter.publictime;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * 
 * Provides the /playtime command
 * 
 */
public class PlayTimeCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// If no arguments are provided or if the sender lacks permission to get
		// other players play time
		if (args.length == 0 || !sender.hasPermission("playtime.others")) {
			// Without the permission, any argument is ignored and the sender's own time is shown.
			// The %name% placeholders below use the name as typed.
			if (sender instanceof Player) {
				// Display the sender's own play time
				sender.sendMessage(PlayTime
						.getInstance()
						.getOwnTimeMsg()
						.replace(
								"%time%",
								PlayTime.getInstance().getPlayTime(
										((Player) sender).getUniqueId())));
			} else {
				// User can't find out their own play time because they're not a
				// player
				sender.sendMessage(ChatColor.RED
						+ "This command cannot be executed from the console.");
			}
		} else {
			// Argument has been provided and sender is allowed to get other
			// people's play time

			// Get the OfflinePlayer (name argument)
			OfflinePlayer op = Bukkit.getOfflinePlayer(args[0]);

			// If the OfflinePlayer is null then the player can't be found
			if (op == null) {
				sender.sendMessage(ChatColor.RED + "Player not found "
						+ args[0]);
			} else if (!op.hasPlayedBefore()) {
				// They haven't played on the server before
				sender.sendMessage(PlayTime.getInstance().getHasntPlayedMsg()
						.replace("%name%", args[0]));
			} else {
				// Provided argument exists
				sender.sendMessage(PlayTime
						.getInstance()
						.getOtherTimeMsg()
						.replace("%name%", args[0])
						.replace(
								"%time%",
								PlayTime.getInstance().getPlayTime(
										op.getUniqueId())));
			}
		}

		// Always returns true, so Bukkit never shows the command's usage message.
		return true;
	}

}
