/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Values under dotted paths, read and written as YAML through snakeyaml. Loading replaces each
 * top-level key that the file holds.
 */
public class YamlConfiguration {
	private final Map<Object, Object> root = new LinkedHashMap<Object, Object>();
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	public YamlConfigurationOptions options() {
		return options;
	}

	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map))
				return null;
			node = ((Map<?, ?>) node).get(key);
		}
		// A path that ends at a nested table yields a plain Map here, where Bukkit gives a
		// ConfigurationSection.
		return node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<Object, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = node.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<Object, Object>();
				node.put(keys[i], child);
			}
			node = (Map<Object, Object>) child;
		}
		if (value == null)
			node.remove(keys[keys.length - 1]);
		else
			node.put(keys[keys.length - 1], value instanceof Object[] ? new ArrayList<Object>(Arrays.asList((Object[]) value)) : value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** A new list each time, empty where the path holds no list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			// Every element becomes text, nulls and maps included; Bukkit's getStringList keeps
			// only strings and primitive wrappers.
			for (Object o : (List<?>) value)
				list.add(String.valueOf(o));
		}
		return list;
	}

	public void load(String file) throws IOException, InvalidConfigurationException {
		load(new File(file));
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Object loaded;
		try {
			loaded = new Yaml().load(text);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		// Comment lines in the file are not read back as the header, as Bukkit's loader does by
		// default.
		if (loaded instanceof Map)
			root.putAll((Map<?, ?>) loaded);
		else if (loaded != null)
			throw new InvalidConfigurationException(new IllegalArgumentException("Top level is not a Map."));
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	public void save(File file) throws IOException {
		StringBuilder text = new StringBuilder();
		if (options.header() != null) {
			for (String line : options.header().split("\n"))
				text.append("# ").append(line).append('\n');
			text.append('\n');
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if (!root.isEmpty())
			text.append(new Yaml(dump).dump(root));
		if (file.getAbsoluteFile().getParentFile() != null)
			file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}
}
