/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.scene2d.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

/** An actor that draws one texture region over its bounds. */
public class EmptyActorLight extends AbstractActorLight {
    private TextureRegion textureRegion;

    public EmptyActorLight(float width, float height, boolean dip) {
        super(width, height, dip);
    }

    public void setTextureRegion(TextureRegion textureRegion, boolean isTextureRegionActive) {
        this.textureRegion = isTextureRegionActive ? textureRegion : null;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (textureRegion == null)
            return;
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                getScaleY(), getRotation());
    }
}
