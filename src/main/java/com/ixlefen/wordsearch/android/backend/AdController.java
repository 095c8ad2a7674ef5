package com.ixlefen.wordsearch.android.backend;

import android.app.Activity;

import com.moribitotech.mtx.android.IAdController;
import com.moribitotech.mtx.android.IAdControllerAdMob;
import com.moribitotech.mtx.android.IAdControllerAirpush;
import com.moribitotech.mtx.android.IAdControllerAppBrain;
import com.moribitotech.mtx.android.IAdControllerLeadbolt;
import com.moribitotech.mtx.android.IAdControllerTapjoy;

/**
 * This class is for internal use. It is used to give the different ad
 * controllers to the game. It also holds a reference to the activity as ad
 * controllers normally need this.
 */
public class AdController implements IAdController {

    private Activity activity;
    private AdControllerAppBrain adControllerAppBrain;

    public AdController(Activity activity) {
        super();
        this.activity = activity;
        // AppBrain is the only ad controller this class creates, and it starts with ads active.
        adControllerAppBrain = new AdControllerAppBrain(activity, true);
    }


    @Override
    public IAdControllerAppBrain getAdControllerAppBrain() {
        return adControllerAppBrain;
    }

    @Override
    public IAdControllerAdMob getAdControllerAdMob() {
        // This getter and the other three below always return null, so callers must check before
        // using them.
        return null;
    }

    @Override
    public IAdControllerAirpush getAdControllerAirpush() {
        return null;
    }

    @Override
    public IAdControllerLeadbolt getIAdControllerLeadbolt() {
        return null;
    }

    @Override
    public IAdControllerTapjoy getIAdControllerTapjoy() {
        return null;
    }

    /**
     * @return the activity
     */
    public Activity getActivity() {
        // This activity and the one held by the AppBrain controller are separate references.
        // Calling setActivity doesn't update the controller.
        return activity;
    }

    /**
     * @param activity the activity to set
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
