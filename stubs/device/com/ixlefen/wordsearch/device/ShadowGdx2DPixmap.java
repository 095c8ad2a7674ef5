/* Device and renderer stand-in for the Robolectric host: no GL, no libGDX natives here. */
package com.ixlefen.wordsearch.device;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

/** Decodes images with javax.imageio into RGBA8888 pixels; the pixels are Java memory, so free does nothing. */
@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
    @Implementation
    protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
        } catch (IOException e) {
            return null;
        }
        if (image == null)
            return null;
        int w = image.getWidth(), h = image.getHeight();
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int argb = image.getRGB(x, y);
                pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
            }
        pixels.flip();
        // The pointer is 0 because, unlike libGDX's pixmap, no native memory holds the pixels.
        nativeData[0] = 0;
        nativeData[1] = w;
        nativeData[2] = h;
        nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
        return pixels;
    }

    @Implementation
    protected static void free(long basePtr) {
    }

    @Implementation
    public static void setBlend(int blend) {
    }

    @Implementation
    public static void setScale(int scale) {
    }
}
