// Stand-in for the Bukkit API (not the real one): a colour prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
	GRAY('7'), GREEN('a'), YELLOW('e'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
