/*
 * Runs a ten-second countdown bar for the game screen. act derives the remaining time from the
 * screen's clock and the last reload, and fires the listener once when the countdown passes ten
 * seconds. draw shrinks the bar to match. reload picks a new random colour and restarts the count
 * from the current clock.
 */
package com.selvavex.models;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.assets.Assets;
import com.selvavex.interfaces.TimeoutListener;
import com.selvavex.screens.GameScreen;
import com.selvavex.world.WorldGridLayer;

public class LoadingActor extends AbstractActorLight {

    GameScreen gameScreen;
    TextureRegion rect;
    float time = 10;
    /**
     * Clock value at the last reload. It starts at 0, so the first countdown runs from screen time
     * 0.
     */
    float reloadTime = 0;
    float r, g, b;
    TimeoutListener timeOutListener;
    /**
     * Stops the listener from firing again and hides the bar until reload.
     */
    boolean isTimeout;

    public LoadingActor(GameScreen gameScreen, TimeoutListener timeOutListener) {
	super(480, 30, true);
	this.gameScreen = gameScreen;
	this.timeOutListener = timeOutListener;
	rect = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);

	r = WorldGridLayer.rand.nextFloat();
	g = WorldGridLayer.rand.nextFloat();
	b = WorldGridLayer.rand.nextFloat();

	isTimeout = false;
    }

    public void reload() {
	r = WorldGridLayer.rand.nextFloat();
	g = WorldGridLayer.rand.nextFloat();
	b = WorldGridLayer.rand.nextFloat();

	time = 10;
	reloadTime = gameScreen.getSecondsTime();
	isTimeout = false;
    }

    @Override
    public void act(float delta) {
	super.act(delta);

	// For example, 3.5 s after a reload gives time 6.5. At exactly 10 s the modulo gives 0, so
	// time is back to 10 and the timeout has not fired yet, since that needs more than 10 s.
	time = 10 - (gameScreen.getSecondsTime() - reloadTime) % 10;

	// Once more than 10 s have passed, the listener fires once; reload() starts a new countdown.
	if (!isTimeout && gameScreen.getSecondsTime() - reloadTime > 10) {
	    isTimeout = true;
	    timeOutListener.TimeOut();
	}
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
	if (!isTimeout) {
	    batch.setColor(r, g, b, 1);
	    // The bar width is the full width times time / 10, and its height is 10 times the world
	    // ratio.
	    batch.draw(rect, getX(), getY(), getWidth() * time / 10, 10
		    * AppSettings.getWorldSizeRatio());
	}
    }
}
