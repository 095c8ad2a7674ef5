/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;

/** A two-state button: each state has its own region, and a text is drawn over it. */
public class ButtonToggle extends EmptyActorLight {
    private final BitmapFont font;
    private final TextureRegion toggleOn, toggleOff;
    private boolean toggleActive;
    private String text = "";
    private boolean textActive;
    private float textPosX, textPosY;

    public ButtonToggle(BitmapFont font, TextureRegion toggleOn, TextureRegion toggleOff, boolean dip) {
        super(0, 0, dip);
        this.font = font;
        this.toggleOn = toggleOn;
        this.toggleOff = toggleOff;
        setToggleActive(false);
    }

    public boolean isToggleActive() {
        return toggleActive;
    }

    public void setToggleActive(boolean toggleActive) {
        this.toggleActive = toggleActive;
        setTextureRegion(toggleActive ? toggleOn : toggleOff, true);
    }

    /** Flips the state. */
    public void setToggleSwitch() {
        setToggleActive(!toggleActive);
    }

    public void setText(String text, boolean isTextActive) {
        this.text = text;
        this.textActive = isTextActive;
    }

    public void setTextPosXY(float x, float y) {
        textPosX = x;
        textPosY = y;
    }

    public BitmapFont getBitMapFont() {
        return font;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (textActive) {
            float x = getX() + textPosX + (getWidth() - font.getBounds(text).width) / 2;
            font.draw(batch, text, x, getY() + textPosY);
        }
    }
}
