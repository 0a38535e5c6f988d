/*
 * An enemy that loses health when the player's SHIELD or STRENGTH particles come within 10 units
 * while the player is attacking. Each tick calls fight for each of those particles and marks for
 * removal the particles it returns true for. After any hit it starts a 0.2 second cooldown, during
 * which render draws the hit frame. The sprite file holds both frames side by side.
 */
package de.lantedex.ld34.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.helper.MathHelper;
import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.particle.ParticlePlayer;
import de.lantedex.ld34.particle.ParticleType;
import de.lantedex.ld34.screen.ScreenIngame;

import java.util.Iterator;

public class EntityBasicEnemy extends AbstractEntity {

    public Sprite sprite;
    public Sprite spriteAttacked;
    public Vector2 size;
    public BasicLevel level;

    public boolean hasToDie = false;
    public float attackedCooldown = 0;
    public Vector2 target;
    public float rotation;
    public float health;

    public EntityBasicEnemy(Vector2 position, ScreenIngame ingame, String name, String file, Vector2 size, BasicLevel level) {
        super(position, ingame, name);
        this.size = size;
        this.level = level;
        sprite = new Sprite(new Texture(Gdx.files.internal(file)), 0, 0, (int)size.x, (int)size.y);
        // The hit frame starts at x = size.x in the same file, so for a 20x20 enemy it covers
        // pixels 20 to 40.
        spriteAttacked = new Sprite(new Texture(Gdx.files.internal(file)), (int)size.x, 0, (int)size.x, (int)size.y);
        target = new Vector2();
        rotation = 0f;
        health = 10f;
    }

    public boolean fight(ParticlePlayer p)
    {
        // While the cooldown runs, no particle can deal damage.
        if(attackedCooldown > 0f) return false;
        // A squared distance above 100 means the particle is more than 10 units away.
        if(MathHelper.distanceSquared(p.position, position) > 100f) return false;
        if(p.type == ParticleType.STRENGTH)
            health -= 1f;
        else
            health -= 0.5f;
        if(health <= 0f) hasToDie = true;

        // Returns true when the enemy has died, or by random chance: 1 in 50 for STRENGTH and 1 in
        // 100 otherwise. The caller then consumes the particle.
        return this.hasToDie || (p.type == ParticleType.STRENGTH ? (level.rand.nextInt(50) == 0) : (level.rand.nextInt(100) == 0));
    }

    @Override
    public void tick(float delta) {
        if(attackedCooldown > 0) attackedCooldown -= delta;

        boolean hit = false;
        if(!ingame.player.attacking) return;
        Iterator<ParticlePlayer> iter = ingame.player.parts.iterator();
        while(iter.hasNext()){
            ParticlePlayer p = iter.next();
            if(p.type != ParticleType.SHIELD && p.type != ParticleType.STRENGTH) continue;
            if(fight(p)) { hit = true; p.hasToDie = true;}
        }
        if(hit) attackedCooldown = 0.2f;
    }

    @Override
    public void render(float delta) {
        if(attackedCooldown <= 0f)
            level.batch.draw(sprite, position.x - size.x / 2, position.y - size.y / 2);
        else
            level.batch.draw(spriteAttacked, position.x - size.x / 2, position.y - size.y / 2);
    }
}
