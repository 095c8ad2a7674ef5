/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.settings.AppSettings;

/** An actor whose size, when dip is set, is scaled by the world size ratio. */
public abstract class AbstractActorLight extends Actor {
    public AbstractActorLight(float width, float height, boolean dip) {
        float ratio = dip ? AppSettings.getWorldSizeRatio() : 1;
        setSize(width * ratio, height * ratio);
    }
}
