// Stand-in for a Minecraft server: a player, played from the console.
package standin;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.entity.Player;

class player extends entity implements Player {
	final String name;
	final Set<String> permissions;
	final inventory inventory = new inventory("Inventory", 36);
	int held;
	Inventory open;

	player(server world, Location location, String name, Set<String> permissions) {
		super(world, location);
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		// Only names given on the join line count; Bukkit also grants permissions through operator
		// status and permission defaults.
		return permissions.contains(permission);
	}

	// prints the message as a client shows it, without its colour codes
	public void sendMessage(String message) {
		world.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(held);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public InventoryView openInventory(Inventory chest) {
		open = chest;
		world.out.println(name + " opened " + chest);
		return new InventoryView() {
		};
	}

	public void closeInventory() {
		open = null;
		world.out.println(name + " closed the inventory");
	}

	public String toString() {
		return name + " at " + location + ", holding " + getItemInHand() + " in slot " + held + ", riding " + (vehicle == null ? "nothing" : vehicle);
	}
}
