/* Stand-in for Google Play services ads: no ad network here; it keeps what it was given and what it showed. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: a view that keeps its size and unit id and counts its loads. */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private int loads;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, this only counts the call; no ad is fetched or shown.
        loads++;
    }

    public int getLoads() {
        return loads;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
