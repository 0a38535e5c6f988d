/*
 * Plays each player action through a headless game, one 1/60-second render tick at a time. Each
 * test opens a shipped level by number, then either sets a particle onto a map tile or holds the
 * mocked cursor over a world point for some seconds. The checks read the player's parts and type
 * counts, the level's flags, the message and sound text, and the screen shown.
 */
package de.lantedex.ld34;

import static de.lantedex.ld34.particle.ParticleType.ACTIVATION;
import static de.lantedex.ld34.particle.ParticleType.HEALING;
import static de.lantedex.ld34.particle.ParticleType.PASSIVE;
import static de.lantedex.ld34.particle.ParticleType.SHIELD;
import static de.lantedex.ld34.particle.ParticleType.STRENGTH;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import de.lantedex.ld34.entity.EntityBasicEnemy;
import de.lantedex.ld34.particle.ParticlePlayer;
import de.lantedex.ld34.screen.ScreenLevelSelection;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** One test for each thing a player does, played through the game's own ticks. */
class GameplayTest extends IngameFixture {

	@Test
	void theSwarmFollowsTheCursorWallsKeepItInAndNearTilesShow() {
		open(2);
		float startX = ingame.player.position.x;
		assertTrue(tile(10, 2).hidden);
		// The cursor stays 100 units right of the player on every tick, so the swarm keeps chasing
		// it for 60 ticks.
		run(1, null, 100, 0);
		for (ParticlePlayer p : ingame.player.parts)
			assertTrue(p.position.x > startX + 100, "follows");
		// With the cursor above, the player point leaves the corridor, while its particles stay
		// between y 32 and 128, tile rows 1 to 3.
		run(0.7f, null, 0, 100);
		assertTrue(ingame.player.position.y > 160, "the cursor leads out of the corridor");
		for (ParticlePlayer p : ingame.player.parts)
			assertTrue(p.position.y > 32 && p.position.y < 128, "the walls keep the particles in");
		// A tile is shown once the swarm comes near, while the far one at column 37 stays hidden.
		assertFalse(tile(10, 2).hidden);
		assertTrue(tile(37, 2).hidden);
	}

	@Test
	void anActiveParticleOnAProviderReleasesItsParticles() {
		open(3);
		assertEquals(6, parts(PASSIVE).size());
		assertEquals(0, count(ACTIVATION));
		// One healing particle on the provider suffices: after one tick there are six activation
		// particles and no passive one, in the part list and the counts alike.
		place(HEALING, 18, 5);
		run(DELTA, null);
		assertEquals(6, parts(ACTIVATION).size());
		assertEquals(6, count(ACTIVATION));
		assertTrue(parts(PASSIVE).isEmpty());
	}

	@Test
	void aTextTriggerShowsItsMessageForItsSeconds() {
		open(1);
		place(SHIELD, 4, 2);
		run(DELTA, null);
		assertEquals("Move the mouse: your swarm follows the cursor", ingame.message);
		// Still up after 5.5 seconds and gone after 6.5, so the display time lies between the two.
		run(5.5f, null);
		assertTrue(ingame.messageShow > 0);
		run(1, null);
		assertTrue(ingame.messageShow <= 0);
	}

	@Test
	void onlyAnActivationParticleOnADoorTriggerOpensTheDoors() {
		open(5);
		// A healing particle on the trigger changes nothing: no sound text, and no particle passes
		// column 15 in 3 seconds.
		ParticlePlayer healing = place(HEALING, 12, 6);
		run(3, at(18, 2));
		assertNull(ingame.soundDescription);
		for (ParticlePlayer p : ingame.player.parts)
			assertTrue(p.position.x < 15 * 32, "the closed door keeps particles out");

		// An activation particle on the same spot opens the doors in one tick; the two placed
		// particles are left out of the final check.
		ParticlePlayer activation = place(ACTIVATION, 12, 6);
		run(DELTA, null);
		assertEquals("*door opening*", ingame.soundDescription);
		run(3, at(18, 2));
		// the two particles put on the trigger stay in its room
		assertTrue(ingame.player.parts.stream().allMatch(p -> p == healing || p == activation || p.position.x > 16 * 32));
	}

