/*
 * Runs a level: each render call first ticks the game state and then draws the level, the player
 * and the HUD over them. Ticking counts down the pause, message and sound-description timers,
 * respawns the player when needed, moves the camera to the player and ticks the player and the
 * level. setLevel must run before rendering, since render uses the level without checking it. When
 * a level has ended, a right click returns to the level selection screen.
 */
package de.lantedex.ld34.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.LD34;
import de.lantedex.ld34.entity.EntityPlayer;
import de.lantedex.ld34.helper.FontHelper;
import de.lantedex.ld34.input.IngameInput;
import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.particle.ParticleType;

public class ScreenIngame implements Screen
{

	public LD34 game;
	public IngameInput input;
	public Vector2 mousePosition;
	public EntityPlayer player;
	public BasicLevel level;

	public OrthographicCamera camera;
	
	public SpriteBatch ui;
	public Sprite[] spriteBar;
	
	public String message;
	public float messageShow;
	
	public String soundDescription;
	public float soundDescriptionCooldown;


	float pauseCooldown;

	public ScreenIngame(LD34 game)
	{
		this.game = game;
		mousePosition = new Vector2();
		input = new IngameInput(this);
		// Sends keyboard and mouse events to the ingame input handler; show() sets it again
		// whenever this screen becomes visible.
		Gdx.input.setInputProcessor(input);
		
		camera = new OrthographicCamera();
		// The world view is 1280 by 720 units, with y pointing up.
		camera.setToOrtho(false, 1280, 720);
		camera.update();
		
		player = new EntityPlayer(new Vector2(40, 40), this);
		
		level = null;
		

		spriteBar = new Sprite[3];
		Texture tex = new Texture(Gdx.files.internal("bar.png"));
		
		// Each bar sprite is a 1 by 3 pixel column of bar.png; the three columns are the three
		// charge colours used below.
		spriteBar[0] = new Sprite(tex, 0, 0, 1, 3);
		spriteBar[1] = new Sprite(tex, 1, 0, 1, 3);
		spriteBar[2] = new Sprite(tex, 2, 0, 1, 3);
		
		ui = new SpriteBatch();
		
		FontHelper.init();
		
		soundDescriptionCooldown = 0;
	}

	@Override
	public void show()
	{
		Gdx.input.setInputProcessor(input);
	}
	
	/**
	 * Starts a level with a new player at (40, 40), then lets the level start its map.
	 */
	public void setLevel(BasicLevel level)
	{
		player = new EntityPlayer(new Vector2(40, 40), this);
		this.level = level;
		level.startMap();
	}

	/**
	 * Switches pause at most once per second, and never after the level has ended.
	 */
	public void tooglePause()
	{
		if(pauseCooldown > 0)
			return;
		if(level.ended)
			return;
		pauseCooldown = 1f;

		level.paused = !level.paused;
	}
	
	public void loadLevel()
	{
		level.spawn();
	}

	/**
	 * Does nothing until a level is set. The pause cooldown still counts down while paused, so
	 * unpausing stays possible.
	 */
	public void tick(float delta)
	{
		if(level == null)
			return;
		if(pauseCooldown > 0)
			pauseCooldown -= delta;

		if(level.paused)
			return;


		// Spawns the level again whenever the player is not spawned.
		if(!player.isSpawned)
		{
			level.spawn();
		}


		if(messageShow > 0)
			messageShow -= delta;

		// Feeds the current mouse position to the input handler before the player ticks.
		input.setMousePos(Gdx.input.getX(), Gdx.input.getY());
		setCamera(player.position);
		
		if(soundDescriptionCooldown > 0)
			soundDescriptionCooldown -= delta;

		player.tick(delta);
		level.tick(delta);

	}

	public void setCamera(Vector2 position)
	{
		camera.position.x = position.x;
		camera.position.y = position.y;
		camera.update();
	}

