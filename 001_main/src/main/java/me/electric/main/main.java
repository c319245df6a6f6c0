/*
 * Starts the plugin: it stores the single instance, registers the broom listener and writes a
 * default speed of 0 for each broom that has none in the config. The listener reads those speeds
 * on every flight tick through configGetDouble. Its /brooms command shows help, lists the brooms
 * the sender's permissions allow, hands out a broom item, or writes a new speed to the config and
 * saves it.
 */
package me.electric.main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
	/**
	 * Set in onEnable, and read by get() and configGetDouble for the listener, which has no
	 * reference of its own.
	 */
	private static main instance;


	
	public void onEnable() {  
		// This must come before new brooms(), because that constructor registers itself through
		// get().
		instance = this;
		new brooms();

		
		// Writes the current config out once before the defaults are filled in below.
		saveConfig(); 
		if (getConfig().get("cleansweep.speed") == null) {
			// A default speed of 0 makes the flight vector zero, so a mounted chicken gets no push
			// from the task until an admin sets a speed.
			getConfig().set("cleansweep.speed", 0);
			saveConfig();
			
		}
		if (getConfig().get("comet.speed") == null) {
			getConfig().set("comet.speed", 0);
			saveConfig();
			
		}
		if (getConfig().get("nimbus2000.speed") == null) {
			getConfig().set("nimbus2000.speed", 0);
			saveConfig();
			
		}
		if (getConfig().get("firebolt.speed") == null) {
			getConfig().set("firebolt.speed", 0);
			saveConfig();
			
		}
		
 
	}
	
	public void onDisable() {
		
	}
	public static main get() {
		return instance;
	}
	
	/**
	 * Called by each ride's task on every tick, so it always reflects the latest set and save from
	 * the speed command.
	 */
	public static double configGetDouble(String path) {
		return instance.getConfig().getDouble(path);
	}
	
	
	
	int taskfloat = 0;
	boolean floating = false;
	
	
	
	/**
	 * Handles /brooms for players only; any other sender is ignored. With no arguments the sender
	 * is pointed to help.
	 */
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args){
		if(sender instanceof Player){
			Player p = (Player)sender;
			if (command.getName().equalsIgnoreCase("brooms")){
			if (args.length > 0){
				
				// How to use
				if (args[0].equalsIgnoreCase("help")){
					p.sendMessage(ChatColor.RED + "Commands:");
					
					// The spawn and speed lines are shown only to brooms.admin holders, but the
					// actions check their own permissions.
					if (p.hasPermission("brooms.admin")){
						
						p.sendMessage(ChatColor.BLUE + "/brooms spawn (broom): spawns a broom, only for admins or people with permission");
						p.sendMessage(ChatColor.BLUE + "/brooms speed (broom) (speed): sets the speed of a broom in the config");
					}
						p.sendMessage(ChatColor.BLUE + "/brooms list: list of brooms you can use");
					
				} else if (args[0].equalsIgnoreCase("list")) {
					p.sendMessage(ChatColor.RED + "Your brooms:");
					if (p.hasPermission("brooms.cleansweep")){
						p.sendMessage(ChatColor.BLUE + "Cleansweep");
					}
					if (p.hasPermission("brooms.comet")) {
						p.sendMessage(ChatColor.BLUE + "Comet");
					}
					if (p.hasPermission("brooms.nimbus")) {
						p.sendMessage(ChatColor.BLUE + "Nimbus 2000");
					}
					if (p.hasPermission("brooms.firebolt")){
						p.sendMessage(ChatColor.BLUE + "Firebolt");
					} else {
						if (!p.hasPermission("brooms.nimbus") && !p.hasPermission("brooms.comet") && !p.hasPermission("brooms.cleansweep")) {
							p.sendMessage(ChatColor.BLUE + "None");
						}
					}
				
				} else if (args[0].equalsIgnoreCase("spawn")) {
					if (p.hasPermission("brooms.spawn")) {
						// Needs exactly a broom name after spawn, and the item given matches the
						// one each listener handler checks for. An unknown name gives nothing, and
						// a player without brooms.spawn gets no reply.
						if (args.length == 2) {
							if (args[1].equalsIgnoreCase("cleansweep")) {
								ItemStack broom = new ItemStack(Material.GOLD_BARDING);
								p.getInventory().addItem(broom);
								p.sendMessage("You now have a cleansweep");
							} else if (args[1].equalsIgnoreCase("comet")){
								ItemStack broom = new ItemStack(Material.STONE_HOE);
								p.getInventory().addItem(broom);
								p.sendMessage("You now have a comet");
							} else if (args[1].equalsIgnoreCase("nimbus2000")) {
								ItemStack broom = new ItemStack(Material.IRON_BARDING);
								p.getInventory().addItem(broom);
								p.sendMessage("You now have a Nimbus 2000");
							} else if (args[1].equalsIgnoreCase("firebolt")){
								ItemStack broom = new ItemStack(Material.DIAMOND_BARDING);
								p.getInventory().addItem(broom);
								p.sendMessage("You now have a Firebolt");
							}
							
							
						} else {
							p.sendMessage(ChatColor.RED + "Missing Argument!");
						}
						
					}
					
				} else if (args[0].equals("speed") && args.length == 3) {
					if (p.hasPermission("brooms.speed")) {
						if (args[1].equalsIgnoreCase("cleansweep")) {
							// "speed" is matched case-sensitively and needs exactly three
							// arguments. A non-numeric value makes Float.parseFloat throw a
							// NumberFormatException before anything is saved, while "/brooms speed
							// comet 1.5" stores 1.5 and running Comet rides use it on their next
							// tick.
							getConfig().set("cleansweep.speed", Float.parseFloat(args[2]));
							saveConfig(); // save the config
							p.sendMessage("Cleansweep speed was set to: " + args[2]);
						}
						if (args[1].equalsIgnoreCase("comet")) {
							getConfig().set("comet.speed", Float.parseFloat(args[2]));
							saveConfig(); // save the config
							p.sendMessage("Comet speed was set to: " + args[2]);
						}
						if (args[1].equalsIgnoreCase("nimbus2000")) {
							getConfig().set("nimbus2000.speed", Float.parseFloat(args[2]));
							saveConfig(); // save the config
							p.sendMessage("Nimbus 2000 speed was set to: " + args[2]);
						}
						if (args[1].equalsIgnoreCase("firebolt")) {
							getConfig().set("firebolt.speed", Float.parseFloat(args[2]));
							saveConfig(); // save the config
							p.sendMessage("Firebolt speed was set to: " + args[2]);
						}
					} else {
						p.sendMessage("You do not have permission to do this");
					}
				}
				
				} else {
					p.sendMessage(ChatColor.RED + "Did you mean /brooms help?");
				}
			
			}
			
			
			
		}
		
		// Always true, so Bukkit never prints the command's usage text, even for input it ignored.
		return true;
		
	}

}
