package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server and its Bukkit API: run in a server folder, it loads the
 * plugins in plugins/ and follows the lines typed (see the README). It is its own console.
 */
public class Server implements CommandSender {

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<UUID, Player> online = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private File loadingFolder;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		new Server(new File(".")).run(new Scanner(System.in));
	}

	public void run(Scanner in) throws Exception {
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			load(jar);
		}
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split(" +");
			if (words[0].equals("stop")) {
				break;
			}
			Player player = words.length > 1 ? getOfflinePlayer(words[1]) : null;
			switch (words[0]) {
			case "join" -> {
				if (online.putIfAbsent(player.getUniqueId(), player) == null) {
					pluginManager.callEvent(new PlayerJoinEvent(player));
					new File(folder, "players").mkdirs();
					new File(folder, "players/" + player.getUniqueId()).createNewFile();
				}
			}
			case "quit" -> {
				if (online.remove(player.getUniqueId()) != null) {
					pluginManager.callEvent(new PlayerQuitEvent(player));
				}
			}
			case "op" -> ops.add(words[1]);
			case "as" -> dispatch(player, Arrays.copyOfRange(words, 2, words.length));
			default -> dispatch(this, words);
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	@SuppressWarnings("unchecked")
	private void load(File jar) throws Exception {
		Map<String, Object> description;
		try (JarFile file = new JarFile(jar)) {
			description = new Yaml().load(file.getInputStream(file.getEntry("plugin.yml")));
		}
		loadingFolder = new File(folder, "plugins/" + description.get("name"));
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		for (String name : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
			commands.put(name, new Command());
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	private void dispatch(CommandSender sender, String[] words) {
		Command command = commands.get(words[0]);
		if (command == null) {
			System.out.println("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public File getLoadingFolder() {
		return loadingFolder;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(UUID id) {
		return online.get(id);
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	/**
	 * Always builds a new Account, even for a name that is online, while Bukkit returns the online
	 * Player for that name.
	 */
	public Player getOfflinePlayer(String name) {
		return new Account(name);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	/**
	 * A player known by name; the same name always gives the same UUID.
	 */
	private class Account implements Player {

		private final String name;

		Account(String name) {
			this.name = name;
		}

		@Override
		public UUID getUniqueId() {
			// Hashes the name alone, while Bukkit in offline mode hashes "OfflinePlayer:" followed
			// by the name.
			return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public boolean hasPlayedBefore() {
			return new File(folder, "players/" + getUniqueId()).exists();
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			// Ignores which permission is asked and passes only opped names, while Bukkit grants a
			// permission whose default is true to every player.
			return ops.contains(name);
		}

	}

}
