/* Stand-in for Google Play services ads: no ad network here; it keeps what it was given and what it showed. */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: a load makes one ready, show uses it, and the player closes it. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded, showing;
    private int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // The ad is ready at once, where the real ad loads in the background and may fail.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        showing = true;
        shown++;
    }

    public int getShown() {
        return shown;
    }

    /** The player closes the ad on screen. */
    public void close() {
        if (!showing)
            return;
        showing = false;
        if (adListener != null)
            adListener.onAdClosed();
    }
}
