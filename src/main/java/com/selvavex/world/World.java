package com.selvavex.world;

import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;
import com.selvavex.managers.GameManager;

/**
 * The game world: the group that holds the grid layer.
 */
public class World extends AbstractWorldScene2d {

    public final GameManager gameManager;

    /**
     * Keeps the game manager so code holding the world can reach it.
     */
    public World(GameManager gameManager, float posX, float posY, float worldWidth, float worldHeight) {
        super(posX, posY, worldWidth, worldHeight);
        this.gameManager = gameManager;
    }
}
