package com.ixlefen.wordsearch.android.backend;

import android.app.Activity;

import com.appbrain.AppBrain;
import com.moribitotech.mtx.android.IAdControllerAppBrain;

/**
 * This class implements the AppBrain Interstitial ads for Android. It is not required
 * to use this class as it is already been used in the AdController. Just use
 * the controller (AdController).
 */
public class AdControllerAppBrain extends AbstractAdController implements IAdControllerAppBrain {

    public AdControllerAppBrain(Activity activity, boolean isAdsActive) {
        super(activity, isAdsActive);
        // AppBrain is set up when the controller is built, so it is ready before any call to
        // showMaybeInterstitial.
        AppBrain.init(activity);

    }


    @Override
    public void showMaybeInterstitial() {
        // When ads are inactive this is a no-op. Otherwise AppBrain decides whether an
        // interstitial is actually shown.
        if (this.isAdsActive()) {
            AppBrain.getAds().maybeShowInterstitial(getActivity());
        }
    }


    /**
     * Has an empty body, so calling it shows nothing.
     */
    @Override
    public void showDirectInterstitial() {

    }

}
