// Stand-in for the Bukkit API: a plug-in's base class. It knows its plugin.yml, data folder and
// commands from the moment it is created, as the stand-in server loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final Map<String, Object> description = Bukkit.getServer().loading;
	private final File dataFolder = new File(Bukkit.getServer().getFolder(), "plugins/" + description.get("name"));
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private FileConfiguration config;

	@SuppressWarnings("unchecked")
	protected JavaPlugin() {
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			declared.forEach((name, command) -> commands.put(name,
					new PluginCommand(name, command == null ? null : (String) command.get("usage"))));
		}
	}

	public abstract void onEnable();

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	private InputStream defaultConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}

	/** The file's configuration, with the jar's config.yml as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			Map<String, Object> defaults = new LinkedHashMap<String, Object>();
			try (InputStream in = defaultConfig()) {
				if (in != null) {
					defaults = new Yaml().load(in);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			config = new FileConfiguration(configFile(), defaults);
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}

	public void reloadConfig() {
		getConfig().load();
	}

	/** Writes the jar's config.yml to the data folder, only where no config.yml is there yet. */
	public void saveDefaultConfig() {
		if (!configFile().exists()) {
			try (InputStream in = defaultConfig()) {
				dataFolder.mkdirs();
				Files.copy(in, configFile().toPath());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
