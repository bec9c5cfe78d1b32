package qualevex.channeler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.Player;

/**
 * A named chat channel. Every setter writes its value to the config under
 * "Channels.<name>.<key>", then saves and reloads.
 */
public class Channel {
	public List<Player> users = new ArrayList<Player>(); //List of players currently in channel
	public int radius;
	public String name;
	public String prefix;
	public boolean defaultchannel;
	/**
	 * Static and reassigned by every constructor. The static methods below use it, so at least one
	 * Channel must have been built before they are called.
	 */
	public static Channeler ch;
	public String color;
	public boolean permission;
	public boolean admin;

	public Channel(String name, int radius, String prefix, boolean defaultchannel, String color, boolean permission,  Channeler channeler, boolean admin) {
		this.name = name; //Name of the channel
		this.radius = radius; //Radius of the location-based chat
		this.defaultchannel = defaultchannel; //Whether or not the channel is the default channel.
		this.prefix = prefix;
		this.color = color;
		this.permission = permission; //Whether or not the channel requires channeler.join.<name> permission in order to join
		this.admin = admin; //Whether or not the channel is restricted to admins only.
		ch = channeler;
	}
	
	public String getColor() { //returns the specified color of the channel
		return color;
	}

	public boolean hasPermission(Player p) { //returns true if the user supplied has permission to join the channel.
		if (!getPermsRequired()) { //if no permissions are required
			return true; //return true
		} else if (p.hasPermission("channeler.join." + this.getName().toLowerCase())) { //else if the player has permission channeler.join.<channelname>, all lowercase
			return true; //return true
		}
		return false; //else, return false
	}
	
	/**
	 * Every negative value collapses to one sentinel. For example, -5 returns -1 and 0 returns 0.
	 */
	public int getRadius() { //returns the radius of the channel. -1 if the radius is negative
		if (radius >= 0) { //if radius is greater than or equal to 0
			return radius; //return the radius
		}
		return -1; //else, return -1
	}
	
	public boolean getPermsRequired() { //returns true if the channel requires permission channeler.join.<channelname>
		return permission;
	}
	
	public List<Player> getPlayers() { //returns a list of players in the channel
		return users;
	}
	
	public String getName() { //get the name of the channel
		return name;
	}
	
	public void addPlayer(Player p) { //Add a player to the channel
		if (users.contains(p)) { //if it is already in the list
			return; //no need to add again, return
		} else { //else, add the player to the list
			users.add(p);
		}
	}
	
	public void removePlayer(Player p) { //removes a player from the channel
		if (!users.contains(p)) { //if the player is not in the channel
			return; //return without removing
		} else { //else, remove the player
			users.remove(p);
		}
	}
	
	public void clear() { //clear the player list
		users.clear();
	}
	
	public boolean contains(Player p) { //returns true if the channels player list contains the player supplied
		return users.contains(p);
	}
	
	public String getPrefix() { //returns the prefix for the channel
		return prefix;
	}
	
	public boolean isDefault() { //true if the channel is the default channel, else return false
		return defaultchannel;
	}
	
	/**
	 * Clearing the flag on every listed channel first keeps at most one default. Memory and config
	 * change together, with a single save at the end.
	 */
	public static void setDefaultChannel(Channel c) { //sets the default channel
		for (Channel channel : Channeler.channels) { //for each channel
			channel.defaultchannel = false; //set their default to false
			ch.getConfig().set("Channels."+channel.getName()+".default", false); //set the default to false in the config
		}
		c.defaultchannel = true; //set the supplied channel's default to true in the instance
		ch.getConfig().set("Channels."+c.getName()+".default", true); //set it to true in the config
		ch.saveConfig(); //save to config.yml
		ch.reloadConfig(); //reload the config
	}
	
	/**
	 * Matching ignores case, and the first match in list order wins. Callers must handle a null
	 * result.
	 */
	public static Channel getChannel(String name) { //returns the channel object using the name of the channel supplied
		for (Channel c : Channeler.channels) { //for each channel
			if (c.getName().equalsIgnoreCase(name)) { //if the channel's name matches the one supplied
				return c; //return the channel that it was found on
			} else {
				continue; //continue
			}
		}
		return null; //cannot find a channel that matches, return null
	}
	
	/**
	 * Returns the first channel flagged as default, or null when none is.
	 */
	public static Channel getDefaultChannel() { //returns the default channel.
		for (Channel c : Channeler.channels) { //for each channel
			if (c.isDefault()) { //if the channel is the default channel
				return c; //return the channel
			}
		}
		return null; //cannot find a default channel, return null
	}
	
	/**
	 * Every "&" in the string is removed, so "&c" and "c" are both accepted and stored as "c". An
	 * invalid code leaves the field and the config unchanged.
	 */
	public boolean setColor(String s) { //sets the color for the supplied channel to the supplied color code.
		s = s.replace("&", ""); //remove the '&' symbol
		if (ChatHelper.isColorCode(s)) { //if the color is a valid color code
			this.color = s; //set the color to the supplied color code
			ch.getConfig().set("Channels."+this.getName()+".chatcolor", s); //set the color to the new one in the config
			ch.saveConfig(); //save the config to config.yml
			ch.reloadConfig(); //reload the config
			return true; //return true
		}
		return false; //color code is not valid, return false 
	}
	
