package com.selvavex.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.assets.Assets;

/**
 * A word of the puzzle: list is the word as shown, grid its letters as placed in the grid, and the
 * end points are set once the grid holds it.
 */
public class WordActor extends AbstractActorLight {

    public final String list;
    public final String grid;
    public boolean found = false;
    public GridPosition endpt1;
    public GridPosition endpt2;

    public WordActor(String word) {
        super(0, 20, true);
        list = word;
        grid = word.toUpperCase().replaceAll("[^A-Z]", "");
        if (Assets.font_arial != null)
            setWidth(font().getBounds(list).width);
    }

    private static BitmapFont font() {
        Assets.font_arial.setScale(0.8f * AppSettings.getWorldSizeRatio());
        return Assets.font_arial;
    }

    public void setColor(float r, float g, float b) {
        setColor(r, g, b, 1);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        BitmapFont font = font();
        Color c = getColor();
        font.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        font.draw(batch, list, getX() + (getWidth() - font.getBounds(list).width) / 2,
                getY() + (getHeight() + font.getCapHeight()) / 2);
    }
}
