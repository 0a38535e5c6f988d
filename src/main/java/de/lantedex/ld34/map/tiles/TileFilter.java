/*
 * Filter that blocks every particle whose type differs from its own while it is active, and lets
 * matching particles through. trigger switches it off for good, after which it blocks nothing.
 */
package de.lantedex.ld34.map.tiles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.particle.ParticlePlayer;
import de.lantedex.ld34.particle.ParticleType;

public class TileFilter extends MapTile {

    ParticleType type;
    Sprite filterDeactivated;
    boolean active = true;
    public int triggerId;

    public TileFilter(BasicLevel level, Vector2 position, boolean hidden, Texture tex, int type, int triggerId) {
        // The type number is also the sheet column in row 1, so type 2 cuts the region at 64,32.
        super(level, MapTiles.FILTER, position, hidden, tex, type, 1 , true);

        // Any value outside 0 to 3 leaves this.type null.
        switch (type) {
            case 0:
                this.type = ParticleType.HEALING;
                break;
            case 1:
                this.type = ParticleType.SHIELD;
                break;
            case 2:
                this.type = ParticleType.STRENGTH;
                break;
            case 3:
                this.type = ParticleType.ACTIVATION;
                break;

        }

        this.triggerId = triggerId;

        // The deactivated art is column 4 of row 1.
        filterDeactivated = new Sprite(tex, 128, 32, 32,32);
    }

    @Override
    public void collide(float delta, ParticlePlayer p) {
        if (p.type != this.type && this.active)
            super.collide(delta, p);
    }

    public void trigger() {
        this.sprite = filterDeactivated;
        this.active = false;

        level.ingame.soundDescription = "*filter shutting down*";
        level.ingame.soundDescriptionCooldown = 2.0f;

    }
}
