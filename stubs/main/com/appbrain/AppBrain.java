/* Stand-in for the AppBrain ad SDK: no ad network here; it keeps whether it was set up and each interstitial asked for. */
package com.appbrain;

import android.content.Context;

public class AppBrain {
    private static boolean initialized;
    private static final Ads ads = new Ads();

    public static void init(Context context) {
        // Unlike the SDK, this only records the call.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Ads getAds() {
        return ads;
    }

    public static class Ads {
        private int interstitialRequests;

        /** Asks for an interstitial; here none is ever ready, so none shows. */
        public boolean maybeShowInterstitial(Context context) {
            interstitialRequests++;
            return false;
        }

        public int getInterstitialRequests() {
            return interstitialRequests;
        }
    }
}
