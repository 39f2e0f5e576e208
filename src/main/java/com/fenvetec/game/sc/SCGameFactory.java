package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameItem;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class SCGameFactory {

	/**
	 * Type codes for generateGameItem; each of these thirteen maps there to one concrete class.
	 */
	public static final int STATIC_WALL = 0;
	public static final int PARTICLE = 1;
	public static final int BUILDING = 2;
	public static final int BLOCK = 3;
	public static final int SPARK = 4;
	public static final int GUN = 5;
	public static final int TARGET = 6;
	public static final int BULLET = 7;
	public static final int BOMB = 8;
	public static final int EXPLOSION = 9;
	public static final int HINT = 10;
	public static final int CALIBRATION_ITEM = 11;
	public static final int ATTACK_PLANE = 12;

	public final static float GRAVITY = 1.0f;

	/**
	 * Shared instance; the private constructor keeps it the only one.
	 */
	public final static SCGameFactory I = new SCGameFactory();

	/**
	 * One generator shared by every helper here for velocities, corner choices, masses and
	 * lifetimes.
	 */
	private static final Random rnd = new Random();

	private SCGameFactory() {
	}

	public static SCGameFactory getInstance() {
		return I;
	}

	/**
	 * Passes style and team only to the constructors that take them; any type code not listed
	 * throws IllegalArgumentException before any position is set.
	 */
	public GameItem generateGameItem(final int type, final float x,
			final float y, final int w, final int h, final int style, final int team) {
		GameItem i;
		if (type == STATIC_WALL) {
			i = generateWall(team);
		} else if (type == PARTICLE) {
			i = generateParticle(style, team);
		} else if (type == BLOCK) {
			i = generateBlock(style,team);
		} else if (type == BUILDING) {
			i = generateBuilding(style);
		} else if (type == SPARK) {
			i = generateSpark(style);
		} else if (type == GUN) {
			i = generateGun(team);
		} else if (type == TARGET) {
			i = generateTarget();
		} else if (type == BULLET) {
			i = generateBullet(style,team);
		} else if (type == BOMB) {
			i = generateBomb(style, team);
		} else if (type == EXPLOSION) {
			i = generateExplosion(style);
		} else if (type == ATTACK_PLANE) {
			i = generateAttackPlane(style, team);
		} else if (type == CALIBRATION_ITEM) {
			i = generateCalibrationItem();
		} else if (type == HINT) {
			i = generateHint(style);
		} else {
			throw new IllegalArgumentException("Unhandled type " + type);
		}
		// The last position is set to the same point as the current one, so a new item starts with
		// no difference between the two.
		i.setX(x);
		i.setLastX(x);
		i.setY(y);
		i.setLastY(y);
		i.setWidth(w);
		i.setHeight(h);

		return i;
	}

	private Hint generateHint(final int style) {
		return new Hint(style);
	}

	private Explosion generateExplosion(final int style) {
		return new Explosion(style);
	}

	private AttackPlane generateAttackPlane(final int style, final int team) {
		return new AttackPlane(style, team);
	}

	private CalibrationItem generateCalibrationItem() {
		return new CalibrationItem();
	}

	private Bomb generateBomb(final int style, final int team) {
		return new Bomb(style, team);
	}

	private Wall generateWall(final int team) {
		return new Wall(team);
	}

	private Bullet generateBullet(final int style, final int team) {
		return new Bullet(style, team);
	}

	private Target generateTarget() {
		return new Target();
	}

	private Block generateBlock(final int style, final int team) {
		return new Block(style, team);
	}

	private Building generateBuilding(final int style) {
		return new Building(style);
	}

	private Particle generateParticle(final int style, final int team) {
		return new Particle(style, team);
	}

	private Spark generateSpark(final int style) {
		return new Spark(style);
	}

	private Gun generateGun(final int team) {
		return new Gun(team);
	}

	/**
	 * Makes count particles of the item's team, each with time to live 4, mass 0.5 and low bounce,
	 * placed at a random corner of item; a count of 0 gives an empty set.
	 */
	public Set<GameItem> generateImpactParticles(final SCGameItem item,
			final int count) {

		Set<GameItem> set = new HashSet<GameItem>();

		final int maxVel = 3;

		for (int i = 0; i < count; i++) {
			GameItem p = SCGameFactory.getInstance().generateGameItem(
					SCGameFactory.PARTICLE, 0.0f, 0.0f, 1, 1, 0, item.getTeam());
			p.setBounceElasticity(0.1f);
			p.setTimeToLive(4);
			p.setMass(0.5f);
			// 1 - nextInt(3) gives -1, 0 or 1 on each axis.
			p.setVelX(1 - rnd.nextInt(maxVel));
			p.setVelY(1 - rnd.nextInt(maxVel));

			// Picks one of five cases; the last two both use the bottom-right placement, so it
			// gets two chances in five.
			int loc = rnd.nextInt(5);

			if (loc == 0) {
				GameItem.placeIOnTopLeftOfJ(p, item);
			} else if (loc == 1) {
				GameItem.placeIOnTopRightOfJ(p, item);
			} else if (loc == 2) {
				GameItem.placeIOnLeftBottomOfJ(p, item);
			} else if (loc == 3) {
				GameItem.placeIOnRightBottomOfJ(p, item);
			} else if (loc == 4) {
				GameItem.placeIOnRightBottomOfJ(p, item);
			} else {
				GameItem.placeIOnRightBottomOfJ(p, item);
			}
			set.add(p);
		}
		return set;
	}

	/**
	 * Makes count neutral sparks of the given style at random corners of item, moving at 5 -
	 * nextInt(10), from -4 to 5, per axis.
	 */
	public Set<GameItem> generateSparks(final GameItem item, final int count,
			final int style) {

		Set<GameItem> set = new HashSet<GameItem>();

		final float x0 = item.getX();
		final float y0 = item.getY();
		final float w = item.getWidth();
		final float h = item.getHeight();

		// About one call in ten also adds a neutral explosion at the item's centre, with width and
		// height each 4 or 5.
		if (rnd.nextInt(10) == 0) {
			GameItem ex1 = generateGameItem(EXPLOSION, x0 + w / 2,
					y0 + h / 2, rnd.nextInt(2) + 4, rnd.nextInt(2) + 4, 0, SCGameItem.NEUTRAL);
			set.add(ex1);
		}

		final int maxVel = 10;

		for (int i = 0; i < count; i++) {
			GameItem p = SCGameFactory.getInstance().generateGameItem(
					SCGameFactory.SPARK, 0.0f, 0.0f, 1, 1, style,SCGameItem.NEUTRAL);
			p.setVelX(5 - rnd.nextInt(maxVel));
			p.setVelY(5 - rnd.nextInt(maxVel));

			int loc = rnd.nextInt(5);

			if (loc == 0) {
				GameItem.placeIOnTopLeftOfJ(p, item);
			} else if (loc == 1) {
				GameItem.placeIOnTopRightOfJ(p, item);
			} else if (loc == 2) {
				GameItem.placeIOnLeftBottomOfJ(p, item);
			} else if (loc == 3) {
				GameItem.placeIOnRightBottomOfJ(p, item);
			} else if (loc == 4) {
				GameItem.placeIOnRightBottomOfJ(p, item);
			} else {
				GameItem.placeIOnRightBottomOfJ(p, item);
			}
			set.add(p);
		}

		return set;
	}

	/* Generate an explosion covering the bounds of the terminated item */
	public Set<GameItem> generateExplosion(final SCGameItem terminatedItem) {
		// Uses max velocity 10, mass 0.1 to 0.2 and at most 2 particles, plus the defaults of the
		// next overload.
		return generateExplosion(terminatedItem.getX(), terminatedItem.getY(), terminatedItem.getWidth(), terminatedItem.getHeight(), 10, 0.1f, 0.2f, terminatedItem.getTeam(), 2);
	}

	public Set<GameItem> generateExplosion(final float x0, final float y0, final float w,
			final float h, final int maxVel, final float minMass, final float maxMass, final int team,
			final int maxParticles) {
		// Fills in particle style 7, time-to-live bounds 10 and 25, and particle size 2.
		return generateExplosion(x0, y0, w, h, maxVel, minMass, maxMass, team, maxParticles, 7, 10, 25, 2);
	}

	public Set<GameItem> generateExplosion(final float x0, final float y0, final float w,
			final float h, final int maxVel, final float minMass, final float maxMass, final int team,
			final int maxParticles, final int particleStyle, final int minTimeToLive, final int maxTimeToLive, final int partSize) {

		// Grid size over the area: w 10 with partSize 2 gives 5 columns, and the cast drops any
		// remainder.
		final int countx = (int) (w / partSize);
		final int county = (int) (h / partSize);
		Set<GameItem> set = new HashSet<GameItem>();

		// A main explosion sized 4 to 7 always sits at the centre; two more, each with one chance
		// in ten, are shifted by +5 and -5 on both axes.
		GameItem ex1 = generateGameItem(EXPLOSION, x0 + w / 2,
				y0 + h / 2, rnd.nextInt(4) + 4, rnd.nextInt(4) + 4, 0, team);
		set.add(ex1);

		if (rnd.nextInt(10) == 0) {
			GameItem ex2 = generateGameItem(EXPLOSION, w / 2 + x0 + 5,
					h / 2 + y0 + 5, rnd.nextInt(4) + 4, rnd.nextInt(4) + 4, 0, team);
			set.add(ex2);
		}

		if (rnd.nextInt(10) == 0) {
			GameItem ex3 = generateGameItem(EXPLOSION, w / 2 + x0 - 5,
					h / 2 + y0 - 5, rnd.nextInt(4) + 4, rnd.nextInt(4) + 4, 0, team);
			set.add(ex3);
		}

		int count = 0;
		for (int j = 0; j < county; j++) {
			for (int i = 0; i < countx; i++) {
				// Stops at maxParticles even in mid-row, so the grid fills row by row from row 0,
				// column 0 only as far as the cap allows.
				if (count >= maxParticles) {
					return set;
				}
				// Each step is partSize plus one, leaving a one-unit gap: column 2 with size 2
				// sits at x0 + 6.
				final float x = partSize * i + x0 + i;
				final float y = partSize * j + y0 + j;
				GameItem xpl = generateGameItem(PARTICLE, x, y, partSize, partSize, particleStyle, team);
				final float mass = rnd.nextFloat() * (maxMass - minMass) + minMass;
				xpl.setMass(mass);
				// With maxVel 10 each axis gets 5 - nextInt(10), from -4 to 5; maxVel must be
				// positive or nextInt throws.
				xpl.setVelX(maxVel / 2 - rnd.nextInt(maxVel));
				xpl.setVelY(maxVel / 2 - rnd.nextInt(maxVel));
				xpl.setBounceElasticity(0.05f);
				// Lifetime runs from minTimeToLive to maxTimeToLive - 1, for example 10 to 24; max
				// must exceed min or nextInt throws.
				xpl.setTimeToLive(rnd.nextInt(maxTimeToLive - minTimeToLive) + minTimeToLive);
				set.add(xpl);
				count++;
			}
		}

		return set;
	}

	/**
	 * Splits the item's area into 5 by 5 bricks, so its width and height must be multiples of 6 or
	 * the next overload throws.
	 */
	public Set<GameItem> replaceWithBricks(final SCGameItem i, final int style) {
		return replaceWithBricks(i.getX(), i.getY(), i.getWidth(), i.getHeight(), 5, 5, style, i.getTeam());
	}

	public Set<GameItem> replaceWithBricks(final float x0, final float y0, final float w,
			final float h, final int bWidth, final int bHeight, final int style, final int team) {

		// Each brick takes its size plus a one-unit gap, so the area must divide evenly: w 30 with
		// bWidth 5 gives 5 bricks at offsets 0, 6, 12, 18 and 24.
		if (w % (bWidth + 1) != 0.0f) {
			throw new RuntimeException("Invalid size");
		}

		if (h % (bHeight + 1) != 0.0f) {
			throw new RuntimeException("Invalid size");
		}
		final int countx = (int) (w / (bWidth + 1));
		final int county = (int) (h / (bHeight + 1));
		Set<GameItem> items = new HashSet<GameItem>();
		for (int j = 0; j < county; j++) {
			for (int i = 0; i < countx; i++) {
				final float x = bWidth * i + x0 + i;
				final float y = bHeight * j + y0 + j;
				GameItem xpl = generateGameItem(BLOCK, x, y, bWidth, bHeight, style, team);
				// Mass 5 to 399, vertical acceleration 1 and time to live 200 to 209, so bricks
				// differ in weight and lifetime.
				xpl.setMass(rnd.nextInt(395) + 5);
				xpl.setAccY(1);
				xpl.setBounceElasticity(0.3f);
				xpl.setTimeToLive(rnd.nextInt(10) + 200);
				items.add(xpl);
			}
		}
		return items;
	}

	/**
	 * Builds a neutral 20 by 15 hint carrying str; the cast holds because HINT always maps to
	 * Hint.
	 */
	public GameItem generateHint(final float x, final float y,
			final String str, final int style) {
		Hint hint = (Hint) generateGameItem(HINT, x, y, 20, 15, style, SCGameItem.NEUTRAL);
		hint.setHint(str);
		return hint;

	}

}
