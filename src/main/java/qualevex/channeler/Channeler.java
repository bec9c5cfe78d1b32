package qualevex.channeler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import qualevex.channeler.listener.ASyncChatEvent;
import qualevex.channeler.listener.PlayerJoin;

/**
 * Plugin entry point. It loads the channels from config.yml into the shared static list.
 */
public class Channeler extends JavaPlugin {

	public FileConfiguration config = getConfig();
	PluginManager pm = Bukkit.getServer().getPluginManager();

	/**
	 * The single channel registry that Channel's static lookups search. Its order decides which
	 * match is found first.
	 */
	public static List<Channel> channels = new ArrayList<Channel>();

	/**
	 * Defaults must be saved before the channels are read. Channels must be loaded before players
	 * are moved, or no default channel can be found.
	 */
	public void onEnable(){
		getCommand("channel").setExecutor(new Commands(this));
		getCommand("ch").setExecutor(new Commands(this));
		getCommand("channeler").setExecutor(new Commands(this));
		config.options().copyDefaults(true);
		saveDefaultConfig();
		registerEvents();
		initializeChannels();
		moveToDefaultChannel();
	}

	public void registerEvents(){
		pm.registerEvents(new ASyncChatEvent(), this);
		pm.registerEvents(new PlayerJoin(), this);
	}

	public void initializeChannels(){
		System.out.println(config.getList("Channels"));
		// With false, getKeys returns only the direct children of "Channels", which are the
		// channel names.
		Iterator<String> i = getConfig().getConfigurationSection("Channels").getKeys(false).iterator(); //get each channel, represented by channel
		while (i.hasNext()) { //while there is a next
			String name = i.next(); //get the next channel
			System.out.println(name);
			Random random = new Random();
			Integer radius = config.getInt("Channels."+name+".radius"); //get the radius
			String prefix = config.getString("Channels."+name+".color"); //get the prefix color in hex
			Boolean defaultChannel = config.getBoolean("Channels."+name+".default"); //get if it is the default channel
			String color = config.getString("Channels."+name+".chatcolor"); //get the color for the chat
			Boolean permission = config.getBoolean("Channels."+name+".permission"); //get if the permission required is true
			Boolean admin = config.getBoolean("Channels."+name+".admin"); //get if the channel sees every channel's messages
			if (defaultChannel == null) { //if there is no default option
				defaultChannel = false; //set default channel to false
			}
			if (permission == null) { //if there is no permission option
				permission = false; //set permissions required to false
			}
			if (radius == null) { //if there is no radius associated with the channel
				Bukkit.broadcastMessage(ChatColor.RED+"Error while initiating channel "+name+"! A radius was not specified."); //broadcast an error
				break; //break the loop and do not load any channels after the broken one
			}
			if (color == null) { //if the chat color is null
				color = "7"; //set the color to gray by default
			}
			if (prefix == null) { //if the prefix color is null
				// This fallback picks only the digit codes 0-8. It is persisted so later loads see
				// the same color.
				prefix = random.nextInt(9) + ""; //get a random number between 0-8
				getConfig().set("Channels."+name+".color", prefix); //set the config option to the random number
				saveConfig(); //save the config
				reloadConfig(); //reload it
			}
			// Same prefix format as Channel.setPrefix: "&" + code + "[" + first letter + "]".
			String prefixstring = "&"+prefix+"["+name.toUpperCase().charAt(0)+"]";
			Channel channel = new Channel(name, radius, prefixstring, defaultChannel, color, permission, this, admin);
			channels.add(channel);
		}
	}

	/**
	 * Covers players already online at enable time and at /ch reload. If no channel is marked
	 * default, null is passed to setChannel.
	 */
	public void moveToDefaultChannel(){
		for (Player p : Bukkit.getOnlinePlayers()){
			CustomPlayer pl = new CustomPlayer(p);
			pl.setChannel(Channel.getDefaultChannel());
		}
	}
}
