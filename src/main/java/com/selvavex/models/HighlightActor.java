/*
 * Draws a translucent coloured bar linking two letters on the word grid. drawHighlighter is called
 * first. It turns the offset from the first letter's anchor to the second's into one of eight
 * directions, plus a bar position and a length, and returns whether the drag was accepted. draw
 * then stretches a small region of the shared pixel texture to match the stored direction. reset
 * returns the actor to the no-direction state. Each instance takes a random colour from the shared
 * grid random source, and isUsed only changes the alpha.
 */
package com.selvavex.models;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActor;
import com.moribitotech.mtx.settings.AppSettings;
import com.selvavex.assets.Assets;
import com.selvavex.world.WorldGridLayer;

public class HighlightActor extends AbstractActor {

	/**
	 * Side of the square cell that anchors are centred on, scaled by the world ratio. Letter and
	 * LetterActor read it too.
	 */
	static float DEFAULT_SIZE = 25 * AppSettings.getWorldSizeRatio();
	float width = 0, height = 0, rotate = 0;

	Direction direction = Direction.NULL;

	/**
	 * When true, draw uses alpha 0.3 instead of 0.6.
	 */
	public boolean isUsed = false;

	TextureRegion rect;
	public float r, g, b;
	public HighlightActor() {
		super(25, 25, true);
		rect = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);

		r = WorldGridLayer.rand.nextFloat();
		g = WorldGridLayer.rand.nextFloat();
		b = WorldGridLayer.rand.nextFloat();
	}

	public void reset() {
		direction = Direction.NULL;
	}

	/**
	 * Same-column or same-row offsets are always accepted. If both offsets are zero, the previous
	 * direction is kept and the result is still true.
	 */
	public boolean drawHighlighter(Letter l1, Letter l2) {
		boolean result = false;

		float x = l2.getPosX() - l1.getPosX();
		height = l2.getPosY() - l1.getPosY();

		if (x == 0) {
			if (height > 0) {
				direction = Direction.UP;
				this.setPosition(l1.getPosX(), l1.getPosY());
			} else if (height < 0) {
				direction = Direction.DOWN;
				// Going down, the anchor moves up one cell, so the negative-height bar in draw
				// starts above the first letter.
				this.setPosition(l1.getPosX(),  l1.getPosY() + DEFAULT_SIZE);
			}
			result = true;
		} else if (height == 0) {
			if (x > 0) {
				this.direction = Direction.RIGHT;
				this.setPosition(l1.getPosX(),  l1.getPosY());
			} else if (x < 0) {
				this.direction = Direction.LEFT;
				// Going left, the anchor moves one cell right. For example, x = -100 with a size
				// of 25 draws width -125 from posX + 25, covering both cells.
				this.setPosition(l1.getPosX() + DEFAULT_SIZE,  l1.getPosY());
			}

			width = x;
			result = true;
		} else {
			rotate = (float) Math.atan(height / x);

			// Only accept drags that are close enough to a diagonal
			int delta = (int) (Math.abs(x) - Math.abs(height));
			if (delta >= -120 * AppSettings.getWorldSizeRatio()
					&& delta <= 120 * AppSettings.getWorldSizeRatio()) {

				if (x > 0 && height > 0) {
					direction = Direction.UP_RIGHT;
					this.setPosition(l1.getPosX(), l1.getPosY());
				}

				if (x < 0 && height > 0) {
					direction = Direction.UP_LEFT;
					this.setPosition(l1.getPosX(), l1.getPosY());
				}

				if (x > 0 && height < 0) {
					direction = Direction.DOWN_RIGHT;
					this.setPosition(l1.getPosX(), l1.getPosY());
				}

				if (x < 0 && height < 0) {
					direction = Direction.DOWN_LEFT;
					this.setPosition(l1.getPosX(), l1.getPosY());
				}

				// l is about 17.68 at ratio 1 (25 · cos 45°).
				float l = (float) (DEFAULT_SIZE * Math.cos(Math.toRadians(45)));
				// Both legs are clamped to the shorter one, so the length is a true 45° diagonal.
				// For example, x = 100 and height = -90 gives sqrt(90² + 90²) ≈ 127.3, plus 1.5·l
				// ≈ 26.5, for a width of about 153.8.
				if (Math.abs(x) > Math.abs(height))
					x = Math.abs(height);
				else
					height = Math.abs(x);

				width = (float) Math.sqrt(x * x + height * height) + l * 1.5f;

				result = true;
			}
		}

		return result;
	}


	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		if (!isUsed)
			batch.setColor(r, g, b, 0.6f);
		else
			batch.setColor(r, g, b, 0.3f);

		switch (direction) {
		case UP:
			batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2,  (height + DEFAULT_SIZE) / 2,
					DEFAULT_SIZE, height + DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
			break;

		case DOWN:
			batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, (height - DEFAULT_SIZE) / 2,
					DEFAULT_SIZE,  height - DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
			break;

		case LEFT:
			batch.draw(rect, getX(), getY(), (width - DEFAULT_SIZE) / 2, DEFAULT_SIZE / 2,
					 width - DEFAULT_SIZE,  DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
			break;

		case RIGHT:
			batch.draw(rect, getX(), getY(),  (width + DEFAULT_SIZE) / 2, DEFAULT_SIZE / 2,
					width + DEFAULT_SIZE, DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
			break;

		// Diagonal bars ignore the actor rotation and turn by fixed angles around the cell centre.
		case DOWN_LEFT:
			batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2,
					DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(),
					getScaleY(), 225);
			break;

		case DOWN_RIGHT:
			batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2,
					DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(),
					getScaleY(), 315);
			break;

		case UP_LEFT:
			batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2,
					DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(),
					getScaleY(), 135);
			break;

		case UP_RIGHT:
			batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2,
					DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(),
					getScaleY(), 45);
			break;

		// With no direction set, the region is drawn at the origin with zero size.
		default:
			batch.draw(rect, 0, 0, 0, 0);
		}

	}

	enum Direction {
		UP, DOWN, LEFT, RIGHT, UP_LEFT, UP_RIGHT, DOWN_LEFT, DOWN_RIGHT, 
		NULL
	}
}
