/*
 * Lets a player ride a broom: clicking with one of four items, if the player has that item's
 * permission, spawns a chicken under them. A repeating task then pushes the chicken each tick
 * along the rider's view at that broom's configured speed. All four click handlers share the
 * static broom list and the floating list, so a player can ride one broom at a time. Each click
 * cycles through three states: mount, then float in place, then dismount. Sneaking or quitting
 * ends the ride too. Each ride's task stops itself once the name leaves broom or the rider leaves
 * the chicken.
 */
package me.electric.main;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

public class brooms implements Listener{
	
	/**
	 * Player name to scheduler task id, one map per broom type, so a click or the task itself can
	 * cancel the right repeating task later.
	 */
	HashMap<String, Integer> taskclean = new HashMap<String, Integer>(), taskcomet = new HashMap<String, Integer>(),
		tasknimbus = new HashMap<String, Integer>(), taskbolt = new HashMap<String, Integer>();
	
	/**
	 * Plays block-step and smoke effects at the player's position and at two points stepped back
	 * diagonally, used once when a broom is mounted.
	 */
	public static void broomEffect(Player p) {
		// Create effects
		Location effect = p.getLocation();
		Location effect2 = p.getLocation();
		Location effect3 = p.getLocation();

		// Shifting both X and Z by -1 and -2 puts the two extra effect points on a diagonal line
		// behind the start point, for example from (10, 64, 10) to (9, 64, 9) and (8, 64, 8).
		effect2.setZ(effect.getZ() - 1);
		effect2.setX(effect.getX() - 1);

		effect3.setZ(effect.getZ() - 2);
		effect3.setX(effect.getX() - 2);
		    
		// Create material effects
		Location effectblock = p.getLocation();
		// The step-sound data is the id of the block type at the player's own position, so all
		// three effect points show that same block.
		effectblock.setY(effectblock.getY());

		// Block step sounds
		p.getWorld().playEffect(effect, Effect.STEP_SOUND, effectblock.getBlock().getType().getId());
		p.getWorld().playEffect(effect2, Effect.STEP_SOUND, effectblock.getBlock().getType().getId());
		p.getWorld().playEffect(effect3, Effect.STEP_SOUND, effectblock.getBlock().getType().getId());
		
		// Smoke
		p.getWorld().playEffect(effect3, Effect.SMOKE, 3);
		p.getWorld().playEffect(effect2, Effect.SMOKE, 3);
		p.getWorld().playEffect(effect, Effect.SMOKE, 3);
	}
	
	/**
	 * Plays the step effect for material m two blocks below the player's current position.
	 */
	public static void flyEffect(Player p, Material m) {
	    Location effect3 = p.getLocation();
	    effect3.setY(p.getLocation().getY() - 2); 

	    p.getWorld().playEffect(effect3, Effect.STEP_SOUND, m.getId());
	    
	}
	
	
	/**
	 * Names of riders whose chicken is held still; a name is here only while it is also in broom,
	 * and it is added and removed by the second and third clicks.
	 */
	ArrayList<String> floating = new ArrayList<String>();
	/**
	 * Registers against the plugin instance from main.get(), so this must be constructed only
	 * after main.onEnable has stored that instance.
	 */
	public brooms() {
		Bukkit.getPluginManager().registerEvents(this, main.get());
	}
	
	
	
	/**
	 * Names of every player now mounted on any broom type; each handler checks this list first, so
	 * it decides mount, float or dismount for all four items.
	 */
	public static ArrayList<String> broom = new ArrayList<String>();
	public static ArrayList<String> hover = new ArrayList<String>();
	
	
	/**
	 * Player name to the chicken they ride, kept so the quit handler and the dismount click can
	 * remove the mount.
	 */
	HashMap<String, Chicken> chickens = new HashMap<String, Chicken>();
	
