/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.android.IAndroidObject;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.managers.MusicManager;
import com.moribitotech.mtx.screen.AbstractScreen;

/** The game: sets itself up at create, then renders the current screen. */
public abstract class AbstractGame implements ApplicationListener {
    private AbstractScreen screen;
    private AbstractAssets assets;
    private IAndroidObject androidObject;
    private final MusicManager musicManager = new MusicManager();

    public abstract void setUpAppSettings();

    public abstract void setUpAssets();

    public abstract void setUpLoadingScreen();

    @Override
    public void create() {
        setUpAppSettings();
        setUpAssets();
        setUpLoadingScreen();
    }

    public void setScreen(AbstractScreen next) {
        if (screen != null)
            screen.hide();
        screen = next;
        screen.show();
        screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Plays actionCurrent on the current screen (none: at once), then shows next and plays
     * actionNext on it, unless another transition has left current first. Starts on the render
     * thread, whichever thread asks.
     */
    public void setScreenWithTransition(final AbstractScreen current, final Action actionCurrent, final AbstractScreen next,
                                        final Action actionNext, final boolean disposeCurrent) {
        Gdx.app.postRunnable(() -> {
            Action change = Actions.run(() -> {
                if (screen != current)
                    return;
                setScreen(next);
                if (actionNext != null)
                    next.getStage().addAction(actionNext);
                if (disposeCurrent)
                    Gdx.app.postRunnable(current::dispose);
            });
            current.getStage().addAction(actionCurrent == null ? change : Actions.sequence(actionCurrent, change));
        });
    }

    public AbstractScreen getScreen() {
        return screen;
    }

    public AbstractAssets getAssets() {
        return assets;
    }

    public void setAssets(AbstractAssets assets) {
        this.assets = assets;
    }

    public void setAndroidObject(IAndroidObject androidObject) {
        this.androidObject = androidObject;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    @Override
    public void render() {
        if (screen != null)
            screen.render(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void resize(int width, int height) {
        if (screen != null)
            screen.resize(width, height);
    }

    @Override
    public void pause() {
        if (screen != null)
            screen.pause();
    }

    @Override
    public void resume() {
        if (screen != null)
            screen.resume();
    }

    @Override
    public void dispose() {
        if (screen != null)
            screen.dispose();
    }
}
