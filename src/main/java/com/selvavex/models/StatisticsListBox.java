package com.selvavex.models;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * A select box that lists the statistics; its closed face keeps the title row (item 0).
 */
public class StatisticsListBox extends SelectBox {

    public StatisticsListBox(String[] items, SelectBoxStyle style) {
        super(items, style);
        // Every change snaps the selection back to item 0, so the closed box keeps showing the
        // title row.
        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                setSelection(0);
            }
        });
    }
}
