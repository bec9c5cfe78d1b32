/*
 * Handles the /channel, /ch and /channeler commands for in-game players by dispatching on the
 * first argument. Joining works through "join <name>" or a bare channel name; both look the
 * channel up, check its permission and membership, then move the player with
 * CustomPlayer.setChannel. The "list" and "join" subcommands are open to every player, while new,
 * purge/delete, reload and set need channeler.admin. All branches read or change the static
 * Channeler.channels list, and reload rebuilds that list from the config.
 */
package qualevex.channeler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor{
	/**
	 * Plugin instance, used only by reload to reread the config, rebuild channels and reseat
	 * players.
	 */
	Channeler plugin;
	
	public Commands(Channeler plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Returning false makes Bukkit show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The label is matched case-insensitively against the three names below; any other label
		// falls through to the final return false.
		String c = cmd.getLabel();
		// Console and other non-player senders get false, so Bukkit prints the usage text.
		if(!(sender instanceof Player)){
			return false;
		}
		Player p = (Player) sender;
		if(c.equalsIgnoreCase("channel")||c.equalsIgnoreCase("ch")||c.equalsIgnoreCase("channeler")){
			if(args.length==0){
				displayHelp(p);
				return true;
			}
			else if(args.length>=1){
				if(args[0].equalsIgnoreCase("join")){
					// Join needs exactly a name after it; "/channel join" or "/channel join a b"
					// lists the channels and returns false.
					if(args.length!=2){
						displayList(p);
						return false;
					}
					// A fresh wrapper is made per call; it holds no channel state of its own,
					// since membership lives in the Channel objects.
					CustomPlayer pl = new CustomPlayer(p);
					// The name is lowercased before lookup, so "Global" and "global" resolve the
					// same way.
					Channel channel = Channel.getChannel(args[1].toLowerCase());
					if(channel!=null){
						String name = capitalize(channel.getName());
						String prefix = ChatColor.translateAlternateColorCodes('&', channel.getPrefix())+" ";
						if(channel.hasPermission(p)){
							// Rejoining the current channel is refused, so no join message is sent
							// and setChannel is not called again.
							if(channel.contains(p)){
								p.sendMessage("§bChanneler§f: §cYou are already in that channel!");
								return false;
							}
							p.sendMessage("§bChanneler§f: §aJoined channel "+prefix+""+name);
							pl.setChannel(channel);
							return true;
						}
						p.sendMessage("§bChanneler§f: §cYou do not have permission for channel: "+prefix+""+capitalize(args[1]));
						return false;
					}
					p.sendMessage("§bChanneler§f: §cChannel not found: "+capitalize(args[1]));
					displayList(p);
					return false;
				}
				// "/channel <name>" joins the channel directly
				for(Channel ch:Channeler.channels){
					if(ch.getName().equalsIgnoreCase(args[0])){
						CustomPlayer pl = new CustomPlayer(p);
						Channel channel = Channel.getChannel(args[0].toLowerCase());
						if(channel!=null){
							String name = capitalize(channel.getName());
							String prefix = ChatColor.translateAlternateColorCodes('&', channel.getPrefix())+" ";
							if(channel.hasPermission(p)){
								if(channel.contains(p)){
									p.sendMessage("§bChanneler§f: §cYou are already in that channel!");
									return false;
								}
								p.sendMessage("§bChanneler§f: §aJoined channel "+prefix+""+name);
								pl.setChannel(channel);
								return true;
							}
							p.sendMessage("§bChanneler§f: §cYou do not have permission for channel: "+prefix+""+capitalize(args[0]));
							return false;
						}
						p.sendMessage("§bChanneler§f: §cChannel not found: "+capitalize(args[0]));
						displayList(p);
						return false;
					}
				}
				if(args[0].equalsIgnoreCase("list")){
					displayList(p);
					return true;
				}
				else if(!p.hasPermission("channeler.admin")&&(args[0].equalsIgnoreCase("new")||args[0].equalsIgnoreCase("purge")||args[0].equalsIgnoreCase("delete")||args[0].equalsIgnoreCase("reload")||args[0].equalsIgnoreCase("set"))){
					p.sendMessage("§bChanneler§f: §cYou do not have permission!");
					return false;
				}
				else if(args[0].equalsIgnoreCase("reload")){
					p.sendMessage("§eReloading Channeler...");
					// The channel list is cleared before it is rebuilt from the reloaded config,
					// so no old entries are left beside the new ones; then every online player is
					// put in the default channel, since the new channels start empty.
					plugin.reloadConfig();
					Channeler.channels.clear();
					plugin.initializeChannels();
					plugin.moveToDefaultChannel();
					p.sendMessage("§eReload successful!");
					return true;
				}
				else if(args[0].equalsIgnoreCase("new")){
					if(args.length!=2){
						displayHelp(p);
						return false;
					}
					// A new channel is made only if the looked-up channel is not already in the
					// list; the created channel is then fetched again so its name and prefix can
					// be shown.
					if(!Channeler.channels.contains(Channel.getChannel(args[1]))){
						Channel.createChannel(args[1]);
						Channel channel = Channel.getChannel(args[1]);
						String name = capitalize(channel.getName());
						String prefix = ChatColor.translateAlternateColorCodes('&', channel.getPrefix())+" ";
						p.sendMessage("§bChanneler§f: §aChannel "+prefix+""+capitalize(name)+" §acreated!");
						return true;
					}
					else{
						p.sendMessage("§bChanneler§f: §cThat channel already exists!");
						return false;
					}
				}
				else if(args[0].equalsIgnoreCase("purge")||args[0].equalsIgnoreCase("delete")){
					if(args.length!=2){
						displayHelp(p);
						return false;
					}
					if(Channeler.channels.contains(Channel.getChannel(args[1]))){
						// Compared by reference with the default channel object, which must stay
						// so players have somewhere to go after reload.
						if(Channel.getChannel(args[1])==Channel.getDefaultChannel()){
							p.sendMessage("§bChanneler§f: §cYou cannot purge the default channel!");
							return false;
						}
						// Purge and delete are aliases that both reach this call.
						Channel.purgeChannel(args[1]);
						p.sendMessage("§bChanneler§f: §aChannel purged!");
						return true;
					} else{
						p.sendMessage("§bChanneler§f: §cThat channel does not exist!");
						return false;
					}
				}
				else if(args[0].equalsIgnoreCase("set")){
					// Every option but default needs a value in args[3].
					if(args.length<=2||(args.length==3&&!args[2].equalsIgnoreCase("default"))){
						displaySetHelp(p);
						return false;
					}
					// For every option the channel is resolved once here, and a missing channel
					// shows the list instead of the set help.
					Channel channel = Channel.getChannel(args[1].toLowerCase());
					if(channel==null){
						p.sendMessage("§bChanneler§f: §cChannel not found: "+capitalize(args[1]));
						displayList(p);
						return false;
					}
					if(args[2].equalsIgnoreCase("default")){
						// After a channel becomes the default its permission flag is turned off,
						// which matches the permission option below refusing to change the default
						// channel.
						Channel.setDefaultChannel(channel);
						String name = capitalize(channel.getName());
						String prefix = ChatColor.translateAlternateColorCodes('&', channel.getPrefix())+" ";
						try{
							channel.setPermission(false);
							p.sendMessage("§bChanneler§f: §aSet default channel to "+prefix+""+capitalize(name));
							return true;
						}catch(Exception e){
							p.sendMessage("§bChanneler§f: §c"+args[3]+" §ccould not set permission!,");
							return false;
						}
					}else if(args[2].equalsIgnoreCase("chatcolor")){
						// Stripping "&" lets either "&c" or "c" be given; "&c" becomes "c" before
						// setColor validates it.
						args[3] = args[3].replace("&", "");
						String name = capitalize(channel.getName());
						String prefix = ChatColor.translateAlternateColorCodes('&', channel.getPrefix())+" ";
						if(channel.setColor(args[3])){
							// The value is shown twice, once as a live color code and once as
							// literal "&" text, so "c" prints in red followed by "&c".
							p.sendMessage("§bChanneler§f: §aSet channel "+prefix+""+capitalize(name)+"§a chat color to: §"+args[3]+"&"+args[3]);
							return true;
						}else{
							p.sendMessage("§bChanneler§f: §c&"+args[3]+" §c is not a valid color! ");
						}
						// Reached only when setColor rejected the value.
						return false;
					}else if(args[2].equalsIgnoreCase("color")){
						// Same "&" stripping as chatcolor, applied to the prefix color through
						// setPrefix.
						args[3] = args[3].replace("&", "");
						if(channel.setPrefix(args[3])){
							String name = capitalize(channel.getName());
							String prefix = ChatColor.translateAlternateColorCodes('&', channel.getPrefix())+" ";
							p.sendMessage("§bChanneler§f: §aSet channel "+prefix+""+capitalize(name)+" §a color to: §"+args[3]+"&"+args[3]);
							return true;
						}else{
							p.sendMessage("§bChanneler§f: §c&"+args[3]+" §cis not a valid color! ");
						}
						return false;
						
					}else if(args[2].equalsIgnoreCase("radius")){
						try{
							// A non-integer such as "ten" makes parseInt throw, which the catch
							// reports as not a number; the set help describes 0 as infinite.
							int radius = Integer.parseInt(args[3]);
							channel.setRadius(radius);
							String name = capitalize(channel.getName());
							String prefix = ChatColor.translateAlternateColorCodes('&', channel.getPrefix())+" ";
							p.sendMessage("§bChanneler§f: §aSet channel "+prefix+""+name+" §aradius to "+ChatColor.translateAlternateColorCodes('&', args[3]));
							return true;
						}catch(Exception e){
							p.sendMessage("§bChanneler§f: §c"+args[3]+" §cis not a number! ");
							return false;
						}
						
					}else if(args[2].equalsIgnoreCase("permission")){
						try{
							// The channel is looked up again here without lowercasing, and matched
							// by reference against the default.
							if(Channel.getChannel(args[1])==Channel.getDefaultChannel()){
								p.sendMessage("§bChanneler§f: §cYou cannot disallow permission to the default channel!");
								return false;
							} else {
								// Boolean.parseBoolean gives true only for "true" in any case; any
								// other text, such as "yes", gives false.
								boolean b = Boolean.parseBoolean(args[3]);
								channel.setPermission(b);
								String name = capitalize(channel.getName());
								String prefix = ChatColor.translateAlternateColorCodes('&', channel.getPrefix())+" ";
								p.sendMessage("§bChanneler§f: §aSet channel "+prefix+""+name+"permission needed to "+b);
								return true;
							}
						}catch(Exception e){
							p.sendMessage("§bChanneler§f: §c"+args[3]+" §cis not true or false! Learn your english!");
							return false;
						}
					}else if(args[2].equalsIgnoreCase("admin")){
						try{
							// Same parsing as the permission option: only "true" in any case
							// enables admin viewing.
							boolean b = Boolean.parseBoolean(args[3]);
							channel.setAdmin(b);
							String name = capitalize(channel.getName());
							String prefix = ChatColor.translateAlternateColorCodes('&', channel.getPrefix())+" ";
							p.sendMessage("§bChanneler§f: §aSet channel "+prefix+""+name+" admin viewing permissions to "+b);
							return true;
						}catch(Exception e){
							p.sendMessage("§bChanneler§f: §c"+args[3]+" §cis not true or false! Learn your english!");
							return false;
						}
					}
				}
				else{
					// An unrecognized first argument shows the general help and returns false. An
					// unrecognized option after "set" instead leaves the chain and reaches the
					// final return false.
					displayHelp(p);
					return false;
				}
			}
		}
		return false;
	}
	/**
	 * Builds one chat line from every channel in list order, each entry being its colored prefix
	 * plus capitalized name and a gray ", ". For example, two channels give "prefix Global§7,
	 * prefix Local§7, ", with the separator after the last entry too.
	 */
	public void displayList(Player p){
		p.sendMessage("§3=================== §bChannel List §3===================");
		String message = "";
		for(int i = 0;i<Channeler.channels.size();i++){
			Channel channel = Channeler.channels.get(i);
			String prefix = ChatColor.translateAlternateColorCodes('&', channel.getPrefix())+" ";
			message+=prefix+""+capitalize(channel.getName())+"§7, ";
		}
		p.sendMessage(message);
	}
	public void displayHelp(Player p){
		p.sendMessage("§3===================== §bChanneler §lv1.2 §3=====================");
		p.sendMessage("§b/channel §e- Main command [Alias: §b/ch§e, §b/Channeler]");
		p.sendMessage("§b/channel join §7[name] §e- Joins a channel with the given name.");
		p.sendMessage("§b/channel §7[name] §e- Joins a channel with the given name.");
		p.sendMessage("§b/channel list §e- Lists all channels.");
		p.sendMessage("§b/channel new §7[name] §e- Creates a new channel that can be edited.");
		p.sendMessage("§b/channel purge §7[name] §e- Purges a channel.");
		p.sendMessage("§b/channel set §7[name] §7[option] §7[value] §e- Sets channel options");
		p.sendMessage("§3======================= §bCommand List §3=======================");
	}
	/**
	 * Uppercases only the first character and leaves the rest unchanged, so "global" becomes
	 * "Global" and "gLOBAL" becomes "GLOBAL".
	 */
	public String capitalize(String in){
		return in.substring(0, 1).toUpperCase()+""+in.substring(1);
	}
	/**
	 * Lists each option the set branch accepts, with the value form each one expects.
	 */
	public void displaySetHelp(Player p){
		p.sendMessage("§3===================== §bChanneler §lv1.2 §3=====================");
		p.sendMessage("§b/channel set §7[name] §bdefault §e- Sets the default login channel");
		p.sendMessage("§b/channel set §7[name] §bchatcolor §7[0-9,a-f] §e- Sets chat color of the channel.");
		p.sendMessage("§b/channel set §7[name] §bradius §7[radius] §e- Sets radius of the channel. 0=infinite");
		p.sendMessage("§b/channel set §7[name] §bcolor §7[prefix] §e- Sets the channel color");
		p.sendMessage("§b/channel set §7[name] §bpermission §7[true/false] §e- Determines if the channels needs a permission to join (channeler.join.[name])");
		p.sendMessage("§b/channel set §7[name] §badmin §7[true/false] §e- Allows users in channel to see messages from all channels");
		p.sendMessage("§3======================= §bCommand List §3=======================");
	}
}
