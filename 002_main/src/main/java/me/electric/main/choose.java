/*
 * Turns an inventory titled secret broom chest into a broom picker. Clicking an item whose type
 * matches a configured broom id gives the player a copy and closes the view. Clicks in that view
 * are cancelled, so items stay where they are.
 */
package me.electric.main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class choose implements Listener {
	/**
	 * Broom item ids are read from this on each click.
	 */
	FileConfiguration config = main.get().getConfig();
	/**
	 * The title is compared without regard to case and taken from the clicked view's top
	 * inventory, so clicks on the player's own slots while the chest is open land here too.
	 */
	@EventHandler
	public void onGUI(InventoryClickEvent e)
	{
		Player p = (Player) e.getWhoClicked();
		if(e.getInventory().getTitle().equalsIgnoreCase("secret broom chest"))
			{
				if(e.getCurrentItem().getType() == Material.getMaterial(config.getInt("cleansweep.itemid")))
				{
					// All stacks of the chosen material are removed first, so repeat picks do not
					// pile up copies in the player's inventory.
					if(p.getInventory().contains(e.getCurrentItem().getType()))
					{
						p.getInventory().remove(e.getCurrentItem().getType());
					}
					// Cancelling keeps the original stack in the chest for the next pick; the
					// player receives the item through addItem instead.
					p.sendMessage(main.get().prefix + "You now have a Cleansweep");e.setCancelled(true);p.getInventory().addItem(e.getCurrentItem());
					p.closeInventory();
				}
				else if (e.getCurrentItem().getType() == Material.getMaterial(config.getInt("comet.itemid")))
				{
					if(p.getInventory().contains(e.getCurrentItem().getType()))
					{
						p.getInventory().remove(e.getCurrentItem().getType());
					}
					p.sendMessage(main.get().prefix + "You now have a Comet");e.setCancelled(true);p.getInventory().addItem(e.getCurrentItem());
					p.closeInventory();
				}
				else if (e.getCurrentItem().getType() == Material.getMaterial(config.getInt("nimbus2000.itemid")))
				{
					if(p.getInventory().contains(e.getCurrentItem().getType()))
					{
						p.getInventory().remove(e.getCurrentItem().getType());
					}
					p.sendMessage(main.get().prefix + "You now have a Nimbus 2000");e.setCancelled(true);p.getInventory().addItem(e.getCurrentItem());
					p.closeInventory();
				}
				else if (e.getCurrentItem().getType() == Material.getMaterial(config.getInt("firebolt.itemid")))
				{
					if(p.getInventory().contains(e.getCurrentItem().getType()))
					{
						p.getInventory().remove(e.getCurrentItem().getType());
					}
					p.sendMessage(main.get().prefix + "You now have a Firebolt");e.setCancelled(true);p.getInventory().addItem(e.getCurrentItem());
					p.closeInventory();
				}
				else
				{
					// Any other item in the chest can be neither taken nor moved.
					e.setCancelled(true);
				}
			}
		}
	/**
	 * Registers itself with the plugin manager, so creating an instance enables the click handler.
	 */
	public choose() {
		Bukkit.getPluginManager().registerEvents(this, main.get());
	}
}
