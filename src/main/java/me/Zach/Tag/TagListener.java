package me.Zach.Tag;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Keeps TagMain.playing and TagMain.it in step when a player leaves the server or hits another
 * player.
 */
public class TagListener implements Listener {
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		
		// On Player Quit remove player from playing if they are playing
		if(TagMain.playing.contains(player.getName())) {
			// Removed before the broadcast, so the leaving player is not messaged about their own
			// exit.
			TagMain.playing.remove(player.getName());
			
			// Notify all players that the player left
			for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
				if(TagMain.playing.contains(onlinePlayer.getName())) {
					onlinePlayer.sendMessage(ChatColor.GRAY + player.getName() + " left the game of tag!");
				}
			}
		}
		
		// Change "it" if the player who left was it
		if(TagMain.it.equals(player.getName())) {
			// Cleared first so "it" stays empty when nobody is left playing.
			TagMain.it = "";
			
			// If there is someone playing, make them it
			if(TagMain.playing.size() >= 1) {
				// Names are appended on join, so index 0 is the earliest joiner still playing.
				TagMain.it = TagMain.playing.get(0);
				Bukkit.getPlayer(TagMain.playing.get(0)).sendMessage(ChatColor.GRAY + "You are it!");
			}
		}
	}
	
	// When player is hit by another player
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		// Make sure that the damager and the entity are players
		if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
			Player entity = (Player) event.getEntity();
			Player damager = (Player) event.getDamager();
			
			// Only the player who is it can tag another player who is playing
			if (TagMain.it.equals(damager.getName()) && TagMain.playing.contains(entity.getName())) {
				// Any damage from the it player to a playing player passes the tag; the damage
				// itself still goes through.
				TagMain.it = entity.getName();
				damager.sendMessage(ChatColor.GRAY + "You tagged " + entity.getName() + "!");
				entity.sendMessage(ChatColor.GRAY + "You were tagged by " + damager.getName() + "!");
				
				// Notify all players
				for (Player player : Bukkit.getOnlinePlayers()) {
					if (TagMain.playing.contains(player.getName())) {
						player.sendMessage(ChatColor.GREEN + entity.getName() + " was tagged by " + damager.getName() + "!");
						player.sendMessage(ChatColor.GRAY + entity.getName() + " is it!");
					}
				}
			}
		}
	}
}
