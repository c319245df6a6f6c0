/*
 * Runs the brooms plugin through server.play with a fresh TemporaryFolder root for each test and
 * target/classes as the plugin code. It feeds in lines that join players with permissions, run
 * /brooms commands, use, look, sneak, click chest slots, quit and tick. Assertions search the one
 * returned output for exact fragments, newlines included, so message order is checked along with
 * text. Expected plugin messages carry a [Brooms] prefix. config() rereads
 * plugins/Brooms/config.yml to check the speeds, item ids and prefix the plugin saved.
 */
package me.electric.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server;

// Part 002 in the stand-in server, driven by console lines as the README's user does.
public class broomsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The defaults test passes no lines and relies on the plugin's start alone to write
	 * config.yml.
	 */
	String run(String... lines) throws Exception {
		return server.play(folder.getRoot(), new File("target/classes"), lines);
	}

	File configFile() {
		return new File(folder.getRoot(), "plugins/Brooms/config.yml");
	}

	/**
	 * A new FileConfiguration on each call reads the file as it is on disk after the run.
	 */
	FileConfiguration config() throws Exception {
		FileConfiguration config = new FileConfiguration();
		config.load(configFile());
		return config;
	}

	@Test
	public void startWritesTheMissingDefaults() throws Exception {
		// Only comet.speed is given. The start must keep its 7 and add every other default.
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), "comet:\n  speed: 7\n".getBytes());
		run();
		FileConfiguration config = config();
		// The get results are joined as text, so integral speeds must read back as 1 and 3 (not
		// 1.0 and 3.0), and Nimbus 2000 as 2.5.
		assertEquals("1 7 2.5 3", config.get("cleansweep.speed") + " " + config.get("comet.speed") + " " + config.get("nimbus2000.speed") + " " + config.get("firebolt.speed"));
		// These ids match Material.getId: 418 is GOLD_BARDING, 291 STONE_HOE, 417 IRON_BARDING and
		// 419 DIAMOND_BARDING.
		assertEquals("418 291 417 419", config.get("cleansweep.itemid") + " " + config.get("comet.itemid") + " " + config.get("nimbus2000.itemid") + " " + config.get("firebolt.itemid"));
		assertEquals("Brooms", config.get("prefix"));
	}

	@Test
	public void broomsAloneAsksForHelpBehindThePrefixFromTheFirstStart() throws Exception {
		// No config file is written before this run, so the prefix must come from the default
		// saved on the first start.
		assertTrue(run("join Lost1", "Lost1 /brooms").contains("[Lost1] [Brooms] Did you mean /brooms help?"));
	}

	@Test
	public void helpShowsTheAdminLinesOnlyToAdmins() throws Exception {
		String out = run("join Admin1 brooms.admin", "join Guest1", "Admin1 /brooms help", "Guest1 /brooms help");
		// The admin block must run speed, then choose, then list, with no other line between them.
		assertTrue(out.contains("[Admin1] /brooms speed (broom) (speed): sets the speed of a broom in the config\n"
				+ "[Admin1] /brooms choose: opens an inventory that allows you to spawn a broom\n[Admin1] /brooms list"));
		assertTrue(out.contains("[Guest1] Commands:\n[Guest1] /brooms list: list of brooms you can use"));
	}

	@Test
	public void listShowsNoneOnlyWithoutAnyBroom() throws Exception {
		String out = run("join Lister1 brooms.comet", "join Lister2", "Lister1 /brooms list", "Lister2 /brooms list");
		assertTrue(out.contains("[Lister1] Your brooms:\n[Lister1] Comet\n"));
		assertFalse(out.contains("[Lister1] None"));
		assertTrue(out.contains("[Lister2] Your brooms:\n[Lister2] None"));
	}

	@Test
	public void spawnGivesTheBroomAndAsksForItsName() throws Exception {
		// Spawner2 has no brooms.spawn, and Spawner1's bare spawn must answer Missing Argument
		// without giving a second item.
		String out = run("join Spawner1 brooms.spawn", "join Spawner2", "Spawner1 /brooms spawn nimbus2000", "Spawner1 /brooms spawn",
				"Spawner2 /brooms spawn comet", "Spawner1 inventory", "Spawner2 inventory");
		assertTrue(out.contains("[Spawner1] You now have a Nimbus 2000\n[Spawner1] Missing Argument!\nInventory:\n  slot 0: 1 IRON_BARDING\n"));
		// Spawner2's listing goes straight to the held slot, so no item was given to it.
		assertTrue(out.contains("Inventory:\n  held slot: 0"));
	}

	@Test
	public void spawnGivesTheItemSetInTheConfig() throws Exception {
		configFile().getParentFile().mkdirs();
		// Setting comet.itemid to 418 changes the item given for comet from the default stone hoe
		// to gold barding.
		Files.write(configFile().toPath(), "comet:\n  itemid: 418\n".getBytes());
		assertTrue(run("join Spawner1 brooms.spawn", "Spawner1 /brooms spawn comet", "Spawner1 inventory").contains("slot 0: 1 GOLD_BARDING\n"));
	}

	@Test
	public void speedIsSavedWithThePermissionOnly() throws Exception {
		String out = run("join Speeder1 brooms.speed", "join Speeder2", "Speeder1 /brooms speed firebolt 5", "Speeder2 /brooms speed comet 9");
		assertTrue(out.contains("[Speeder1] [Brooms] Firebolt speed was set to: 5"));
		assertTrue(out.contains("[Speeder2] You do not have permission to do this"));
		assertEquals(5, config().getDouble("firebolt.speed"), 0);
		// The refused command leaves comet at its default speed of 2.
		assertEquals(2, config().getDouble("comet.speed"), 0);
	}

	@Test
	public void chooseOpensTheSecretBroomChestForAdminsOnly() throws Exception {
		// The last line adds an argument to choose, which must give the error message instead of
		// opening the chest.
		String out = run("join Chooser1 brooms.admin", "join Chooser2", "Chooser1 /brooms choose", "Chooser2 /brooms choose", "Chooser1 /brooms choose comet");
		// The chest has nine slots: panes with data 14 at 0, 1 and 6 to 8, around the four named
		// brooms in slots 2 to 5, ordered slowest to fastest.
		assertTrue(out.contains("Chooser1 opened Secret broom chest:\n  slot 0: 1 STAINED_GLASS_PANE:14\n  slot 1: 1 STAINED_GLASS_PANE:14\n"
				+ "  slot 2: 1 GOLD_BARDING \"Clean Sweep\" [The slowest]\n  slot 3: 1 STONE_HOE \"Comet\" [The second slowest]\n"
				+ "  slot 4: 1 IRON_BARDING \"Nimbus 2000\" [The second fastest]\n  slot 5: 1 DIAMOND_BARDING \"Firebolt\" [The fastest]\n"
				+ "  slot 6: 1 STAINED_GLASS_PANE:14\n  slot 7: 1 STAINED_GLASS_PANE:14\n  slot 8: 1 STAINED_GLASS_PANE:14\n"));
		assertTrue(out.contains("[Chooser2] [Brooms] You don't have permission"));
		assertTrue(out.contains("[Chooser1] [Brooms] Something went wrong. Try /brooms choose"));
	}

	@Test
	public void clickingABroomInTheChestSwapsItAndAPaneOnlyCancels() throws Exception {
		// Picker1 already holds a plain Clean Sweep in slot 0 and a Comet in slot 1 before the
		// chest opens.
		String out = run("join Picker1 brooms.admin brooms.spawn", "Picker1 /brooms spawn cleansweep", "Picker1 /brooms spawn comet", "Picker1 /brooms choose",
				"Picker1 click 1", "Picker1 inventory", "Picker1 click 2", "Picker1 inventory");
		// Clicking pane slot 1 is cancelled and leaves the inventory unchanged.
		assertTrue(out.contains("click cancelled\nInventory:\n  slot 0: 1 GOLD_BARDING\n  slot 1: 1 STONE_HOE\n  held slot: 0"));
		// Clicking Clean Sweep in slot 2 reports the broom, closes the chest and cancels the
		// click. The plain gold barding in slot 0 becomes the named item with lore, and the Comet
		// is untouched.
		assertTrue(out.contains("[Picker1] [Brooms] You now have a Cleansweep\nPicker1 closed the inventory\nclick cancelled\n"
				+ "Inventory:\n  slot 0: 1 GOLD_BARDING \"Clean Sweep\" [The slowest]\n  slot 1: 1 STONE_HOE\n  held slot: 0"));
	}

	@Test
	public void broomFliesWhereThePlayerLooksThenFloatsThenLands() throws Exception {
		// Worked example: look 0 90 is yaw 0, pitch 90, so getDirection gives (0, -sin 90, cos 0 *
		// cos 90) = (0, -1, 0). At comet's default speed 2, one tick drops player and chicken from
		// y 64.00 to 62.00.
		String out = run("join Flyer1 brooms.spawn brooms.comet", "Flyer1 /brooms spawn comet", "Flyer1 look 0 90", "Flyer1 use", "tick",
				"Flyer1 use", "tick", "Flyer1 use", "tick");
		assertTrue(out.contains("[Flyer1] [Brooms] You are flying the: Comet\nspawned chicken at 0.50 64.00 0.50\neffect STEP_SOUND"));
		assertTrue(out.contains("effect SMOKE at 0.50 64.00 0.50 data 3"));
		// The second use floats the player, and after the next tick both are still at y 62.00.
		assertTrue(out.contains("Flyer1 at 0.50 62.00 0.50, holding 1 STONE_HOE in slot 0, riding chicken at 0.50 62.00 0.50 with [INVISIBILITY]\n"
				+ "[Flyer1] [Brooms] You are Floating\nFlyer1 at 0.50 62.00 0.50, holding 1 STONE_HOE in slot 0, riding chicken"));
		// The third use lands, removing the chicken at the point it reached.
		assertTrue(out.contains("removed chicken at 0.50 62.00 0.50 with [INVISIBILITY]\n[Flyer1] [Brooms] You are flying the: nothing\n"
				+ "Flyer1 at 0.50 62.00 0.50, holding 1 STONE_HOE in slot 0, riding nothing"));
	}

	@Test
	public void broomNeedsItsPermission() throws Exception {
		// The player holds brooms.comet but uses a Firebolt, so no chicken may spawn and the
		// player stays put.
		String out = run("join Walker1 brooms.spawn brooms.comet", "Walker1 /brooms spawn firebolt", "Walker1 use", "tick");
		assertFalse(out.contains("spawned"));
		assertTrue(out.contains("Walker1 at 0.50 64.00 0.50, holding 1 DIAMOND_BARDING in slot 0, riding nothing"));
	}

	@Test
	public void sneakingOrQuittingEndsTheFlight() throws Exception {
		// Sneaker1 looks straight up but sneaks before any tick, so the chicken has not left y
		// 64.00 when it is removed.
		String out = run("join Sneaker1 brooms.spawn brooms.nimbus", "Sneaker1 /brooms spawn nimbus2000", "Sneaker1 look 0 -90", "Sneaker1 use",
				"Sneaker1 sneak", "tick", "join Quitter1 brooms.spawn brooms.cleansweep", "Quitter1 /brooms spawn cleansweep", "Quitter1 use",
				"Quitter1 quit", "tick");
		// Sneaking ends the flight with the same "flying the: nothing" wording as landing does,
		// and the removal line lists no effect.
		assertTrue(out.contains("removed chicken at 0.50 64.00 0.50\n[Sneaker1] [Brooms] You are flying the: nothing\nSneaker1 at 0.50 64.00 0.50,"));
		// Here the leave line comes first and the chicken's removal follows it.
		assertTrue(out.contains("Quitter1 left\nremoved chicken at 0.50 64.00 0.50\n"));
	}
}
