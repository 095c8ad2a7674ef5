/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MenuCreator {
    public static ButtonToggle createCustomToggleButton(BitmapFont font, TextureRegion toggleOn, TextureRegion toggleOff,
                                                        boolean dip) {
        return new ButtonToggle(font, toggleOn, toggleOff, dip);
    }
}
