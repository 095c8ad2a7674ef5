/*
 * Drives the main menu by taps and checks what each control changes. A row stores its index under
 * the "category" preference and sets the mode, and the stored index alone picks the mode after a
 * restart. The theme box rebuilds the menu, the sound toggle silences the game, and the statistics
 * list shows stored values or their defaults.
 */
package com.ixlefen.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Base64Coder;
import com.ixlefen.wordsearch.device.Device;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.selvavex.WordSearch;
import com.selvavex.assets.Assets;
import com.selvavex.models.Letter;
import com.selvavex.models.WordActor;
import com.selvavex.screens.GameLoadingScreen;
import com.selvavex.screens.GameScreen;
import com.selvavex.screens.MainMenuScreen;
import com.selvavex.world.WorldGridLayer;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class MenuTest extends AppTest {
    @Test
    public void aCategoryRowStoresItsIndexAndModeAndPlayStartsItsPuzzle() {
        menu();
        // Mode rows and category rows share one list: Blitz stores index 2 and sets BLITZ, and
        // Colors stores 8 and sets NORMAL.
        tapText("Blitz");
        assertEquals(2, SettingsManager.getIntegerPrefValue("category", -1));
        assertEquals(WordSearch.GAME_MODE.BLITZ, WordSearch.MODE);
        tapText("Colors");
        assertEquals(8, SettingsManager.getIntegerPrefValue("category", -1));
        assertEquals(WordSearch.GAME_MODE.NORMAL, WordSearch.MODE);
        // The same pause play() leaves between picking a row and tapping PLAY.
        device.waitSeconds(0.3);
        tap(menuWidget("btnPlay"));
        device.awaitScreen(GameLoadingScreen.class);
        device.awaitScreen(GameScreen.class);
        assertTrue(device.texts().toString().contains("COLORS"));
        assertFalse(WorldGridLayer.words.isEmpty());
        // This is a substring test, so each word only has to appear somewhere in the colour list.
        for (WordActor word : WorldGridLayer.words)
            assertTrue(word.list, "Red Blue Green Yellow Purple Orange Brown Black White Pink Gray Violet".contains(word.list));
    }

    @Test
    public void theStoredIndexSelectsTheModeWhenTheMenuIsNotTouched() {
        menu();
        // Only the preference survives the restart; the mode is set back to NORMAL by hand, so
        // NO_HINT after PLAY can only come from the stored index.
        tapText("No Hint");
        device.close();
        WordSearch.MODE = WordSearch.GAME_MODE.NORMAL;
        device = new Device();
        closedMenu();
        tap(menuWidget("btnPlay"));
        device.awaitScreen(GameScreen.class);
        assertEquals(WordSearch.GAME_MODE.NO_HINT, WordSearch.MODE);
        assertTrue(device.texts().toString().contains("NO HINT"));
    }

    private void pickTheme(String theme) {
        tap(menuWidget("themeSelectBox"));
        tapText(theme);
    }

    /**
     * Takes the first child of the stage root as the background image; its texture region tells
     * the two backgrounds apart, and the casts fail if that child is anything else.
     */
    private Object background(MainMenuScreen menu) {
        return ((TextureRegionDrawable) ((Image) menu.getStage().getRoot().getChildren().first()).getDrawable()).getRegion();
    }

    @Test
    public void darkThemeRebuildsTheMenuAndColoursThePuzzleAndLightBringsItBack() {
        MainMenuScreen light = closedMenu();
        assertSame(Assets.img_bg_light, background(light));
        // Picking DARK sets theme id 1, and 1.2 seconds later a new menu screen instance has
        // replaced the old one.
        pickTheme("DARK");
        assertEquals(1, WordSearch.getThemeId());
        device.waitSeconds(1.2);
        MainMenuScreen dark = menu();
        assertNotSame(light, dark);
        assertSame(Assets.img_bg_dark, background(dark));
        device.tap(240, 790);
        device.waitSeconds(0.3);
        tap(menuWidget("btnPlay"));
        GameScreen game = device.awaitScreen(GameScreen.class);
        // In the dark theme the grid letters are drawn light grey.
        assertEquals(Color.LIGHT_GRAY, firstLetter(game.getStage().getRoot()).getColor());
        // Back then Yes returns to the menu, where the category list is closed again before LIGHT
        // is picked.
        game.keyBackPressed();
        device.click("Yes");
        device.waitSeconds(1.2);
        device.tap(240, 790);
        device.waitSeconds(0.3);
        pickTheme("LIGHT");
        device.waitSeconds(1.2);
        assertEquals(0, WordSearch.getThemeId());
        assertSame(Assets.img_bg_light, background(menu()));
    }

    /**
     * Searches depth-first over the children in order and returns the first Letter met, or null
     * when no nested group holds one.
     */
    private static Letter firstLetter(Group group) {
        for (Actor actor : group.getChildren()) {
            Letter letter = actor instanceof Letter ? (Letter) actor
                    : actor instanceof Group ? firstLetter((Group) actor) : null;
            if (letter != null)
                return letter;
        }
        return null;
    }

    @Test
    public void theSoundToggleFlipsTheSettingAndSilencesTheGame() {
        closedMenu();
        // The counters replace the click and found sounds once the menu is up, so only plays from
        // here on are counted.
        AtomicInteger clicks = countPlays(sound -> Assets.bubble_click = sound);
        AtomicInteger founds = countPlays(sound -> Assets.bubble_found = sound);
        ButtonToggle sound = (ButtonToggle) menuWidget("btnSound");
        tap(sound);
        // The toggle's own tap plays one click; after it neither PLAY nor the found word plays any
        // sound.
        assertEquals(1, clicks.get());
        assertFalse(SettingsManager.isSoundOn());
        assertFalse(sound.isToggleActive());
        assertTrue(device.texts().toString().contains("SOUND OFF"));
        tap(menuWidget("btnPlay"));
        device.awaitScreen(GameScreen.class);
        find(WorldGridLayer.words.get(0));
        assertTrue(WorldGridLayer.words.get(0).found);
        assertEquals(1, clicks.get());
        assertEquals(0, founds.get());
    }

    @Test
    public void statisticsShowTheStoredValuesAndTheirDefaults() {
        // Statistics are stored Base64-encoded; the two left unset show their defaults, a dashed
        // time and zero battles.
        SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString("00:01:05"));
        SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString("42"));
        closedMenu();
        assertTrue(device.texts().toString().contains("STATISTICS"));
        tap(menuWidget("stat"));
        String shown = device.texts().toString();
        assertTrue(shown, shown.contains("BEST TIME: 00:01:05") && shown.contains("TOTAL TIME: -- : -- : --")
                && shown.contains("WORD FOUND: 42") && shown.contains("BATTLE WON: 0"));
        // Picking an item closes the list, and its face shows the title row again because
        // StatisticsListBox selects item 0 on every change.
        tapText("WORD FOUND: 42");
        device.waitSeconds(0.5);
        assertTrue(device.texts().toString().contains("STATISTICS"));
        assertFalse(device.texts().toString().contains("WORD FOUND"));
    }

    @Test
    public void anUnreadableStoredStatisticFallsBackToItsDefault() {
        // "%%%" is not valid Base64, so the best time falls back to its default while the valid
        // battle count still shows.
        SettingsManager.setStringPrefValue("besttime", "%%%");
        SettingsManager.setStringPrefValue("battlewon", Base64Coder.encodeString("3"));
        closedMenu();
        tap(menuWidget("stat"));
        String shown = device.texts().toString();
        assertTrue(shown, shown.contains("BEST TIME: -- : -- : --") && shown.contains("BATTLE WON: 3"));
    }
}
