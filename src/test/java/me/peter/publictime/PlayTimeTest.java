/*
 * Runs the built plugin jar inside the Server class and checks the messages it prints and the
 * files it leaves in plugins/PlayTime. Each run call starts a new Server over the same temporary
 * folder, so one call's files are read by the next, which imitates a restart.
 */
package me.peter.publictime;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the built jar in the stand-in server, in a new server folder for each test.
 */
class PlayTimeTest {

	@TempDir
	Path dir;

	String run(String... lines) throws Exception {
		Path jar = dir.resolve("plugins/PlayTime.jar");
		if (!Files.exists(jar)) {
			Files.createDirectories(jar.getParent());
			// Needs the jar already built into target; it is copied only once per test folder.
			Files.copy(Path.of("target/PlayTime.jar"), jar);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Every message goes to System.out, so it is swapped for a buffer and put back in finally,
		// even when the server throws.
		System.setOut(new PrintStream(out, true, UTF_8));
		try {
			new Server(dir.toFile()).run(new Scanner(String.join("\n", lines)));
		} finally {
			System.setOut(console);
		}
		return out.toString(UTF_8);
	}

	File data(String name) {
		return dir.resolve("plugins/PlayTime/" + name).toFile();
	}

	String id(String name) {
		// Reads Bukkit's static server, so a run must have happened first; the UUID depends only
		// on the name, so it is the same in every run.
		return Bukkit.getOfflinePlayer(name).getUniqueId().toString();
	}

	void played(String name, long ms) throws Exception {
		run("join " + name, "quit " + name);
		// Replaces the whole file, leaving only this player's entry, such as the UUID followed by
		// 90061000.
		Files.writeString(data("playtime.yml").toPath(), id(name) + ": " + ms);
	}

	long total(String name) {
		return YamlConfiguration.loadConfiguration(data("playtime.yml")).getLong(id(name), -1);
	}

	@Test
	void enableWritesConfigAndDataAndRegistersCommand() throws Exception {
		assertEquals("[Bob] §aYou have played for §e\n", run("as Bob playtime"));
		assertTrue(data("config.yml").exists() && data("playtime.yml").exists());
	}

	@Test
	void sessionsAreAddedToTotalsKeptOverRestarts() throws Exception {
		run("join Bob", "quit Bob", "join Ann");
		assertTrue(total("Bob") >= 0 && total("Ann") >= 0);
		played("Bob", 90061000);
		run("join Bob", "quit Bob");
		assertTrue(total("Bob") >= 90061000);
	}

	@Test
	void ownTimeIncludesRunningSession() throws Exception {
		// 90061000 ms is 86400000 + 3600000 + 60000 + 1000, so exactly one of each unit.
		played("Bob", 90061000);
		assertEquals("[Bob] §aYou have played for §e1 day 1 hour 1 minute 1 second\n", run("join Bob", "as Bob playtime"));
		// 183600000 ms is 2 days of 86400000 plus 3 hours of 3600000, so the zero minutes and
		// seconds are left out.
		played("Bob", 183600000);
		assertEquals("[Bob] §aYou have played for §e2 days 3 hours\n", run("as Bob playtime"));
	}

	@Test
	void othersTimeNeedsPermissionAndAPlayerWhoJoined() throws Exception {
		played("Bob", 61000);
		// The console may look up anyone. Carl gets his own empty time until he is opped. Nobody
		// never joined, so there is no time to show.
		assertEquals("§eBob §ahas played for §e1 minute 1 second\n"
				+ "§cNobody has never played on this server\n"
				+ "[Carl] §aYou have played for §e\n"
				+ "[Carl] §eBob §ahas played for §e1 minute 1 second\n",
				run("playtime Bob", "playtime Nobody", "as Carl playtime Bob", "op Carl", "as Carl playtime Bob"));
	}

	@Test
	void consoleWithoutNameIsRefused() throws Exception {
		assertEquals("§cThis command cannot be executed from the console.\n", run("playtime"));
	}

	@Test
	void configInDataFolderIsKept() throws Exception {
		data("").mkdirs();
		// Written before the first run, so the plugin keeps it rather than its own default, and &b
		// comes out as §b.
		Files.writeString(data("config.yml").toPath(), "messages: {own: '&bMine', others: x, hasntplayed: x}");
		assertEquals("[Bob] §bMine\n", run("as Bob playtime"));
	}

}
