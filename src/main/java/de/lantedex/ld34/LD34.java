/*
 * Starts the looping theme music, builds one shared in-game screen and an ordered table of twelve
 * levels keyed by their display titles, then shows the level selection screen. openLevel later
 * gives the chosen level to that shared screen and switches to it. Every level is built against
 * the same screen instance, so that screen must exist before the table is filled.
 */
package de.lantedex.ld34;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;

import de.lantedex.ld34.map.BasicLevel;
import de.lantedex.ld34.screen.ScreenIngame;
import de.lantedex.ld34.screen.ScreenLevelSelection;

import java.util.LinkedHashMap;

public class LD34 extends Game {

    public Screen ingame;
    /**
     * A LinkedHashMap keeps insertion order, so iterating it yields the titles in the order they
     * are put below, Level 1 through Level 12.
     */
    public LinkedHashMap<String, BasicLevel> level;
    private Music snd;

    public void create()
    {
        snd = Gdx.audio.newMusic(Gdx.files.internal("theme.ogg"));
        snd.setVolume(0.1f);
        snd.play();
        snd.setLooping(true);
        // Created before the levels because each BasicLevel receives this screen, cast to
        // ScreenIngame.
        ingame = new ScreenIngame(this);
        level = new LinkedHashMap<String, BasicLevel>();
        level.put("Level 1 - Tutorial", new BasicLevel((ScreenIngame)ingame, "01.txt", "01.png"));
        level.put("Level 2 - straight forward", new BasicLevel((ScreenIngame)ingame, "02.txt", "02.png"));
        level.put("Level 3 - it is so dark", new BasicLevel((ScreenIngame) ingame, "03.txt", "03.png"));
        level.put("Level 4 - Fight!", new BasicLevel((ScreenIngame) ingame, "04.txt", "04.png"));
        level.put("Level 5 - split to win", new BasicLevel((ScreenIngame) ingame, "05.txt", "05.png"));
        level.put("Level 6 - think with filters", new BasicLevel((ScreenIngame) ingame, "06.txt", "06.png"));
        level.put("Level 7 - great bait", new BasicLevel((ScreenIngame) ingame, "07.txt", "07.png"));
        level.put("Level 8 - the cave", new BasicLevel((ScreenIngame) ingame, "08.txt", "08.png"));
        level.put("Level 9 - the long way around", new BasicLevel((ScreenIngame) ingame, "09.txt", "09.png"));
        level.put("Level 10 - something new", new BasicLevel((ScreenIngame) ingame, "10.txt", "10.png"));
        level.put("Level 11 - the lake", new BasicLevel((ScreenIngame) ingame, "11.txt", "11.png"));
        level.put("Level 12 - sleeping dogs", new BasicLevel((ScreenIngame) ingame, "12.txt", "12.png"));
        setScreen(new ScreenLevelSelection(this));
    }

    public void openLevel(BasicLevel level)
    {
        // show() runs before the level is set, and Game.setScreen also calls show() on the screen
        // it activates.
        ingame.show();
        ((ScreenIngame)ingame).setLevel(level);
        setScreen(ingame);
    }

    @Override
    public void render ()
    {
        super.render();
    }
}
