// Stand-in for a Minecraft server: loads one plugin jar through its plugin.yml, enables it,
// and plays players from console lines; the world is all air, with ticks counted by hand.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class server implements Server, PluginManager, BukkitScheduler, World {
	static final String FORMS = "Lines: join NAME [PERMISSION...] | NAME /COMMAND [ARGS...] | NAME use | NAME hold SLOT"
			+ " | NAME look YAW PITCH | NAME sneak | NAME click SLOT | NAME inventory | NAME quit | tick [N] | stop";
	final File folder;
	final PrintStream out;
	final List<entity> entities = new ArrayList<entity>();
	final Map<String, player> players = new LinkedHashMap<String, player>();
	final List<Object[]> handlers = new ArrayList<Object[]>();
	final Map<Integer, Object[]> tasks = new LinkedHashMap<Integer, Object[]>();
	long now;
	int lastTaskId;
	JavaPlugin plugin;
	Set<String> commands;

	public server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar stubs.jar PLUGIN.jar");
			System.exit(2);
		}
		new server(new File("."), System.out).run(new File(args[0]), new BufferedReader(new InputStreamReader(System.in)));
	}

	// plays the lines in a server working in that folder; hands back all that it printed
	public static String play(File folder, File pluginFile, String... lines) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		new server(folder, new PrintStream(printed, true)).run(pluginFile, new BufferedReader(new StringReader(String.join("\n", lines))));
		return printed.toString();
	}

	// the plugin is a jar or a folder of classes holding plugin.yml
	@SuppressWarnings("unchecked")
	public void run(File pluginFile, BufferedReader in) throws Exception {
		Bukkit.setServer(this);
		ClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		JavaPlugin.loadingFolder = new File(folder, "plugins/" + description.get("name"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.onEnable();
		out.println("enabled " + description.get("name") + " " + description.get("version"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty()) {
					handle(line.trim().split(" +"));
				}
			} catch (Exception e) {
				out.println("error: " + e);
			}
		}
		plugin.onDisable();
		out.println("stopped");
	}

	void handle(String[] words) throws Exception {
		player p = players.get(words[0]);
		if (words[0].equals("join") && words.length > 1) {
			p = new player(this, new Location(this, 0.5, 64, 0.5, 0, 0), words[1], new HashSet<String>(Arrays.asList(words).subList(2, words.length)));
			players.put(p.name, p);
			entities.add(p);
			out.println(p.name + " joined");
		} else if (words[0].equals("tick") && words.length < 3) {
			for (long n = words.length == 2 ? Long.parseLong(words[1]) : 1; n > 0; n--) {
				tick();
			}
			for (player each : players.values()) {
				out.println(each);
			}
		} else if (p == null || words.length < 2) {
			out.println(FORMS);
		} else if (words[1].startsWith("/")) {
			String label = words[1].substring(1);
			if (commands.contains(label)) {
				// The boolean result is ignored; Bukkit sends the command's usage text from
				// plugin.yml when it is false.
				plugin.onCommand(p, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
			} else {
				p.sendMessage("Unknown command. Type \"/help\" for help.");
			}
		} else if (words[1].equals("use") && words.length == 2) {
			call(new PlayerInteractEvent(p, p.inventory.getItem(p.held)));
		} else if (words[1].equals("hold") && words.length == 3) {
			// Any slot index is accepted, so the hand can hold any of the 36 inventory slots,
			// while a Minecraft client only selects hotbar slots 0 to 8.
			p.held = Integer.parseInt(words[2]);
		} else if (words[1].equals("look") && words.length == 4) {
			p.location = new Location(this, p.location.getX(), p.location.getY(), p.location.getZ(), Float.parseFloat(words[2]), Float.parseFloat(words[3]));
		} else if (words[1].equals("sneak") && words.length == 2) {
			call(new PlayerToggleSneakEvent(p, true));
		} else if (words[1].equals("click") && words.length == 3) {
			Inventory clicked = p.open == null ? p.inventory : p.open;
			InventoryClickEvent click = new InventoryClickEvent(p, clicked, clicked.getItem(Integer.parseInt(words[2])));
			call(click);
			if (click.isCancelled()) {
				out.println("click cancelled");
			}
		} else if (words[1].equals("inventory") && words.length == 2) {
			out.println(p.inventory + "\n  held slot: " + p.held);
		} else if (words[1].equals("quit") && words.length == 2) {
			call(new PlayerQuitEvent(p));
			players.remove(p.name);
			entities.remove(p);
			out.println(p.name + " left");
		} else {
			out.println(FORMS);
		}
	}

	// one game tick: the tasks that are due, then every entity moves
	void tick() {
		now++;
		for (Map.Entry<Integer, Object[]> entry : new ArrayList<Map.Entry<Integer, Object[]>>(tasks.entrySet())) {
			long[] timing = (long[]) entry.getValue()[1];
			if (tasks.containsKey(entry.getKey()) && timing[0] <= now) {
				timing[0] = now + timing[1];
				((Runnable) entry.getValue()[0]).run();
			}
		}
		for (entity each : new ArrayList<entity>(entities)) {
			each.move();
		}
	}

	void call(Object event) throws IllegalAccessException {
		// Handlers run in registration order for every matching event, without the EventPriority
		// ordering or ignoreCancelled filtering that Bukkit applies.
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					out.println("error in " + method.getName() + ": " + e.getCause());
				}
			}
		}
	}

	public void registerEvents(Listener listener, Plugin owner) {
		// Only public methods are found here; Bukkit also registers non-public handlers declared
		// on the listener class.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	public int scheduleSyncRepeatingTask(Plugin owner, Runnable task, long delay, long period) {
		tasks.put(++lastTaskId, new Object[] { task, new long[] { now + delay, Math.max(period, 1) } });
		return lastTaskId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new inventory(title, size);
	}

	public void playEffect(Location location, Effect effect, int data) {
		out.println("effect " + effect + " at " + location + " data " + data);
	}

	// only chickens are spawned
	public <T extends Entity> T spawn(Location location, Class<T> type) {
		entity chicken = new entity.chicken(this, location.clone());
		entities.add(chicken);
		out.println("spawned " + chicken);
		// Asking for a type a chicken does not implement makes this cast throw ClassCastException,
		// where Bukkit would spawn that type.
		return type.cast(chicken);
	}

	public Block getBlockAt(Location location) {
		return () -> Material.AIR;
	}
}
