/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.settings;

/** Screen size and the ratios that scale a layout made for the target size to the real screen. */
public class AppSettings {
    public static float SCREEN_W = 480;
    public static float SCREEN_H = 800;
    private static float worldSizeRatio = 1;
    private static float worldPositionXRatio = 1;

    public static void setUp(int screenW, int screenH, int worldW, int worldH, int targetW, int targetH) {
        SCREEN_W = screenW;
        SCREEN_H = screenH;
        worldPositionXRatio = (float) worldW / targetW;
        worldSizeRatio = Math.min(worldPositionXRatio, (float) worldH / targetH);
    }

    public static float getWorldSizeRatio() {
        return worldSizeRatio;
    }

    public static float getWorldPositionXRatio() {
        return worldPositionXRatio;
    }
}
