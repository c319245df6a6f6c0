/*
 * Lets a player with the right permission ride one of four brooms, each tied to a configured item
 * id, speed key and permission. Clicking with a broom item while not flying spawns a chicken,
 * mounts the player on it and starts a repeating task that pushes the chicken along the player's
 * gaze every tick. The shared name lists flying and floating hold each rider's state. Clicking
 * again while flying toggles hovering, and sneaking, quitting or a click while hovering clear the
 * lists, so the task removes the chicken on its next run. The task also cancels itself once the
 * player leaves the seat or the chicken dies.
 */
package me.electric.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class brooms implements Listener 
{
	int taskclean;
	int taskcomet;
	int tasknimbus;
	int taskbolt;
	
	/**
	 * Plays a block sound and particle plus smoke at three points: the player's location and
	 * points offset by one and two blocks toward negative X and Z, whatever way the player faces.
	 * The particle's block type is read from the block at the player's own position.
	 */
	public static void broomEffect(Player p){
		Location effect = p.getLocation();
		Location effect2 = p.getLocation(); Location effect3 = p.getLocation();
		effect2.setZ(effect.getZ() - 1);effect2.setX(effect.getX() - 1);
		effect3.setZ(effect.getZ() - 2);effect3.setX(effect.getX() - 2);
	
	Location effectblock = p.getLocation();effectblock.setY(effectblock.getY());
		p.getWorld().playEffect(effect, Effect.STEP_SOUND, effectblock.getBlock().getType().getId());
		p.getWorld().playEffect(effect2, Effect.STEP_SOUND, effectblock.getBlock().getType().getId());
		p.getWorld().playEffect(effect3, Effect.STEP_SOUND, effectblock.getBlock().getType().getId());
		p.getWorld().playEffect(effect3, Effect.SMOKE, 3);
		p.getWorld().playEffect(effect2, Effect.SMOKE, 3);
		p.getWorld().playEffect(effect, Effect.SMOKE, 3);
	}
	
			/**
			 * Plays the step effect for the given material two blocks below the player's position.
			 */
			public static void flyEffect(Player p, Material m){
				Location effect3 = p.getLocation(); effect3.setY(p.getLocation().getY() - 2);
				p.getWorld().playEffect(effect3, Effect.STEP_SOUND, m.getId());
		}
	/**
	 * Item ids are looked up in this configuration on every interact event.
	 */
	FileConfiguration config = main.get().getConfig();
	/**
	 * Names of players currently on a broom; while a name is here, clicking with a broom item
	 * cannot spawn a second chicken, and the steering task keeps pushing.
	 */
	ArrayList<String> flying = new ArrayList<String>();
	/**
	 * Names of riders who are hovering; while a name is here the task holds the chicken still,
	 * even though the name also stays in flying.
	 */
	ArrayList<String> floating = new ArrayList<String>();
	String prefix = main.get().prefix;
	
/**
 * Registers itself, so creating an instance is enough to enable the handlers; each instance has
 * its own flying and floating lists.
 */
public brooms() {
	Bukkit.getPluginManager().registerEvents(this, main.get());
}

/**
 * Static lists shared by all instances; the handlers here only remove names from broom when a ride
 * ends.
 */
public static ArrayList<String> broom = new ArrayList<String>();public static ArrayList<String> hover = new ArrayList<String>();
/**
 * Starting to sneak ends the ride: the name is dropped from the lists and the running task removes
 * the chicken on its next tick. Releasing sneak does nothing.
 */
@EventHandler
public void onBroomShift(PlayerToggleSneakEvent e)
{
	Player p = e.getPlayer();
	if (e.isSneaking() == true)
	{
		if (flying.contains(p.getName()))
		{
			broom.remove(p.getName());flying.remove(p.getName());floating.remove(p.getName());
		}
	}
}
/**
 * Clears a quitting rider's state so the task removes the chicken on its next tick; only players
 * in flying are touched.
 */
@EventHandler
public void broomQuit(PlayerQuitEvent e)
{
	Player p = e.getPlayer();
	if (flying.contains(p.getName()))
	{
		broom.remove(p.getName());flying.remove(p.getName());floating.remove(p.getName());
	}
}

/**
 * Reacts to any interact event with the configured Clean Sweep item in hand, with no check of
 * click type. Material.getMaterial returns null for an unknown id, which never equals a held
 * item's type. Because all four handlers share flying, a rider holding any broom item toggles
 * hovering here rather than starting a second ride.
 */
@EventHandler
public void onCleanSweep(PlayerInteractEvent e)
{
	Player p = e.getPlayer();

	if (p.getItemInHand().getType() == Material.getMaterial(config.getInt("cleansweep.itemid")))
	{
		if (p.hasPermission("brooms.cleansweep"))
		{
			if (!flying.contains(p.getName()))
				{
					p.sendMessage(prefix + "You are flying the: " + ChatColor.RED + "Clean Sweep");
					
					// the player rides an invisible chicken that is steered every tick
					final Chicken chicken = p.getWorld().spawn(p.getLocation(), Chicken.class);
				 	chicken.setPassenger(p);
					broomEffect(p);
					flying.add(p.getName());
						
				    // Runs every tick, starting at once. Hovering zeroes the velocity. Otherwise
				    // the unit look direction is scaled by cleansweep.speed: a speed of 1.5 while
				    // looking level due south gives (0, 0, 1.5). Invisibility is reapplied on each
				    // flying tick.
				    new BukkitRunnable() {
				    	public void run() {
				    		if(floating.contains(p.getName()))
				    			{
				    				chicken.setVelocity(new Vector(0, 0, 0));
				    			}
				    		else if(flying.contains(p.getName()))
				    			{
				    				Vector vec = p.getEyeLocation().getDirection();
				    				vec.multiply(main.configGetDouble("cleansweep.speed"));
				    				chicken.setVelocity(vec);
				    				chicken.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60000, 1));
				    			}
				    		// Neither list holds the name once sneak, quit or a click while
				    		// hovering has run, so this is where the chicken is removed.
				    		if(!flying.contains(p.getName()) && !floating.contains(p.getName()))
				    			{
				    				chicken.remove();
				    				flying.remove(p.getName());
				    				floating.remove(p.getName());
				    			}
				    		// Ends the ride once the player is not the passenger or the chicken is
				    		// dead, clearing all three lists and cancelling so the task stops
				    		// repeating.
				    		if(chicken.getPassenger() != p || chicken.isDead()) 
				    		{
				    				broom.remove(p.getName());flying.remove(p.getName());floating.remove(p.getName());
				    				p.sendMessage(prefix + "You are flying the: " + ChatColor.RED + "nothing");
				    				this.cancel();chicken.remove();
				    		}
				     	}
				    }.runTaskTimer(main.get(), 0L, 1L);
			}
			else
			{
				// Already riding: the first click starts hovering while the name stays in flying;
				// the next click clears both, and the task then removes the chicken.
				if (!floating.contains(p.getName()))
				{
					floating.add(p.getName());
					p.sendMessage(prefix + "You are " + ChatColor.RED + "Floating");
				}
				else
				{
					floating.remove(p.getName());
					flying.remove(p.getName());
				}
			}
		}
	}
	
	
}
/**
 * Same flow as the Clean Sweep handler, keyed on the comet config entries and the brooms.comet
 * permission.
 */
