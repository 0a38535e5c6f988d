/*
 * An enemy that hunts the player's particles. It locks onto the nearest HEALING particle within
 * 200 units, or falls back to ACTIVATION, moves straight toward it and marks it for removal on
 * contact. The base class damage check runs first each tick, and while its hit cooldown runs the
 * chase speed drops from 200 to 10.
 */
package de.lantedex.ld34.entity;

import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.helper.MathHelper;
import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.particle.ParticlePlayer;
import de.lantedex.ld34.particle.ParticleType;
import de.lantedex.ld34.screen.ScreenIngame;

public class EntityEnimyBigDot extends EntityBasicEnemy {

    boolean hasTarget = false;
    ParticlePlayer targetPoint;
    Vector2 direction;
    Vector2 velocity;
    float attackCooldown = 0f;

    public EntityEnimyBigDot(Vector2 position, ScreenIngame ingame, BasicLevel level) {
        super(position, ingame, "Big Dot", "bigDot.png", new Vector2(20f, 20f), level);
        targetPoint = null;
        direction = new Vector2();
        velocity = new Vector2();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    public void tick(float delta) {
        super.tick(delta);

        if(attackCooldown >= 0) attackCooldown -= delta;
        if (!hasTarget) {
            targetPoint = level.ingame.player.getNearestPart(position, ParticleType.HEALING);
            if (targetPoint == null)
                targetPoint = level.ingame.player.getNearestPart(position, ParticleType.ACTIVATION);
            // If nothing is in range, the search repeats on every tick.
            hasTarget = targetPoint != null;
        }
        else {
            target.x = targetPoint.position.x;
            target.y = targetPoint.position.y;

            // The resulting rotation is chosen so that rotation + 90 degrees points at the target.
            // For a target straight along +x, atan2(dx, 0) gives 90, rotation becomes -90 and the
            // direction is (cos 0, sin 0) = (1, 0).
            rotation = (float) ((Math.atan2(this.target.x - position.x, -(this.target.y - position.y)) * 180D) / Math.PI - 180f);

            direction.x = (float) Math.cos(Math.toRadians(rotation + 90f));
            direction.y = (float) Math.sin(Math.toRadians(rotation + 90f));

            velocity.x = direction.x * (attackedCooldown > 0 ? 10 : 200);
            velocity.y = direction.y * (attackedCooldown > 0 ? 10 : 200);

            position.x += velocity.x * delta;
            position.y += velocity.y * delta;

            // Within 10 units, and once its own attack cooldown is spent, the enemy consumes the
            // particle and must search again.
            if(MathHelper.distanceSquared(position, targetPoint.position) < 100f && attackCooldown <= 0)
            {
                targetPoint.hasToDie = true;
                targetPoint = null;
                hasTarget = false;
                attackCooldown = 0.2f;
            }
        }
    }
}
