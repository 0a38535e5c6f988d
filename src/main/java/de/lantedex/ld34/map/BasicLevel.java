/*
 * Builds a tile level from a map image and a text config, then drives it each frame. startMap
 * loads the image, turns each pixel into a 32-unit tile (plus enemies) through getTile, then reads
 * start values and triggers. loadMap needs the pixmap, so this order matters. render draws tiles
 * and then enemies in one batch under the screen's camera, and tick updates them until End marks
 * the level over.
 */
package de.lantedex.ld34.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.entity.EntityBasicEnemy;
import de.lantedex.ld34.entity.EntityEnimyBigDot;
import de.lantedex.ld34.map.tiles.MapTile;
import de.lantedex.ld34.map.tiles.TileDoor;
import de.lantedex.ld34.map.tiles.TileEnd;
import de.lantedex.ld34.map.tiles.TileFilter;
import de.lantedex.ld34.map.tiles.TileGround;
import de.lantedex.ld34.map.tiles.TileParticleProvider;
import de.lantedex.ld34.map.tiles.TileSpawn;
import de.lantedex.ld34.map.tiles.TileTrigger;
import de.lantedex.ld34.map.tiles.TileWall;
import de.lantedex.ld34.map.tiles.TileWater;
import de.lantedex.ld34.map.trigger.BasicTrigger;
import de.lantedex.ld34.map.trigger.TriggerDoor;
import de.lantedex.ld34.map.trigger.TriggerFilter;
import de.lantedex.ld34.map.trigger.TriggerTextMessage;
import de.lantedex.ld34.particle.ParticleType;
import de.lantedex.ld34.screen.ScreenIngame;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BasicLevel {
	public String name;

	public ScreenIngame ingame;

	public boolean paused;

	public String triggerFile;

	public String mapFile;

	protected Pixmap map;

	public ArrayList<MapTile> tiles;

	public boolean ended = false;
	public boolean won = false;

	protected Texture materials;

	public SpriteBatch batch;

	public Vector2 spawnpoint;

	public Random rand;

	public List<EntityBasicEnemy> enemies;

	public HashMap<Integer, BasicTrigger> trigger;

	public HashMap<ParticleType, Integer> startParams;

	public BasicLevel(ScreenIngame ingame, String triggerFile, String mapFile) {
		this.triggerFile = triggerFile;
		this.mapFile = mapFile;
		this.ingame = ingame;
		rand = new Random();
		batch = new SpriteBatch();
		tiles = new ArrayList<MapTile>();
		materials = new Texture(Gdx.files.internal("mapMat.png"));
		spawnpoint = null;
		enemies = new ArrayList<EntityBasicEnemy>();
		trigger = new HashMap<Integer, BasicTrigger>();
		startParams = new HashMap<ParticleType, Integer>();
		paused = false;
	}

	public void startMap() {
		createPixmap(mapFile);
		loadMap();
		loadConfig(triggerFile);
	}

	public void registerTrigger(String[] param) {
		// A repeated id keeps the first line.
		if (trigger.containsKey(Integer.valueOf(param[0])))
			return;
		// The second field picks the kind: t text message, d door, f filter. Any other letter
		// registers nothing, and a non-numeric id makes Integer.valueOf throw
		// NumberFormatException.
		if (param[1].equals("t"))
			trigger.put(Integer.valueOf(param[0]), new TriggerTextMessage(
					Integer.valueOf(param[0]), this, param));
		else if (param[1].equals("d"))
			trigger.put(Integer.valueOf(param[0]), new TriggerDoor(
					Integer.valueOf(param[0]), this, param));
		else if (param[1].equals("f"))
			trigger.put(Integer.valueOf(param[0]), new TriggerFilter(
					Integer.valueOf(param[0]), this, param));
	}

	public void createPixmap(String img) {
		Texture tex = new Texture(Gdx.files.internal("maps/" + img));
		// prepare must run before consumePixmap hands the decoded pixels over; only the pixmap is
		// kept afterwards.
		tex.getTextureData().prepare();
		if (map != null)
			map.dispose();
		map = tex.getTextureData().consumePixmap();
		tex.dispose();
	}

	public void spawnEnemy(Vector2 p) {
		// Offsets by 16 to centre the enemy in its 32-unit tile, so tile (64,96) gives (80,112).
		enemies.add(new EntityEnimyBigDot(new Vector2(p.x + 16, p.y + 16),
				ingame, this));
	}

	public void registerStartParams(String[] param) {
		// Fields 1 to 4 of an "s" line are healing, shield, strength and activation, in that
		// order.
		startParams.put(ParticleType.HEALING, Integer.valueOf(param[1]));
		startParams.put(ParticleType.SHIELD, Integer.valueOf(param[2]));
		startParams.put(ParticleType.STRENGTH, Integer.valueOf(param[3]));
		startParams.put(ParticleType.ACTIVATION, Integer.valueOf(param[4]));
	}

	public void loadConfig(String filename) {
		trigger.clear();
		startParams.clear();
		FileHandle file = Gdx.files.internal("maps/" + filename);
		// Carriage returns are stripped so either line ending splits the same way. Trailing empty
		// lines are dropped by split, but a blank line in the middle reaches registerTrigger and
		// fails to parse as an id.
		String[] lines = file.readString().replaceAll("\\r", "").split("\\n");
		for (String line : lines) {
			String[] param = line.split("\\|");
			if (param[0].equals("s"))
				registerStartParams(param);
			else
				registerTrigger(param);
		}
	}

	// Maps the colour of a map image pixel to the tile it stands for
	protected MapTile getTile(Color c, Vector2 p) {
		// Branches are tested top to bottom and the first match wins. Any colour with blue 171
		// becomes a particle provider whatever its other channels, and an unmatched colour yields
		// null after a console message.
		if (c.getBlue() == 0 && c.getGreen() == 0 && c.getRed() == 0) {
			return new TileWall(this, p, true, materials);
		} else if (c.getBlue() == 255 && c.getGreen() == 255
				&& c.getRed() == 255) {
			return new TileGround(this, p, true, materials);
		} else if (c.getBlue() == 0 && c.getGreen() == 231 && c.getRed() == 231) {
			return new TileWater(this, p, true, materials);
		} else if (c.getBlue() == 0 && c.getGreen() == 255 && c.getRed() == 0) {
			return new TileSpawn(this, p, true, materials);
		} else if (c.getBlue() == 171) {
			ParticleType t;
			// Red values 1 to 4 select the type, anything else falls back to PASSIVE, and green is
			// passed on unchanged.
			switch (c.getRed()) {
			case 1:
				t = ParticleType.STRENGTH;
				break;
			case 2:
				t = ParticleType.HEALING;
				break;
			case 3:
				t = ParticleType.SHIELD;
				break;
			case 4:
				t = ParticleType.ACTIVATION;
				break;
			default:
				t = ParticleType.PASSIVE;
				break;
			}
			return new TileParticleProvider(this, p, true, materials, t,
					c.getGreen());
		} else if (c.getBlue() == 224 && c.getGreen() == 0 && c.getRed() == 0) {
			spawnEnemy(p);
			return new TileGround(this, p, true, materials);
		} else if (c.getBlue() == 0 && c.getGreen() == 128 && c.getRed() == 0) {
			return new TileEnd(this, p, true, materials);
		} else if (c.getBlue() == 102 && c.getGreen() == 102) {
			return new TileTrigger(this, p, true, materials, c.getRed());
		} else if (c.getBlue() == 85 && c.getGreen() == 255) {
			return new TileDoor(this, p, true, materials, c.getRed());
		} else if (c.getBlue() == 119) {
			return new TileFilter(this, p, true, materials, c.getGreen(),
					c.getRed());
		}
		System.out.println("Wrong color:" + p + " (" + c + ")");
		return null;
	}

	public void loadMap() {
		enemies.clear();
		tiles.clear();
		spawnpoint = null;
		ended = false;
		paused = false;
		for (int x = 0; x < map.getWidth(); x++) {
			for (int y = 0; y < map.getHeight(); y++) {
				// toIntBits packs ABGR, while java.awt.Color reads the int as 0xRRGGBB. As a
				// result, getRed in getTile returns the image's blue channel, getBlue returns its
				// red, and alpha is discarded.
				Color c = new Color(new com.badlogic.gdx.graphics.Color(map.getPixel(x, y))
						.toIntBits());
				// Pixels are visited column by column, 32 units apart, so pixel (3,5) becomes the
				// tile at (96,160). This column order is also the draw and tick order.
				Vector2 p = new Vector2(x * 32, y * 32);

				MapTile t = getTile(c, p);
				if (t != null)
					tiles.add(t);
			}
		}
	}

	public void render(float delta) {
		// Enemies are drawn after every tile so they appear on top.
		batch.setProjectionMatrix(ingame.camera.combined);
		batch.begin();
		Iterator<MapTile> iter = tiles.iterator();
		while (iter.hasNext()) {
			iter.next().render(delta);
		}
		Iterator<EntityBasicEnemy> iterE = enemies.iterator();
		while (iterE.hasNext()) {
			iterE.next().render(delta);
		}
		batch.end();
	}

	public void tick(float delta) {
		if(ended)
			return;
		Iterator<MapTile> iter = tiles.iterator();
		while (iter.hasNext()) {
			iter.next().tick(delta);
		}
		Iterator<EntityBasicEnemy> iterE = enemies.iterator();
		while (iterE.hasNext()) {
			EntityBasicEnemy e = iterE.next();
			e.tick(delta);
			if (e.hasToDie) {
				// Removing through the iterator lets dead enemies leave mid-loop without a
				// ConcurrentModificationException.
				iterE.remove();
			}
		}
	}

	public void End(boolean win) {
		ended = true;
		won = win;
	}

	public void spawn() {
		// This only warns; player.spawn is still called with the current value.
		if (spawnpoint == null)
			System.err.println("You need a spawnpoint!");
		ingame.player.spawn(spawnpoint);
	}
}
