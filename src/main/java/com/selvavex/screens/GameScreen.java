/*
 * Runs a word search round by creating a GameManager on this screen's stage and calling its update
 * every frame. The back key opens a confirm dialog through the action resolver, pauses the manager
 * and saves the screen timer. postAction then either resumes and restores the timer, or leaves the
 * round. In online mode leaving goes through the resolver's quitOnlineMatch; otherwise, and in
 * this class's own quitOnlineMatch unless the game is already over, it fades to a new
 * MainMenuScreen with an interstitial request.
 */
package com.selvavex.screens;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.interfaces.IGameScreen;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.selvavex.WordSearch;
import com.selvavex.interfaces.DialogResultListener;
import com.selvavex.interfaces.QuitOnlineGameListener;
import com.selvavex.managers.GameManager;

public class GameScreen extends AbstractScreen implements IGameScreen, DialogResultListener, QuitOnlineGameListener{

    public  GameManager gameManager;
    /**
     * Screen timer saved when the quit dialog opens, written back if the player declines to quit.
     */
    private long secondsTime;
    /**
     * Keeps repeated back presses from opening a second dialog while one is showing; postAction
     * clears it for any result.
     */
    private boolean isDialogOpened = false;

    public GameScreen(AbstractGame game, String screenName) {
        super(game, screenName);

        setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1f);

        setUpGameManager();
        setBackButtonActive(true);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        if (gameManager != null) {
            gameManager.update(delta);
        }
    }

    @Override
    public void setUpGameManager() {
        // The manager gets the stage plus this screen in two roles; the same instance is then
        // registered with the action resolver as the real-time game listener.
        gameManager = new GameManager(getStage(), this, this);
        gameManager.setGameState(GameState.GAME_RUNNING);
        ((WordSearch) getGame()).getActionResolver().setRealTimeGameListener(gameManager);
    }

    @Override
    public void setUpGameMenu() {

    }

    @Override
    public void keyBackPressed() {
        super.keyBackPressed();

        // The game is paused only while the dialog is up; a NEGATIVE result sets GAME_RUNNING
        // again.
        if (!isDialogOpened) {
            ((WordSearch)getGame()).getActionResolver().showAlertBox(this, "Confirm Quit", "Quit playing current puzzle?", "");
            isDialogOpened = true;
            gameManager.setGameState(GameState.GAME_PAUSED);
            secondsTime = getSecondsTime();
        }
    }

    @Override
    public void postAction(DialogResultListener.RESULT result) {
        isDialogOpened = false;

        switch (result) {
            case POSITIVE:

                if (WordSearch.MODE == WordSearch.GAME_MODE.ONLINE) {
                    ((WordSearch)getGame()).getActionResolver().quitOnlineMatch();

                } else {
                    // Disabling touch on the root actor stops input on this stage while it fades
                    // out.
                    getStage().getRoot().setTouchable(Touchable.disabled);

                    MainMenuScreen mms = new MainMenuScreen(getGame(), "Main Menu Screen");
                    // Source 1 is passed to MainMenuScreen.showInterstitial, which on Android
                    // shows an ad and requests the interstitial after a 0.5 second delay.
                    mms.showInterstitial(1);
                    mms.getStage().addAction(Actions.fadeOut(0f));
                    getGame().setScreenWithTransition(this, Actions.fadeOut(0.5f), mms, Actions.fadeIn(0.5f), true);

                }

                break;

            case NEGATIVE:
                gameManager.setGameState(GameState.GAME_RUNNING);
                // Restoring the saved value puts the timer back where it was when the dialog
                // opened.
                setSecondsTime(secondsTime);

                break;

            default:
                break;
        }
    }

    @Override
    public void quitOnlineMatch() {
        // Skipped once the game state is GAME_OVER, so the screen is not replaced in that state.
        if (gameManager.getGameState() != GameState.GAME_OVER) {
            getStage().getRoot().setTouchable(Touchable.disabled);
            MainMenuScreen mms = new MainMenuScreen(getGame(), "Main Menu Screen");
            mms.showInterstitial(1);
            mms.getStage().addAction(Actions.fadeOut(0f));
            getGame().setScreenWithTransition(this, Actions.fadeOut(0.5f), mms, Actions.fadeIn(0.5f), true);
        }
    }
}
