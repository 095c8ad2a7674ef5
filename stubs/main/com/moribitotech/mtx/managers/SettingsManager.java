/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** The game's settings, kept in the platform's preferences. */
public class SettingsManager {
    private static final String FIRST_LAUNCH = "first-launch-done";
    private static final String MUSIC = "music";
    private static final String SOUND = "sound";
    private static final String VIBRATION = "vibration";

    private static Preferences prefs() {
        return Gdx.app.getPreferences("settings");
    }

    public static boolean isFirstLaunchDone() {
        return getBooleanPrefValue(FIRST_LAUNCH, false);
    }

    public static void setFirstLaunchDone(boolean done) {
        setBooleanPrefValue(FIRST_LAUNCH, done);
    }

    public static void setMusic(boolean on) {
        setBooleanPrefValue(MUSIC, on);
    }

    public static void setSound(boolean on) {
        setBooleanPrefValue(SOUND, on);
    }

    public static boolean isSoundOn() {
        return getBooleanPrefValue(SOUND, true);
    }

    public static void setVibration(boolean on) {
        setBooleanPrefValue(VIBRATION, on);
    }

    public static void setIntegerPrefValue(String key, int value) {
        Preferences p = prefs();
        p.putInteger(key, value);
        p.flush();
    }

    public static int getIntegerPrefValue(String key, int defValue) {
        return prefs().getInteger(key, defValue);
    }

    public static void setBooleanPrefValue(String key, boolean value) {
        Preferences p = prefs();
        p.putBoolean(key, value);
        p.flush();
    }

    public static boolean getBooleanPrefValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setStringPrefValue(String key, String value) {
        Preferences p = prefs();
        p.putString(key, value);
        p.flush();
    }

    public static String getStringPrefValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
