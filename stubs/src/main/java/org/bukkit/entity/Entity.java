// Stand-in for the Bukkit API: only the members that Brooms and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
	Location getLocation();
	World getWorld();
	boolean setPassenger(Entity passenger);
	Entity getPassenger();
	void setVelocity(Vector velocity);
	void remove();
	boolean isDead();
}