	public boolean setPrefix(String s) { //sets the channel prefix.
		s = s.replace("&", ""); //remove the '&' symbol
		if (ChatHelper.isColorCode(s)) { //if the color code is valid
			// For example, name "global" with code "c" gives "&c[G]". The config keeps only the
			// code.
			this.prefix = "&"+s+"["+this.name.toUpperCase().charAt(0)+"]"; //set the prefix with the supplied color code 
			ch.getConfig().set("Channels."+this.getName()+".color", s); //set the color to the supplied color in the config
			ch.saveConfig(); //save to config.yml
			ch.reloadConfig(); //reload the config
			return true; //return true
		}
		return false; //color code is not valid, return false
	}
	
	/**
	 * The value is stored without checks. A negative value is read back as -1 through getRadius.
	 */
	public void setRadius(int r) { //set the radius of the channel
		this.radius = r;
		ch.getConfig().set("Channels."+this.getName()+".radius", r);
		ch.saveConfig();
		ch.reloadConfig();
	}
	
	public void setPermission(boolean b) { //set whether the permission is required to join the channel
		this.permission = b;
		ch.getConfig().set("Channels."+this.getName()+".permission", b);
		ch.saveConfig();
		ch.reloadConfig();
	}
	
	public static void createChannel(String name) { //creates the channel (and the channel's section in the config) using the name provided
		Random r = new Random(); //create a random object
		// Values 0-9 become the digits "0"-"9" and 10-13 become "a"-"d". For example, 12 gives
		// "c".
		int color = r.nextInt(14); //chooses a color between 0 and 13
		String prefix = ""; //String to save the hex color
		if (color >= 10) { //if the color is 10 or greater
			switch(color) { //switch statement for each color 10, 11, 12, 13, 14
			case 10: //10: A
				prefix = "a";
				break;
			case 11: //11: B
				prefix = "b";
				break;
			case 12: //12: C
				prefix = "c";
				break;
			case 13: //13: D
				prefix = "d";
				break;
			case 14: //14: E
				prefix = "e";
				break;
			}
		} else { //0-9
			prefix = color+""; //set the prefix to the hex color
		}
		// For example, name "trade" with color 11 gives "&b[T]".
		String prefixstring = "&"+prefix+"["+name.toUpperCase().charAt(0)+"]"; //set prefixstring to '&' + hex color + '[' + first letter uppercased + ']'
		Channel c = new Channel(name, 0, prefixstring, false, "7", false, ch, false); //create the channel with name, radius 0, prefix prefixstring, false default, color 7, permission false, ch, admin false
		Channeler.channels.add(c); //add c to the channel list
		ch.getConfig().set("Channels."+c.getName()+".radius", 0); //set the radius to 0 in the config
		// Only the bare code is stored under "color". The "&[X]" form is rebuilt from it when
		// channels load.
		ch.getConfig().set("Channels."+c.getName()+".color", prefix); //set the prefix color to the generated hex color in the config
		ch.getConfig().set("Channels."+c.getName()+".default", false); //set default to false
		ch.getConfig().set("Channels."+c.getName()+".chatcolor", "7"); //set color to 7
		ch.getConfig().set("Channels."+c.getName()+".permission", false); //set permission to false
		ch.getConfig().set("Channels."+c.getName()+".admin", false); //set admin to false
		ch.saveConfig(); //save the config
		ch.reloadConfig(); //reload the config
	}
	
	/**
	 * The name must match an existing channel, because getChannel returns null otherwise. Players
	 * are moved before the channel leaves the list and the config.
	 */
	public static void purgeChannel(String name) { //removes channel from the list, the config, and moves players from the channel to the default channel
		Channel channel = getChannel(name); //get the channel represented by the name provided
		List<Player> players = channel.getPlayers(); //get a list of players on that channel
		for (Player player : new ArrayList<Player>(players)) { //for each player, over a copy, since setChannel removes them from the list
			CustomPlayer pl = new CustomPlayer(player); //creates a new CustomPlayer using the player as the represented player
			pl.setChannel(getDefaultChannel()); //set their channel to the default channel
		} //end for
		Channeler.channels.remove(channel); //remove the channel from the channel list
		// Setting the path to null removes the whole "Channels.<name>" section, including every
		// key under it.
		ch.getConfig().set("Channels."+channel.getName(), null); //remove the config section for the channel
		ch.saveConfig(); //save the config
		ch.reloadConfig(); //reload it
	}
	
	public void setAdmin(boolean b) { //sets whether or not the channel requires admin status to join
		this.admin = b;
		ch.getConfig().set("Channels."+this.getName()+".admin", b);
		ch.saveConfig();
		ch.reloadConfig();
	}
	
	public boolean getAdmin() { //returns the admin state of the channel 
		return this.admin;
	}
	
}
