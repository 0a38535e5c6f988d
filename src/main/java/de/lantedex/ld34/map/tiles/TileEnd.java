/*
 * Goal tile where an ACTIVATION particle touching it ends the level as a win. collide never calls
 * the base, so no particle is pushed back.
 */
package de.lantedex.ld34.map.tiles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.particle.ParticlePlayer;
import de.lantedex.ld34.particle.ParticleType;

public class TileEnd extends MapTile {



    public TileEnd(BasicLevel level, Vector2 position, boolean hidden, Texture tex) {
        super(level, MapTiles.END, position, hidden, tex, 3, 0 , true);
    }

    @Override
    public void collide(float delta, ParticlePlayer p) {
        if(p.type != ParticleType.ACTIVATION)
            return;

        System.out.println("WIN!");

        level.End(true);
    }
}
