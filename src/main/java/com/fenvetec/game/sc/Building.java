/*
 * A destructible, static city building. The constructor fixes its health, mass, colour and window
 * size, and setupWindows then lays a grid of Window cells over the building's current width and
 * height. updateWindows toggles those cells one at a time. Hits from another team with an impact
 * value above 35 cost health and throw sparks. When the engine terminates the building, it breaks
 * into random bricks, adds a large explosion and raises the SCGame's destroyed-building count.
 * generateSpire builds small stacks of Blocks to sit on its roof, and one static Random, shared by
 * every instance, drives all its random choices.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class Building extends SCGameItem {

	/**
	 * The building starts static with health 2 and an unlimited time to live. Its colour is one of
	 * the first three colour constants, 0 to 2. Windows start as an empty array, so updateWindows
	 * does nothing until setupWindows has run.
	 */
	public Building(final int style) {
		super(GOOD);

		this.style = style;
		setStaticItem(true);
		setHealth(2);
		setTimeToLive(Integer.MAX_VALUE);
		setBounceElasticity(.5f);
		color = rnd.nextInt(3);

		// A very large mass compared with the 5 or 1 given to the bricks and spire blocks it
		// spawns.
		setMass(100000);

		// Window height comes out as 4 or 5 and width as 3 or 4.
		windowHeight = rnd.nextInt(2) + MIN_WINDOW_HEIGHT;
		windowWidth = rnd.nextInt(2) + MIN_WINDOW_WIDTH;
		
		windows = new Window[0];

	}

	/**
	 * Plain data for one window cell: its rectangle, lit state and colour. setupWindows gives it a
	 * position measured from the building's own corner, not from world coordinates.
	 */
	public class Window implements Serializable {

		private int w;
		private int h;
		private int x;
		private int y;
		private boolean on;
		private int color;
		
		public int getColor() {
			return color;
		}

		public void setColor(final int color) {
			this.color = color;
		}

		public int getX() {
			return x;
		}

		public void setX(final int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(final int y) {
			this.y = y;
		}

		public int getW() {
			return w;
		}

		public void setW(final int w) {
			this.w = w;
		}

		public int getH() {
			return h;
		}

		public void setH(final int h) {
			this.h = h;
		}

		public boolean isOn() {
			return on;
		}

		public void setOn(final boolean on) {
			this.on = on;
		}

	}

	/**
	 * Shared by all buildings and reused by FallingFoodGame's static helpers through the inherited
	 * name.
	 */
	protected static final Random rnd = new Random();

	/**
	 * Number of floors
	 */
	private int floors;

	/**
	 * Number of windows per floor.
	 */
	private int windowsPerFloor;

	/**
	 * Row-major grid: the window on floor f and column c sits at index f * windowsPerFloor + c.
	 */
	private Window[] windows;

	/**
	 * How wide in pixels is a window.
	 */
	private int windowWidth;

	private int windowHeight;

	private static final int MAX_WINDOW_HEIGHT = 5;
	private static final int MAX_WINDOW_WIDTH = 4;
	private static final int MIN_WINDOW_HEIGHT = 4;
	private static final int MIN_WINDOW_WIDTH = 3;

	private int style;

	public int getFloors() {
		return floors;
	}
	public int getWindowsPerFloor() {
		return windowsPerFloor;
	}

	/**
	 * Must run after the building has its final width and height. Each window takes its width plus
	 * a 2-pixel gap. For example, width 40 with window width 3 gives (40 - 2) / 5 = 7 windows per
	 * floor and remX = 40 - 35 = 5. Floors reserve 10 pixels of height, so height 50 with window
	 * height 4 gives (50 - 10) / 6 = 6 floors.
	 */
	public void setupWindows() {
		windowsPerFloor = (getWidth() - 2) / (windowWidth + 2);
		final int remX = getWidth() - windowsPerFloor * (windowWidth + 2);
		floors = (getHeight() - 10) / (windowHeight + 2);
		windows = new Window[floors * windowsPerFloor];
		int y = 2;
		int w = 0;
		for (int f = 0; f < floors; f++) {
			// Each floor restarts at half the leftover width, rounded, which centres the row; remX
			// 5 gives a first window at x = 3.
			int x = (int) (0.5 + remX / 2.0);
			for (int col = 0; col < windowsPerFloor; col++) {
				windows[w] = new Window();
				windows[w].setH(windowHeight);
				windows[w].setW(windowWidth);
				// About half the windows start lit, and about one in three is yellow, the rest
				// white.
				windows[w].setOn(rnd.nextInt(2) == 0);
				windows[w].setX(x);
				windows[w].setY(y);
				if (rnd.nextInt(3) == 0) {
					windows[w].setColor(COLOR_YELLOW);
				} else {
					windows[w].setColor(COLOR_WHITE);
				}
				x += windowWidth + 2;
				w++;
			}

			// Rows start 2 pixels from the top and step down by window height plus the 2-pixel
			// gap.
			y += windowHeight + 2;
		}
	}

	/**
	 * Flips one randomly chosen window per call, so repeated calls switch lights on and off at
	 * random.
	 */
	public void updateWindows() {
		if ((windows == null) || (windows.length == 0)) {
			return;
		}

		final Window w = windows[rnd.nextInt(windows.length)];
		w.setOn(!w.isOn());
	}

	public Window[] getWindows() {
		return windows;
	}

	public static final int COLOR_BLACK = 0;
	public static final int COLOR_GRAY = 1;
	public static final int COLOR_LIGHT_GRAY = 2;
	public static final int COLOR_YELLOW = 5;
	public static final int COLOR_WHITE = 6;

	public static final int STYLE_DEFAULT = 0;

	/**
	 * Building colour, copied onto every brick and spire block it creates.
	 */
	private int color;

	public int getColor() {
		return color;
	}

	public void setColor(final int color) {
		this.color = color;
	}

	/**
	 * The impacting item is cast to SCGameItem, so it must be one. Only impacts from another team
	 * with px or py above 35 count. Each counted impact costs one health, so two of them take the
	 * starting health of 2 to zero, and each throws sparks from the impacting item.
	 */
	@Override
	public void impacted(final GameItem i, final GameEngine engine, final float px, final float py) {
		final SCGameItem sci = (SCGameItem) i;
		if ((px > 35) || (py > 35)) {
			if (sci.getTeam() != getTeam()) {
				setHealth(getHealth() - 1);
				engine.add(SCGameFactory.getInstance().generateSparks(i, 1, 6));
			}
		}
	}

	@Override
	public boolean canImpact(final GameItem i) {
		return true;
	}
	/**
	 * Breaks into bricks half the building's width and a quarter of its height, a 2 by 4 grid,
	 * then adds a neutral large explosion centred on the building. Counting the loss casts the
	 * engine to SCGame, so the engine must be one.
	 */
	@Override
	public void terminated(final GameEngine engine) {
		engine.add(replaceWithBricks(0.5, 0.25, 5));

		engine.add(SCGameFactory.getInstance()
				.generateGameItem(SCGameFactory.EXPLOSION, getX() + (getWidth() / 2.0f), getY() + (getHeight() / 2.0f), 10,
						10, Explosion.STYLE_LARGE, NEUTRAL));

		final SCGame game = (SCGame) engine;
		game.setBuildingsDestroyed(game.getBuildingsDestroyed() + 1);
	}

	public int getStyle() {
		return style;
	}

	/**
	 * Breaks the building into randomly kept bricks of the given style.
	 */
	public List<GameItem> replaceWithBricks(final double pWidth, final double pHeight, final int style) {
		// Cell size is the pWidth and pHeight fraction of the building. A building 40 wide and 80
		// high with 0.5 and 0.25 gives 20 by 20 cells in a 2 by 4 grid. Cells under 2 pixels on
		// either side yield an empty list.
		final int boxWidth = (int) (getWidth() * pWidth);
		final int boxHeight = (int) (getHeight() * pHeight);

		final List<GameItem> items = new ArrayList<GameItem>();
		if ((boxWidth <= 1) || (boxHeight <= 1)) {
			return items;
		}

		final int countx = getWidth() / boxWidth;
		final int county = getHeight() / boxHeight;

		for (int j = 0; j < county; j++) {
			// Each cell is shifted by its row and column index, leaving a 1-pixel gap between
			// bricks. The last row and column are resized to end at the building's edge, so the
			// second 20-wide column starts 21 pixels in and is 19 wide.
			float y = getY() + (boxHeight * j) + (j);
			int h = boxHeight;

			if (j == (county - 1)) {
				h = (int) (getY() + getHeight() - y);
			}

			for (int i = 0; i < countx; i++) {
				float x = getX() + (boxWidth * i) + (i);
				int w = boxWidth;

				if (i == (countx - 1)) {
					w = (int) (getX() + getWidth() - x);
				}

				// Each cell survives with a one-in-four chance. Survivors live 25 to 49 ticks with
				// health 3, mass 5 and the building's colour.
				if (rnd.nextInt(4) == 0) {
					final Block xpl = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, x,
							y, w, h, style, getTeam());

					xpl.setBounceElasticity(.3f);
					xpl.setTimeToLive(rnd.nextInt(25) + 25);
					xpl.setHealth(3);
					xpl.setMass(5);
					xpl.setColor(getColor());

					// About one in five survivors instead live only 10 ticks and move sideways
					// with a velocity from -5 to 0.
					if (rnd.nextInt(5) == 0) {
						xpl.setTimeToLive(10);
						xpl.setVelX(rnd.nextInt(6) - 5);
					}

					items.add(xpl);
				}
			}
		}
		return items;
	}

	/**
	 * Picks one of five spire shapes; the value 4 falls to the single-rod case.
	 */
	public Set<GameItem> generateSpire() {
		return generateSpire(rnd.nextInt(5));
	}
	/**
	 * Returns an empty set for a terminated building. Every shape is made of Blocks of this
	 * building's team and colour, stacked relative to the roof by the placeIOn helpers. Nothing is
	 * added to an engine here; the caller receives the set.
	 */
	public Set<GameItem> generateSpire(final int x) {
		if (isTerminated()) {
			return new HashSet<GameItem>();
		}
		Set<GameItem> items;
			items = new HashSet<GameItem>();
			// Shape 0: a 1 by 18 rod on a 5 by 2 base, both aligned to the top-left.
			if (x == 0) {
				final Block spire = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0, 0,
						1, 18, 1, getTeam());

				final Block base2 = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0, 0,
						5, 2, 3, getTeam());

				spire.setVelX(0f);
				spire.setVelY(0f);
				base2.setVelX(0f);
				base2.setVelY(0f);

				spire.setMass(5);
				base2.setMass(5);

				spire.setColor(getColor());
				base2.setColor(getColor());

				spire.setHealth(2);
				base2.setHealth(2);

				spire.setBounceElasticity(.1f);
				base2.setBounceElasticity(.1f);

				placeIOnTopLeftOfJ(base2, this);
				placeIOnTopLeftOfJ(spire, base2);

				items.add(spire);
				items.add(base2);
			} else if (x == 1) {

				// Shape 1: a 1 by 15 rod on a 3 by 3 block on a 5 by 2 base, each centred on the
				// piece below it.
				final Block spire = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0, 0,
						1, 15, 1, getTeam());
				spire.setMass(5);

				final Block base1 = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0, 0,
						3, 3, 3, getTeam());
				base1.setMass(5);

				final Block base2 = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0, 0,
						5, 2, 3, getTeam());
				base2.setMass(5);

				spire.setColor(getColor());
				base1.setColor(getColor());
				base2.setColor(getColor());

				spire.setHealth(2);
				base2.setHealth(2);
				base1.setHealth(2);

				spire.setBounceElasticity(.1f);
				base2.setBounceElasticity(.1f);
				base1.setBounceElasticity(.1f);

				placeIOnTopCenterOfJ(base2, this);
				placeIOnTopCenterOfJ(base1, base2);
				placeIOnTopCenterOfJ(spire, base1);

				items.add(spire);
				// A lower piece is added only while every piece above it is not terminated; the
				// top rod is always in the set.
				if (!spire.isTerminated()) {
					items.add(base1);
				}

				if (!spire.isTerminated() && !base2.isTerminated()) {
					items.add(base2);
				}

			} else if (x == 2) {
				// Shape 2 needs the building to be wider than 6, otherwise the set stays empty.
				// The tank width runs from 4 to width - 3, so width 20 gives 4 to 17.
				if (getWidth() - 6 > 0) {

					final int tankWidth = rnd.nextInt(getWidth() - 6) + 4;
					if (tankWidth > getWidth()) {
						items = generateSpire();
					} else {

						final Block tank = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0,
								0, tankWidth, 8, 3, getTeam());
						final Block baseLeft = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0,
								0, 1, 4, 3, getTeam());
						final Block baseRight = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0,
								0, 1, 4, 3, getTeam());

						tank.setMass(1);
						baseLeft.setMass(1);
						baseRight.setMass(1);

						tank.setColor(getColor());
						baseLeft.setColor(getColor());
						baseRight.setColor(getColor());

						tank.setHealth(2);
						baseLeft.setHealth(2);
						baseRight.setHealth(2);

						baseLeft.setBounceElasticity(.1f);
						baseRight.setBounceElasticity(.1f);
						tank.setBounceElasticity(.1f);

						// The 8-high tank is centred on the roof with the extra argument 6, and
						// two 1 by 4 legs go under its bottom corners.
						placeIOnTopCenterOfJ(tank, this, 6);

						placeIOnBottomRightOfJ(baseRight, tank);
						placeIOnBottomLeftOfJ(baseLeft, tank);

						items.add(tank);
						
						if (!tank.isTerminated()) {
							items.add(baseRight);
						}

						if (!tank.isTerminated() && !baseRight.isTerminated()) {
							items.add(baseLeft);
						}
					}
				}
			} else if (x == 3) {
				// Shape 3 is a tank on 1 by 5 legs with a shape-1 spire on top. Its width runs
				// from 4 to width + 1, so 4 to 21 for width 20. A tank wider than the building is
				// dropped for a new random spire, which may be any shape.
				if (getWidth() - 6 > 0) {
					final int tankWidth = rnd.nextInt(getWidth() - 2) + 4;
					if (tankWidth > getWidth()) {
						items = generateSpire(); 
					}else {
						final Block tank = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0,
								0, tankWidth, 8, 3, getTeam());
						final Block baseLeft = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0,
								0, 1, 5, 3, getTeam());
						final Block baseRight = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0,
								0, 1, 5, 3, getTeam());

						tank.setMass(1);
						baseLeft.setMass(1);
						baseRight.setMass(1);

						tank.setHealth(2);
						baseLeft.setHealth(2);
						baseRight.setHealth(2);

						baseLeft.setBounceElasticity(.1f);
						baseRight.setBounceElasticity(.1f);
						tank.setBounceElasticity(.1f);
						
						tank.setColor(getColor());
						baseLeft.setColor(getColor());
						baseRight.setColor(getColor());

						placeIOnTopCenterOfJ(tank, this, 6);

						placeIOnBottomRightOfJ(baseRight, tank);
						placeIOnBottomLeftOfJ(baseLeft, tank);

						items.add(tank);
						
						if (!tank.isTerminated()) {
							items.add(baseRight);
						}

						if (!tank.isTerminated() && !baseRight.isTerminated()) {
							items.add(baseLeft);
						}

						final Block spire = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0,
								0, 1, 15, 1, getTeam());
						final Block base1 = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0,
								0, 3, 3, 3, getTeam());
						final Block base2 = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0,
								0, 5, 2, 3, getTeam());
						
						spire.setColor(getColor());
						base1.setColor(getColor());
						base2.setColor(getColor());

						spire.setMass(1);
						base1.setMass(1);
						base2.setMass(1);

						spire.setHealth(2);
						base2.setHealth(2);
						base1.setHealth(2);

						spire.setBounceElasticity(.1f);
						base2.setBounceElasticity(.1f);
						base1.setBounceElasticity(.1f);

						// This spire stack sits on the tank rather than on the roof.
						placeIOnTopCenterOfJ(base2, tank);
						placeIOnTopCenterOfJ(base1, base2);
						placeIOnTopCenterOfJ(spire, base1);

						items.add(spire);
						if (!spire.isTerminated()) {
							items.add(base1);
						}

						if (!spire.isTerminated() && !base2.isTerminated()) {
							items.add(base2);
						}
						
					}
				}

			} else {

				// Any other value: a single 1 by 20 rod at the roof's top-right.
				final Block spire = (Block) SCGameFactory.getInstance().generateGameItem(SCGameFactory.BLOCK, 0, 0,
						1, 20, 1, getTeam());
				spire.setMass(1);
				spire.setBounceElasticity(.3f);
				spire.setHealth(2);
				placeIOnTopRightOfJ(spire, this);
				spire.setColor(getColor());
				items.add(spire);
			}

		
		return items;
	}

}
