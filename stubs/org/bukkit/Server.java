// Stand-in for a Minecraft server (not the real one): loads the plug-in named by plugin.yml and
// reads one action a line: "join NAME", "quit NAME", "hit DAMAGER VICTIM", "NAME /LABEL ARGS...",
// "/LABEL ARGS..." (typed at the console) or "stop". What each player receives is printed as
// "[NAME] message".
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final PluginManager pluginManager = new PluginManager();
	private PrintStream out;

	public static void main(String[] args) throws Exception {
		new Server().run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
				new PrintStream(System.out, true, StandardCharsets.UTF_8));
	}

	public void run(BufferedReader in, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.setDescription(description);
		plugin.onEnable();
		CommandSender console = new Sender("console");
		String line;
		while ((line = in.readLine()) != null && !line.equals("stop")) {
			String[] w = line.trim().split(" +");
			int typed = w[0].startsWith("/") ? 0 : 1;
			CommandSender sender = typed == 0 ? console : players.get(w[0]);
			if (w.length == 2 && w[0].equals("join")) {
				players.putIfAbsent(w[1], new OnlinePlayer(w[1]));
			} else if (w.length == 2 && w[0].equals("quit") && players.containsKey(w[1])) {
				pluginManager.callEvent(new PlayerQuitEvent(players.get(w[1])));
				players.remove(w[1]);
			} else if (w.length == 3 && w[0].equals("hit") && players.containsKey(w[1]) && players.containsKey(w[2])) {
				pluginManager.callEvent(new EntityDamageByEntityEvent(players.get(w[1]), players.get(w[2])));
			} else if (sender != null && w.length > typed && w[typed].startsWith("/")) {
				String label = w[typed].substring(1);
				if (description.getCommands().containsKey(label)) {
					// The boolean from onCommand is ignored here; Bukkit sends the command's usage
					// text from plugin.yml when it is false.
					plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(w, typed + 1, w.length));
				} else {
					sender.sendMessage("Unknown command: /" + label);
				}
			} else {
				out.println("Not understood: " + line);
			}
		}
		plugin.onDisable();
	}

	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name) {
			super(name);
		}
	}
}
