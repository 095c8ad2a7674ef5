package com.selvavex.models;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.assets.Assets;

/**
 * A word of the puzzle: list is the word as shown, grid its letters as placed in the grid, and the
 * end points are set once the grid holds it.
 */
public class WordActor extends Text {

    public final String list;
    public final String grid;
    public boolean found = false;
    public GridPosition endpt1;
    public GridPosition endpt2;

    public WordActor(String word) {
        super(Assets.font_arial, 0, 20, true);
        list = word;
        setText(word);
        // Upper-case letters only: "Ice cream" becomes "ICECREAM", so grid and list lengths can
        // differ.
        grid = word.toUpperCase().replaceAll("[^A-Z]", "");
        // Without a loaded font the width stays 0.
        if (Assets.font_arial != null)
            setWidth(font().getBounds(list).width);
    }

    /**
     * Sets the shared font's scale as a side effect; measuring and drawing rely on it.
     */
    private static BitmapFont font() {
        Assets.font_arial.setScale(0.8f * AppSettings.getWorldSizeRatio());
        return Assets.font_arial;
    }

    public void setColor(float r, float g, float b) {
        setColor(r, g, b, 1);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Restores this word's scale on the shared font before drawing.
        font();
        super.draw(batch, parentAlpha);
    }
}