	@Test
	void aFilterPassesOnlyItsOwnTypeUntilAFilterTriggerShutsItDown() {
		open(6);
		// along the wall, so that no particle brushes the filter trigger one row over
		run(3, at(8, 2), 0, -8);
		// A particle is past column 7 exactly when its type is activation, as only that type
		// passes the first filter.
		for (ParticlePlayer p : ingame.player.parts)
			assertEquals(p.type == ACTIVATION, p.position.x > 7 * 32, p.type + " at the activation filter");

		run(3, at(19, 2), 0, -8);
		assertTrue(parts(ACTIVATION).stream().allMatch(p -> p.position.x < 15 * 32), "the healing filter blocks");
		// The healing filter holds activation particles back until an activation particle on the
		// filter trigger at (10, 3) shuts it down.
		place(ACTIVATION, 10, 3);
		run(DELTA, null);
		assertEquals("*filter shutting down*", ingame.soundDescription);
		run(3, at(19, 2));
		assertTrue(parts(ACTIVATION).stream().allMatch(p -> p.position.x > 16 * 32));
	}

	@Test
	void particlesOnWaterMoveSlower() {
		open(11);
		for (ParticlePlayer p : ingame.player.parts)
			p.position.set(at(8, 2));
		run(DELTA, at(16, 2));
		Map<ParticlePlayer, Vector2> before = new HashMap<>();
		for (ParticlePlayer p : ingame.player.parts)
			before.put(p, new Vector2(p.position));
		// Only this second tick is measured, after each particle started from tile (8, 2).
		run(DELTA, at(16, 2));
		for (ParticlePlayer p : ingame.player.parts) {
			// The ratio is the distance moved over speed times DELTA; at speed 120 a full tick is
			// 2 units, so 0.2 for shield and strength, 1 for the rest.
			float share = p.type == SHIELD || p.type == STRENGTH ? 0.1f : 0.5f;
			assertEquals(share, p.position.dst(before.get(p)) / (p.speed * DELTA), 1e-3, p.type.toString());
		}
	}

	@Test
	void attackingWithStrengthAndShieldKillsAnEnemy() {
		open(4);
		EntityBasicEnemy enemy = level.enemies.get(0);
		ingame.player.position.set(enemy.position);
		for (ParticlePlayer p : ingame.player.parts)
			if (p.type != PASSIVE)
				p.position.set(enemy.position);
		// With the left button held, up to 120 ticks, two seconds, run until the enemy leaves the
		// level's list.
		button(Buttons.LEFT, true);
		for (int i = 0; i < 120 && level.enemies.contains(enemy); i++)
			run(DELTA, enemy.position);
		assertFalse(level.enemies.contains(enemy));
		assertTrue(ingame.player.attacking);
	}

	@Test
	void anActivationParticleOnTheEndWinsWithTheWeightedScore() throws Exception {
		open(2);
		place(ACTIVATION, 37, 2);
		run(DELTA, null);
		assertTrue(level.ended && level.won);
		// calculateScore is private, so reflection calls it; the expected text is 5 * 10 + 3 * 4 =
		// 62.
		Method score = ingame.getClass().getDeclaredMethod("calculateScore");
		score.setAccessible(true);
		assertEquals(String.valueOf(5 * 10 + 3 * 4), score.invoke(ingame));

		// The right button leads back to level selection, where this level's button now reads
		// cleared.
		button(Buttons.RIGHT, true);
		run(DELTA, null);
		assertInstanceOf(ScreenLevelSelection.class, game.getScreen());
		assertTrue(buttonTexts().contains("Level 2 - straight forward (cleared)"));
	}

