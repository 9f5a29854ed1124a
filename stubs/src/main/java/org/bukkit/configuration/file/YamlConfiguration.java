package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: YAML settings read by dotted paths such as "messages.own".
 */
public class YamlConfiguration {

	private Map<String, Object> data = new LinkedHashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			Map<String, Object> loaded = new Yaml().load(reader);
			if (loaded != null) {
				config.data = loaded;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return config;
	}

	/**
	 * Fails when the folder is missing, while Bukkit's save creates the parent folders first.
	 */
	public void save(File file) throws IOException {
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml().dump(data, writer);
		}
	}

	private Object get(String path) {
		Object value = data;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	/**
	 * Sets a top-level key: the plugin's keys, player UUIDs, hold no dots.
	 */
	public void set(String path, Object value) {
		data.put(path, value);
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public long getLong(String path) {
		return getLong(path, 0L);
	}

	public long getLong(String path, long def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : def;
	}

}
