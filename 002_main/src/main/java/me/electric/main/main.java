/*
 * Bukkit plugin class for a broom item plugin. onEnable stores the static instance, constructs
 * choose and brooms objects, and then writes default speed and item id values for four brooms,
 * plus a prefix, into the config. The /brooms command acts only for player senders and branches on
 * its first argument to help, list, spawn, speed or choose. Spawn and choose turn the stored
 * numeric item ids back into materials, while speed writes new float values to the config. The
 * static get and configGetDouble methods rely on instance, so they work only after onEnable has
 * assigned it.
 */
package me.electric.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	private static main instance;
	/**
	 * Holds the inventory built by the most recent /brooms choose; each use replaces it with a new
	 * one.
	 */
	Inventory chest;
	/**
	 * Evaluated once when the plugin object is created, before onEnable runs, so a missing prefix
	 * key falls back to "Brooms" and later changes to the config's prefix do not reach this
	 * string.
	 */
	String prefix = ChatColor.GRAY + "[" + ChatColor.DARK_PURPLE + getConfig().getString("prefix", "Brooms") + ChatColor.GRAY + "] ";

	public void onEnable() {
		// Assigned before choose and brooms are constructed, so any call they make through get()
		// or configGetDouble already sees this plugin.
		instance = this;
		new choose();
		new brooms();

		this.saveConfig();
		// Each default is written only when its key is absent, so an owner's edits survive: a
		// missing comet.speed becomes 2, but an existing 4 stays 4.
		if (getConfig().get("cleansweep.speed") == null) {
			getConfig().set("cleansweep.speed", 1);
			saveConfig();
		}
		if (getConfig().get("comet.speed") == null) {
			getConfig().set("comet.speed", 2);
			saveConfig();
		}
		if (getConfig().get("nimbus2000.speed") == null) {
			getConfig().set("nimbus2000.speed", 2.5);
			saveConfig();
		}
		if (getConfig().get("firebolt.speed") == null) {
			getConfig().set("firebolt.speed", 3);
			saveConfig();
		}

		if (getConfig().get("cleansweep.itemid") == null) {
			// Stored as a numeric material id; spawn and choose convert it back with
			// Material.getMaterial(int).
			getConfig().set("cleansweep.itemid", Material.GOLD_BARDING.getId());
			saveConfig();
		}
		if (getConfig().get("comet.itemid") == null) {
			getConfig().set("comet.itemid", Material.STONE_HOE.getId());
			saveConfig();
		}
		if (getConfig().get("nimbus2000.itemid") == null) {
			getConfig().set("nimbus2000.itemid", Material.IRON_BARDING.getId());
			saveConfig();
		}
		if (getConfig().get("firebolt.itemid") == null) {
			getConfig().set("firebolt.itemid", Material.DIAMOND_BARDING.getId());
			saveConfig();
		}
		// Matches the fallback already used when the prefix field was built, so the first run and
		// later runs show the same text.
		if (getConfig().get("prefix") == null) {
			getConfig().set("prefix", "Brooms");
			saveConfig();
		}
	}

	public void onDisable() {
	}

	public static main get() {
		return instance;
	}
	/**
	 * Uses Bukkit's getDouble, which returns 0 when the path is missing or not numeric.
	 */
	public static double configGetDouble(String path) {
		return instance.getConfig().getDouble(path);
	}
	int taskfloat = 0;
	boolean floating = false;
	public boolean onCommand(CommandSender sender, Command command,
			String commandLabel, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;

			if (command.getName().equalsIgnoreCase("brooms")) {
						// A bare /brooms with no arguments falls through to the "Did you mean
						// /brooms help?" reply.
						if (args.length > 0) {
							if (args[0].equalsIgnoreCase("help")) {
								p.sendMessage(ChatColor.RED + "Commands:");
								// Only admins see the spawn, speed and choose lines; the list line
								// is shown to everyone.
								if (p.hasPermission("brooms.admin")) {
								p.sendMessage(ChatColor.BLUE + "/brooms spawn (broom): spawns a broom, only"
										+ " for admins or people with permission");
								p.sendMessage(ChatColor.BLUE + "/brooms speed (broom) (speed): sets the speed of a broom in the config");
								p.sendMessage(ChatColor.BLUE + "/brooms choose: opens an inventory that allows you to spawn a broom");
								}
								p.sendMessage(ChatColor.BLUE + "/brooms list: list of brooms you can use");
							} else if (args[0].equalsIgnoreCase("list")) {
								p.sendMessage(ChatColor.RED + "Your brooms:");
								if (p.hasPermission("brooms.cleansweep")) {
									p.sendMessage(ChatColor.BLUE + "Cleansweep");
								}
								if (p.hasPermission("brooms.comet")) {
									p.sendMessage(ChatColor.BLUE + "Comet");
								}
								if (p.hasPermission("brooms.nimbus")) {
									p.sendMessage(ChatColor.BLUE + "Nimbus 2000");
								}
								// The else belongs to the firebolt check, so "None" is printed
								// only when the player has none of the four broom permissions.
								if (p.hasPermission("brooms.firebolt")) {
									p.sendMessage(ChatColor.BLUE + "Firebolt");
								} else if (!p.hasPermission("brooms.nimbus") && !p.hasPermission("brooms.comet") && !p.hasPermission("brooms.cleansweep")) {
									p.sendMessage(ChatColor.BLUE + "None");
								}
							} else if (args[0].equalsIgnoreCase("spawn")) {
								// A player without brooms.spawn gets no reply at all.
								if (p.hasPermission("brooms.spawn")) {
									// Exactly two arguments are required. An unrecognised broom
									// name matches no branch and sends nothing.
									if (args.length == 2) {
										if (args[1].equalsIgnoreCase("cleansweep")) {
											ItemStack broom = new ItemStack(Material.getMaterial(getConfig().getInt("cleansweep.itemid")));
											p.getInventory().addItem(broom);
											p.sendMessage("You now have a cleansweep");
										} else if (args[1].equalsIgnoreCase("comet")) {
											ItemStack broom = new ItemStack(Material.getMaterial(getConfig().getInt("comet.itemid")));
											p.getInventory().addItem(broom);
											p.sendMessage("You now have a comet");
										} else if (args[1].equalsIgnoreCase("nimbus2000")){
											ItemStack broom = new ItemStack(Material.getMaterial(getConfig().getInt("nimbus2000.itemid")));
											p.getInventory().addItem(broom);
											p.sendMessage("You now have a Nimbus 2000");
										} else if (args[1].equalsIgnoreCase("firebolt")){
											ItemStack broom = new ItemStack(Material.getMaterial(getConfig().getInt("firebolt.itemid")));
											p.getInventory().addItem(broom);
											p.sendMessage("You now have a Firebolt");
										}
									} else {
										p.sendMessage(ChatColor.RED + "Missing Argument!");
									}
								}
							} else if (args[0].equals("speed")) {
								// Any argument count other than three is ignored without a
								// message.
								if (args.length == 3) {
									if (p.hasPermission("brooms.speed")) {
										// These are separate ifs rather than else-ifs, but the
										// names differ, so at most one branch runs.
										if (args[1].equalsIgnoreCase("cleansweep")) {
											// Float.parseFloat throws NumberFormatException on
											// text such as "fast", and the exception leaves
											// onCommand before anything is saved.
											getConfig().set("cleansweep.speed", Float.parseFloat(args[2]));
											saveConfig();
											p.sendMessage(prefix + "Cleansweep speed was set to: " + args[2]);
										}
										if (args[1].equalsIgnoreCase("comet")) {
											getConfig().set("comet.speed", Float.parseFloat(args[2]));
											saveConfig();
											p.sendMessage(prefix + "Comet speed was set to: " + args[2]);
										}
										if (args[1].equalsIgnoreCase("nimbus2000")) {
											getConfig().set("nimbus2000.speed", Float.parseFloat(args[2]));
											saveConfig();
											p.sendMessage(prefix + "Nimbus 2000 speed was set to: " + args[2]);
										}
										if (args[1].equalsIgnoreCase("firebolt")) {
											getConfig().set("firebolt.speed", Float.parseFloat(args[2]));
											saveConfig();
											p.sendMessage(prefix + "Firebolt speed was set to: " + args[2]);
										}
									} else {
										p.sendMessage("You do not have permission to do this");
									}
								}
							} else if (args[0].equalsIgnoreCase("choose")) {
								if (args.length == 1) {
									if (p.hasPermission("brooms.admin")) {
										// A single row of 9 slots owned by the player.
										chest = Bukkit.createInventory(p, 9, "Secret broom chest");
										ItemStack cleansweep = new ItemStack(Material.getMaterial(getConfig().getInt("cleansweep.itemid")));
										ItemStack comet = new ItemStack(Material.getMaterial(getConfig().getInt("comet.itemid")));
										ItemStack nimbus = new ItemStack(Material.getMaterial(getConfig().getInt("nimbus2000.itemid")));
										ItemStack firebolt = new ItemStack(Material.getMaterial(getConfig().getInt("firebolt.itemid")));
										// Filler pane with data value 14, used to pad the slots
										// around the brooms.
										ItemStack none = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
										// Slots 0 and 1 must be filled before addItem runs, so the
										// four brooms land in the first empty slots, 2 through 5.
										// Without this step they would take slots 0 through 3.
										chest.setItem(0, none);
										chest.setItem(1, none);
										// getItemMeta hands back a copy, so the name and lore
										// reach the stack only through the setItemMeta call that
										// follows.
										ItemMeta clMeta = cleansweep.getItemMeta();
										clMeta.setDisplayName("Clean Sweep");
										ArrayList<String> clLore = new ArrayList<String>();
										clLore.add("The slowest");
										clMeta.setLore(clLore);
										cleansweep.setItemMeta(clMeta);
										chest.addItem(cleansweep);
										ItemMeta cMeta = comet.getItemMeta();
										cMeta.setDisplayName("Comet");
										ArrayList<String> cLore = new ArrayList<String>();
										cLore.add("The second slowest");
										cMeta.setLore(cLore);
										comet.setItemMeta(cMeta);
										chest.addItem(comet);
										ItemMeta nMeta = nimbus.getItemMeta();
										nMeta.setDisplayName("Nimbus 2000");
										ArrayList<String> nLore = new ArrayList<String>();
										nLore.add("The second fastest");
										nMeta.setLore(nLore);
										nimbus.setItemMeta(nMeta);
										chest.addItem(nimbus);
										ItemMeta fMeta = firebolt.getItemMeta();
										fMeta.setDisplayName("Firebolt");
										ArrayList<String> fLore = new ArrayList<String>();
										fLore.add("The fastest");
										fMeta.setLore(fLore);
										firebolt.setItemMeta(fMeta);
										chest.addItem(firebolt);
										// Set after the brooms are added, so the panes close off
										// slots 6 to 8 and leave the brooms centred.
										chest.setItem(6, none);
										chest.setItem(7, none);
										chest.setItem(8, none);
										p.openInventory(chest);

									} else {
										p.sendMessage(prefix + "You don't have permission");
									}
								} else {
									// Reached when choose is given extra arguments.
									p.sendMessage(prefix + "Something went wrong. Try /brooms choose");
								}
							}
						} else {
							p.sendMessage(prefix + "Did you mean /brooms help?");
					}
				}
			}

			return true;
		}
	}
