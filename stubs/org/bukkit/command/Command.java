// Stand-in for the Bukkit API (not the real one): the command that a sender typed.
package org.bukkit.command;

public class Command {
}
