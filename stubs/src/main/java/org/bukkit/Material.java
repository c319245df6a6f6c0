// Stand-in for the Bukkit API: only the members that Brooms and the stand-in server call.
package org.bukkit;

public enum Material {
	AIR(0), STAINED_GLASS_PANE(160), STONE_HOE(291), IRON_BARDING(417), GOLD_BARDING(418), DIAMOND_BARDING(419);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
