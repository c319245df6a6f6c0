// Stand-in for the Bukkit API: only the members that Brooms and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {
	Location getEyeLocation();
	boolean addPotionEffect(PotionEffect effect);
}
