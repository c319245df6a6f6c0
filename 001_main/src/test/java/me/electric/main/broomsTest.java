/*
 * Runs the brooms plugin through server.play, which gets a fresh TemporaryFolder root for each
 * test, target/classes as the plugin code and a script of lines. The lines join players with
 * permissions, run /brooms commands, use the held item, look, sneak, quit and advance ticks. Each
 * test then searches the single returned output string for exact fragments. The fragments include
 * newlines, so they fix the order of messages as well as their text. Some tests instead reload
 * plugins/Brooms/config.yml through config() to see what the plugin saved.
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

// Part 001 in the stand-in server, driven by console lines as the README's user does.
public class broomsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The startup test calls this with no lines at all and still expects the plugin's start alone
	 * to have written config.yml.
	 */
	String run(String... lines) throws Exception {
		return server.play(folder.getRoot(), new File("target/classes"), lines);
	}

	File configFile() {
		return new File(folder.getRoot(), "plugins/Brooms/config.yml");
	}

	/**
	 * A new FileConfiguration is built on every call, so assertions read what is on disk after the
	 * run.
	 */
	FileConfiguration config() throws Exception {
		FileConfiguration config = new FileConfiguration();
		config.load(configFile());
		return config;
	}

	@Test
	public void startWritesTheMissingSpeedsAsZero() throws Exception {
		// The folder must exist before the partial file is written. The plugin then starts with
		// only comet set and has to add the other three brooms.
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), "comet:\n  speed: 4\n".getBytes());
		run();
		FileConfiguration config = config();
		assertEquals(4, config.getDouble("comet.speed"), 0);
		for (String broom : new String[] { "cleansweep", "nimbus2000", "firebolt" }) {
			// assertEquals receives two Objects here, so the value read back must be the Integer
			// 0; a Double 0.0 would not be equal.
			assertEquals(0, config.get(broom + ".speed"));
		}
	}

	@Test
	public void helpShowsTheAdminLinesOnlyToAdmins() throws Exception {
		String out = run("join Admin1 brooms.admin", "join Guest1", "Admin1 /brooms help", "Guest1 /brooms help");
		// Admins get the spawn and speed lines under the Commands header. For the guest, the list
		// line must follow the header directly, so no admin line may come between them.
		assertTrue(out.contains("[Admin1] Commands:\n[Admin1] /brooms spawn (broom)"));
		assertTrue(out.contains("[Admin1] /brooms speed (broom) (speed)"));
		assertTrue(out.contains("[Guest1] Commands:\n[Guest1] /brooms list: list of brooms you can use"));
	}

	@Test
	public void listShowsTheBroomsHeldAndNoneOnlyWithoutAny() throws Exception {
		String out = run("join Lister1 brooms.comet brooms.firebolt", "join Lister2", "Lister1 /brooms list", "Lister2 /brooms list");
		// Held brooms print one per line, Comet before Firebolt. A player holding any broom must
		// not also see None.
		assertTrue(out.contains("[Lister1] Your brooms:\n[Lister1] Comet\n[Lister1] Firebolt\n"));
		assertTrue(out.contains("[Lister2] Your brooms:\n[Lister2] None"));
		assertFalse(out.contains("[Lister1] None"));
	}

	@Test
	public void spawnGivesEachBroomAndAsksForItsName() throws Exception {
		String out = run("join Spawner1 brooms.spawn", "Spawner1 /brooms spawn cleansweep", "Spawner1 /brooms spawn comet",
				"Spawner1 /brooms spawn nimbus2000", "Spawner1 /brooms spawn firebolt", "Spawner1 /brooms spawn", "Spawner1 inventory");
		// Messages follow the spawn order. The last spawn gives no broom name, so it must answer
		// Missing Argument and hand out nothing.
		assertTrue(out.contains("[Spawner1] You now have a cleansweep\n[Spawner1] You now have a comet\n"
				+ "[Spawner1] You now have a Nimbus 2000\n[Spawner1] You now have a Firebolt\n[Spawner1] Missing Argument!"));
		// Each broom takes the next free slot: Clean Sweep is gold barding, Comet a stone hoe,
		// Nimbus 2000 iron barding and Firebolt diamond barding.
		assertTrue(out.contains("slot 0: 1 GOLD_BARDING\n  slot 1: 1 STONE_HOE\n  slot 2: 1 IRON_BARDING\n  slot 3: 1 DIAMOND_BARDING\n"));
	}

	@Test
	public void speedIsSavedWithThePermissionOnly() throws Exception {
		String out = run("join Speeder1 brooms.speed", "join Speeder2", "Speeder1 /brooms speed nimbus2000 1.5", "Speeder2 /brooms speed comet 9");
		assertTrue(out.contains("[Speeder1] Nimbus 2000 speed was set to: 1.5"));
		assertTrue(out.contains("[Speeder2] You do not have permission to do this"));
		assertEquals(1.5, config().getDouble("nimbus2000.speed"), 0);
		// Speeder2 lacks brooms.speed, so comet keeps the 0 written on start and the 9 never
		// reaches the file.
		assertEquals(0, config().getDouble("comet.speed"), 0);
	}

	@Test
	public void broomsAloneAsksForHelp() throws Exception {
		assertTrue(run("join Lost1", "Lost1 /brooms").contains("[Lost1] Did you mean /brooms help?"));
	}

	@Test
	public void broomFliesWhereThePlayerLooksThenFloatsThenLands() throws Exception {
		// Worked example: look 90 0 is yaw 90, pitch 0, so Location.getDirection gives (-sin 90,
		// 0, cos 90) = (-1, 0, 0). At comet speed 2, one tick moves player and chicken from x 0.50
		// to -1.50.
		String out = run("join Flyer1 brooms.spawn brooms.speed brooms.comet", "Flyer1 /brooms speed comet 2", "Flyer1 /brooms spawn comet",
				"Flyer1 look 90 0", "Flyer1 use", "tick", "Flyer1 use", "tick", "Flyer1 use", "tick");
		assertTrue(out.contains("[Flyer1] You are flying the: Comet\nspawned chicken at 0.50 64.00 0.50\neffect STEP_SOUND"));
		assertTrue(out.contains("effect SMOKE at 0.50 64.00 0.50 data 3"));
		// After the second use the player floats, and the state printed after the next tick is
		// still at x -1.50.
		assertTrue(out.contains("Flyer1 at -1.50 64.00 0.50, holding 1 STONE_HOE in slot 0, riding chicken at -1.50 64.00 0.50 with [INVISIBILITY]\n"
				+ "[Flyer1] You are floating\nFlyer1 at -1.50 64.00 0.50, holding 1 STONE_HOE in slot 0, riding chicken"));
		// The third use lands the player: the chicken is removed where it stopped, and the player
		// is left riding nothing on that spot.
		assertTrue(out.contains("removed chicken at -1.50 64.00 0.50 with [INVISIBILITY]\n[Flyer1] You are flying the: nothing\nFlyer1 at -1.50 64.00 0.50, holding 1 STONE_HOE in slot 0, riding nothing"));
	}

	@Test
	public void twoRidersOfOneBroomFloatAndLandEachOnTheirOwn() throws Exception {
		// Neither rider turns, so yaw 0 points along +z. At firebolt speed 1, Rider1 moves from z
		// 0.50 to 1.50 in one tick. Rider2 used the broom twice before that tick and stays
		// floating at 0.50.
		String out = run("join Rider1 brooms.spawn brooms.speed brooms.firebolt", "join Rider2 brooms.spawn brooms.firebolt", "Rider1 /brooms speed firebolt 1",
				"Rider1 /brooms spawn firebolt", "Rider2 /brooms spawn firebolt", "Rider1 use", "Rider2 use", "Rider2 use", "tick", "Rider1 use", "Rider1 use", "tick");
		assertTrue(out.contains("Rider1 at 0.50 64.00 1.50, holding 1 DIAMOND_BARDING in slot 0, riding chicken at 0.50 64.00 1.50 with [INVISIBILITY]\n"
				+ "Rider2 at 0.50 64.00 0.50, holding 1 DIAMOND_BARDING in slot 0, riding chicken at 0.50 64.00 0.50\n"));
		// Rider1's float-then-land removes only Rider1's chicken, so Rider2 must still be riding
		// afterwards.
		assertTrue(out.contains("removed chicken at 0.50 64.00 1.50 with [INVISIBILITY]\n[Rider1] You are flying the: nothing\n"
				+ "Rider1 at 0.50 64.00 1.50, holding 1 DIAMOND_BARDING in slot 0, riding nothing\nRider2 at 0.50 64.00 0.50, holding 1 DIAMOND_BARDING in slot 0, riding chicken"));
		// Landing by use must give the "flying the: nothing" wording, not the shorter one that the
		// sneak test expects.
		assertFalse(out.contains("You are flying: nothing"));
	}

	@Test
	public void broomNeedsItsPermission() throws Exception {
		// Walker1 holds brooms.comet but spawns a Firebolt, so use must spawn no chicken and leave
		// the player in place.
		String out = run("join Walker1 brooms.spawn brooms.comet", "Walker1 /brooms spawn firebolt", "Walker1 use", "tick");
		assertFalse(out.contains("spawned"));
		assertTrue(out.contains("Walker1 at 0.50 64.00 0.50, holding 1 DIAMOND_BARDING in slot 0, riding nothing"));
	}

	@Test
	public void sneakingOrQuittingEndsTheFlight() throws Exception {
		// The permission granted is brooms.nimbus while the broom is nimbus2000, and the expected
		// ride shows that this permission is enough.
		String out = run("join Sneaker1 brooms.spawn brooms.nimbus", "join Quitter1 brooms.spawn brooms.cleansweep", "Sneaker1 /brooms spawn nimbus2000",
				"Sneaker1 use", "tick", "Sneaker1 sneak", "tick", "Quitter1 /brooms spawn cleansweep", "Quitter1 use", "Quitter1 quit");
		assertTrue(out.contains("Sneaker1 at 0.50 64.00 0.50, holding 1 IRON_BARDING in slot 0, riding chicken"));
		// Sneaking removes the chicken and sends the shorter "flying: nothing" wording.
		assertTrue(out.contains("removed chicken at 0.50 64.00 0.50 with [INVISIBILITY]\n[Sneaker1] You are flying: nothing\nSneaker1 at 0.50 64.00 0.50, holding 1 IRON_BARDING in slot 0, riding nothing"));
		assertTrue(out.contains("[Quitter1] You are flying the: Clean Sweep\n"));
		// On quit the chicken is removed ahead of the leave line. No tick ran after the use, and
		// the removal line lists no effect.
		assertTrue(out.contains("removed chicken at 0.50 64.00 0.50\nQuitter1 left"));
	}
}
