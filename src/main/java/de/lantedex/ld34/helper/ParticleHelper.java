/*
 * Holds one sprite per particle type, each a single pixel of entity.png, and picks random
 * non-passive types. The static block loads the texture, fills the map and creates the random
 * source when the class is first used.
 */
package de.lantedex.ld34.helper;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import de.lantedex.ld34.particle.ParticleType;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ParticleHelper {
	private static Texture tex;

	public static Map<ParticleType, Sprite> sprites;

	// Passive particles are never picked
	public static ParticleType getRandomType() {
		// Draws uniformly over all types and redraws while PASSIVE comes up, so each remaining
		// type is equally likely.
		ParticleType t = ParticleType.values()[rand.nextInt(ParticleType
				.values().length)];
		while (t == ParticleType.PASSIVE)
			t = ParticleType.values()[rand.nextInt(ParticleType.values().length)];
		return t;
	}

	public static Sprite getSpriteByType(ParticleType t) {
		return sprites.get(t);
	}

	private static Random rand;

	static {
		tex = new Texture("entity.png");
		sprites = new HashMap<ParticleType, Sprite>();
		sprites.put(ParticleType.STRENGTH, new Sprite(tex, 0, 0, 1, 1));
		sprites.put(ParticleType.HEALING, new Sprite(tex, 1, 0, 1, 1));
		sprites.put(ParticleType.SHIELD, new Sprite(tex, 2, 0, 1, 1));
		sprites.put(ParticleType.ACTIVATION, new Sprite(tex, 3, 0, 1, 1));
		sprites.put(ParticleType.PASSIVE, new Sprite(tex, 0, 1, 1, 1));
		rand = new Random();
	}
}
