/*
 * Water tile that switches to a random one of three sprites about every 0.3 seconds. It marks any
 * particle touching it as on water instead of blocking it.
 */
package de.lantedex.ld34.map.tiles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.particle.ParticlePlayer;

public class TileWater extends MapTile {

    Sprite[] sprites;
    float changecooldown;

    public TileWater(BasicLevel level, Vector2 position, boolean hidden, Texture tex) {
        super(level, MapTiles.WATER, position, hidden, tex, 0, 0 , true);

        sprites = new Sprite[3];
        sprites[0] = new Sprite(tex, 160, 32, 32,32);
        sprites[1] = new Sprite(tex, 192, 32, 32,32);
        sprites[2] = new Sprite(tex, 224, 32, 32,32);

        sprite = sprites[level.rand.nextInt(3)];
    }

    @Override
    public void collide(float delta, ParticlePlayer p) {
        p.isOnWater = true;
    }

    @Override
    public void tick(float delta) {

        // changecooldown starts at 0, so the first tick already picks a new sprite.
        if(changecooldown > 0)
            changecooldown -= delta;
        else {
            sprite = sprites[level.rand.nextInt(3)];
            changecooldown = 0.3f;
        }

        super.tick(delta);
    }
}
