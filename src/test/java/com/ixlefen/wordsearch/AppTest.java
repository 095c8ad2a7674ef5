package com.ixlefen.wordsearch;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixlefen.wordsearch.device.Device;
import com.selvavex.models.WordActor;
import com.selvavex.screens.GameScreen;
import com.selvavex.screens.MainMenuScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/** The app launched on the device stand-in, with the player's moves. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Device device;

    @Before
    public void launch() {
        device = new Device();
    }

    @After
    public void close() {
        device.close();
    }

    protected MainMenuScreen menu() {
        return device.awaitScreen(MainMenuScreen.class);
    }

    /** The main menu once the player has closed the category list that it opens with. */
    protected MainMenuScreen closedMenu() {
        MainMenuScreen menu = menu();
        // A tap at (240, 790) closes the category list; the wait lets the menu settle before the
        // next tap.
        device.tap(240, 790);
        device.waitSeconds(0.3);
        return menu;
    }

    protected Actor menuWidget(String name) {
        return ReflectionHelpers.getField(menu().getMainMenuScreenButtons(), name);
    }

    protected void tap(Actor actor) {
        // Stage y grows upward while taps count from the top, hence the flip against the screen
        // height.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        device.tap(at.x, Gdx.graphics.getHeight() - at.y);
    }

    /** Taps the lowest text on screen that reads text. */
    protected void tapText(String text) {
        String[] found = null;
        for (String line : device.texts()) {
            // Each line is "top, left, text" split on tabs; the limit of 3 keeps tabs inside the
            // text.
            String[] t = line.split("\t", 3);
            // A larger top is lower on screen; with equal tops the first line read wins.
            if (t[2].equals(text) && (found == null || Integer.parseInt(t[0]) > Integer.parseInt(found[0])))
                found = t;
        }
        assertNotNull(text + " is not on screen", found);
        // Taps just inside the text's top-left corner.
        device.tap(Float.parseFloat(found[1]) + 10, Float.parseFloat(found[0]) + 5);
    }

    /** From the main menu: the category or mode row, then PLAY. */
    protected GameScreen play(String row) {
        // Waits for the menu first, so play can follow another screen.
        menu();
        tapText(row);
        device.waitSeconds(0.3);
        tap(menuWidget("btnPlay"));
        return device.awaitScreen(GameScreen.class);
    }

    /** Puts a sound that counts its plays where the game takes it from. */
    protected static AtomicInteger countPlays(Consumer<Sound> install) {
        AtomicInteger plays = new AtomicInteger();
        // A proxy avoids writing every Sound method; methods returning long get 0L, since null
        // cannot become a primitive.
        install.accept((Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("play"))
                        plays.incrementAndGet();
                    return method.getReturnType() == long.class ? 0L : null;
                }));
        return plays;
    }

    /** Drags on the letter grid from the word's first letter to its last. */
    protected void find(WordActor word) {
        // Cell (c, r) is touched at (40 + 40c, 75 + 40r); cell (2, 3) is at (120, 195).
        device.drag(40 + 40 * word.endpt1.col, 75 + 40 * word.endpt1.row, 40 + 40 * word.endpt2.col,
                75 + 40 * word.endpt2.row);
    }
}
