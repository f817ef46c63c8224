/*
 * Runs a game of tag among online players, where /tag subcommands let a player join, leave, ask
 * who is it, or list the players. All game state lives in two static fields: the list of player
 * names in the game, and the name of the current "it" player, with an empty string meaning nobody
 * is it. The listener registered on enable reads and updates the same fields when players quit or
 * hit each other. When someone joins a game with nobody it, the joiner becomes it. When the it
 * player leaves, the first name left in the list takes over.
 */
package me.Zach.Tag;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public class TagMain extends JavaPlugin {
	/**
	 * Used here only for the enable and disable messages.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	
	// Used to store the names of all players who are playing tag
	public static ArrayList<String> playing = new ArrayList<String>();
	
	// Used to store the current "it" player
	public static String it = "";
	
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " has been disabled.");
	}
	
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " has been enabled.");
		
		// Without this registration, quitting and hitting would never change the shared game
		// state.
		Bukkit.getPluginManager().registerEvents(new TagListener(), this);
	}
	
	/**
	 * Every path returns true, so the server never falls back to printing the command's usage
	 * text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Make sure that the command was only executed from a player
		if (!(sender instanceof Player)) {
			sender.sendMessage("These commands can only be executed by players.");
			return true;
		}
		
		Player player = (Player) sender;
		
		// Check for /tag
		if (commandLabel.equalsIgnoreCase("tag")) {
			// /tag <play/join> <quit/leave> <who> <list>
			// Check for 1 arguments
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("play") || args[0].equalsIgnoreCase("join")) {
					if(!TagMain.playing.contains(player.getName())) {
						// The broadcast runs before the add, so the joiner does not get their own
						// join message.
						for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
							if(TagMain.playing.contains(onlinePlayer.getName())) {
								onlinePlayer.sendMessage(ChatColor.GRAY + player.getName() + " joined the game of tag!");
							}
						}
						TagMain.playing.add(player.getName());
						// The count is taken after the add, so joining a game of two players
						// reports "with 3 players".
						player.sendMessage(ChatColor.GREEN + "You joined the game of tag with " + ChatColor.YELLOW + TagMain.playing.size() + ChatColor.GREEN + " players!");
						
						// If no one is it, make the player that joined it
						if(TagMain.it.isEmpty()) {
							TagMain.it = player.getName();
							player.sendMessage(ChatColor.GRAY + "You are it!");
						// Otherwise, notify the player who is it
						} else {
							player.sendMessage(ChatColor.GRAY + TagMain.it + " is it!");
						}
					} else {
						player.sendMessage(ChatColor.RED + "You are already playing a game of tag!");
					}
				} else if(args[0].equalsIgnoreCase("quit") || args[0].equalsIgnoreCase("leave")) {
					if(TagMain.playing.contains(player.getName())) {
						// The join check keeps each name in the list at most once, so this removal
						// clears the player completely.
						TagMain.playing.remove(player.getName());
						player.sendMessage(ChatColor.GREEN + "You left the game.");
						
						// If the player who left was it, hand it over to the next player
						if(TagMain.it.equals(player.getName())) {
							TagMain.it = "";
							if(TagMain.playing.size() >= 1) {
								// With the list [A, B, C] and A as it, A leaving leaves [B, C], so
								// B becomes it.
								TagMain.it = TagMain.playing.get(0);
								Bukkit.getPlayer(TagMain.playing.get(0)).sendMessage(ChatColor.GRAY + "You are it!");
								
								for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
									if(TagMain.playing.contains(onlinePlayer.getName())) {
										onlinePlayer.sendMessage(ChatColor.GREEN + Bukkit.getPlayer(TagMain.playing.get(0)).getName() + " is it!");
									}
								}
							}
						}
						
						// The leaver was already removed, so they are not sent their own leave
						// notice.
						for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
							if(TagMain.playing.contains(onlinePlayer.getName())) {
								onlinePlayer.sendMessage(ChatColor.GRAY + player.getName() + " left the game of tag!");
							}
						}
					} else {
						player.sendMessage(ChatColor.RED + "You are not playing a game of tag!");
					}
				} else if(args[0].equalsIgnoreCase("who")) {
					if(TagMain.playing.contains(player.getName())) {
						// If nobody is it, the player gets no reply.
						if(!TagMain.it.isEmpty()) {
							if(!TagMain.it.equals(player.getName())) {
								player.sendMessage(ChatColor.GRAY + TagMain.it + " is it!");
							} else {
								player.sendMessage(ChatColor.GRAY + "You are it!");
							}
						}
					} else {
						player.sendMessage(ChatColor.RED + "You are not playing tag!");
					}
				} else if(args[0].equalsIgnoreCase("list")) {
					if(TagMain.playing.contains(player.getName())) {
						// The caller's name comes first, then the other online players in the game
						// in server order, for example "Ann, Bo, Cy".
						String msg = player.getName();
						for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
							if(TagMain.playing.contains(onlinePlayer.getName()) && !onlinePlayer.getName().equals(player.getName())) {
								msg = msg + ", " + onlinePlayer.getName();
							}
						}
						player.sendMessage(ChatColor.GREEN + "Playing Tag - " + ChatColor.GRAY + msg);
					} else {
						player.sendMessage(ChatColor.RED + "You are not playing tag!");
					}
				}
			} else {
				// Any argument count other than one gets this hint, while a single unknown word
				// gets no reply.
				player.sendMessage(ChatColor.RED + "/tag <play> <quit> <who> <list> ");
			}
		
			return true;
		}

		return true;
	}
}
