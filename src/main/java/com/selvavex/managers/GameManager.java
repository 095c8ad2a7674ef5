/*
 * Controller for the game screen that builds the scene, a World actor holding a WorldGridLayer,
 * both sized to the screen, and then reacts to dialog results and real-time word events. The
 * constructor calls setUpWorld, so the stage must exist when a GameManager is created. postAction
 * changes screens, with NEUTRAL going to a loading screen and POSITIVE back to the main menu, each
 * with half-second fades; any other result does nothing. onWordFound refreshes the grid layer's
 * score text. Most lifecycle hooks have empty bodies, so update does no per-frame work.
 */
package com.selvavex.managers;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.game.AbstractGameManager;
import com.moribitotech.mtx.interfaces.IGameManager;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.interfaces.DialogResultListener;
import com.selvavex.interfaces.RealTimeGameListener;
import com.selvavex.screens.GameLoadingScreen;
import com.selvavex.screens.GameScreen;
import com.selvavex.screens.MainMenuScreen;
import com.selvavex.world.World;
import com.selvavex.world.WorldGridLayer;

public class GameManager extends AbstractGameManager implements IGameManager,
        DialogResultListener, RealTimeGameListener {
    private WorldGridLayer gridWorld;
    private World world;
    public GameManager(Stage stage, AbstractScreen screen, GameScreen gameScreen) {
        // The base class gets gameScreen and must be set up before setUpWorld, which uses
        // getStage().
        super(stage, gameScreen);
        setUpWorld();
    }

    @Override
    public void setUpPreManagers() {

    }

    @Override
    public void setUpPostManagers() {

    }

    @Override
    public void setUpWorld() {
        world = new World(
                this,
                0,
                0,
                AppSettings.SCREEN_W,
                AppSettings.SCREEN_H
        );
        // The grid layer covers the same full-screen rectangle as World, starting at the origin.
        gridWorld = new WorldGridLayer(
                this,
                0,
                0,
                AppSettings.SCREEN_W,
                AppSettings.SCREEN_H
        );
        // The grid layer is a child of World, so it is drawn and receives input only after World
        // is added to the stage on the next line.
        world.addActor(gridWorld);
        getStage().addActor(world);
    }

    @Override
    public void setUpData() {

    }

    @Override
    public void startLevel(int levelNumber) {

    }

    @Override
    public void checkGameCondition() {

    }

    @Override
    public void update(float deltaTime) {
        // Called every frame, but checkGameCondition has an empty body.
        checkGameCondition();
    }

    @Override
    public void saveGame() {

    }

    @Override
    public void postAction(DialogResultListener.RESULT result) {
        switch (result) {
            case NEUTRAL: {
                // Blocks touches on the current screen while the transition to the loading screen
                // runs.
                getStage().getRoot().setTouchable(Touchable.disabled);
                GameLoadingScreen loadingScreen = new GameLoadingScreen(
                        getScreen().getGame(),
                        "Loading Screen");
                Action actionCurrent = Actions.fadeOut(0.5f);
                Action actionNext = Actions.fadeIn(0.5f);
                getScreen().getGame().setScreenWithTransition(
                        getScreen(),
                        actionCurrent,
                        loadingScreen,
                        actionNext,
                        true);
            } break;
            case POSITIVE: {
                // Input is blocked again here so the old screen ignores touches during its
                // fade-out.
                getStage().getRoot().setTouchable(Touchable.disabled);
                MainMenuScreen mms = new MainMenuScreen(
                        getScreen().getGame(),
                        "Main Menu Screen");
                // The interstitial is requested before the switch, and the menu stage is set to
                // zero alpha at once, so it starts invisible before actionNext fades it in.
                mms.showInterstitial(1);
                mms.getStage().addAction(Actions.fadeOut(0.f));
                Action actionCurrent = Actions.fadeOut(0.5f);
                Action actionNext = Actions.fadeIn(0.5f);
                // The current screen fades out over 0.5 s while the new menu fades in over 0.5 s.
                getScreen().getGame().setScreenWithTransition(
                        getScreen(),
                        actionCurrent,
                        mms,
                        actionNext,
                        true);
            } break;
            // NEGATIVE and any other result leave the screen as it is.
            default: break;
        }
    }

    @Override
    public void onWordFound() {
        // Skips the refresh when no grid layer exists.
        if (gridWorld != null)
            gridWorld.updateScoreText();
    }
}
