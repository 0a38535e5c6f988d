/*
 * Starts the game on the desktop through the LWJGL3 backend, in a window 1280 by 720 pixels.
 */
package de.lantedex.ld34.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import de.lantedex.ld34.LD34;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new LD34(), config);
	}
}
