// Stand-in for the Bukkit API: only the members that Brooms and the stand-in server call.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {
	void playEffect(Location location, Effect effect, int data);
	<T extends Entity> T spawn(Location location, Class<T> clazz);
	Block getBlockAt(Location location);
}
