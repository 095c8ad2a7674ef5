/* Device and renderer stand-in for the Robolectric host: no GL, no libGDX natives here. */
package com.ixlefen.wordsearch.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/** Text is drawn through a font cache: the cache notes what it holds, and each draw reports it to the screen. */
@Implements(value = BitmapFontCache.class, isInAndroidSdk = false)
public class ShadowBitmapFontCache {
    @RealObject
    private BitmapFontCache realCache;
    private final List<Object[]> lines = new ArrayList<Object[]>();

    @Implementation
    protected void clear() {
        lines.clear();
        reflector(CacheReflector.class, realCache).clear();
    }

    @Implementation
    protected float addToCache(CharSequence str, float x, float y, int start, int end) {
        lines.add(new Object[] {str.subSequence(start, end).toString(), x - realCache.getX(), y - realCache.getY()});
        return reflector(CacheReflector.class, realCache).addToCache(str, x, y, start, end);
    }

    @Implementation
    protected void draw(SpriteBatch batch) {
        for (Object[] line : lines) {
            Vector3 at = new Vector3(realCache.getX() + (Float) line[1], realCache.getY() + (Float) line[2], 0)
                    .mul(batch.getTransformMatrix());
            // Unlike libGDX, which only renders, each draw here also reports every cached string
            // to Device at its transformed position, then draws as libGDX does.
            Device.drawn((String) line[0], at.x, at.y);
        }
        reflector(CacheReflector.class, realCache).draw(batch);
    }

    @ForType(BitmapFontCache.class)
    interface CacheReflector {
        @Direct
        void clear();

        @Direct
        float addToCache(CharSequence str, float x, float y, int start, int end);

        @Direct
        void draw(SpriteBatch batch);
    }
}
