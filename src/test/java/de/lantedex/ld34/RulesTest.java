/*
 * Checks the rules the gameplay tests lean on: attack charge, enemy hits, the nearest-part search,
 * the right-button spread and pausing after the end.
 */
package de.lantedex.ld34;

import static de.lantedex.ld34.particle.ParticleType.ACTIVATION;
import static de.lantedex.ld34.particle.ParticleType.HEALING;
import static de.lantedex.ld34.particle.ParticleType.SHIELD;
import static de.lantedex.ld34.particle.ParticleType.STRENGTH;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.entity.EntityBasicEnemy;
import de.lantedex.ld34.particle.ParticlePlayer;

import org.junit.jupiter.api.Test;

/** The rules that gameplay rests on and that could break unseen. */
class RulesTest extends IngameFixture {

	@Test
	void theChargeDrainsWhileAttackingRefillsAfterAndANewAttackNeedsHalfOfIt() {
		open(2);
		button(Buttons.LEFT, true);
		// Held from full, the charge falls from 10 to 6 in 4 seconds; 6.1 seconds more empty it.
		run(4, null);
		assertTrue(ingame.player.attacking);
		assertEquals(6.0, ingame.player.attackCharge, 0.05);
		run(6.1f, null);
		assertFalse(ingame.player.attacking, "an empty charge ends the attack");

		button(Buttons.LEFT, false);
		// After 4 seconds of rest a press fails, 1.2 seconds later one starts, so half the charge,
		// 5, returns in that window; 12 seconds refill it to exactly 10.
		run(4, null);
		button(Buttons.LEFT, true);
		run(DELTA, null);
		assertFalse(ingame.player.attacking, "below half no new attack starts");
		run(1.2f, null);
		assertTrue(ingame.player.attacking);

		button(Buttons.LEFT, false);
		run(12, null);
		assertEquals(10, ingame.player.attackCharge, 0);
	}

	@Test
	void anEnemyIsHitOnlyWithinTenUnitsAndNotDuringItsCooldown() {
		open(4);
		EntityBasicEnemy enemy = level.enemies.get(0);
		ParticlePlayer strength = parts(STRENGTH).get(0);
		ParticlePlayer shield = parts(SHIELD).get(0);

		strength.position.set(enemy.position).add(10.5f, 0);
		// fight is called directly: at 10.5 units the health of 10 stays, at 9.5 strength takes 1,
		// shield at the centre 0.5.
		enemy.fight(strength);
		assertEquals(10, enemy.health, 0);
		strength.position.set(enemy.position).add(9.5f, 0);
		enemy.fight(strength);
		assertEquals(9, enemy.health, 0);
		shield.position.set(enemy.position);
		enemy.fight(shield);
		assertEquals(8.5, enemy.health, 0);

		// A running cooldown blocks the hit; at 1 health the blow returns true and marks the enemy
		// to die.
		enemy.attackedCooldown = 0.2f;
		enemy.fight(strength);
		assertEquals(8.5, enemy.health, 0);
		enemy.attackedCooldown = 0;
		enemy.health = 1;
		assertTrue(enemy.fight(strength), "the killing blow uses the particle up");
		assertTrue(enemy.hasToDie);
	}

	@Test
	void theNearestPartIsFoundOnlyOfItsTypeAndWithinReach() {
		open(4);
		Vector2 dot = level.enemies.get(0).position;
		ParticlePlayer near = parts(HEALING).get(0);
		ParticlePlayer far = parts(HEALING).get(1);
		ParticlePlayer activation = parts(ACTIVATION).get(0);
		near.position.set(dot).add(0, 120);
		far.position.set(dot).add(150, 0);
		activation.position.set(dot).add(50, 0);
		// The activation particle at 50 is nearer but of another type, so the healing one at 120
		// beats the one at 150; at 201 both are out of reach.
		assertSame(near, ingame.player.getNearestPart(dot, HEALING));

		near.position.set(dot).add(0, 201);
		far.position.set(dot).add(201, 0);
		assertNull(ingame.player.getNearestPart(dot, HEALING));
		assertSame(activation, ingame.player.getNearestPart(dot, ACTIVATION));
	}

	@Test
	void holdingTheRightButtonSpreadsTheSwarm() {
		open(9);
		run(1, null);
		float tight = spread();
		button(Buttons.RIGHT, true);
		run(1, null);
		assertTrue(spread() > 40 && tight < 15, tight + " then " + spread());
	}

	@Test
	void noPauseOnceTheLevelHasEnded() {
		open(2);
		place(ACTIVATION, 37, 2);
		run(DELTA, null);
		ingame.input.keyDown(Keys.ESCAPE);
		assertTrue(level.ended);
		assertFalse(level.paused);
	}

	/**
	 * Largest distance from any particle to the player point.
	 */
	private float spread() {
		float max = 0;
		for (ParticlePlayer p : ingame.player.parts)
			max = Math.max(max, p.position.dst(ingame.player.position));
		return max;
	}
}
