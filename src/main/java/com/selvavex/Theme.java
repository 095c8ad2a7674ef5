/*
 * Describes a visual theme as a background image, a color for grid letters and a color for word
 * text.
 */
package com.selvavex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface Theme {

    public TextureRegion getBackground();

    public Color getLetterColor();

    public Color getWordColor();

    public abstract void install(TextureRegion background, Color letterColor, Color wordColor);

}
