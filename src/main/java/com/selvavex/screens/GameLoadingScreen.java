/*
 * Shows the theme background and the scaled logo for a short delay, then builds a GameScreen and
 * fades over to it. setUpLoading builds the layout and sets the 0.3 second minimum time, and
 * render checks each frame whether that time has passed before it starts the transition.
 */
package com.selvavex.screens;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.WordSearch;
import com.selvavex.assets.Assets;

public class GameLoadingScreen extends AbstractScreenLoading {

    /**
     * Set once the transition has been requested, so later frames do not build another GameScreen.
     */
    private boolean isNextScreenSet = false;

    public GameLoadingScreen(AbstractGame game, String screenName) {
        super(game, screenName);
    }

    @Override
    public void setUpLoading() {
        setOpenGLClearColor(0f, 0f, 0f, 1f);
        setBackgroundTexture(WordSearch.getTheme(WordSearch.getThemeId()).getBackground());

        Image loadingImage = new Image(Assets.img_logo);

        Table table = new Table();
        table.setFillParent(true);
        // The logo is sized to 80% of its own width and height, times the world size ratio.
        table.add(loadingImage).size(loadingImage.getWidth() * 0.8f * AppSettings.getWorldSizeRatio(), loadingImage.getHeight() * 0.8f * AppSettings.getWorldSizeRatio()).align(Align.center);

        getStage().addActor(table);

        setLoadingTime(0.3f);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // render runs every frame, so without the flag each frame past the 0.3 second mark would
        // create and switch to a new GameScreen.
        if (getSecondsTime() > getLoadingTime() && !isNextScreenSet) {
            GameScreen nextGameScreen = new GameScreen(getGame(), "Game Screen");
            ((WordSearch)getGame()).getActionResolver().setQuitOnlineMatch(nextGameScreen);

            // A zero-length fade-out makes the incoming stage start invisible, so the half-second
            // fade-in given to the transition can bring it up from nothing.
            nextGameScreen.getStage().addAction(Actions.fadeOut(0f));
            Action actionCurrent = Actions.fadeOut(1f);
            Action actionNext = Actions.fadeIn(0.5f);

            getGame().setScreenWithTransition(this, actionCurrent, nextGameScreen, actionNext, true);
            isNextScreenSet = true;
        }
    }
}
