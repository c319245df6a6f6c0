// Stand-in for the Bukkit API: only the members that Brooms and the stand-in server call.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
	String getTitle();
	ItemStack getItem(int index);
	void setItem(int index, ItemStack item);
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	boolean contains(Material material);
	void remove(Material material);
}
