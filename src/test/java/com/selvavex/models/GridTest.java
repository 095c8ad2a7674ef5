/*
 * Fills an 11x11 grid from one 12-letter word and 22 short ones, then checks what fill did. 18
 * words are placed and the 12-letter one is dropped. Each placed word is spelled letter by letter
 * along a horizontal, vertical or diagonal line between its endpoints.
 */
package com.selvavex.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvavex.world.WorldGridLayer;

import org.junit.Test;

import java.util.ArrayList;

public class GridTest {
    @Test
    public void fillPlacesWordsInStraightLinesDropsTooLongOnesAndKeepsAtMost18() {
        // Resets the static word list so that no earlier test's words leak in.
        WorldGridLayer.words = new ArrayList<WordActor>();
        WorldGridLayer.words.add(new WordActor("Hippopotamus"));
        String[] names = {"Cat", "Dog", "Cow", "Pig", "Hen", "Fox", "Owl", "Bat", "Rat", "Elk", "Yak", "Ant", "Bee",
                "Eel", "Emu", "Ape", "Ram", "Gnu", "Koi", "Ox", "Doe", "Jay"};
        for (String name : names)
            WorldGridLayer.words.add(new WordActor(name));
        Grid grid = new Grid(11, 11, 40);
        grid.clear();
        int placed = grid.fill();

        assertEquals(18, placed);
        assertEquals(18, WorldGridLayer.words.size());
        for (WordActor word : WorldGridLayer.words) {
            assertFalse(word.list.equals("Hippopotamus"));
            int dc = word.endpt2.col - word.endpt1.col, dr = word.endpt2.row - word.endpt1.row;
            int steps = Math.max(Math.abs(dc), Math.abs(dr));
            // A word of length L spans L - 1 steps between its endpoints, counting the larger of
            // the column and row distances; "Cat" ends two steps from its start.
            assertEquals(word.list, word.grid.length() - 1, steps);
            // The line is straight only if it is vertical, horizontal or exactly diagonal.
            assertTrue(word.list, dc == 0 || dr == 0 || Math.abs(dc) == Math.abs(dr));
            for (int i = 0; i < word.grid.length(); i++)
                assertEquals(word.list, word.grid.charAt(i), (char) grid.getLetter(word.endpt1.row + i * Integer.signum(dr),
                        word.endpt1.col + i * Integer.signum(dc)));
        }
    }
}
