/* Device and renderer stand-in for the Robolectric host: no GL, no libGDX natives here. */
package com.ixlefen.wordsearch.device;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** libGDX 0.9.9 has no natives for this platform: the Java stand-ins below take their place. */
@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
    /**
     * Unlike libGDX, this loads no native library.
     */
    @Implementation
    public static void load() {
    }
}
