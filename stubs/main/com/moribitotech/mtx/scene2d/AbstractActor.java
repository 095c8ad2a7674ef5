/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.scene2d;

public abstract class AbstractActor extends AbstractActorLight {
    public AbstractActor(float width, float height, boolean dip) {
        super(width, height, dip);
    }
}
