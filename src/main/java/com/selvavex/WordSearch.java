/*
 * Game entry class that sets up app settings, writes default preferences on first launch, loads
 * assets and opens the loading screen. It also holds the two color themes, the current game mode
 * and small drawing helpers. The themes return regions from Assets, so they give null until
 * Assets.loadImages has run. The theme number is stored in preferences under "theme" and turned
 * into a Theme object by getTheme. createCube uses hex2Rgb to build a solid-color texture from a
 * color string.
 */
package com.selvavex;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.android.IAndroidObject;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.settings.MtxLogger;
import com.selvavex.assets.Assets;
import com.selvavex.interfaces.ActionResolver;
import com.selvavex.managers.CategoryManager;
import com.selvavex.screens.LoadingScreen;

public class WordSearch extends AbstractGame implements  ApplicationListener {

    private ActionResolver actionResolver;
    /**
     * Used for theme id 0, which is also the stored default on first launch and the fallback when
     * no value is stored.
     */
    public static Theme themeLight = new Theme() {
        @Override
        public TextureRegion getBackground() {
            return Assets.img_bg_light;
        }

        @Override
        public Color getLetterColor() {
            return Color.BLACK;
        }

        @Override
        public Color getWordColor() {
            return Color.DARK_GRAY;
        }

        @Override
        public void install(TextureRegion background, Color letterColor, Color wordColor) {

        }
    };
    /**
     * Used for every theme id other than 0.
     */
    public static Theme themeDark = new Theme() {
        @Override
        public TextureRegion getBackground() {
            return Assets.img_bg_dark;
        }

        @Override
        public Color getLetterColor() {
            return Color.LIGHT_GRAY;
        }

        @Override
        public Color getWordColor() {
            return Color.GRAY;
        }

        @Override
        public void install(TextureRegion background, Color letterColor, Color wordColor) {

        }
    };
    /**
     * Shared static mode that any code can read or change; it starts as NORMAL each time the class
     * is loaded.
     */
    public static GAME_MODE MODE = GAME_MODE.NORMAL;

    public enum GAME_MODE {
        NORMAL,
        BLITZ,
        NO_HINT,
        TIME_ATTACK,
        SYNONYM,
        ANTONYM,
        ONLINE
    }

    /**
     * Built this way, the game has no action resolver, so getActionResolver returns null and
     * callers must handle that.
     */
    public WordSearch(IAndroidObject androidObject ){
        setAndroidObject(androidObject);
    }

    public WordSearch(IAndroidObject androidObject, ActionResolver actionResolver){
        setAndroidObject(androidObject);
        this.actionResolver = actionResolver;

    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void setUpAppSettings() {
        // Passes the current screen width and height twice, along with a fixed 480 by 800 size.
        AppSettings.setUp(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                480, 800);
        MtxLogger.setLogs(true);

        // Defaults are written only once: after setFirstLaunchDone(true), later launches keep
        // whatever values the user has changed since.
        if( !SettingsManager.isFirstLaunchDone() ) {
            SettingsManager.setMusic(true);
            SettingsManager.setSound(true);
            SettingsManager.setVibration(true);
            SettingsManager.setIntegerPrefValue("theme", 0);
            SettingsManager.setIntegerPrefValue("category", 6);
            SettingsManager.setBooleanPrefValue("time-attack-tip", true);
            SettingsManager.setFirstLaunchDone(true);
        }

        // Called after the defaults block, so the preferences written above already exist when it
        // runs.
        CategoryManager.load();
    }

    @Override
    public void setUpAssets() {
        // Assets keeps its results in static fields, so loadAll fills the shared state that themes
        // and screens read; the instance is also handed to the base game.
        Assets assets = new Assets();
        assets.loadAll();
        setAssets(assets);
    }

    @Override
    public void setUpLoadingScreen() {
        setScreen(new LoadingScreen(this, "Loading Screen"));
    }

    public ActionResolver getActionResolver() {
        return actionResolver;
    }

    public static void setThemeId(int themeId) {
       SettingsManager.setIntegerPrefValue("theme", themeId);
    }

    public static int getThemeId() {
       // Falls back to 0, the light theme, when no value is stored.
       return SettingsManager.getIntegerPrefValue("theme", 0);
    }

    public static Theme getTheme(int id) {
        // Any id other than 0 selects the dark theme, so both 1 and 7 give themeDark.
        return id == 0 ? themeLight : themeDark;
    }

    // common functions
    public static Texture createCube(int width, int height, String color) {
        // The caller owns the returned texture and must dispose it; the pixmap can be disposed
        // right after, because the Texture constructor has already copied its pixels.
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        Color rgb = hex2Rgb(color);
        pixmap.setColor(rgb);
        pixmap.fillRectangle(0, 0, width, height);
        Texture pixmaptex = new Texture(pixmap);
        pixmaptex.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        pixmap.dispose();
        return pixmaptex;
    }

    public static Color hex2Rgb(String colorStr) {
        // Expects #RRGGBB: characters 1-2, 3-4 and 5-6 are the red, green and blue hex pairs, and
        // the first character is skipped without a check. For #FF8000, red is 255/255 = 1.0, green
        // 128/255 ≈ 0.502 and blue 0. A string shorter than seven characters throws
        // StringIndexOutOfBoundsException, and non-hex digits throw NumberFormatException.
        Integer r = Integer.valueOf(colorStr.substring(1, 3), 16);
        Integer g = Integer.valueOf(colorStr.substring(3, 5), 16);
        Integer b =  Integer.valueOf(colorStr.substring(5, 7), 16);
        // Alpha is always 1, so the resulting color is fully opaque.
        return new Color(r.floatValue() / 255, g.floatValue() / 255, b.floatValue() / 255, 1);
    }
}
