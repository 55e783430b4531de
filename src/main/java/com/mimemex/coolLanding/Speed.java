package com.mimemex.coolLanding;

/**
 * The landing roll of a DragGraphicObject: each update moves it xv or yv pixels times a direction,
 * 1 to the right or down and -1 to the left or up. DragGraphicObject.update picks the axis and
 * the sign for each map and plane type.
 */
public class Speed {
	private float xv = 2;
	private float yv = 2;
	private int xDirection = 1;
	private int yDirection = 1;

	public float getXv() {
		return xv;
	}
	public float getYv() {
		return yv;
	}
	public int getxDirection() {
		return xDirection;
	}
	public int getyDirection() {
		return yDirection;
	}
}
