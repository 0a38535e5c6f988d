/*
 * The player is a swarm of typed particles that follows the mouse. New particles are queued in
 * spawnList and merged into parts at the start of the next tick, where each non-PASSIVE type is
 * counted in values. render draws the particles and removes those marked hasToDie, lowering their
 * counts; the level ends as lost when the HEALING count reaches zero. spawn must run first,
 * because tick and render return early until isSpawned is set. Holding the right mouse button
 * enlarges size, and holding the left attacks while charge lasts.
 */
package de.lantedex.ld34.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.helper.MathHelper;
import de.lantedex.ld34.helper.ParticleHelper;
import de.lantedex.ld34.particle.ParticlePlayer;
import de.lantedex.ld34.particle.ParticleType;
import de.lantedex.ld34.screen.ScreenIngame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class EntityPlayer extends AbstractEntity {

    public List<ParticlePlayer> parts;
    /**
     * Staging list: particles are added here and join parts only in tick, so adding particles does
     * not change parts while other code is iterating it.
     */
    public List<ParticlePlayer> spawnList;
    SpriteBatch batch;
    Random rand;
    public float size;
    public float expandSize;
    public Vector2 target;
    private Vector2 direction;
    private Vector2 velocity;
    public boolean isSpawned = false;
    /**
     * Live count for each non-PASSIVE particle type; render uses the HEALING count to detect a
     * loss.
     */
    public HashMap<ParticleType, Integer> values;
    public boolean attacking = false;
    /**
     * Charge in seconds, kept between 0 and 10: it drains while attacking and refills while not.
     */
    public float attackCharge = 10f;
    public boolean luminate = false;

    public EntityPlayer(Vector2 position, ScreenIngame ingame) {
        super(position, ingame, "Player");
        rand = new Random();
        setSize(50);
        parts = new ArrayList<ParticlePlayer>();
        spawnList = new ArrayList<ParticlePlayer>();
        batch = new SpriteBatch();
        target = new Vector2();
        direction = new Vector2();
        velocity = new Vector2();
        values = new HashMap<ParticleType, Integer>();
    }

    public ParticlePlayer getNearestPart(Vector2 point, ParticleType type)
    {
        ParticlePlayer p = null;
        // Only particles of the requested type closer than 200 units (40000 squared) qualify;
        // returns null if there are none.
        float dist = 200f * 200f, actDist = dist;
        Iterator<ParticlePlayer> iter = parts.iterator();
        while(iter.hasNext())
        {
            ParticlePlayer pp = iter.next();
            actDist = MathHelper.distanceSquared(point, pp.position);
            if(actDist < dist && pp.type == type)
            {
                p = pp;
                dist = actDist;
            }
        }
        return p;
    }

    public void spawnRandomParticle(Vector2 pos)
    {
        spawnParticleOfType(pos, ParticleHelper.getRandomType());
    }

    public void spawnParticleOfType(Vector2 pos, ParticleType type)
    {
        // The fifth argument is 200 plus 0 to 399, so it falls between 200 and 599.
        spawnList.add(new ParticlePlayer(this, new Vector2(), pos, pos, 200f + rand.nextInt(400), type));
    }

    public void spawnSpecificParticle(ParticlePlayer p) { spawnList.add(p); }

    public void makeParticleActive(ParticlePlayer p)
    {
        // Switches the particle to its pending type and counts it, the same way tick counts newly
        // merged particles.
        p.type = p.futureType;

        if(p.type != ParticleType.PASSIVE){
            if(values.containsKey(p.type))
                values.put(p.type, values.get(p.type) + 1);
            else
                values.put(p.type, 1);
        }
    }

    Iterator<ParticlePlayer> iter;

    public void spawn(Vector2 pos)
    {
        // startParams needs an entry for each of these four types; a missing one would throw when
        // the null is unboxed.
        for(int i = 0; i < ingame.level.startParams.get(ParticleType.HEALING); i++)
            spawnParticleOfType(pos, ParticleType.HEALING);
        for(int i = 0; i < ingame.level.startParams.get(ParticleType.SHIELD); i++)
            spawnParticleOfType(pos, ParticleType.SHIELD);
        for(int i = 0; i < ingame.level.startParams.get(ParticleType.STRENGTH); i++)
            spawnParticleOfType(pos, ParticleType.STRENGTH);
        for(int i = 0; i < ingame.level.startParams.get(ParticleType.ACTIVATION); i++)
            spawnParticleOfType(pos, ParticleType.ACTIVATION);

        // The copy keeps later movement from altering the caller's vector.
        position = new Vector2(pos);
        isSpawned = true;
    }

    public void setSize(float size)
    {
        this.size = size;
        this.expandSize = size * 3f;
    }

    public int getActiveSize()
    {
        int i = 0;
        Iterator<ParticlePlayer> iter = parts.iterator();
        while(iter.hasNext())
            if(iter.next().type != ParticleType.PASSIVE) i++;
        return i;
    }

    float spd, rotation;

    @Override
    public void tick(float delta) {
        if(!isSpawned) return;
        if(ingame.level.ended) return;
        // Queued particles are merged first, so they move and are counted on this same tick.
        if(!spawnList.isEmpty())
        {
            iter = spawnList.iterator();
            while(iter.hasNext())
            {
                ParticlePlayer p = iter.next();
                this.parts.add(p);
                if(p.type != ParticleType.PASSIVE){
                    if(values.containsKey(p.type))
                        values.put(p.type, values.get(p.type) + 1);
                    else
                        values.put(p.type, 1);
                }
            }
            spawnList.clear();
        }

        luminate = Gdx.input.isButtonPressed(Input.Buttons.RIGHT);
        // Integer division is used here. With 40 active particles, size is 5 + 2 = 7 normally, or
        // 5 + 800 = 805 while the right button is held.
        if(!luminate) setSize(5 + (getActiveSize() / 20));
        else setSize(5 + (getActiveSize() * 20));

        if(attacking && attackCharge > 0) attackCharge -= delta;
        if(!attacking && attackCharge < 10) attackCharge += delta;
        if(attackCharge > 10) attackCharge = 10;
        // a new attack needs at least half the charge; a running one continues until the charge is used up
        attacking = Gdx.input.isButtonPressed(Input.Buttons.LEFT) ? (attacking ? true : attackCharge >= 5) : false;
        // An attack ends once the charge runs out, even if the button is still held.
        if(attackCharge <= 0) attacking = false;

        target = new Vector2(ingame.mousePosition);

        float dist = MathHelper.distanceSquared(target, this.position);
        if(dist >= 256f)
        {
            rotation = (float) ((Math.atan2(this.target.x - position.x, -(this.target.y - position.y)) * 180D) / Math.PI - 180f);

            direction.x = (float) Math.cos(Math.toRadians(rotation + 90f));
            direction.y = (float) Math.sin(Math.toRadians(rotation + 90f));

            // Speed grows with squared distance up to 128 units. At 64 units, spd is 4096 / 16384
            // = 0.25, giving 75 units per second; at 128 units or more, it reaches the full 300.
            spd = dist / (128f * 128f);
            if(spd > 1f) spd = 1f;

            velocity.x = direction.x * 300f * spd;
            velocity.y = direction.y * 300f * spd;

            position.x += velocity.x * delta;
            position.y += velocity.y * delta;
        }

        iter = parts.iterator();
        while(iter.hasNext())
        {
            ParticlePlayer p = iter.next();
            p.tick(delta, position, rand);
        }
    }

    @Override
    public void render(float delta) {
        if(!isSpawned) return;

        iter = parts.iterator();

        batch.setProjectionMatrix(ingame.camera.combined);
        batch.begin();
        while(iter.hasNext())
        {
            ParticlePlayer p = iter.next();
            batch.draw(ParticleHelper.getSpriteByType(p.type), p.position.x, p.position.y, 3f, 3f);

            // Removal happens here, after drawing and through the iterator, so particles marked
            // during tick disappear in this frame's render.
            if(p.hasToDie)
            {
                if(values.containsKey(p.type))
                {
                    values.put(p.type, values.get(p.type) - 1);
                    if(values.get(p.type) <= 0)
                    {
                        // Losing the last HEALING particle ends the level as lost.
                        if(p.type == ParticleType.HEALING) { System.out.println("LOOSE!"); ingame.level.End(false); }
                    }
                }
                iter.remove();
            }
        }
        batch.end();

    }
}