	/**
	 * Acts only when sneaking starts. It just drops the name from the lists; the ride's tick task
	 * sees the name gone from broom on its next run, then removes the chicken and cancels itself.
	 */
	@EventHandler
	public void onBroomShift(PlayerToggleSneakEvent e) {
		Player p = e.getPlayer();
		if (e.isSneaking() && broom.contains(p.getName())) {
			// Remove from list
			broom.remove(p.getName());
			floating.remove(p.getName());
		}
	}
	
	/**
	 * Unlike the sneak handler, this removes the chicken at once, because the player is leaving
	 * the server.
	 */
	@EventHandler
	public void broomQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (broom.contains(p.getName())) {
			// Remove from list
			broom.remove(p.getName());
			floating.remove(p.getName());
			chickens.get(p.getName()).remove();
		}
	}
	
	/**
	 * Clean Sweep: gold horse armour plus brooms.cleansweep. A player without the permission gets
	 * no reply. Each click in hand moves through three states: not riding, then mount; riding,
	 * then float; floating, then dismount.
	 */
	@EventHandler
	public void onCleanSweep(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getItem() != null && e.getItem().getType() == Material.GOLD_BARDING) {
			if (p.hasPermission("brooms.cleansweep") == false) {
				
			} else {
				// Mount path: spawn a chicken at the player, seat them on it, play the start
				// effects and record the name before the tick task starts reading broom.
				if (!broom.contains(p.getName())) {
					p.sendMessage(ChatColor.BLUE + "You are flying the: " + ChatColor.RED + "Clean Sweep");
					Chicken chicken = p.getWorld().spawn(p.getLocation(), Chicken.class);
					chickens.put(p.getName(), chicken);
					chicken.setPassenger(p);
					broomEffect(p);
					
					broom.add(p.getName());
					
					// Every tick: steer the chicken along the rider's view
					BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					// Delay 0 and period 1, so the task runs on the main thread from the first
					// tick on, every tick; its id is stored so that either the task or the third
					// click can cancel it.
					taskclean.put(p.getName(), scheduler.scheduleSyncRepeatingTask(main.get(), new Runnable(){
					public void run(){
						// While floating the velocity is set to zero every tick, so the chicken
						// hangs in place until the next click or a sneak.
						if (floating.contains(p.getName())) {
							chicken.setVelocity(new Vector(0, 0, 0));
						} else {
							if (broom.contains(p.getName())) {
								Vector vec = p.getEyeLocation().getDirection();
							    // Direction is a unit vector from the eye, so speed sets its
							    // length: looking straight along +X with cleansweep.speed 2 gives
							    // velocity (2, 0, 0). The config is read every tick, so /brooms
							    // speed changes a ride already in flight.
							    vec.multiply(main.configGetDouble("cleansweep.speed"));
							    chicken.setVelocity(vec);
							    
							    // Reapplied on each tick, so the chicken stays hidden for the
							    // whole ride.
							    chicken.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60000, 1));
						    }
						}
						// The name leaves broom when the player sneaks, and this check ends the
						// ride on the next tick.
						if (broom.contains(p.getName()) == false) {
							chicken.remove();
						    scheduler.cancelTask(taskclean.get(p.getName()));
						}
						// Ends the ride if the player has got off or the chicken has died; the
						// name leaves broom here, but it is not removed from floating.
						if (chicken.getPassenger() != p || chicken.isDead()) {
							broom.remove(p.getName());
							p.sendMessage(ChatColor.BLUE + "You are flying the: " + ChatColor.RED + "nothing");
							chicken.remove();
							scheduler.cancelTask(taskclean.get(p.getName()));
						}
						}}, 0L, 1L));
					
				} else if (!floating.contains(p.getName())) {
					// Second click: the task now zeroes the chicken's velocity on each tick.
					floating.add(p.getName());
					p.sendMessage(ChatColor.BLUE + "You are " + ChatColor.RED + "Floating");
				} else {
					// Third click: ends the ride straight away, by removing the chicken and
					// cancelling the task from outside it.
					floating.remove(p.getName());
					// Remove from list
					broom.remove(p.getName());
					chickens.get(p.getName()).remove();
					p.sendMessage(ChatColor.BLUE + "You are flying the: " + ChatColor.RED + "nothing");
					Bukkit.getServer().getScheduler().cancelTask(taskclean.get(p.getName()));
				}
			}
		}
	}
	
	/**
	 * Comet: the same three-click cycle as Clean Sweep, driven by a stone hoe, brooms.comet,
	 * comet.speed and taskcomet.
	 */
	@EventHandler
	public void onCometBroom(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getItem() != null && e.getItem().getType() == Material.STONE_HOE) {
			if (p.hasPermission("brooms.comet") == false) {

			} else {
				if (!broom.contains(p.getName())) {

					p.sendMessage(ChatColor.BLUE + "You are flying the: " + ChatColor.RED + "Comet");
					Chicken chicken = p.getWorld().spawn(p.getLocation(), Chicken.class);
					chickens.put(p.getName(), chicken);

					chicken.setPassenger(p);

					broomEffect(p);

					broom.add(p.getName());
					
					// Every tick: steer the chicken along the rider's view
					BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					taskcomet.put(p.getName(), scheduler.scheduleSyncRepeatingTask(main.get(), new Runnable(){
					public void run(){
						
						
						if (floating.contains(p.getName())) {
							chicken.setVelocity(new Vector(0, 0, 0));
						} else {
							if (broom.contains(p.getName())) {
							    Vector vec = p.getEyeLocation().getDirection();
							    // comet.speed is read on each tick, like the other brooms' speeds,
							    // so a change to the config applies mid-ride.
							    vec.multiply(main.configGetDouble("comet.speed"));
							    chicken.setVelocity(vec);
							    
							    chicken.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60000, 1));
						    }
						}
						
						
						if (broom.contains(p.getName()) == false) {
							chicken.remove();
						    scheduler.cancelTask(taskcomet.get(p.getName()));
						}
						
						if (chicken.getPassenger() != p || chicken.isDead()) {
							broom.remove(p.getName());
							p.sendMessage(ChatColor.BLUE + "You are flying: " + ChatColor.RED + "nothing");
							chicken.remove();
							scheduler.cancelTask(taskcomet.get(p.getName()));
						}
						
						
					}}, 0L, 1L));


				} else if (!floating.contains(p.getName())) {
					floating.add(p.getName());
					p.sendMessage(ChatColor.BLUE + "You are " + ChatColor.RED + "floating");
				} else {
					// Remove from list
					broom.remove(p.getName());
					floating.remove(p.getName());
					chickens.get(p.getName()).remove();
					p.sendMessage(ChatColor.BLUE + "You are flying the: " + ChatColor.RED + "nothing");
					
					Bukkit.getServer().getScheduler().cancelTask(taskcomet.get(p.getName()));
				}
			}
		}
	}
	
	/**
	 * Nimbus 2000: the same cycle, driven by iron horse armour, brooms.nimbus, nimbus2000.speed
	 * and tasknimbus.
	 */
	@EventHandler
	public void onNimbusBroom(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getItem() != null && e.getItem().getType() == Material.IRON_BARDING) {
			if (p.hasPermission("brooms.nimbus") == false) {

			} else {
				if (!broom.contains(p.getName())) {

					p.sendMessage(ChatColor.BLUE + "You are flying the: " + ChatColor.RED + "Nimbus 2000");
					Chicken chicken = p.getWorld().spawn(p.getLocation(), Chicken.class);
					chickens.put(p.getName(), chicken);

					chicken.setPassenger(p);

					broomEffect(p);

					broom.add(p.getName());
					
					// Every tick: steer the chicken along the rider's view
					BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					tasknimbus.put(p.getName(), scheduler.scheduleSyncRepeatingTask(main.get(), new Runnable(){
					public void run(){
						
						if (floating.contains(p.getName())) {
							chicken.setVelocity(new Vector(0, 0, 0));
						} else {
							if (broom.contains(p.getName())) {
								Vector vec = p.getEyeLocation().getDirection();
							    vec.multiply(main.configGetDouble("nimbus2000.speed"));
							    chicken.setVelocity(vec);
							    
							    chicken.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60000, 1));
						    }
						}
						
						if (broom.contains(p.getName()) == false) {
							chicken.remove();
						    scheduler.cancelTask(tasknimbus.get(p.getName()));
						}
						
						if (chicken.getPassenger() != p || chicken.isDead()) {
							broom.remove(p.getName());
							p.sendMessage(ChatColor.BLUE + "You are flying: " + ChatColor.RED + "nothing");
							chicken.remove();
							scheduler.cancelTask(tasknimbus.get(p.getName()));
						}
						
						
					}}, 0L, 1L));

				} else if (!floating.contains(p.getName())) {
					floating.add(p.getName());
					p.sendMessage(ChatColor.BLUE + "You are " + ChatColor.RED + "Floating");
				} else {
					// Remove from list
					broom.remove(p.getName());
					chickens.get(p.getName()).remove();
					p.sendMessage(ChatColor.BLUE + "You are flying the: " + ChatColor.RED + "nothing");
					Bukkit.getServer().getScheduler().cancelTask(tasknimbus.get(p.getName()));
					floating.remove(p.getName());
				}
			}
		}
	}
	
	/**
	 * Firebolt: the same cycle, driven by diamond horse armour, brooms.firebolt, firebolt.speed
	 * and taskbolt.
	 */
	@EventHandler
	public void fireBoltBroom(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getItem() != null && e.getItem().getType() == Material.DIAMOND_BARDING) {
			if (p.hasPermission("brooms.firebolt") == false) {

			} else {
				if (!broom.contains(p.getName())) {

					p.sendMessage(ChatColor.BLUE + "You are flying the: " + ChatColor.RED + "Firebolt");
					Chicken chicken = p.getWorld().spawn(p.getLocation(), Chicken.class);
					chickens.put(p.getName(), chicken);

					chicken.setPassenger(p);

					broomEffect(p);

					broom.add(p.getName());
					
					// Every tick: steer the chicken along the rider's view
					BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					taskbolt.put(p.getName(), scheduler.scheduleSyncRepeatingTask(main.get(), new Runnable(){
					public void run(){
						
						if (floating.contains(p.getName())) {
							chicken.setVelocity(new Vector(0, 0, 0));
						} else {
							if (broom.contains(p.getName())) {
								Vector vec = p.getEyeLocation().getDirection();
							    vec.multiply(main.configGetDouble("firebolt.speed"));
							    chicken.setVelocity(vec);
							    
							    chicken.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60000, 1));
						    }
						}
						
						if (broom.contains(p.getName()) == false) {
							chicken.remove();
						    scheduler.cancelTask(taskbolt.get(p.getName()));
						}
						
						if (chicken.getPassenger() != p || chicken.isDead()) {
							broom.remove(p.getName());
							p.sendMessage(ChatColor.BLUE + "You are flying: " + ChatColor.RED + "nothing");
							chicken.remove();
							scheduler.cancelTask(taskbolt.get(p.getName()));
						}
						
						
					}}, 0L, 1L));

				} else if (!floating.contains(p.getName())) {
					floating.add(p.getName());
					p.sendMessage(ChatColor.BLUE + "You are " + ChatColor.RED + "Floating");
				} else {
					broom.remove(p.getName());
					chickens.get(p.getName()).remove();
					p.sendMessage(ChatColor.BLUE + "You are flying the: " + ChatColor.RED + "nothing");
					Bukkit.getServer().getScheduler().cancelTask(taskbolt.get(p.getName()));
					floating.remove(p.getName());
				}
			}
		}
	}
}
