/*
 * Plays online battles through the Play Games client the device exposes, which injects opponent
 * messages and records the messages the game sends, its submitted scores and unlocked
 * achievements, and the current room. The tests cover winning, losing, a single start, three ways
 * of leaving, invitations, and leaderboard and achievement submission. startBattle is the shared
 * path from the menu into a running battle.
 */
package com.ixlefen.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.utils.Base64Coder;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.selvavex.models.WordActor;
import com.selvavex.screens.GameLoadingScreen;
import com.selvavex.screens.GameScreen;
import com.selvavex.screens.MainMenuScreen;
import com.selvavex.world.WorldGridLayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OnlineTest extends AppTest {
    private GoogleApiClient server() {
        return device.playGames();
    }

    /** Online, then Play: sign-in, quick match, waiting room; the opponent may start it first. */
    private GameScreen startBattle(boolean opponentStarts) {
        menu();
        tapText("Online");
        device.waitSeconds(0.3);
        tap(menuWidget("btnPlay"));
        // An 'S' sent before the loading screen makes the opponent's start arrive first.
        if (opponentStarts)
            server().opponentSends('S');
        device.awaitScreen(GameLoadingScreen.class);
        return device.awaitScreen(GameScreen.class);
    }

    @Test
    public void battleWonWhenEveryWordIsFoundFirst() {
        startBattle(false);
        // Starting first sends exactly one message, the start to the opponent, and opens the
        // waiting room for a result.
        assertEquals(Arrays.asList("S to xx"), server().sentMessages);
        assertEquals(Games.ACTION_WAITING_ROOM, device.startedForResult.get(0).intent.getAction());
        assertEquals(10002, device.startedForResult.get(0).requestCode);
        String shown = device.texts().toString();
        // Each side is shown with its count of words left, nine each at the start.
        assertTrue(shown, shown.contains("ONLINE") && shown.contains("me(9) vs xx(9)"));
        assertEquals(9, WorldGridLayer.words.size());
        // The opponent's find lowers their count within three frames.
        server().opponentSends('F');
        device.frames(3);
        assertTrue(device.texts().toString().contains("me(9) vs xx(8)"));
        find(WorldGridLayer.words.get(0));
        assertTrue(device.texts().toString().contains("me(8) vs xx(8)"));
        // Iterating a copy keeps the loop independent of whether finding a word changes the live
        // list.
        for (WordActor word : new ArrayList<WordActor>(WorldGridLayer.words))
            find(word);
        // Ten messages: the start plus one find for each of the nine words, with a find last.
        assertEquals(10, server().sentMessages.size());
        assertEquals("F to xx", server().sentMessages.get(9));
        device.waitSeconds(1);
        // The win is counted in the Base64-encoded battlewon preference and submitted to the
        // battle leaderboard.
        assertEquals("1", Base64Coder.decodeString(SettingsManager.getStringPrefValue("battlewon", null)));
        assertTrue(server().scores.contains("leaderboard_battle_won=1"));
        assertTrue(device.describe().contains("dialog: Congratulations! | Hooray! You have won the battle."));
        device.click("Menu");
        device.awaitScreen(MainMenuScreen.class);
    }

    @Test
    public void battleLostWhenTheOpponentFindsNineFirst() {
        GameScreen game = startBattle(true);
        // When the opponent starts, nothing is sent and the waiting room is dismissed from code.
        assertTrue(server().sentMessages.isEmpty());
        assertTrue(ReflectionHelpers.<Boolean>getField(device.activity, "mWaitRoomDismissedFromCode"));
        // Nine opponent finds, one per word, end the game as a loss.
        for (int i = 0; i < 9; i++)
            server().opponentSends('F');
        device.frames(3);
        assertEquals(GameState.GAME_OVER, game.gameManager.getGameState());
        List<Map<String, String>> hits = EasyTracker.getInstance(device.activity).hits;
        // Game over is the latest hit sent to analytics.
        assertEquals("Gameover", hits.get(hits.size() - 1).get("category"));
        device.waitSeconds(1);
        assertTrue(device.describe().contains("dialog: Sorry! | Oppss! You have lost the battle."));
        device.click("Menu");
        device.awaitScreen(MainMenuScreen.class);
    }

    @Test
    public void theOpponentsStartAfterOursStartsNoSecondBattle() {
        MainMenuScreen menu = menu();
        AtomicInteger starts = new AtomicInteger();
        // Starts are counted by wrapping startOnlineMatch; the opponent's later start must neither
        // start a second match nor replace the game screen.
        device.activity.initiateOnlineGame(() -> {
            starts.incrementAndGet();
            menu.startOnlineMatch();
        });
        GameScreen game = device.awaitScreen(GameScreen.class);
        server().opponentSends('S');
        device.waitSeconds(1);
        assertEquals(1, starts.get());
        assertTrue(game == device.game().getScreen());
    }

    @Test
    public void leavingTheBattle() {
        startBattle(false);
        // Back then Yes leaves the room.
        device.back();
        device.click("Yes");
        assertNull(server().getRoom());
        device.awaitScreen(MainMenuScreen.class);

        startBattle(false);
        // Home also leaves the room and tells the player with a toast.
        device.home();
        assertNull(server().getRoom());
        assertEquals("you have left the online battle !", ShadowToast.getTextOfLatestToast());
        device.awaitScreen(MainMenuScreen.class);

        startBattle(false);
        server().opponentLeaves();
        // Runs main-looper tasks one at a time and stops as soon as the room is cleared, leaving
        // the rest of the leave handling for idle().
        while (server().getRoom() != null)
            shadowOf(Looper.getMainLooper()).runOneTask();
        // A word found after the room is left, before the notice that ends the battle arrives.
        device.game().getActionResolver().broadcastWordFound();
        // Running the remaining tasks shows the notice and returns to the menu.
        device.idle();
        assertEquals("Opponent has left the match !", ShadowToast.getTextOfLatestToast());
        assertNull(server().getRoom());
        device.awaitScreen(MainMenuScreen.class);
    }

    @Test
    public void invitationsAfterSignIn() {
        closedMenu();
        // The leaderboard tap signs in, and after that an invitation is shown as a dialog.
        tap(menuWidget("btnLeaderboard"));
        server().receiveInvitation("Alice");
        assertTrue(device.describe(), device.describe().contains("dialog: Invitation Received | Alice is inviting you to play !"));
        // Declining clears the pending invitation and joins no room.
        device.click("Decline");
        assertNull(ReflectionHelpers.getField(device.activity, "mIncomingInvitationId"));
        assertNull(server().getRoom());
        server().receiveInvitation("Bob");
        // Accepting opens the waiting room as the second activity started for a result, connects
        // the room and starts a nine-against-nine battle.
        device.click("Accept");
        assertEquals(Games.ACTION_WAITING_ROOM, device.startedForResult.get(1).intent.getAction());
        assertTrue(server().isRoomConnected());
        device.awaitScreen(GameScreen.class);
        assertTrue(device.texts().toString().contains("me(9) vs xx(9)"));
    }

    @Test
    public void leaderboardsAndAchievementsSignInFirstAndSubmitWhatIsStored() {
        SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString("00:01:05"));
        SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString("1500"));
        SettingsManager.setStringPrefValue("battlewon", Base64Coder.encodeString("2"));
        closedMenu();
        tap(menuWidget("btnLeaderboard"));
        assertEquals(100, device.startedForResult.get(0).requestCode);
        // Signing in submits each stored value: 00:01:05 is 65 seconds, sent as 65000, along with
        // 1500 words and 2 battles.
        assertEquals(Arrays.asList("leaderboard_best_time=65000", "leaderboard_words_found=1500",
                "leaderboard_battle_won=2"), server().scores);
        // 1500 stored words unlock these two achievements.
        assertEquals(Arrays.asList("achievement_constable", "achievement_sergeant"),
                new ArrayList<String>(server().achievements));
        tap(menuWidget("btnAchievement"));
        assertEquals(101, device.startedForResult.get(1).requestCode);
        assertEquals(Games.ACTION_ACHIEVEMENTS, device.startedForResult.get(1).intent.getAction());
        // Opening achievements submits no scores again.
        assertEquals(3, server().scores.size());

        tap(menuWidget("btnPlay"));
        device.awaitScreen(GameScreen.class);
        for (WordActor word : new ArrayList<WordActor>(WorldGridLayer.words))
            find(word);
        device.waitSeconds(1);
        // After the game, the words-found total is the stored 1500 plus the grid's word count, and
        // a new best time is the fourth score.
        int words = 1500 + WorldGridLayer.words.size();
        assertTrue(server().scores.toString(), server().scores.contains("leaderboard_words_found=" + words));
        assertTrue(server().scores.get(3).startsWith("leaderboard_best_time="));
    }

    @Test
    public void achievementsUnlockAtTheirThresholdsOnlyWhenSignedIn() {
        menu();
        // Nothing unlocks before sign-in, even at 100000.
        device.activity.unlockAchievementGPGS(100000);
        assertTrue(server().achievements.isEmpty());
        server().connect();
        device.activity.unlockAchievementGPGS(99);
        assertTrue(server().achievements.isEmpty());
        // Once connected, 99 unlocks none and 10000 unlocks three.
        device.activity.unlockAchievementGPGS(10000);
        assertEquals(3, server().achievements.size());
        // 49999 leaves the count at three, and 100000 brings it to five.
        device.activity.unlockAchievementGPGS(49999);
        assertEquals(3, server().achievements.size());
        device.activity.unlockAchievementGPGS(100000);
        assertEquals(5, server().achievements.size());
    }
}
