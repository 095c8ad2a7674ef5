/*
 * Actor that stores a grid letter, its cell and a colour. It draws nothing and exposes the same
 * anchor coordinates as Letter.
 */
package com.selvavex.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.moribitotech.mtx.scene2d.AbstractActor;
import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.screens.GameScreen;

public class LetterActor extends AbstractActor {

	public final Character letter;
	public final GridPosition pos;
	
	Color color;
	
	public LetterActor(GameScreen gameScreen, Character c, int row, int col,  Color color) { 
		super(40, 40, true);
		letter = c;		
		// GridPosition receives row first, then col, in the order they arrive here.
		pos = new GridPosition(row, col);
		this.color = color;
	}

	/**
	 * Left empty, so the actor has a size but renders nothing.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	}
	
	public float getPosX() {
		return getX() + (this.getWidth() - HighlightActor.DEFAULT_SIZE) / 2;
	}

	public float getPosY() {
		return getY() + (this.getHeight() - HighlightActor.DEFAULT_SIZE) / 2 
				+ (AppSettings.SCREEN_H - 480 * AppSettings.getWorldSizeRatio() - 35 * AppSettings.getWorldSizeRatio());
	}

}
