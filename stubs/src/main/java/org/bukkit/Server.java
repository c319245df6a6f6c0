// Stand-in for the Bukkit API: only the members that Brooms and the stand-in server call.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	BukkitScheduler getScheduler();
	PluginManager getPluginManager();
	Inventory createInventory(InventoryHolder owner, int size, String title);
}
