/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.interfaces;

public interface IAssets {
    void loadAll();

    void loadSkin();

    void loadTextureAtlas();

    void loadImages();

    void loadFonts();

    void loadAnimations();

    void loadSoundsAndMusics();
}
