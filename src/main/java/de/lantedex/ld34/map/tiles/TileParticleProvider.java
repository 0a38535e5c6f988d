/*
 * Spawns a cluster of particles around the tile when it is built, keeps them in parts and
 * registers each one with the player. The first non-passive particle that touches the tile makes
 * the whole cluster active once, and after that the tile ignores contact. It never pushes
 * particles back.
 */
package de.lantedex.ld34.map.tiles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.helper.ParticleHelper;
import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.particle.ParticlePlayer;
import de.lantedex.ld34.particle.ParticleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TileParticleProvider extends MapTile {

    List<ParticlePlayer> parts;
    public boolean isUsed = false;

    public TileParticleProvider(BasicLevel level, Vector2 position, boolean hidden, Texture tex, ParticleType type, int ammount) {
        super(level, MapTiles.PARTICLEPROVIDER, position, hidden, tex, 0, 0, true);

        this.parts = new ArrayList<>();

        for (int i = 0; i < ammount; i++){
            Vector2 v =new Vector2();
            // nextInt(30) - 14 gives -14 to 15, so each particle lies 0 to 29 pixels in from the
            // tile corner on each axis.
            v.x = position.x + 14f + (level.rand.nextInt(30) - 14);
            v.y = position.y + 14f + (level.rand.nextInt(30) - 14);

            ParticlePlayer p;

            // When PASSIVE is requested, each particle's final argument comes from getRandomType.
            // Otherwise every particle gets the requested type.
            if (type == ParticleType.PASSIVE)
                p = new ParticlePlayer(level.ingame.player, new Vector2(), v, v, 200 + level.rand.nextInt(300), ParticleType.PASSIVE, ParticleHelper.getRandomType());
            else
                p = new ParticlePlayer(level.ingame.player, new Vector2(), v, v, 200 + level.rand.nextInt(300), ParticleType.PASSIVE, type);


            parts.add(p);
            level.ingame.player.spawnSpecificParticle(p);

        }
    }

    @Override
    public void collide(float delta, ParticlePlayer p) {
        if(this.isUsed || p.type == ParticleType.PASSIVE)
            return;

        this.isUsed = true;

        Iterator<ParticlePlayer> iter = parts.iterator();
        while (iter.hasNext()){
            ParticlePlayer pp = iter.next();
            level.ingame.player.makeParticleActive(pp);
        }

        // Emptied once the particles are handed over.
        parts.clear();


    }

    @Override
    public void render(float delta) {
        super.render(delta);


    }
}
