// Stand-in for a Bukkit server: a console host, not a real server. It loads one plug-in jar
// (java -jar bukkit-stub-1.0.jar PLUGIN.jar), then reads lines from standard input:
//   join NAME [X Y Z]    a player joins at that place (0 0 0 when none is given)
//   op NAME              that player gets every permission
//   NAME /COMMAND ARGS   the player types a command
//   NAME TEXT            the player chats
// Every message that a player receives is printed as "[NAME] text".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private JavaPlugin plugin;
	/** The plugin.yml of the plug-in being created, which its JavaPlugin reads. */
	public Map<String, Object> loading;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public File getFolder() {
		return folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	/** Reads plugin.yml through the loader, creates the plug-in's main class and enables it. */
	public void load(ClassLoader loader) throws Exception {
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			loading = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) loading.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** Runs one console line; what the plug-in throws is printed, and the server goes on. */
	public void line(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].equals("join")) {
				Player player = new Player(words[1], words.length < 5 ? new Location(0, 0, 0)
						: new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				players.put(words[1], player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("op")) {
				players.get(words[1]).op = true;
			} else if (players.containsKey(words[0]) && words.length > 1) {
				Player player = players.get(words[0]);
				if (words[1].startsWith("/")) {
					String label = words[1].substring(1);
					PluginCommand command = plugin.getCommand(label);
					if (command == null) {
						player.sendMessage("Unknown command.");
					} else {
						command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
					}
				} else {
					String text = line.trim().substring(words[0].length()).trim();
					AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text, new LinkedHashSet<Player>(players.values()));
					pluginManager.callEvent(chat);
					for (Player recipient : chat.getRecipients()) {
						recipient.sendMessage(String.format(chat.getFormat(), player.getName(), chat.getMessage()));
					}
				}
			} else {
				System.out.println("? join NAME [X Y Z] | op NAME | NAME /COMMAND ARGS | NAME TEXT");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.line(line);
		}
	}
}
