/*
 * Scene2d actor that draws one category row: the category image as a square as tall as the actor,
 * followed by the uppercased name in the shared Arial font, tinted with the given color.
 */
package com.selvavex.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.assets.Assets;
import com.selvavex.screens.GameScreen;

public class CategoryActor extends AbstractActorLight {
    GameScreen gameScreen;
    String cat;
    Color color;
    public CategoryActor(GameScreen gameScreen, String cat, Color color) {
        super(160, 30, true);
        this.gameScreen = gameScreen;
        // Uppercased once here, so draw does not convert the name on every frame.
        this.cat = cat.toUpperCase();
        this.color = color;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Scale and color are set on the shared font object, so every other actor that draws with
        // font_arial must set its own before drawing.
        Assets.font_arial.setScale(0.8f* AppSettings.getWorldSizeRatio());
        Assets.font_arial.setColor(color);
        // x leaves a gap of 5 scaled units plus one height for the icon; y centres the text
        // bounds, then adds the ascent and half the height, e.g. height 30, bounds 12 and ascent 3
        // give 9 + 3 + 15 = 27 above getY.
        Assets.font_arial.draw(
                batch,
                cat,
                getX() + 5* AppSettings.getWorldSizeRatio() + getHeight(),
                getY() + (getHeight() - Assets.font_arial.getBounds(cat).height ) / 2+ Assets.font_arial.getAscent()+getHeight()*.5f
        );
        // Draws a square icon with sides equal to the height, 10 scaled units in from x; the
        // origin arguments only matter for scale and rotation, which are 1, 1 and 0 here.
        batch.draw(Assets.img_category,
                getX() + 10* AppSettings.getWorldSizeRatio(),
                getY(),
                getX(),
                getY(),
                getHeight(),
                getHeight(),
                1, 1, 0);
    }
}
