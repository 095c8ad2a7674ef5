/*
 * Builds a word-search letter grid from the shared WorldGridLayer.words list and matches player
 * selections against the placed words. fill clears the grid, then gives each word a random start
 * cell and scans cells row by row with wraparound, and at each cell addWord tries all eight
 * directions. A word that never fits is removed from the shared list, and no more than 18 words
 * are kept, or 9 on short screens or in online mode. Empty cells then get random letters.
 * checkSelection matches the two selected letters' positions against a word's stored end points in
 * either order and marks the word found only once.
 */
package com.selvavex.models;

import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.WordSearch;
import com.selvavex.world.WorldGridLayer;

public class Grid
{
    static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * width and height are the total extent in cell-size units, e.g. 10 columns of size 40 give a
     * width of 400.
     */
    public Grid(int rows, int cols, int cellSize)
    {
        this.rows = rows;
        this.cols = cols;
        this.size = cellSize;
        width = size * cols;
        height = size * rows;
    }

    public Character getLetter(int row, int col)
    {
        // row and col must lie within the grid, and clear or fill must have run first, because the
        // array is only created there.
        return grid[row][col];
    }

    public void clear()
    {
        // A space marks an empty cell; addWord treats it as free and fill later replaces it with a
        // letter.
        grid = new char[rows][cols];
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++)
                grid[i][j] = ' ';
    }

    //returns the number of words that are successfully placed on the grid
    public int fill()
    {
        int wordcount = 0;
        clear();

        for (int k = 0; k < WorldGridLayer.words.size(); k++)
        {
            WordActor ws = WorldGridLayer.words.get(k);
            int row = (int) (Math.random() * rows);
            int col = (int) (Math.random() * cols);

            boolean added = false;
            // A word longer than both dimensions cannot fit in any direction, so it skips the scan
            // and is dropped.
            if (ws.grid.length() <= Math.max(rows, cols))
            {
                int r = row;
                int c = col;
                // Scans from the random start cell left to right, moving to the next row and
                // wrapping from the last row back to row 0, and stops after one full lap, e.g. on
                // a 3x3 grid the cell after (2,2) is (0,0).
                do
                {
                    added = addWord(ws, r, c);
                    if (!added)
                    {
                        c++;
                        if (c > cols-1)
                        {
                            c = 0;
                            r++;
                            if (r > rows-1)
                                r = 0;
                        }
                    }
                } while (!added && (r != row || c != col));
            }
            if (!added) //Drop the word: too long or no space left
            {
                System.out.println("Word '" + ws.list + "' dropped, too long or no suitable space left.");
                // Decrementing k makes the next pass visit the word that shifted into slot k.
                WorldGridLayer.words.remove(k);
                k--;
            }
            else {
                wordcount ++;
                int max = 18;
                // Short screens (height under 400) and online mode keep only 9 words.
                if (AppSettings.SCREEN_H < 400 || WordSearch.MODE == WordSearch.GAME_MODE.ONLINE)
                    max = 9;
                if (wordcount >= max) {
                    // Every earlier word was either placed or removed, so k + 1 equals wordcount;
                    // removing from index wordcount onward leaves only placed words.
                    for (int i = WorldGridLayer.words.size() - 1; i >= wordcount; i--) {
                        WorldGridLayer.words.remove(i);
                    }
                    break;
                }
            }
        }

        //Fill up the remaining empty space
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++)
                if (grid[i][j] == ' ')
                {
                    int r = (int)(Math.random() * LETTERS.length());
                    grid[i][j] = LETTERS.charAt(r);
                }

        // Every unplaced word has been removed, so this count always equals the new size of
        // WorldGridLayer.words.
        return wordcount;
    }

    //Try to add word at given row and column, trying each direction dx,dy
    private boolean addWord(WordActor ws, int startRow, int startCol)
    {
        // The starting direction is random, with dx and dy each -1, 0 or 1.
        int dy = (int) (Math.random() * 3) - 1;
        int dx = (int) (Math.random() * 3) - 1;
        boolean fit;
        int count = 0;
        int r2;
        int c2;
        do
        {
            fit = true;
            // End cell for this direction, e.g. a 5-letter word from row 2 with dy = -1 would end
            // at row -2 and fail.
            r2 = startRow + (ws.grid.length() - 1) * dy;
            c2 = startCol + (ws.grid.length() - 1) * dx;
            // (0,0) would put every letter in one cell, so it is rejected; on a straight path,
            // checking the end cell is enough to keep every letter in bounds.
            if ((dx == 0 && dy == 0) || r2 < 0 || r2 >= rows || c2 < 0 || c2 >= cols)
                fit = false;
            else
                for (int i = 0; i < ws.grid.length(); i++)
                {
                    char c = grid[startRow + i * dy][startCol + i * dx];
                    // An occupied cell is allowed only when it already holds the same letter,
                    // which lets words cross.
                    if ((c != ' ' && c != ws.grid.charAt(i)))
                        fit = false;
                }

            if (!fit)
            {
                // try another direction
                dx++;
                // dx steps through -1, 0 and 1 before dy advances, with both wrapping, so nine
                // steps visit every (dx,dy) pair once.
                if (dx > 1)
                {
                    dx = -1;
                    dy++;
                    if (dy > 1)
                        dy = -1;
                }
            }
            // count <= 8 allows nine tries, which covers all nine pairs starting from any
            // direction.
            count++;
        }while (!fit && count <= 8);

        if (fit)
        {
            for (int i = 0; i < ws.grid.length(); i++)
                grid[startRow + i * dy][startCol + i * dx] = ws.grid.charAt(i);
            // The end points are passed column first, then row, and both checkSelection overloads
            // compare against them.
            ws.endpt1 = new GridPosition(startCol, startRow);
            ws.endpt2 = new GridPosition(c2, r2);
        }
        return fit;
    }

    //Check given coordinates if they match a word in the puzzle.
    public WordActor checkSelection(Letter letter1, Letter letter2)
    {
        GridPosition p1 = letter1.pos;
        GridPosition p2 = letter2.pos;

        // A selection can run either way, so both end-point orders match; the first unfound match
        // is marked found and returned, otherwise null.
        for (int i = 0; i < WorldGridLayer.words.size(); i++)
        {
            WordActor ws = WorldGridLayer.words.get(i);
            if (((ws.endpt1.row == p1.row && ws.endpt1.col == p1.col && ws.endpt2.row == p2.row  && ws.endpt2.col == p2.col) ||
                    (ws.endpt2.row == p1.row && ws.endpt2.col == p1.col && ws.endpt1.row == p2.row  && ws.endpt1.col == p2.col)) && !ws.found) {
                ws.found = true;
                return ws;
            }
        }

        return null;
    }
    public WordActor checkSelection(Letter letter1, Letter letter2, WordActor word)
    {
        GridPosition p1 = letter1.pos;
        GridPosition p2 = letter2.pos;

        // Same end-point test, applied to the single given word only.
        if (!((word.endpt1.row == p1.row && word.endpt1.col == p1.col && word.endpt2.row == p2.row  && word.endpt2.col == p2.col) ||
                (word.endpt2.row == p1.row && word.endpt2.col == p1.col && word.endpt1.row == p2.row  && word.endpt1.col == p2.col)))
            return null;
        // A word already found returns null, so each word counts only once.
        if (!word.found) {
            word.found = true;
            return word;
        }
        else
            return null;
    }

    private int rows;
    private int cols;
    public int size;
    public int width;
    public int height;

    //Grid location for drawing
    public float startX;
    public float startY;

    /**
     * Created by clear, with rows and cols fixed at construction.
     */
    private char grid[][];

}
