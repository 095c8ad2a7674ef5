/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.interfaces;

public interface IGameManager {
    void setUpPreManagers();

    void setUpPostManagers();

    void setUpWorld();

    void setUpData();

    void startLevel(int levelNumber);

    void checkGameCondition();

    void update(float deltaTime);

    void saveGame();
}
