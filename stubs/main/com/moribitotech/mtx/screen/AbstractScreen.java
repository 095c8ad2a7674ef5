/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.settings.AppSettings;

/** A screen with its own stage, clock, clear colour, background and back key. */
public abstract class AbstractScreen implements Screen {
    private final AbstractGame game;
    private final Stage stage;
    private float secondsTime;
    private final float[] clearColor = {0, 0, 0, 1};
    private boolean backButtonActive;

    public AbstractScreen(AbstractGame game, String screenName) {
        this.game = game;
        stage = new Stage(AppSettings.SCREEN_W, AppSettings.SCREEN_H, false) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Keys.BACK && backButtonActive)
                    keyBackPressed();
                return super.keyDown(keyCode);
            }
        };
    }

    public AbstractGame getGame() {
        return game;
    }

    public Stage getStage() {
        return stage;
    }

    /** Whole seconds since the screen was made. */
    public long getSecondsTime() {
        return (long) secondsTime;
    }

    public void setSecondsTime(long secondsTime) {
        this.secondsTime = secondsTime;
    }

    public void setOpenGLClearColor(float r, float g, float b, float a) {
        clearColor[0] = r;
        clearColor[1] = g;
        clearColor[2] = b;
        clearColor[3] = a;
    }

    public void setBackgroundTexture(TextureRegion region) {
        Image background = new Image(region);
        background.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
        background.setTouchable(Touchable.disabled);
        stage.getRoot().addActorAt(0, background);
    }

    public void setBackButtonActive(boolean backButtonActive) {
        this.backButtonActive = backButtonActive;
    }

    public void keyBackPressed() {
    }

    @Override
    public void render(float delta) {
        secondsTime += delta;
        Gdx.gl.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
