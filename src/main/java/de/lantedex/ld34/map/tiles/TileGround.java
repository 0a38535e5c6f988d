/*
 * Ground tile from the sheet's top-left cell with collision off, so tick never checks particles.
 */
package de.lantedex.ld34.map.tiles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.map.BasicLevel;

public class TileGround extends MapTile {


    public TileGround(BasicLevel level, Vector2 position, boolean hidden, Texture tex) {
        super(level, MapTiles.GROUND, position, hidden, tex, 0, 0 , false);
    }
}
