/*
 * Contract for a level layout that sizes the play area and fills a game with background and
 * buildings.
 */
package com.fenvetec.game.sc;

public interface SCMap {

	public void setupBackGround(SCGame game);
	
	public void setupBuildings(SCGame game);

	public int getWidth();

	public int getHeight();

	public void setWidth(int width);

	public void setHeight(int height);

}
