package de.lantedex.ld34.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

public final class ScreenshotFactory {
	/**
	 * This is static, so numbering carries on from the last shot and does not rescan from 1 on
	 * each call.
	 */
	private static int counter = 1;

	private ScreenshotFactory() {
	}

	/**
	 * Saves what the window shows now as screenshotN.png in the folder the game runs in; N counts
	 * up past existing files, so earlier shots stay.
	 */
	public static void saveScreenshot() {
		FileHandle file;
		// Tries names until one is free; the counter also moves past names already taken.
		do {
			file = Gdx.files.local("screenshot" + counter++ + ".png");
		} while (file.exists());

		int w = Gdx.graphics.getBackBufferWidth();
		int h = Gdx.graphics.getBackBufferHeight();
		// GL hands the rows over bottom first; flipping them gives the picture the right way up.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		// The window shows no transparency, so every pixel is saved opaque.
		for (int i = 3; i < pixels.length; i += 4)
			pixels[i] = (byte) 255;

		// Uses the same size as the read, so the bytes fill the pixmap exactly: 1280 × 720 × 4 =
		// 3,686,400.
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		PixmapIO.writePNG(file, pixmap);
		// The pixmap holds native memory, so it is freed once written.
		pixmap.dispose();
	}
}
