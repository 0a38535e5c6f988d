/*
 * Blocking tile cut from sheet column 1, row 0, using the base collision push-back.
 */
package de.lantedex.ld34.map.tiles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.map.BasicLevel;

public class TileWall extends MapTile {


    public TileWall(BasicLevel level, Vector2 position, boolean hidden, Texture tex) {
        super(level, MapTiles.WALL, position, hidden, tex, 1, 0 , true);
    }
}
