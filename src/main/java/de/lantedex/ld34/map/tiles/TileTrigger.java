package de.lantedex.ld34.map.tiles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.map.trigger.TriggerTextMessage;
import de.lantedex.ld34.particle.ParticlePlayer;
import de.lantedex.ld34.particle.ParticleType;

/**
 * Switch tile that fires the level trigger stored under its id when a non-passive particle touches
 * it. A TriggerTextMessage fires for any such particle, and any other trigger fires only for
 * ACTIVATION particles. A hit shows the active sprite for about one second, counted down in tick,
 * then the inactive sprite returns. It never pushes particles back.
 */
public class TileTrigger extends MapTile {

    int triggerId;
    Sprite spriteActive;
    Sprite spriteInactive;
    boolean isActive;
    float activeCooldown;

    public TileTrigger(BasicLevel level, Vector2 position, boolean hidden, Texture tex, int triggerId) {
        super(level, MapTiles.TRIGGER, position, hidden, tex, 6, 0 , true);

        this.triggerId = triggerId;

        this.spriteInactive = new Sprite(tex, 192, 0, 32,32);
        this.spriteActive = new Sprite(tex, 224, 0, 32,32);

        this.activeCooldown = 0;
        this.isActive = false;
    }

    @Override
    public void collide(float delta, ParticlePlayer p) {

        if (p.type == ParticleType.PASSIVE)
            return;

        // An id with no level entry makes contact do nothing.
        if(level.trigger.containsKey(triggerId)) {
            if (level.trigger.get(triggerId) instanceof TriggerTextMessage || p.type == ParticleType.ACTIVATION) {
                level.trigger.get(triggerId).trigger();
                // Every hit resets the cooldown to 1.0. A particle resting on the tile keeps it
                // lit and fires the trigger again on each tick.
                activeCooldown = 1.0f;
                this.sprite = spriteActive;
                this.isActive = true;
            }


        }
    }

    @Override
    public void tick(float delta) {
        super.tick(delta);

        if (activeCooldown > 0)
            activeCooldown -= delta;
        else if(isActive) {
            isActive = false;
            this.sprite = spriteInactive;
        }
    }
}
