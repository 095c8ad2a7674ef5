/*
 * Static helpers that run scene2d action effects on actors. Each one clears the actor's pending
 * actions first, so a new effect replaces a running one instead of stacking on it.
 */
package com.selvavex.managers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;
import com.moribitotech.mtx.settings.AppSettings;

public class EffectManager {
    private static final float GENERAL_BUTTON_SCALE = 1.1f;
    private static final float GENERAL_BUTTON_EFFECT_DURATION = 0.1f;

    public static void runGeneralButtonEffect(final Actor actor) {
        actor.clearActions();
        // EffectCreator receives the 1.1 scale for both axes and the 0.1 second duration, with no
        // follow-up action.
        EffectCreator.create_SC_BTO(
                actor,
                GENERAL_BUTTON_SCALE,
                GENERAL_BUTTON_SCALE,
                GENERAL_BUTTON_EFFECT_DURATION,
                null,
                false);

    }
    public static void runWordFoundEffect(final Actor actor) {
        final float posX = actor.getX();
        // The target is 80 units above the current y, multiplied by the world size ratio; with a
        // ratio of 1.5 the actor rises 120.
        final float posY = actor.getY() + 80* AppSettings.getWorldSizeRatio();
        actor.clearActions();
        actor.addAction(Actions.sequence(
                Actions.parallel(
                Actions.moveTo(posX, posY, 0.5f),
                Actions.fadeOut(0.5f)
                ),
                new Action(){
                    @Override
                    public boolean act(float delta) {
                        actor.remove();
                        return false;
                    }
                }

        ));
    }

    public static void runWordEntryEffect(final Actor actor) {
        // Centres the actor horizontally and keeps its y; for SCREEN_W 480 and width 200 the
        // target x is 140, reached over half a second with a bouncing finish.
        final float posX = (AppSettings.SCREEN_W-actor.getWidth())/2;
        final float posY = actor.getY();
        actor.clearActions();
        actor.addAction(
                Actions.moveTo(posX, posY, 0.5f, Interpolation.bounceOut)
        );
    }
}
