// Stand-in for the Bukkit API: only the members that Brooms and the stand-in server call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private meta meta = new meta();

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	// a copy: changes count once handed back to setItemMeta
	public ItemMeta getItemMeta() {
		meta copy = new meta();
		copy.setDisplayName(meta.name);
		copy.setLore(meta.lore);
		return copy;
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		// The given meta object itself is kept, so later changes to it show on this stack; Bukkit
		// stores a copy.
		meta = (meta) itemMeta;
		return true;
	}

	public String toString() {
		return amount + " " + type + (damage == 0 ? "" : ":" + damage) + (meta.name == null ? "" : " \"" + meta.name + "\"") + (meta.lore == null ? "" : " " + meta.lore);
	}

	private static class meta implements ItemMeta {
		String name;
		List<String> lore;

		public void setDisplayName(String name) {
			this.name = name;
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<String>(lore);
		}
	}
}
