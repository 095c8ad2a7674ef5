package com.ixlefen.wordsearch.android.backend;

import android.app.Activity;

import com.moribitotech.mtx.android.IAdController;
import com.moribitotech.mtx.android.IAndroidObject;

/**
 * The platform object handed to the game; it creates the ad controllers for the activity.
 */
public class AndroidObject implements IAndroidObject {

    /**
     * Built once per object, so every getAdController call returns the same controller for this
     * activity.
     */
    private final AdController adController;

    public AndroidObject(Activity activity) {
        adController = new AdController(activity);
    }

    @Override
    public IAdController getAdController() {
        return adController;
    }
}