@EventHandler
public void onComet(PlayerInteractEvent e)
{
	Player p = e.getPlayer();
	if (p.getItemInHand().getType() == Material.getMaterial(config.getInt("comet.itemid")))
	{
		if (p.hasPermission("brooms.comet"))
		{
			if (!flying.contains(p.getName()))
			{
				p.sendMessage(prefix + "You are flying the: " + ChatColor.RED + "Comet");
				
				
				final Chicken chicken = p.getWorld().spawn(p.getLocation(), Chicken.class);
			 	chicken.setPassenger(p);
				broomEffect(p);
				flying.add(p.getName());
					
			    // Same per-tick steering and cleanup, scaled by comet.speed.
			    new BukkitRunnable() {
			    	public void run() {
			    		if(floating.contains(p.getName()))
			    			{
			    				chicken.setVelocity(new Vector(0, 0, 0));
			    			}
			    		else if(flying.contains(p.getName()))
			    			{
			    				Vector vec = p.getEyeLocation().getDirection();
			    				vec.multiply(main.configGetDouble("comet.speed"));
			    				chicken.setVelocity(vec);
			    				chicken.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60000, 1));
			    			}
			    		if(!flying.contains(p.getName()) && !floating.contains(p.getName()))
			    			{
			    				chicken.remove();
			    				flying.remove(p.getName());
			    				floating.remove(p.getName());
			    			}
			    		if(chicken.getPassenger() != p || chicken.isDead()) 
			    		{
			    				broom.remove(p.getName());flying.remove(p.getName());floating.remove(p.getName());
			    				p.sendMessage(prefix + "You are flying the: " + ChatColor.RED + "nothing");
			    				this.cancel();chicken.remove();
			    		}
			     	}
			    }.runTaskTimer(main.get(), 0L, 1L);
			}
			else
			{
				if (!floating.contains(p.getName()))
				{
					floating.add(p.getName());
					p.sendMessage(prefix + "You are " + ChatColor.RED + "Floating");
				}
				else
				{
					floating.remove(p.getName());
					flying.remove(p.getName());
				}
			}
		}
	}
}
/**
 * Same flow as the Clean Sweep handler, keyed on the nimbus2000 config entries and the
 * brooms.nimbus permission.
 */
