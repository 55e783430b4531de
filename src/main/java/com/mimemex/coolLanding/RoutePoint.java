package com.mimemex.coolLanding;

/**
 * One point of a route that the player draws for an aircraft, in screen pixels.
 */
public class RoutePoint {
	public int posX, posY;

	public RoutePoint(int posX, int posY) {
		this.posX = posX;
		this.posY = posY;
	}
}
