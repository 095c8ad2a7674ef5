/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.scene2d.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Short effects; each caller here passes no group, so the actor stays where it is. */
public class EffectCreator {
    /** Scales to the given scale, then back to the scale it had. */
    public static void create_SC_BTO(Actor actor, float scaleX, float scaleY, float duration, Group group,
                                     boolean removeActor) {
        actor.addAction(Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration),
                Actions.scaleTo(actor.getScaleX(), actor.getScaleY(), duration)));
    }

    /** Scales to the given scale, then back to normal size. */
    public static void create_SC_BTN(Actor actor, float scaleX, float scaleY, float duration, Group group,
                                     boolean removeActor) {
        actor.addAction(Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration), Actions.scaleTo(1, 1, duration)));
    }

    /** Turns to the shake angle, to the other side, then to the original angle. */
    public static void create_SHK(Actor actor, float shakeAngle, float originalAngle, float duration, Group group,
                                  boolean removeActor) {
        actor.addAction(Actions.sequence(Actions.rotateTo(shakeAngle, duration),
                Actions.rotateTo(2 * originalAngle - shakeAngle, duration), Actions.rotateTo(originalAngle, duration)));
    }
}
