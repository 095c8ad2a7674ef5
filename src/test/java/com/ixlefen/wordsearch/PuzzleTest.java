package com.ixlefen.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.moribitotech.mtx.game.GameState;
import com.selvavex.models.WordActor;
import com.selvavex.screens.GameScreen;
import com.selvavex.world.WorldGridLayer;

import org.junit.Test;

import java.util.ArrayList;

public class PuzzleTest extends AppTest {
    @Test
    public void normalPuzzlePlayedToItsEnd() {
        GameScreen game = play("Fruits");
        System.out.println(device.describe());
        for (WordActor word : new ArrayList<WordActor>(WorldGridLayer.words)) {
            find(word);
            assertTrue(word.list, word.found);
        }
        assertEquals(GameState.GAME_OVER, game.gameManager.getGameState());
        device.waitSeconds(0.8);
        System.out.println(device.describe());
    }
}
