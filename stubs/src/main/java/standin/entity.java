// Stand-in for a Minecraft server: an entity in the world, moved by its velocity each tick.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

class entity implements LivingEntity {
	final server world;
	Location location;
	Vector velocity = new Vector(0, 0, 0);
	entity passenger, vehicle;
	boolean dead;
	final Map<PotionEffectType, PotionEffect> effects = new HashMap<PotionEffectType, PotionEffect>();

	entity(server world, Location location) {
		this.world = world;
		this.location = location;
	}

	public Location getLocation() {
		return location.clone();
	}

	public Location getEyeLocation() {
		Location eye = getLocation();
		// Every entity gets a player's eye height here; in Minecraft it depends on the entity
		// type, and a chicken's is lower.
		eye.setY(eye.getY() + 1.62);
		return eye;
	}

	public World getWorld() {
		return world;
	}

	public boolean setPassenger(Entity rider) {
		if (passenger != null) {
			passenger.vehicle = null;
		}
		passenger = (entity) rider;
		passenger.vehicle = this;
		return true;
	}

	public Entity getPassenger() {
		return passenger;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void remove() {
		if (!dead) {
			dead = true;
			if (passenger != null) {
				passenger.vehicle = null;
			}
			world.entities.remove(this);
			world.out.println("removed " + this);
		}
	}

	public boolean isDead() {
		return dead;
	}

	// one tick: moves by the velocity and carries the passenger along
	void move() {
		// Velocity is applied unchanged each tick, with no gravity, drag or collision as in
		// Minecraft.
		location.setX(location.getX() + velocity.getX());
		location.setY(location.getY() + velocity.getY());
		location.setZ(location.getZ() + velocity.getZ());
		if (passenger != null && passenger.vehicle == this) {
			passenger.location.setX(location.getX());
			passenger.location.setY(location.getY());
			passenger.location.setZ(location.getZ());
		}
	}

	public String toString() {
		return getClass().getSimpleName() + " at " + location + (effects.isEmpty() ? "" : " with " + effects.keySet());
	}

	static class chicken extends entity implements Chicken {
		chicken(server world, Location location) {
			super(world, location);
		}
	}
}
