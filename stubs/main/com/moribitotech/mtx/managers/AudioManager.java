/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.audio.Sound;

public class AudioManager {
    /** Plays the sound only while the sound setting is on. */
    public void playSound(Sound sound, float volume) {
        if (SettingsManager.isSoundOn())
            sound.play(volume);
    }
}
