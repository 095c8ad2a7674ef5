/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;

/** A button drawn as one texture region; its listeners do the work. */
public class ButtonLight extends EmptyActorLight {
    public ButtonLight(float width, float height, TextureRegion textureRegion, boolean dip) {
        super(width, height, dip);
        setTextureRegion(textureRegion, true);
    }
}
