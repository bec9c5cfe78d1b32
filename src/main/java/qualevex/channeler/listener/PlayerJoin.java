/*
 * Puts each joining player into the default channel by wrapping the Bukkit player in a
 * CustomPlayer and setting its channel on join.
 */
package qualevex.channeler.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import qualevex.channeler.Channel;
import qualevex.channeler.CustomPlayer;

public class PlayerJoin implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {

		Player p = e.getPlayer();

		CustomPlayer pl = new CustomPlayer(p);

		pl.setChannel(Channel.getDefaultChannel());

	}

}
