/* Device and renderer stand-in for the Robolectric host: no GL, no libGDX natives here. */
package com.ixlefen.wordsearch.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.Display;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.WindowedMean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** onSurfaceCreated as libGDX writes it, less its two EGL calls (there is no EGL here). */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @RealObject
    private AndroidGraphics realGraphics;

    @Implementation
    protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GraphicsReflector graphics = reflector(GraphicsReflector.class, realGraphics);
        AndroidApplication app = graphics.getApp();
        graphics.setupGL(gl);
        graphics.updatePpi();
        Mesh.invalidateAllMeshes(app);
        Texture.invalidateAllTextures(app);
        ShaderProgram.invalidateAllShaderPrograms(app);
        FrameBuffer.invalidateAllFrameBuffers(app);
        Display display = app.getWindowManager().getDefaultDisplay();
        graphics.setWidth(display.getWidth());
        graphics.setHeight(display.getHeight());
        graphics.setMean(new WindowedMean(5));
        // libGDX stamps lastFrameTime with System.nanoTime() here, but this stub takes
        // ShadowSystem.nanoTime() instead.
        graphics.setLastFrameTime(ShadowSystem.nanoTime());
        gl.glViewport(0, 0, display.getWidth(), display.getHeight());
    }

    @ForType(AndroidGraphics.class)
    interface GraphicsReflector {
        @Accessor("app")
        AndroidApplication getApp();

        @Accessor("width")
        void setWidth(int width);

        @Accessor("height")
        void setHeight(int height);

        @Accessor("mean")
        void setMean(WindowedMean mean);

        @Accessor("lastFrameTime")
        void setLastFrameTime(long time);

        void setupGL(GL10 gl);

        void updatePpi();
    }
}
