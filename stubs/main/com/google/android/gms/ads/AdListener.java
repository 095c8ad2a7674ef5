/* Stand-in for Google Play services ads: no ad network here; it keeps what it was given and what it showed. */
package com.google.android.gms.ads;

/**
 * The real AdListener has more callbacks; only onAdClosed is here.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
