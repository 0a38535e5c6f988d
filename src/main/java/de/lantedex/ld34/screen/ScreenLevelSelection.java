/*
 * Shows a menu with one button per level of the game, laid out in two columns over a background,
 * plus an exit button. show() builds the table from the game's level map, marking won levels as
 * cleared. A click on a level hides this screen, opens the level and disposes this screen. render
 * draws the background and title text with a plain batch and then the stage, but only while the
 * screen is shown.
 */
package de.lantedex.ld34.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import de.lantedex.ld34.LD34;
import de.lantedex.ld34.helper.FontHelper;
import de.lantedex.ld34.map.BasicLevel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ScreenLevelSelection implements Screen {
    /**
     * The stage stretches a fixed 1280 by 720 layout to fill any window.
     */
    private Stage stage = new Stage(new ScalingViewport(Scaling.stretch, 1280, 720));
    private Table table = new Table();

    TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
    TextButton btnReturn;

    Label.LabelStyle lStyle = new Label.LabelStyle();
    Label.LabelStyle lStyleTitle = new Label.LabelStyle();

    Set<TextButton> options;

    LD34 game;
    public boolean shown = false;
    SpriteBatch batch;
    Texture tex;

    /**
     * Tracks whether the next option goes in the right column.
     */
    boolean even = false;

    /**
     * Options alternate columns: the first of each pair goes to the left cell and the second to
     * the right cell, which also ends the row. Three levels give one full row and a single
     * left-aligned button in the next row.
     */
    public TextButton addOption(String text) {
        TextButton l = new TextButton(text, style);
        options.add(l);
        if (even)
            table.add(l).padBottom(10).right().padLeft(20).row();
        else
            table.add(l).padBottom(10).left().padRight(20);

        even = !even;

        return l;
    }

    /**
     * Only the batch and background are created here; fonts and buttons are set up in show().
     */
    public ScreenLevelSelection(LD34 game) {
        this.game = game;

        batch = new SpriteBatch();
        tex = new Texture(Gdx.files.internal("background.png"));
    }


    @Override
    public void show() {
        shown = true;

        lStyle.font = FontHelper.getFontEnding();
        lStyle.fontColor = Color.LIGHT_GRAY;

        lStyleTitle.font = FontHelper.fontButton;
        lStyleTitle.fontColor = Color.RED;

        style.font = FontHelper.fontButton;
        style.overFontColor = Color.RED;
        style.fontColor = Color.WHITE;
        style.disabledFontColor = Color.GRAY;

        btnReturn = new TextButton("exit", style);

        options = new HashSet<TextButton>();

        // Every entry of the game's level map gets a button, in the map's iteration order.
        for (final Map.Entry<String, BasicLevel> entry : game.level.entrySet()) {
            addOption(entry.getKey() + (entry.getValue().won ? " (cleared)" : "")).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Hides the screen before switching, so render stops drawing, then frees this
                    // screen's resources.
                    hide();
                    game.openLevel(entry.getValue());
                    dispose();
                }
            });
        }

        // Closes a row that an odd number of levels leaves open, and starts the columns over.
        table.row();
        even = false;
        // The exit button spans both columns, 40 units below the level buttons.
        table.add(btnReturn).padTop(40).colspan(2).row();

        table.setFillParent(true);

        stage.addActor(table);

        btnReturn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.exit();
            }
        });

        // The stage takes over input so its buttons receive clicks.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        // Draws nothing once hidden, for example after a level was opened.
        if (!shown) return;

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        batch.draw(tex, 0, 0);
        // Uses the viewport's screen size while the batch draws in window pixels, so text
        // placement follows the window size in pixels.
        FontHelper.drawCentered(batch, FontHelper.getFontEnding(), "swarmonian explorer", stage.getViewport().getScreenWidth() / 2, stage.getViewport().getScreenHeight() - 80);
        FontHelper.drawRightAlligned(batch, FontHelper.getFont(), "created within 48h by Alex 'devfox' during for Ludum Dare #34", stage.getViewport().getScreenWidth() - 10, 20);
        batch.end();

        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Recentres the stage camera on the new size and maps the batch to window pixels.
        stage.getViewport().update(width, height, true);
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Turns off rendering.
        shown = false;
    }

    @Override
    public void dispose() {
        // Frees the stage, batch and background texture; the screen must not be rendered
        // afterwards.
        stage.dispose();
        batch.dispose();
        tex.dispose();
    }


}
