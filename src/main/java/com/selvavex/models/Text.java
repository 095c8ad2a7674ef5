/*
 * Draws one string centred in the actor's box with the given font, faded with its parent's alpha;
 * setText changes what the next draw shows.
 */
package com.selvavex.models;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

/**
 * A line of text drawn centred in the actor's bounds.
 */
public class Text extends AbstractActorLight {

    private final BitmapFont font;
    /**
     * Starts empty, so a draw before setText measures and draws nothing.
     */
    private String text = "";

    public Text(BitmapFont font, float width, float height, boolean dip) {
        super(width, height, dip);
        this.font = font;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        font.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // With a box 100 wide and text 40 wide, x is getX() + 30; y adds half the box height and
        // half the font's cap height to getY().
        font.draw(batch, text, getX() + (getWidth() - font.getBounds(text).width) / 2,
                getY() + (getHeight() + font.getCapHeight()) / 2);
    }
}