	@Test
	void aBigDotEatsTheHealingParticlesUntilTheLevelIsLost() {
		open(4);
		EntityBasicEnemy dot = level.enemies.get(0);
		// on the side away from the second dot, which then sees no particle within its 200 units
		ingame.player.position.set(dot.position).add(-30, 0);
		for (ParticlePlayer p : ingame.player.parts)
			if (p.type != PASSIVE)
				p.position.set(ingame.player.position);
		// Up to 600 ticks, ten seconds; the level must end lost with no healing particle left and
		// both activation ones remaining.
		for (int i = 0; i < 60 * 10 && !level.ended; i++)
			run(DELTA, null);
		assertTrue(level.ended);
		assertFalse(level.won);
		assertEquals(0, count(HEALING));
		assertEquals(2, count(ACTIVATION), "the dot takes healing particles first");

		button(Buttons.RIGHT, true);
		run(DELTA, null);
		assertInstanceOf(ScreenLevelSelection.class, game.getScreen());
	}

	@Test
	void escapePausesAndContinuesAndEnterWhilePausedGoesToTheMenu() {
		open(2);
		// ENTER alone does nothing while the game runs; the following ESCAPE pauses it.
		ingame.input.keyDown(Keys.ENTER);
		assertSame(ingame, game.getScreen());

		ingame.input.keyDown(Keys.ESCAPE);
		Vector2 held = new Vector2(ingame.player.position);
		run(0.5f, at(30, 2));
		assertEquals(held, ingame.player.position, "nothing moves while paused");
		// A second ESCAPE right away is ignored, one 1.1 seconds after the first unpauses, so the
		// lock ends within that span.
		ingame.input.keyDown(Keys.ESCAPE);
		assertTrue(level.paused, "one toggle a second");
		run(0.6f, at(30, 2));
		ingame.input.keyDown(Keys.ESCAPE);
		assertFalse(level.paused);
		run(1.1f, at(30, 2));
		assertTrue(ingame.player.position.x > held.x);

		ingame.input.keyDown(Keys.ESCAPE);
		ingame.input.keyDown(Keys.ENTER);
		assertInstanceOf(ScreenLevelSelection.class, game.getScreen());
		game.openLevel(level);
		assertFalse(level.paused, "the level opens again unpaused");
	}

	@Test
	void f12WritesANewPngFileEachTime() {
		open(2);
		Set<String> before = screenshots();
		ingame.input.keyDown(Keys.F12);
		ingame.input.keyDown(Keys.F12);
		Set<String> added = screenshots();
		added.removeAll(before);
		// The new files are deleted before the count is checked, so none stays behind even when
		// the check fails.
		for (String name : added)
			new File(name).delete();
		assertEquals(2, added.size());
	}

	@Test
	void theMenusExitButtonQuits() {
		// One render sets the menu's stage as processor; a click at the exit button's centre,
		// turned into screen coordinates, must call exit on the mocked application.
		game.render();
		Stage stage = (Stage) Headless.processor();
		TextButton exit = (TextButton) menuButtons().stream().filter(b -> b.getText().toString().equals("exit")).findFirst().get();
		Vector2 c = stage.stageToScreenCoordinates(exit.localToStageCoordinates(new Vector2(exit.getWidth() / 2, exit.getHeight() / 2)));
		stage.touchDown((int) c.x, (int) c.y, 0, Buttons.LEFT);
		stage.touchUp((int) c.x, (int) c.y, 0, Buttons.LEFT);
		verify(Gdx.app).exit();
	}

	private Set<TextButton> menuButtons() {
		Set<TextButton> buttons = new HashSet<>();
		// The first actor must be a table whose children are all text buttons, or the casts fail.
		for (Actor a : ((Table) ((Stage) Headless.processor()).getActors().first()).getChildren())
			buttons.add((TextButton) a);
		return buttons;
	}

	private Set<String> buttonTexts() {
		Set<String> texts = new HashSet<>();
		for (TextButton b : menuButtons())
			texts.add(b.getText().toString());
		return texts;
	}

	private static Set<String> screenshots() {
		return new HashSet<>(Arrays.asList(new File(".").list((d, n) -> n.startsWith("screenshot") && n.endsWith(".png"))));
	}
}
