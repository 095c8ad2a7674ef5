/*
 * Label that remembers its grid cell, with anchor coordinates matching HighlightActor's bar
 * geometry.
 */
package com.selvavex.models;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.settings.AppSettings;

public class Letter extends Label {

	public final GridPosition pos;
	public Letter(CharSequence text, LabelStyle labelStyle, int col, int row) {
		super(text, labelStyle);
		pos = new GridPosition(col, row);
	}

	public float getPosX() {
		return getX() + (this.getWidth() - HighlightActor.DEFAULT_SIZE) / 2;
	}

	/**
	 * The anchor is centred in the label. It is then shifted up by SCREEN_H minus 515 times the
	 * world ratio (480 + 35).
	 */
	public float getPosY() {
		return getY() + (this.getHeight() - HighlightActor.DEFAULT_SIZE) / 2 
				+ (AppSettings.SCREEN_H - 480 * AppSettings.getWorldSizeRatio() - 35 * AppSettings.getWorldSizeRatio());

	}

}
