/*
 * Loads the game's UI skin, image regions, three bitmap fonts and two sounds into public static
 * fields that the rest of the game reads directly, such as the theme backgrounds. loadAll runs the
 * steps in a fixed order. It first clears the skin and atlas references so that loadSkin and
 * getAtlas build new ones, and then looks up each image region in the atlas. Fonts and sounds are
 * created anew on each loadAll call.
 */
package com.selvavex.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.interfaces.IAssets;

public class Assets extends AbstractAssets implements IAssets {

    private static final String FILE_IMAGE_ATLAS = "gfx/atlas.pack";
    private static final String FILE_UI_SKIN = "skin/uiskin.json";

    public static BitmapFont font;
    public static BitmapFont font_arial;
    public static BitmapFont font_arial_narrow;
    public static TextureAtlas imageAtlas;
    public static Skin skin;
    public static Sound bubble_click;
    public static Sound bubble_found;

    public static TextureRegion img_bg_light;
    public static TextureRegion img_bg_dark;
    public static TextureRegion img_btn_play;
    public static TextureRegion img_pixel;
    public static TextureRegion img_timer;
    public static TextureRegion img_toggle_off;
    public static TextureRegion img_toggle_on;
    public static TextureRegion img_category;
    public static TextureRegion img_logo;
    public static TextureRegion img_leaderboard;
    public static TextureRegion img_achievement;

    /**
     * Creates a new texture on every call; the caller owns it and must dispose it.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    public static TextureAtlas getAtlas() {
        // Created on first use and reused by every later call until releaseResources clears the
        // reference.
        if(imageAtlas == null)
            imageAtlas = new TextureAtlas(Gdx.files.internal(FILE_IMAGE_ATLAS));
        return imageAtlas;
    }

    private static void releaseResources() {
        // Clearing these makes loadSkin and getAtlas build new objects on the next load instead of
        // reusing the old ones.
        skin = null;
        imageAtlas = null;
    }

    @Override
    public void loadAll() {
        // Must come before loadSkin and loadImages: with the references still set, both would keep
        // the old skin and atlas.
        releaseResources();
        loadSkin();
        loadImages();
        loadFonts();
        loadAnimations();
        loadSoundsAndMusics();
    }

    @Override
    public void loadSkin() {
        // Because of the null check, this builds a skin from the JSON file after releaseResources
        // and otherwise keeps the existing one.
        if(skin == null) {
            FileHandle skinFile = Gdx.files.internal(FILE_UI_SKIN);
            skin = new Skin(skinFile);
        }
    }

    @Override
    public void loadTextureAtlas() {

    }

    @Override
    public void loadImages() {

        // Each lookup goes through getAtlas, which loads the atlas on the first call. findRegion
        // returns null for a name the atlas lacks, and that null only shows up later, where the
        // field is drawn.
        img_bg_light = getAtlas().findRegion("game_bg_light");
        img_bg_dark = getAtlas().findRegion("game_bg_dark");
        img_btn_play = getAtlas().findRegion("bttn-new-game");
        img_pixel = getAtlas().findRegion("pixel");
        img_timer = getAtlas().findRegion("timer");
        img_category = getAtlas().findRegion("category");
        img_logo = getAtlas().findRegion("logo");
        img_toggle_off = getAtlas().findRegion("toggle-off");
        img_toggle_on = getAtlas().findRegion("toggle-on");
        img_leaderboard = getAtlas().findRegion("leaderboard");
        img_achievement = getAtlas().findRegion("achievement");
    }

    @Override
    public void loadFonts() {
        // The flip argument false keeps y-up coordinates. This font's image page comes from the
        // .fnt file, while the two Arial fonts name their PNG explicitly. Linear filtering smooths
        // each font texture when text is scaled.
        font = new BitmapFont(Gdx.files.internal("font/default.fnt"), false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        font_arial = new BitmapFont(Gdx.files.internal("font/arial.fnt"), Gdx.files.internal("font/arial.png"), false);
        font_arial.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        font_arial_narrow = new BitmapFont(Gdx.files.internal("font/arial-narrow.fnt"), Gdx.files.internal("font/arial-narrow.png"), false);
        font_arial_narrow.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

    }

    @Override
    public void loadAnimations() {

    }

    @Override
    public void loadSoundsAndMusics() {

        // Sound loads each clip fully into memory, which suits short effects such as clicks and
        // found words.
        FileHandle soundFile = Gdx.files.internal("mfx/bubble.mp3");
        bubble_click = Gdx.audio.newSound(soundFile);
        bubble_found = Gdx.audio.newSound(Gdx.files.internal("mfx/found.ogg"));

    }
}