	/**
	 * Ticks before drawing, so every frame shows the state after this frame's update.
	 */
	public void render(float delta)
	{
		tick(delta);
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		level.render(delta);
		player.render(delta);
		ui.begin();
		FontHelper.getFontHealth().draw(ui, "Health:" + player.values.get(ParticleType.HEALING), 5, 40);
		FontHelper.getFont().draw(ui, "Strength:" +player.values.get(ParticleType.STRENGTH), 5, 60);
		FontHelper.getFont().draw(ui, "Shield:" +player.values.get(ParticleType.SHIELD), 5, 80);
		FontHelper.getFont().draw(ui, "Activation:" +player.values.get(ParticleType.ACTIVATION), 5, 100);

		FontHelper.getFontFps().draw(ui, "fps:" + Gdx.graphics.getFramesPerSecond(), 5, 130);
		
		// The bar width grows with attackCharge up to a full charge of 10. A charge of exactly 10
		// uses the third sprite, above 5 the second, and anything else the first.
		if(player.attackCharge == 10)
			ui.draw(spriteBar[2], 5, 5, 0, 0, (camera.viewportWidth-10) * (player.attackCharge / 10), 3, 1, 1, 0);
		else if(player.attackCharge > 5)
			ui.draw(spriteBar[1], 5, 5, 0, 0, (camera.viewportWidth-10) * (player.attackCharge / 10), 3, 1, 1, 0);
		else
			ui.draw(spriteBar[0], 5, 5, 0, 0, (camera.viewportWidth-10) * (player.attackCharge / 10), 3, 1, 1, 0);
		

		// The message is drawn centred, 120 units below the top of the viewport.
		if(messageShow > 0)
			FontHelper.drawCentered(ui, FontHelper.getFontTrigger(), message, (int)camera.viewportWidth/2, (int)camera.viewportHeight - 120);
		if(soundDescriptionCooldown > 0)
			FontHelper.drawCentered(ui, FontHelper.getFontTrigger(), soundDescription, (int)camera.viewportWidth/2, 100);
		// Ending text: a win or death line, the score, and a hint on how to leave.
		if(level.ended)
		{
			FontHelper.drawCentered(ui, FontHelper.getFontEnding(), level.won ? "You won!" : "you died...", (int)camera.viewportWidth/2, (int)camera.viewportHeight/2 + 80);
			FontHelper.drawCentered(ui, FontHelper.getFontEnding(), "Score: " + calculateScore(), (int)camera.viewportWidth/2, (int)camera.viewportHeight/2 - 80);
			FontHelper.drawCentered(ui, FontHelper.getFontEnding(), "Click right to continue", (int)camera.viewportWidth/2, (int)camera.viewportHeight/2 - 160);
		}

		if(level.paused)
		{
			FontHelper.drawCentered(ui, FontHelper.getFontEnding(), "paused", (int)camera.viewportWidth/2, (int)camera.viewportHeight/2 + 80);
			FontHelper.drawCentered(ui, FontHelper.getFontEnding(), "[ENTER] to exit to menu", (int)camera.viewportWidth/2, (int)camera.viewportHeight/2 - 80);
			FontHelper.drawCentered(ui, FontHelper.getFontEnding(), "[ESC] to continue", (int)camera.viewportWidth/2, (int)camera.viewportHeight/2 - 160);
		}

		ui.end();

		
		// Clearing the level first means no later tick of this screen can touch it.
		if(Gdx.input.isButtonPressed(Input.Buttons.RIGHT) && level.ended)
		{
			level = null;
			game.setScreen(new ScreenLevelSelection(game));
		}


	}

	/**
	 * Score is healing times 10 plus strength times 1, shield times 2 and activation times 4, with
	 * missing values counted as zero. For example 5 healing, 3 strength, 2 shield and 1 activation
	 * give 50 + 3 + 4 + 4 = 61.
	 */
	private String calculateScore()
	{
		int i = 0;
		Integer in = player.values.get(ParticleType.HEALING);
		if(in != null)
			i += in * 10;
		
		in = player.values.get(ParticleType.STRENGTH);
		if(in != null)
			i += in * 1;
		
		in = player.values.get(ParticleType.SHIELD);
		if(in != null)
			i += in * 2;

		in = player.values.get(ParticleType.ACTIVATION);
		if(in != null)
			i += in * 4;
		return Integer.toString(i);
	}

	@Override
	public void resize(int width, int height)
	{

	}

	@Override
	public void pause()
	{

	}

	@Override
	public void resume()
	{

	}

	@Override
	public void hide()
	{

	}

	@Override
	public void dispose()
	{

	}

}
