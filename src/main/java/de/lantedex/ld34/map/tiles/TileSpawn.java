/*
 * Spawn tile with collision off. When built, it sets the level spawnpoint to its centre, 16 pixels
 * in from the corner.
 */
package de.lantedex.ld34.map.tiles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.map.BasicLevel;

public class TileSpawn extends MapTile {

    public TileSpawn(BasicLevel level, Vector2 position, boolean hidden, Texture tex) {
        super(level, MapTiles.SPAWN, position, hidden, tex, 2, 0, false);

        level.spawnpoint = new Vector2(position.x +16, position.y + 16);
    }
}
