package de.lantedex.ld34.helper;

import com.badlogic.gdx.math.Vector2;

/**
 * Holds static helpers only; the private constructor stops instances.
 */
public final class MathHelper {

	private MathHelper() {
	}

	/**
	 * Squared distance of two points; callers compare it with a squared range to avoid a square
	 * root.
	 */
	public static float distanceSquared(Vector2 a, Vector2 b) {
		return a.dst2(b);
	}
}
