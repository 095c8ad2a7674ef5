/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.game;

public enum GameState {
    GAME_RUNNING, GAME_PAUSED, GAME_OVER
}
