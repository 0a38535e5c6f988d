/*
 * Builds the game's bitmap fonts from Square.ttf and hands them out through static getters. It
 * also has two helpers that draw a string centred on a point or ending at a point. init must run
 * before any getter returns a non-null font.
 */
package de.lantedex.ld34.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public final class FontHelper {
	private static BitmapFont font;
	private static BitmapFont fontHealth;
	private static BitmapFont fontfps;
	private static BitmapFont fonttrigger;
	private static BitmapFont fontEnding;
	public static BitmapFont fontButton;

	private FontHelper() {
		init();
	}

	public static void init() {
		// A single parameter object is reused, so each setting carries over to later fonts. The
		// white fill and 0.5-wide red border set before fontEnding also apply to font, fontHealth
		// and fontButton, while fontfps (12) and fonttrigger (30) keep the default look.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("Square.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 12;
		fontfps = generator.generateFont(parameter);
		parameter.size = 30;
		fonttrigger = generator.generateFont(parameter);
		parameter.color = Color.WHITE;
		parameter.borderColor = Color.RED;
		parameter.borderWidth = 0.5f;
		parameter.size = 80;
		fontEnding = generator.generateFont(parameter);
		parameter.size = 16;
		font = generator.generateFont(parameter);
		parameter.size = 32;
		fontHealth = generator.generateFont(parameter);
		parameter.size = 32;
		fontButton = generator.generateFont(parameter);
		// The generator is only needed while fonts are generated, so it is released once all six
		// exist.
		generator.dispose();
	}

	public static BitmapFont getFont() {
		return font;
	}

	public static BitmapFont getFontHealth() {
		return fontHealth;
	}

	public static BitmapFont getFontFps() {
		return fontfps;
	}

	public static BitmapFont getFontTrigger() {
		return fonttrigger;
	}
	
	public static BitmapFont getFontEnding() {
		return fontEnding;
	}

	public static void drawCentered(SpriteBatch batch, BitmapFont aFont,
			String text, int x, int y) {
		// Shifts left by half the measured width and up by half the height, since draw takes y as
		// the top of the text. For example, a 100×20 layout at (200,100) is drawn from (150,110).
		GlyphLayout layout = new GlyphLayout(aFont, text);
		aFont.draw(batch, layout, x - layout.width / 2, y + layout.height / 2);
	}

	public static void drawRightAlligned(SpriteBatch batch, BitmapFont aFont,
			String text, int x, int y) {
		GlyphLayout layout = new GlyphLayout(aFont, text);
		aFont.draw(batch, layout, x - layout.width, y);
	}
}
