/*
 * Shows the main menu on the theme background, with its buttons and logo built by
 * MainMenuScreenButtons. render pulses the logo by alternating scale targets. showInterstitial,
 * called by screens that return here, shows ads only on Android. The back key exits the app on
 * Android. A positive dialog result opens achievements through the action resolver, and
 * startOnlineMatch moves to GameLoadingScreen.
 */
package com.selvavex.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.interfaces.IScreen;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.selvavex.WordSearch;
import com.selvavex.interfaces.DialogResultListener;
import com.selvavex.interfaces.StartOnlineGameListener;
import com.selvavex.screen.helpers.MainMenuScreenButtons;

public class MainMenuScreen extends AbstractScreen implements IScreen, DialogResultListener, StartOnlineGameListener {

    private MainMenuScreenButtons mainMenuScreenButtons;
    /**
     * Screen time at which the next pulse step may start; starting at 0 makes the first frame with
     * a positive timer begin the pulse.
     */
    private float timer = 0;
    public  boolean isDialogOpened;

    public MainMenuScreen(AbstractGame game, String screenName) {
        super(game, screenName);

        // The background has to be set before the buttons object is built from this screen.
        setUpScreenElements();
        setUpMenu();

        setBackButtonActive(true);
    }

    @Override
    public void setUpScreenElements() {
        setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1f);
        setBackgroundTexture(WordSearch.getTheme(WordSearch.getThemeId()).getBackground());
    }

    @Override
    public void setUpMenu() {
        mainMenuScreenButtons = new MainMenuScreenButtons(this);
    }

    public MainMenuScreenButtons getMainMenuScreenButtons() {
        return mainMenuScreenButtons;
    }

    public void showInterstitial(final int source) {

        if (Gdx.app.getType() == Application.ApplicationType.Android) {

            ((WordSearch)getGame()).getActionResolver().showAd();

            // Delayed action that sends the interstitial request with the caller's source value.
            Action action = new Action() {

                @Override
                public boolean act(float delta) {
                    ((WordSearch)getGame()).getActionResolver().showInterstitial(source);

                    // Returning true marks the action complete, so it runs once and leaves the
                    // stage.
                    return true;
                }
            };

            // The banner ad is requested at once, while the interstitial waits 0.5 seconds behind
            // this delay.
            getStage().addAction(Actions.sequence(Actions.delay(0.5f), action));

        }
    }

    @Override
    public void keyBackPressed() {
        super.keyBackPressed();

        // Back presses within the first 0.5 seconds on this screen are ignored, and exiting
        // happens only on Android.
        if (getSecondsTime() > 0.5f) {

            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                Gdx.app.exit();
            }
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        if (mainMenuScreenButtons.getLogo() != null) {
            // Logo pulse animation

            if (getSecondsTime() > timer) {

                // Scale within (0.95, 1.1) shrinks toward 0.93 over one second; otherwise it grows
                // back to 1. Starting at 1, the shrink reaches about 0.937 by the next check 0.9
                // seconds later with linear interpolation, which is below 0.95, so the next step
                // returns to 1.
                if (mainMenuScreenButtons.getLogo().getScaleX() > 0.95f && mainMenuScreenButtons.getLogo().getScaleX() < 1.1f) {
                    mainMenuScreenButtons.getLogo().addAction(Actions.scaleTo(0.93f, 0.93f, 1f));
                } else {
                    mainMenuScreenButtons.getLogo().addAction(Actions.scaleTo(1f, 1f, 1f));
                }

                // Steps are 0.9 seconds apart, slightly shorter than the one-second scale actions.
                timer = getSecondsTime() + 0.9f;
            }
        }
    }

    @Override
    public void postAction(DialogResultListener.RESULT result) {
        // Cleared for every result, so the flag resets even when nothing else happens.
        isDialogOpened = false;

        switch (result) {
            case POSITIVE:
                ((WordSearch)getGame()).getActionResolver().getAchievementsGPGS();

                break;

            default:
                break;
        }
    }

    @Override
    public void startOnlineMatch() {
        GameLoadingScreen loadingScreen = new GameLoadingScreen(getGame(), "Loading Screen");
        // A null current-screen action is passed, so only the incoming loading screen is given a
        // fade.
        getGame().setScreenWithTransition(this, null, loadingScreen, Actions.fadeIn(0.5f), true);
    }
}
