package de.lantedex.ld34;

import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.map.tiles.MapTile;
import de.lantedex.ld34.particle.ParticlePlayer;
import de.lantedex.ld34.particle.ParticleType;
import de.lantedex.ld34.screen.ScreenIngame;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;

/** A started game with helpers to open a shipped level and let it run at 60 frames a second. */
abstract class IngameFixture {
	static final float DELTA = 1 / 60f;

	LD34 game;
	ScreenIngame ingame;
	BasicLevel level;

	@BeforeEach
	void startGame() {
		game = Headless.start();
		ingame = (ScreenIngame) game.ingame;
	}

	/** Opens level n (1 to 12) from the game's own table and renders its first frame. */
	void open(int n) {
		// n counts from 1 and relies on game.level iterating in level order, as StartTest checks.
		level = new ArrayList<>(game.level.values()).get(n - 1);
		game.openLevel(level);
		run(DELTA, null);
	}

	/** Renders frames for the given seconds with the cursor over aim, or over the player when aim is null. */
	void run(float seconds, Vector2 aim) {
		run(seconds, aim, 0, 0);
	}

	/** As run(seconds, aim), with the cursor moved by (dx, dy) world units from there. */
	void run(float seconds, Vector2 aim, float dx, float dy) {
		// Stopping half a frame early keeps float rounding from adding a frame: one second gives
		// 60 renders, not 61.
		for (float t = 0; t < seconds - DELTA / 2; t += DELTA) {
			// With no aim, the player is re-read each frame, so the cursor stays on the moving
			// swarm.
			Vector2 a = aim != null ? aim : ingame.player.position;
			Headless.pointAt(ingame, a.x + dx, a.y + dy);
			ingame.render(DELTA);
		}
	}

	void button(int button, boolean pressed) {
		// The stub keeps answering until it is set again.
		when(Gdx.input.isButtonPressed(button)).thenReturn(pressed);
	}

	/** Centre of the map pixel (col, row) in the world. */
	static Vector2 at(int col, int row) {
		// Tiles are 32 units wide, so (2, 3) gives (80, 112).
		return new Vector2(col * 32 + 16, row * 32 + 16);
	}

	MapTile tile(int col, int row) {
		// Throws when no tile sits at that spot.
		return level.tiles.stream().filter(t -> t.position.equals(new Vector2(col * 32, row * 32))).findFirst().get();
	}

	List<ParticlePlayer> parts(ParticleType type) {
		return ingame.player.parts.stream().filter(p -> p.type == type).collect(Collectors.toList());
	}

	int count(ParticleType type) {
		// A type with no entry counts as 0.
		return ingame.player.values.getOrDefault(type, 0);
	}

	/** Puts one particle of the type on the map pixel (col, row). */
	ParticlePlayer place(ParticleType type, int col, int row) {
		// Moves the first particle of that type and throws if there is none.
		ParticlePlayer p = parts(type).get(0);
		p.position.set(at(col, row));
		return p;
	}
}
