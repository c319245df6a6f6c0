// Stand-in for the Bukkit API: only the members that Brooms and the stand-in server call.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), RED('c'), GRAY('7'), DARK_PURPLE('5');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
