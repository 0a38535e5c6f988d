/*
 * Base 32 by 32 map cell that draws a region of a tile sheet and, when collision is on, pushes the
 * player's particles back out of it. Each tick tests every particle against a box one pixel larger
 * than the tile on all sides and passes overlapping ones to collide, which subclasses override to
 * react instead of block. render draws the tile only when it is not hidden. A hidden tile is
 * revealed once a particle comes within 128 pixels, and the check is skipped while the player is
 * over 1000 pixels away.
 */
package de.lantedex.ld34.map.tiles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.helper.MathHelper;
import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.particle.ParticlePlayer;

import java.util.Iterator;

public class MapTile {
    public MapTiles tileType;
    public Vector2 position;
    public boolean hidden;
    public Sprite sprite;
    public BasicLevel level;
    public boolean collision;
    public Rectangle rec;

    /**
     * Shared by render and tick, and each of them reassigns it before looping.
     */
    Iterator<ParticlePlayer> iter;

    public MapTile (BasicLevel level, MapTiles type, Vector2 position, boolean hidden, Texture t, int x, int y, boolean collision) {
        this.tileType = type;
        this.position = new Vector2(position);
        this.hidden = hidden;
        this.level = level;
        this.collision = collision;


        // x and y are the column and row in the sheet, so x=4, y=0 cuts the region starting at
        // pixel 128,0.
        this.sprite = new Sprite(t, 32 * x, 32 * y, 32,32);
        // A tile at 64,64 gets a 34-pixel box from 63,63, so particles stop just short of the art.
        this.rec = new Rectangle(position.x -1, position.y -1, 32f + 2f, 32f + 2f);
    }

    public void render(float delta) {
        if (this.hidden) {

            if (MathHelper.distanceSquared(position, (level.ingame.player.position)) > 1000 * 1000)
                return;

            // reveal the tile once any particle comes close enough
            iter = level.ingame.player.parts.iterator();
            while (iter.hasNext()) {
                ParticlePlayer p = iter.next();
                if (MathHelper.distanceSquared(p.position, this.position) <= 128 * 128) {
                    this.hidden = false;
                }
            }
            // A tile revealed here is first drawn on the next frame.
            return;
        }

        level.batch.draw(this.sprite, this.position.x, this.position.y);
    }

    public void collide(float delta, ParticlePlayer p) {
        // step back, then try to slide along each axis separately
        p.position = new Vector2(p.lastPosition);

        // Moves a radius-3 circle one step forward along x, and if that overlaps, one step
        // backward; if both overlap, x stays at lastPosition. Y is tested from the already moved
        // x, which lets a diagonal move slide along a wall.
        if (!Intersector.overlaps(new Circle(new Vector2(p.position.x + p.direction.x, p.position.y), 3), rec))
            p.position.x += p.direction.x;
        else if (!Intersector.overlaps(new Circle(new Vector2(p.position.x - p.direction.x, p.position.y), 3), rec))
            p.position.x -= p.direction.x;
        if (!Intersector.overlaps(new Circle(new Vector2(p.position.x, p.position.y + p.direction.y), 3), rec))
            p.position.y += p.direction.y;
        else if (!Intersector.overlaps(new Circle(new Vector2(p.position.x, p.position.y - p.direction.y), 3), rec))
            p.position.y -= p.direction.y;
    }

    public void tick(float delta) {
        if (!collision)
            return;


        iter = level.ingame.player.parts.iterator();
        while(iter.hasNext()) {
            ParticlePlayer p = iter.next();

            if (Intersector.overlaps(new Circle(p.position, 3), rec)) {
                collide(delta, p);
            }
        }
    }
}
