// Stand-in for a Minecraft server: an inventory, a player's or a chest's, as slots of items.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

class inventory implements PlayerInventory {
	final String title;
	final ItemStack[] slots;

	inventory(String title, int size) {
		this.title = title;
		slots = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	// fills the first empty slots; hands back what found no room, by argument index
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			// Each item takes a whole empty slot; unlike Bukkit, it is never merged into a
			// matching partial stack.
			int slot = 0;
			while (slot < slots.length && slots[slot] != null) {
				slot++;
			}
			if (slot < slots.length) {
				slots[slot] = items[i];
			} else {
				left.put(i, items[i]);
			}
		}
		return left;
	}

	public boolean contains(Material material) {
		for (ItemStack item : slots) {
			if (item != null && item.getType() == material) {
				return true;
			}
		}
		return false;
	}

	public void remove(Material material) {
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] != null && slots[slot].getType() == material) {
				slots[slot] = null;
			}
		}
	}

	public String toString() {
		StringBuilder text = new StringBuilder(title + ":");
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] != null) {
				text.append("\n  slot ").append(slot).append(": ").append(slots[slot]);
			}
		}
		return text.toString();
	}
}
