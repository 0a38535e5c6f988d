/*
 * Routes keyboard and pointer events to the in-game screen. Every pointer event stores the cursor
 * in world coordinates on the screen's mousePosition, and keys take a screenshot, toggle pause, or
 * leave a paused level for level selection. Each handler returns false, so no event is marked as
 * handled.
 */
package de.lantedex.ld34.input;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;

import de.lantedex.ld34.helper.ScreenshotFactory;
import de.lantedex.ld34.screen.ScreenIngame;
import de.lantedex.ld34.screen.ScreenLevelSelection;

public class IngameInput implements InputProcessor {
	public ScreenIngame ingame;

	public IngameInput(ScreenIngame ingame) {
		this.ingame = ingame;
	}

	public void setMousePos(int x, int y) {
		// unproject turns window pixels into world coordinates through the screen's camera, so
		// mousePosition is in the same space the level is drawn in.
		Vector3 mousePos = new Vector3(x, y, 0);
		ingame.camera.unproject(mousePos);

		ingame.mousePosition.x = mousePos.x;
		ingame.mousePosition.y = mousePos.y;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.F12) {
			ScreenshotFactory.saveScreenshot();
		}
		if (keycode == Keys.ESCAPE) {
			ingame.tooglePause();
		}
		// Enter only acts while the level is paused, and the level reference is dropped before the
		// level-selection screen replaces this one.
		if (keycode == Keys.ENTER && ingame.level.paused) {
			ingame.level = null;
			ingame.game.setScreen(new ScreenLevelSelection(ingame.game));
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		setMousePos(screenX, screenY);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		setMousePos(screenX, screenY);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		setMousePos(screenX, screenY);
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		setMousePos(screenX, screenY);
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
