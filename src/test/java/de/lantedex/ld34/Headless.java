package de.lantedex.ld34;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import de.lantedex.ld34.screen.ScreenIngame;

import java.nio.IntBuffer;

import org.mockito.ArgumentCaptor;

/** Starts the game as the desktop launcher does, on headless files and natives with GL, input and window mocked. */
public final class Headless {

	private Headless() {
	}

	public static LD34 start() {
		// Natives load first because pixmaps and buffers use them.
		GdxNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		Gdx.app = mock(Application.class);
		Gdx.input = mock(Input.class);
		Gdx.graphics = mock(Graphics.class);
		// Matches the launcher's 1280 by 720 window.
		when(Gdx.graphics.getWidth()).thenReturn(1280);
		when(Gdx.graphics.getHeight()).thenReturn(720);
		when(Gdx.graphics.getBackBufferWidth()).thenReturn(1280);
		when(Gdx.graphics.getBackBufferHeight()).thenReturn(720);
		GL20 gl = mock(GL20.class);
		// Nonzero handles are needed, as GL returns 0 when creation fails.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// shaders report compiled and programs linked, with no attributes or uniforms to list
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.<Integer>getArgument(1) == GL20.GL_COMPILE_STATUS ? 1 : 0))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.<Integer>getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		// Both fields point at the same mock.
		Gdx.gl = Gdx.gl20 = gl;
		LD34 game = new LD34();
		game.create();
		return game;
	}

	/** Puts the mocked cursor over a world point, seen through the in-game camera. */
	public static void pointAt(ScreenIngame ingame, float x, float y) {
		// 640 and 360 are half of 1280 and 720, and screen y grows downward. With the camera at
		// (640, 360), world (100, 100) lands on screen (100, 620).
		when(Gdx.input.getX()).thenReturn((int) (x - ingame.camera.position.x + 640));
		when(Gdx.input.getY()).thenReturn((int) (360 - y + ingame.camera.position.y));
	}

	/** The input processor that the game set last. */
	public static InputProcessor processor() {
		ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input, atLeastOnce()).setInputProcessor(captor.capture());
		// getValue gives the last captured argument.
		return captor.getValue();
	}
}
