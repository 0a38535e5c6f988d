/*
 * Opens every shipped level to check what it loads, and checks that a repeated trigger id is
 * ignored.
 */
package de.lantedex.ld34.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lantedex.ld34.Headless;
import de.lantedex.ld34.LD34;
import de.lantedex.ld34.map.tiles.TileEnd;
import de.lantedex.ld34.map.trigger.TriggerTextMessage;
import de.lantedex.ld34.particle.ParticleType;
import de.lantedex.ld34.screen.ScreenIngame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LevelTest {

	@Test
	void everyLevelLoadsItsMapAndSpawnsThePlayerWithItsStartCounts() {
		LD34 game = Headless.start();
		ScreenIngame ingame = (ScreenIngame) game.ingame;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Console output is captured so no level may print a wrong-colour line while loading;
		// finally restores it even when an assertion fails.
		System.setOut(new PrintStream(printed));
		try {
			for (BasicLevel level : game.level.values()) {
				game.openLevel(level);
				ingame.render(1 / 60f);

				assertNotNull(level.spawnpoint, level.mapFile);
				assertTrue(level.tiles.stream().anyMatch(t -> t instanceof TileEnd), level.mapFile);
				// The player must spawn within half a tile, 16 units, of the spawn point, with the
				// start count of each of the four types.
				assertTrue(ingame.player.position.dst(level.spawnpoint) < 16, level.mapFile);
				assertEquals(4, level.startParams.size(), level.triggerFile);
				for (ParticleType type : level.startParams.keySet())
					assertEquals(level.startParams.get(type), ingame.player.values.getOrDefault(type, 0), level.triggerFile);
			}
		} finally {
			System.setOut(out);
		}
		assertFalse(printed.toString().contains("Wrong color"), printed.toString());
	}

	@Test
	void aRepeatedTriggerIdKeepsTheFirstLine() {
		BasicLevel level = Headless.start().level.values().iterator().next();
		// Two lines with id 7: the second registration is dropped and the first message stays.
		level.registerTrigger(new String[] { "7", "t", "2", "first" });
		level.registerTrigger(new String[] { "7", "t", "3", "second" });

		assertEquals("first", ((TriggerTextMessage) level.trigger.get(7)).Message);
	}
}