@EventHandler
public void onNimbus(PlayerInteractEvent e)
{
	Player p = e.getPlayer();
	if (p.getItemInHand().getType() == Material.getMaterial(config.getInt("nimbus2000.itemid")))
	{
		if (p.hasPermission("brooms.nimbus"))
		{
			if (!flying.contains(p.getName()))
			{
				p.sendMessage(prefix + "You are flying the: " + ChatColor.RED + "Nimbus 2000");
				
				final Chicken chicken = p.getWorld().spawn(p.getLocation(), Chicken.class);
			 	chicken.setPassenger(p);
				broomEffect(p);
				flying.add(p.getName());
					
			    // Same per-tick steering and cleanup, scaled by nimbus2000.speed.
			    new BukkitRunnable() {
			    	public void run() {
			    		if(floating.contains(p.getName()))
			    			{
			    				chicken.setVelocity(new Vector(0, 0, 0));
			    			}
			    		else if(flying.contains(p.getName()))
			    			{
			    				Vector vec = p.getEyeLocation().getDirection();
			    				vec.multiply(main.configGetDouble("nimbus2000.speed"));
			    				chicken.setVelocity(vec);
			    				chicken.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60000, 1));
			    			}
			    		if(!flying.contains(p.getName()) && !floating.contains(p.getName()))
			    			{
			    				chicken.remove();
			    				flying.remove(p.getName());
			    				floating.remove(p.getName());
			    			}
			    		if(chicken.getPassenger() != p || chicken.isDead()) 
			    		{
			    				broom.remove(p.getName());flying.remove(p.getName());floating.remove(p.getName());
			    				p.sendMessage(prefix + "You are flying the: " + ChatColor.RED + "nothing");
			    				this.cancel();chicken.remove();
			    		}
			     	}
			    }.runTaskTimer(main.get(), 0L, 1L);
		}
		else
		{
			if (!floating.contains(p.getName()))
			{
				floating.add(p.getName());
				p.sendMessage(prefix + "You are " + ChatColor.RED + "Floating");
			}
			else
			{
				floating.remove(p.getName());
				flying.remove(p.getName());
			}
		}
	}
}
}
/**
 * Same flow as the Clean Sweep handler, keyed on the firebolt config entries and the
 * brooms.firebolt permission.
 */
@EventHandler
public void onFirebolt(PlayerInteractEvent e)
{
	Player p = e.getPlayer();
	if (p.getItemInHand().getType() == Material.getMaterial(config.getInt("firebolt.itemid")))
	{
		if (p.hasPermission("brooms.firebolt"))
		{
			if (!flying.contains(p.getName()))
			{
				p.sendMessage(prefix + "You are flying the: " + ChatColor.RED + "Firebolt");
				
				final Chicken chicken = p.getWorld().spawn(p.getLocation(), Chicken.class);
			 	chicken.setPassenger(p);
				broomEffect(p);
				flying.add(p.getName());
					
			    // Same per-tick steering and cleanup, scaled by firebolt.speed.
			    new BukkitRunnable() {
			    	public void run() {
			    		if(floating.contains(p.getName()))
			    			{
			    				chicken.setVelocity(new Vector(0, 0, 0));
			    			}
			    		else if(flying.contains(p.getName()))
			    			{
			    				Vector vec = p.getEyeLocation().getDirection();
			    				vec.multiply(main.configGetDouble("firebolt.speed"));
			    				chicken.setVelocity(vec);
			    				chicken.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60000, 1));
			    			}
			    		if(!flying.contains(p.getName()) && !floating.contains(p.getName()))
			    			{
			    				chicken.remove();
			    				flying.remove(p.getName());
			    				floating.remove(p.getName());
			    			}
			    		if(chicken.getPassenger() != p || chicken.isDead()) 
			    		{
			    				broom.remove(p.getName());flying.remove(p.getName());floating.remove(p.getName());
			    				p.sendMessage(prefix + "You are flying the: " + ChatColor.RED + "nothing");
			    				this.cancel();chicken.remove();
			    		}
			     	}
			    }.runTaskTimer(main.get(), 0L, 1L);
				}
			else
			{
				if (!floating.contains(p.getName()))
				{
					floating.add(p.getName());
					p.sendMessage(prefix + "You are " + ChatColor.RED + "Floating");
				}
				else
				{
					floating.remove(p.getName());
					flying.remove(p.getName());
				}
			}
		}
	}
}
}
