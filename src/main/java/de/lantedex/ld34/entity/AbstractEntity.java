/*
 * Base for game objects: it holds a position, the in-game screen the object belongs to and a name,
 * and it requires subclasses to provide per-frame tick and render steps.
 */
package de.lantedex.ld34.entity;

import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.screen.ScreenIngame;

public abstract class AbstractEntity {

    public Vector2 position;
    public ScreenIngame ingame;
    public String name;

    public AbstractEntity(Vector2 position, ScreenIngame ingame, String name)
    {
        this.position = position;
        this.ingame = ingame;
        this.name = name;
    }

    public abstract void tick(float delta);
    public abstract void render(float delta);
}
