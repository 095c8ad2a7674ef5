/*
 * Checks the app's start-up across launches. The first frame shows the loading screen, the menu
 * follows at least a second later, and the first launch writes default settings. A setting changed
 * before closing survives a new Device, and back on the main menu finishes the app only when
 * pressed after a delay.
 */
package com.ixlefen.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.ixlefen.wordsearch.device.Device;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.selvavex.screens.LoadingScreen;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void splashThenMainMenuWithTheFirstLaunchDefaults() {
        // One frame in, the app still shows its loading screen.
        device.frames(1);
        assertTrue(device.game().getScreen() instanceof LoadingScreen);
        long start = System.nanoTime();
        menu();
        // Reaching the menu took at least one second from that first frame.
        assertTrue(System.nanoTime() - start >= 1_000_000_000L);
        assertTrue(device.texts().toString(), device.texts().toString().contains("STATISTICS"));
        Preferences prefs = Gdx.app.getPreferences("settings");
        assertTrue(prefs.getBoolean("sound") && prefs.getBoolean("music") && prefs.getBoolean("vibration"));
        assertEquals(0, prefs.getInteger("theme", -1));
        assertEquals(6, prefs.getInteger("category", -1));
        assertTrue(prefs.getBoolean("time-attack-tip"));
    }

    @Test
    public void aLaterLaunchKeepsWhatThePlayerChanged() {
        closedMenu();
        tap(menuWidget("btnSound"));
        device.close();
        // A new Device relaunches the app over the same Robolectric preferences, so the sound
        // turned off by the tap must stay off in storage and on its toggle.
        device = new Device();
        menu();
        assertFalse(Gdx.app.getPreferences("settings").getBoolean("sound", true));
        assertFalse(((ButtonToggle) menuWidget("btnSound")).isToggleActive());
    }

    @Test
    public void backOnTheMainMenuEndsTheAppOnlyAfterItsFirstHalfSecond() {
        menu();
        // A back at once is ignored, but a back 1.2 s later finishes the activity.
        device.back();
        assertFalse(device.activity.isFinishing());
        device.waitSeconds(1.2);
        device.back();
        assertTrue(device.activity.isFinishing());
    }
}
