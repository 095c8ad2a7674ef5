/*
 * Shows the game screen's elapsed seconds as hours, minutes and seconds next to a timer icon. Each
 * draw calls getTime, which reads the seconds from the screen again until isStop is set; after
 * that the last value read is kept and shown.
 */
package com.selvavex.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.assets.Assets;
import com.selvavex.screens.GameScreen;

/**
 * The game screen's clock as "hh:mm:ss" beside the timer icon; once stopped it keeps the time it
 * had.
 */
public class TimerActor extends AbstractActorLight {

    public boolean isStop = false;
    private final GameScreen gameScreen;
    private final Color color;
    private long time;

    public TimerActor(GameScreen gameScreen, Color color) {
        super(110, 30, true);
        this.gameScreen = gameScreen;
        this.color = color;
    }

    public String getTime() {
        if (!isStop)
            time = gameScreen.getSecondsTime();
        // Hours are not wrapped at 24: 3725 seconds gives 01:02:05, and 360000 gives 100:00:00.
        return String.format("%02d:%02d:%02d", time / 3600, time / 60 % 60, time % 60);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Resetting the batch to white keeps an earlier colour from tinting the icon, so it is
        // only faded.
        batch.setColor(1, 1, 1, parentAlpha);
        batch.draw(Assets.img_timer, getX(), getY(), getHeight(), getHeight());
        // The font is shared through Assets, so its scale and colour are set again on every draw.
        Assets.font_arial.setScale(0.8f * AppSettings.getWorldSizeRatio());
        Assets.font_arial.setColor(color);
        Assets.font_arial.draw(batch, getTime(), getX() + getHeight() + 5 * AppSettings.getWorldSizeRatio(),
                getY() + (getHeight() + Assets.font_arial.getCapHeight()) / 2);
    }
}
