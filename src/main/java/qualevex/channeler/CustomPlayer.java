/*
 * Wraps a Bukkit player and finds or changes its channel by scanning the shared Channeler.channels
 * list.
 */
package qualevex.channeler;

import org.bukkit.entity.Player;

public class CustomPlayer {
	private Player player;
	
	public CustomPlayer(Player player){
		this.player = player;
	}
	
	public Player getPlayer(){
		return player;
	}
	/**
	 * Returns the first listed channel containing the player, or null when none does.
	 */
	public Channel getChannel(){
		for(Channel c:Channeler.channels){
			if(c.contains(player)){
				return c;
			}
		}
		
		return null;
	}
	/**
	 * Removing the player from every channel before adding it keeps the player in at most one
	 * channel.
	 */
	public void setChannel(Channel ch){
		for(Channel c:Channeler.channels){
			c.removePlayer(player);
		}
		ch.addPlayer(player);
	}
	
}
