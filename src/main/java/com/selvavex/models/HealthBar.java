/*
 * Two-sided bar for a real-time match. It shows two remaining counts out of 9 as green bars over
 * red backgrounds, with a "me(n) vs xx(m)" label centred between them. setCount stores both counts
 * and rebuilds the label. draw scales each green bar to count/9 of its half-width, anchoring the
 * left bar at its left end and the right bar at its right end.
 */
package com.selvavex.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.assets.Assets;

public class HealthBar extends AbstractActorLight {

    /**
     * Both counts start at 9, the value that draws a full bar.
     */
    int wordCount1 = 9;
    int wordCount2 = 9;
    String text = "me("+wordCount1+")"+" vs "+"xx("+wordCount2+")";
    /**
     * All four regions come from the same 4x4 corner of img_pixel and are tinted at draw time
     * through the batch color.
     */
    TextureRegion rect1 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
    TextureRegion rect2 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
    TextureRegion rect3 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
    TextureRegion rect4 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
    boolean p1 = true;
    public HealthBar() {
        super(160, 30, true);
    };
    public void setCount(int c1, int c2, boolean p1)
    {
        wordCount1 = c1;
        wordCount2 = c2;
        text = "me("+c1+")"+" vs "+"xx("+c2+")";
        this.p1 = p1;
    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Assets.font_arial.setScale(0.8f* AppSettings.getWorldSizeRatio());
        float opponent = 1.f;
        float me = 1.f;
        // The left red background appears only while the second count is above zero.
        if (wordCount2 > 0) {
            batch.setColor(Color.RED);
            batch.draw(rect3,
                    getX(),
                    getY() + getHeight() * .5f,
                    getWidth() / 2 - 20 * AppSettings.getWorldSizeRatio(),
                    6 * AppSettings.getWorldSizeRatio()
            );
        }
        batch.setColor(Color.GREEN);
        // Width is (width/2 - 20*ratio) * count / 9, and *100/100 and opponent = 1 leave it
        // unchanged; e.g. width 160, ratio 1 and count 3 give 60 * 3 / 9 = 20.
        batch.draw(rect1,
                getX(),
                getY()+getHeight()*.5f,
                (getWidth()/2- 20* AppSettings.getWorldSizeRatio())*wordCount2/9*100/100*opponent,
                6* AppSettings.getWorldSizeRatio()
        );

        // The label is centred horizontally using its measured width, truncated to int, and drawn
        // at the vertical middle.
        Assets.font_arial.draw(
                batch,
                text,
                getX() + (getWidth()

                        -(int)Assets.font_arial.getBounds(text).width
                ) / 2,
                getY() + getHeight() / 2
        );
        // The right red background appears only while the first count is above zero.
        if (wordCount1 > 0) {
            batch.setColor(Color.RED);
            batch.draw(rect4,
                    getX() + getWidth() / 2 + 15 * AppSettings.getWorldSizeRatio(),
                    getY() + getHeight() * .5f,
                    getWidth() / 2 - 20 * AppSettings.getWorldSizeRatio(),
                    6 * AppSettings.getWorldSizeRatio()
            );
        }
        batch.setColor(Color.GREEN);
        // x = segment start + full length - filled length, so the green bar ends at the segment's
        // right edge; with the figures above and count 3 it starts 40 units into the segment and
        // is 20 wide.
        batch.draw(rect2,
                getX()+getWidth()/2+15* AppSettings.getWorldSizeRatio()+(getWidth()/2- 20* AppSettings.getWorldSizeRatio())*100/100-(getWidth()/2- 20* AppSettings.getWorldSizeRatio())*wordCount1/9*100/100,
                getY()+getHeight()*.5f,
                (getWidth()/2- 20* AppSettings.getWorldSizeRatio())*wordCount1/9*100/100*me,
                6* AppSettings.getWorldSizeRatio()
        );
    }
}
