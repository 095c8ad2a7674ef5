/*
 * Plays each puzzle mode through the Device harness, from the start to game over or to leaving. A
 * test starts a mode with play and reads the puzzle's words from the static WorldGridLayer.words
 * list. It then acts through finds, touches, waits and dialog clicks. Last, it checks what the
 * last frame drew, private game fields read by reflection, and the saved statistics. The
 * statistics preferences hold Base64-encoded strings, so every check decodes them first, and
 * timing checks rely on waitSeconds running in real time while frames keep rendering.
 */
package com.ixlefen.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Base64Coder;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.InterstitialAd;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.selvavex.assets.Assets;
import com.selvavex.models.HighlightActor;
import com.selvavex.models.WordActor;
import com.selvavex.screens.GameLoadingScreen;
import com.selvavex.screens.GameScreen;
import com.selvavex.screens.MainMenuScreen;
import com.selvavex.world.WorldGridLayer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PuzzleTest extends AppTest {
    /**
     * Reads the private gridWorld field of the game manager by reflection, so renaming that field
     * fails these tests when they run, not when they compile.
     */
    private WorldGridLayer grid(GameScreen game) {
        return ReflectionHelpers.getField(game.gameManager, "gridWorld");
    }

    /**
     * Joins the last frame's "y\tx\ttext" lines into one string, so contains finds a text anywhere
     * on screen whatever its position.
     */
    private String shown() {
        return device.texts().toString();
    }

    /**
     * Walks a copy of the static word list, so the loop is not disturbed if the game changes that
     * list while words are being found.
     */
    private void findAll() {
        for (WordActor word : new ArrayList<WordActor>(WorldGridLayer.words))
            find(word);
    }

    @Test
    public void normalPuzzlePlayedToItsEnd() {
        GameScreen game = play("Fruits");
        int n = WorldGridLayer.words.size();
        // A fresh game shows its mode name in capitals, a counter of 0 out of n words and a clock
        // at zero.
        assertTrue(shown().contains("FRUITS") && shown().contains("0/" + n) && shown().contains("00:00:00"));
        // Counts drawn lines whose text (the third field after splitting on tabs) equals the first
        // word's list text; exactly one means that word is drawn once in the word list.
        int listRows = 0;
        for (String line : device.texts())
            if (line.split("\t")[2].equals(WorldGridLayer.words.get(0).list))
                listRows++;
        assertEquals(1, listRows);
        WordActor first = WorldGridLayer.words.get(0);
        HighlightActor highlighter = ReflectionHelpers.getField(grid(game), "highlighter");
        // founds counts plays of the sound the lambda installs as Assets.bubble_found; a single
        // find must play it exactly once.
        AtomicInteger founds = countPlays(sound -> Assets.bubble_found = sound);
        find(first);
        assertEquals(1, founds.get());
        assertTrue(first.found && highlighter.isUsed);
        assertTrue(highlighter.getStage() != null);
        // The highlight takes the found word's colour; its red component must match within 0.001.
        assertEquals(highlighter.r, first.getColor().r, 0.001f);
        assertTrue(shown().contains("1/" + n));
        // Just over a second later the clock must have left 00:00:00, so the timer runs during
        // play.
        device.waitSeconds(1.1);
        assertFalse(shown().contains("00:00:00"));
        findAll();
        assertEquals(GameState.GAME_OVER, game.gameManager.getGameState());
        // The finishing time string, read from the private timer, is what the statistics and the
        // dialog text must repeat.
        String time = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(grid(game), "timer"), "getTime");
        // There is no result dialog at the moment of game over; the dialog and the saved
        // statistics come within the next second.
        assertNull(device.dialog());
        device.waitSeconds(1);
        // With no earlier statistics, best time and total time both equal this game's time, and
        // the word count equals n.
        assertEquals(time, Base64Coder.decodeString(SettingsManager.getStringPrefValue("besttime", null)));
        assertEquals(time, Base64Coder.decodeString(SettingsManager.getStringPrefValue("totaltime", null)));
        assertEquals("" + n, Base64Coder.decodeString(SettingsManager.getStringPrefValue("wordfound", null)));
        // This mode submits no leaderboard score.
        assertTrue(device.playGames().scores.isEmpty());
        List<Map<String, String>> hits = EasyTracker.getInstance(device.activity).hits;
        Map<String, String> hit = hits.get(hits.size() - 1);
        // The last analytics hit is category Gameover, action Light, label Fruits, joined with
        // spaces.
        assertEquals("Gameover Light Fruits", hit.get("category") + " " + hit.get("action") + " " + hit.get("label"));
        assertTrue(device.describe(), device.describe().contains("You have found all the hidden words in " + time
                + ". Your current best time is " + time + "."));
        // The dialog's Menu button leads back to the main menu.
        device.click("Menu");
        device.awaitScreen(MainMenuScreen.class);
    }

    @Test
    public void aDragThatIsNoWordClearsTheHighlightAndAWordCountsOnceEitherWay() {
        GameScreen game = play("Animals");
        WordActor word = WorldGridLayer.words.get(0);
        // The cell at col, row is touched at x = 40 + 40 * col, y = 75 + 40 * row (col 2, row 3
        // gives 120, 195); tapping both end cells must not count as finding the word.
        device.tap(40 + 40 * word.endpt1.col, 75 + 40 * word.endpt1.row);
        device.tap(40 + 40 * word.endpt2.col, 75 + 40 * word.endpt2.row);
        assertFalse(word.found);
        // Drags along row 0 from col 0 (x 40) to col 10 (x 440), which the test expects not to be
        // a word; after two such drags no highlight direction may remain.
        device.drag(40, 75, 440, 75);
        device.drag(40, 75, 440, 75);
        HighlightActor highlighter = ReflectionHelpers.getField(grid(game), "highlighter");
        assertEquals("NULL", ReflectionHelpers.getField(highlighter, "direction").toString());
        // Dragging from the second endpoint back to the first still finds the word, so the
        // direction along the line does not matter.
        device.drag(40 + 40 * word.endpt2.col, 75 + 40 * word.endpt2.row, 40 + 40 * word.endpt1.col,
                75 + 40 * word.endpt1.row);
        assertTrue(word.found);
        // Finding the same word again leaves the counter at 1.
        find(word);
        assertTrue(shown().contains("1/" + WorldGridLayer.words.size()));
    }

    @Test
    public void noHintHasNoWordListAndRestartsThroughTheLoadingScreen() {
        GameScreen game = play("No Hint");
        // With no hints, no word actor is on the stage, so no word list is drawn.
        assertTrue(shown().contains("NO HINT"));
        for (WordActor word : WorldGridLayer.words)
            assertNull(word.getStage());
        findAll();
        device.waitSeconds(1);
        // Restart rebuilds the puzzle through the loading screen and ends on a different
        // GameScreen instance.
        device.click("Restart");
        device.awaitScreen(GameLoadingScreen.class);
        assertTrue(game != device.awaitScreen(GameScreen.class));
    }

    @Test
    public void blitzCountsOnlyTheWordShownThenTheNext() {
        GameScreen game = play("Blitz");
        assertTrue(shown().contains("BLITZ"));
        WordActor first = WorldGridLayer.words.get(0), second = WorldGridLayer.words.get(1);
        // Blitz puts only the current word on the stage; the next one stays off until the current
        // one is found.
        assertTrue(first.getStage() != null && second.getStage() == null);
        // Finding a word that is not shown yet does not count it.
        find(second);
        assertFalse(second.found);
        find(first);
        assertTrue(first.found && second.getStage() != null);
        findAll();
        assertEquals(GameState.GAME_OVER, game.gameManager.getGameState());
        device.waitSeconds(1);
        // Tweet returns to the main menu, and the assertion expects that no activity was started
        // for it.
        device.click("Tweet");
        device.awaitScreen(MainMenuScreen.class);
        assertTrue(device.startedActivities.isEmpty());
    }

    @Test
    public void timeAttackTipThenTenSecondsAWord() {
        GameScreen game = play("Time Attack");
        // After one second the game is paused behind the Tips dialog.
        device.waitSeconds(1);
        assertEquals(GameState.GAME_PAUSED, game.gameManager.getGameState());
        assertTrue(device.describe(), device.describe().contains("Tips"));
        // Ok is pressed 2.1 s in; it stores that the tip was seen and resumes with the clock back
        // at 0.
        device.waitSeconds(1.1);
        device.click("Ok");
        assertFalse(SettingsManager.getBooleanPrefValue("time-attack-tip", true));
        assertEquals(GameState.GAME_RUNNING, game.gameManager.getGameState());
        assertEquals(0, game.getSecondsTime());
        // The clock starts at 0 here, and a word is found at 6 s. The game is still running at 12
        // s, beyond the first ten seconds, and time is up at 18.5 s, 12.5 s after that find.
        device.waitSeconds(6);
        find(WorldGridLayer.words.get(0));
        device.waitSeconds(6);
        assertEquals(GameState.GAME_RUNNING, game.gameManager.getGameState());
        device.waitSeconds(6.5);
        assertEquals(GameState.GAME_OVER, game.gameManager.getGameState());
        assertTrue(device.describe(), device.describe().contains("Time Out!"));
        // Try Again reloads the mode through the loading screen, and the new game opens with no
        // dialog.
        device.click("Try Again");
        device.awaitScreen(GameLoadingScreen.class);
        device.awaitScreen(GameScreen.class);
        assertNull(device.dialog());
    }

    @Test
    public void synonymShowsThePairAndCountsTheKey() {
        play("Synonym");
        WordActor key = WorldGridLayer.words.get(0);
        // wordPairs maps each word's list text to its partner. The screen shows the current key's
        // partner, not the key's own text.
        Map<String, String> pairs = ReflectionHelpers.getField(grid((GameScreen) device.game().getScreen()), "wordPairs");
        assertTrue(shown().contains(pairs.get(key.list)));
        assertFalse(shown().contains(key.list + " "));
        find(key);
        assertTrue(key.found);
        // A second after the key is found, the next word's partner shows.
        device.waitSeconds(1);
        assertTrue(shown().contains(pairs.get(WorldGridLayer.words.get(1).list)));
    }

    @Test
    public void backAsksToQuitNoResumesWithTheClockRewoundYesGoesToTheMenu() {
        GameScreen game = play("Animals");
        // Back pauses the game behind a quit confirmation.
        device.back();
        assertEquals(GameState.GAME_PAUSED, game.gameManager.getGameState());
        assertTrue(device.describe().contains("Confirm Quit | Quit playing current puzzle?"));
        // No is pressed after 2.1 s paused, and play resumes with the clock still at 0, so time on
        // the dialog is not counted.
        device.waitSeconds(2.1);
        device.click("No");
        assertEquals(GameState.GAME_RUNNING, game.gameManager.getGameState());
        assertEquals(0, game.getSecondsTime());
        device.back();
        // Yes leaves for the main menu, and within a second exactly one interstitial ad has been
        // shown.
        device.click("Yes");
        device.awaitScreen(MainMenuScreen.class);
        device.waitSeconds(1);
        InterstitialAd interstitial = ReflectionHelpers.getField(device.activity, "interstitial");
        assertEquals(1, interstitial.getShown());
    }

    @Test
    public void bestTimeIsKeptWhenNotBeatenAndTotalsAddUp() {
        // Sets earlier statistics: a best time of 00:00:00 that cannot be beaten, a total two
        // seconds short of two hours, and 5 words.
        SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString("00:00:00"));
        SettingsManager.setStringPrefValue("totaltime", Base64Coder.encodeString("01:59:58"));
        SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString("5"));
        GameScreen game = play("Animals");
        device.waitSeconds(2.1);
        findAll();
        device.waitSeconds(1);
        long time = game.getSecondsTime();
        // A best time that was not beaten is kept.
        assertEquals("00:00:00", Base64Coder.decodeString(SettingsManager.getStringPrefValue("besttime", null)));
        String total = Base64Coder.decodeString(SettingsManager.getStringPrefValue("totaltime", null));
        // Adding a game of at least two seconds pushes the total past 02:00:00. With
        // getSecondsTime 4, for example, the bound is 02:00:03, one second of slack above 01:59:58
        // + 4 s = 02:00:02. Plain string comparison works because both sides use the same HH:MM:SS
        // width.
        assertTrue(total, total.compareTo("02:00:00") >= 0 && total.compareTo("02:00:0" + (time - 1)) <= 0);
        // Words found add to the earlier 5.
        assertEquals("" + (5 + WorldGridLayer.words.size()),
                Base64Coder.decodeString(SettingsManager.getStringPrefValue("wordfound", null)));
    }
}
