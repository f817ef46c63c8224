// Stand-in for the Bukkit API (not the real one): answers from the stand-in Server that is running.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static Server server;

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static Player getPlayer(String name) {
		return server.players.get(name);
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}
}
