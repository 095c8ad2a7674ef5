package com.selvavex.models;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

/**
 * A select box whose list scrolls and can be opened from code.
 */
public class SelectBoxScrollable extends SelectBox {

    public static class SelectBoxScrollableStyle extends SelectBoxStyle {
    }

    public SelectBoxScrollable(Object[] items, SelectBoxScrollableStyle style) {
        super(items, style);
    }

    /**
     * Opens the list as a touch on the box does, once the layout has placed the box.
     */
    public void openList() {
        // Climbs to the outermost Layout ancestor and validates it, so the box has its final size
        // and place before the list opens.
        Actor top = this;
        while (top.getParent() != null && top.getParent() instanceof Layout)
            top = top.getParent();
        if (top instanceof Layout)
            ((Layout) top).validate();
        // A bare touchDown fired on the box takes the same path as a real touch on it.
        InputEvent event = new InputEvent();
        event.setType(InputEvent.Type.touchDown);
        event.setStage(getStage());
        fire(event);
    }
}
