/*
 * Shows a splash image on black and keeps the screen up until the asset manager has finished
 * loading and at least one second has passed, then fades to the main menu. setUpLoading creates
 * the splash atlas that dispose later releases.
 */
package com.selvavex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.utils.UtilsOrigin;

/**
 * Loading screen displayed at startup
 * A background color and a splash image are set.
 * When all assets are done loading, the main menu
 * screen is set as the next screen
 */
public class LoadingScreen extends AbstractScreenLoading {

    private EmptyActorLight loadingImage;
    private TextureAtlas splashAtlas;
    private boolean isNextScreenSet = false;

    public LoadingScreen(AbstractGame game, String screenName) {
        super(game, screenName);
    }

    @Override
    public void setUpLoading() {
        setOpenGLClearColor(0f, 0f, 0f, 1f);

        //Add loading image to the table
        // Splash image from the internal texture atlas:
        splashAtlas = new TextureAtlas(Gdx.files.internal("gfx/splash.pack"));
        // The region is looked up by the name "splash" inside the packed atlas.
        TextureRegion trLoadingText = splashAtlas.findRegion("splash");

        // The actor is given a fixed 256 by 230 size before its texture region is set.
        loadingImage = new EmptyActorLight(256f, 230f, true);
        loadingImage.setTextureRegion(trLoadingText, true);

        // A centred origin makes any scaling or rotation of the splash happen about its middle.
        UtilsOrigin.setActorOrigin(loadingImage, UtilsOrigin.Origin.CENTER);

        Table table = new Table();
        table.setFillParent(true);
        table.add(loadingImage).align(Align.center);

        getStage().addActor(table);

        setLoadingTime(1f);

    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // AssetManager.update loads queued assets a step at a time and returns true only once all
        // of them are done, so the timer check runs only after loading ends.
        if (getGame().getAssets().getAssetManager().update()) {
            // Both conditions must hold. For example, if assets finish at 0.4 seconds, the switch
            // still waits until the timer passes 1 second; the flag stops repeat switches on later
            // frames.
            if (getSecondsTime() > getLoadingTime() && !isNextScreenSet) {
                AbstractScreen mainMenuScreen = new MainMenuScreen(getGame(), "Main Menu");

                mainMenuScreen.getStage().addAction(Actions.fadeOut(0f));
                Action actionCurrent = Actions.fadeOut(1f);
                Action actionNext = Actions.fadeIn(0.5f);

                getGame().setScreenWithTransition(this, actionCurrent, mainMenuScreen, actionNext, true);
                isNextScreenSet = true;
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // splashAtlas is created in setUpLoading, so disposing it depends on that setup having run
        // first.
        splashAtlas.dispose();
    }
}
