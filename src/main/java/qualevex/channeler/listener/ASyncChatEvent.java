/*
 * Reroutes each chat message to the sender's channel by adding the channel prefix and colour,
 * sending it to admin-channel members and to channel members within the radius, then warning a
 * sender nobody else hears.
 */
package qualevex.channeler.listener;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import qualevex.channeler.Channel;
import qualevex.channeler.Channeler;
import qualevex.channeler.CustomPlayer;

public class ASyncChatEvent implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent e) {

		Player p = e.getPlayer();

		// Local, since chat events of different players may run at once on separate threads.
		CustomPlayer cp = new CustomPlayer(p);

		Channel c = cp.getChannel();

		String channelprefix = c.getPrefix();

		int radius = c.getRadius();

		int playersmessaged = 0;

		String format = e.getFormat();

		String prefixchat = ChatColor.translateAlternateColorCodes('&', channelprefix) + " ";

		e.setMessage("§" + c.getColor() + e.getMessage());

		e.setFormat(prefixchat + ChatColor.WHITE + format);

		// Clearing first drops the server's default recipient set, so only the players added below
		// get the message.
		e.getRecipients().clear();

		for (Channel channel : Channeler.channels) {
			if (channel.getAdmin()) {
				for (Player p1 : channel.getPlayers()) {
					e.getRecipients().add(p1);
				}
			}
		}
		for (Player player : c.getPlayers()) {
			// A radius of 0 means no distance limit; these recipients go uncounted, so the range
			// warning below never fires.
			if (radius == 0) {
				e.getRecipients().add(player);
				continue;
			}
			// Comparing squared distances avoids a square root, and the double cast keeps radius *
			// radius from overflowing int; radius 10 compares against 100.
			if (p.getLocation().toVector().subtract(player.getLocation().toVector()).lengthSquared() <= (double) radius * radius) {
				e.getRecipients().add(player);
				playersmessaged++;
			}
		}
		if (c.getPlayers().size() == 1 && Channel.getDefaultChannel() != c) {
			p.sendMessage(ChatColor.RED + "Nobody can hear you! Join a different channel!");
			return;
		} else {
			if (playersmessaged == 1) {
				p.sendMessage(ChatColor.RED + "Nobody is in range to hear you!!");
				return;
			}
		}

	}

	public String formatMessage(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);

	}
}
