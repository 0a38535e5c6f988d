/*
 * Blocking door linked to a trigger id. Calling trigger swaps in the open sprite, posts a
 * two-second sound caption and stops collide from pushing particles back for good.
 */
package de.lantedex.ld34.map.tiles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.particle.ParticlePlayer;

public class TileDoor extends MapTile {
    public int triggerId;
    boolean open = false;
    Sprite spriteOpenDoor;
    public TileDoor(BasicLevel level, Vector2 position, boolean hidden, Texture tex, int triggerId) {
        super(level, MapTiles.DOOR, position, hidden, tex, 4, 0 , true);

        // The open art is column 5 of row 0 (160 = 5 * 32), next to the closed art at column 4.
        this.spriteOpenDoor = new Sprite(tex, 160, 0, 32,32);

        this.triggerId = triggerId;
    }

    public void trigger(){
        this.open = true;
        this.sprite = this.spriteOpenDoor;

        level.ingame.soundDescription = "*door opening*";
        level.ingame.soundDescriptionCooldown = 2.0f;

    }

    @Override
    public void collide(float delta, ParticlePlayer p) {
        if (!this.open)
            super.collide(delta,p);
    }
}
