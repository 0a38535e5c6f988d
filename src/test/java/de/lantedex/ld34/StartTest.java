/*
 * Starting the game must open level selection, with its stage as input processor, and twelve
 * levels in order.
 */
package de.lantedex.ld34;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.badlogic.gdx.scenes.scene2d.Stage;

import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.screen.ScreenLevelSelection;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void startOpensTheLevelSelectionWithTwelveLevelsInOrder() {
		LD34 game = Headless.start();

		assertInstanceOf(ScreenLevelSelection.class, game.getScreen());
		assertInstanceOf(Stage.class, Headless.processor());
		List<String> titles = new ArrayList<>(game.level.keySet());
		assertEquals(12, titles.size());
		for (int i = 0; i < 12; i++) {
			BasicLevel level = game.level.get(titles.get(i));
			assertEquals(String.format("%02d.png", i + 1), level.mapFile);
			assertEquals(String.format("%02d.txt", i + 1), level.triggerFile);
			// Each title starts with its number before the dash, such as "Level 2 " from "Level 2
			// - straight forward", matching map and trigger files 01 to 12.
			assertEquals("Level " + (i + 1) + " ", titles.get(i).substring(0, titles.get(i).indexOf('-')));
		}
		game.getScreen().render(1 / 60f);
	}
}
