package com.selvavex.models;

/**
 * A cell of the letter grid; the column comes first, then the row.
 */
public class GridPosition {
    public final int col;
    public final int row;

    /**
     * Column comes first, then row: cell (2, 3) is column 2, row 3.
     */
    public GridPosition(int col, int row) {
        this.col = col;
        this.row = row;
    }
}
