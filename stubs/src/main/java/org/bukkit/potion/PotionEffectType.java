// Stand-in for the Bukkit API: only the members that Brooms and the stand-in server call.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
