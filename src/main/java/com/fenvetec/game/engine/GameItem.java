/*
 * Models an axis-aligned rectangle that moves with constant velocity and acceleration, and
 * supplies the geometry that collision code builds on. That geometry covers edge positions now, at
 * the previous position and one step ahead, overlap tests, contact times from solving the motion
 * equation, and pass-through checks. Time is counted in steps: getNextX and getNextY use t = 1, so
 * a time in [0,1] means contact during the coming step. y grows downward, so top is the smaller y
 * value. Position setters copy the old value into lastX and lastY, which the isImpactedOn* tests
 * read, and the placement helpers reset the last position so a placement reads as no movement.
 */
package com.fenvetec.game.engine;

import com.fenvetec.math.Vector;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public abstract class GameItem implements Serializable {

	/**
	 * Field initializers run before this body, so id takes count before the increment. The first
	 * item built gets id 0 and the second gets 1.
	 */
	protected GameItem() {
		super();
		bounceElasticity = 1.0f;
		checkForImpacts = true;
		count++;
	}

	/**
	 * Shared by all instances. Being static, it is not serialized, and deserializing restores each
	 * id from the stream without running the constructor, so count does not advance.
	 */
	private static int count=0;
	
	private float bounceElasticity = 1.0f;

	public void setBounceElasticity(float bounceElasticity) {
		this.bounceElasticity = bounceElasticity;
	}

	private int id = count;

	public int getId() {
		return id;
	}

	private boolean terminated;

	public boolean isTerminated() {
		return terminated;
	}

	public void setTerminated(boolean terminated) {
		this.terminated = terminated;
	}

	private int health;

	private int timeToLive;

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}

	/**
	 * Changing id changes both equals and hashCode, so an item already added to a hash-based
	 * collection would no longer be found there under its new id.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public float getBounceElasticity() {
		return bounceElasticity;
	}

	public abstract boolean canImpact(GameItem j);

	public abstract void impacted(GameItem j, GameEngine e, float x, float y);

	public abstract void terminated(GameEngine engine);

	/**
	 * the item's x position
	 */
	private float x;

	/**
	 * the item's last x position
	 */
	private float lastX;

	/**
	 * the item's last y position
	 */
	private float lastY;

	public float getLastX() {
		return lastX;
	}

	public void setLastX(float lastX) {
		this.lastX = lastX;
	}

	public float getLastY() {
		return lastY;
	}

	public void setLastY(float lastY) {
		this.lastY = lastY;
	}

	/**
	 * the item's y position
	 */
	private float y;

	public float getX() {
		return x;
	}

	/**
	 * getWidth() / 2 is integer division, so odd widths round down: x 10 with width 5 gives 12.0,
	 * not 12.5.
	 */
	public float getMiddleX() {
		return getX() + getWidth() / 2;
	}

	public float getMiddleY() {
		return getY() + getHeight() / 2;
	}

	public float getY() {
		return y;
	}

	/**
	 * the item's mass
	 */
	private float mass;

	public float getMass() {
		return mass;
	}

	/**
	 * An int argument selects this overload and a float argument selects setMass(float); both
	 * store the same field.
	 */
	public void setMass(int mass) {
		this.mass = mass;
	}

	/**
	 * the item's width
	 */
	private int width;

	/**
	 * the item's height
	 */
	private int height;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * the item's x velocity
	 */
	private float velX;

	public float getVelX() {
		// if this is a static item, return 0 for velocity
		return staticItem ? 0 : velX;
	}

	public void setVelX(float velX) {
		this.velX = velX;
	}

	/**
	 * the item's y velocity
	 */
	private float velY;

	public float getVelY() {
		// if this is a static item, return 0 for velocity
		return staticItem ? 0 : velY;
	}

	public void setVelY(float velY) {
		this.velY = velY;
	}

	private float accX;

	public float getAccX() {
		// if this is a static item, return 0 for acceleration
		return staticItem ? 0 : accX;
	}

	public void setAccX(float acc) {
		this.accX = acc;
	}

	private float accY;

	public float getAccY() {
		// if this is a static item, return 0 for acceleration
		return staticItem ? 0 : accY;
	}

	public void setAccY(float acc) {
		this.accY = acc;
	}

	/**
	 * Items are equal only when they have the same runtime class and the same id, so instances of
	 * different subclasses never match even with equal ids. This agrees with hashCode returning
	 * id.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this == obj) {
			// do nothing
		} else if (obj == null || getClass() != obj.getClass()) {
			result = false;
		} else {
			GameItem that = (GameItem) obj;
			if (id != that.id) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		return id;
	}

	/** if true, the velocity and acceleration getters return zero */
	private boolean staticItem;

	/**
	 * The forms that take a coordinate compute an edge for a hypothetical position: right and
	 * bottom add the size, while left and top return the coordinate unchanged.
	 */
	public float left(float x) {
		return x;
	}

	public float left() {
		return left(getX());
	}

	public float top(float y) {
		return y;
	}

	public float bottom(float y) {
		return y + getHeight();
	}

	public float right(float x) {
		return x + getWidth();
	}

	public float right() {
		return right(getX());
	}

	/**
	 * Edges one step ahead, from distance with t = 1; the isImpactedOn* tests use them to catch
	 * contact that happens during the coming step.
	 */
	public float nextRight() {
		return getNextX() + getWidth();
	}

	public float nextLeft() {
		return getNextX();
	}

	public float nextTop() {
		return getNextY();
	}

	public float nextBottom() {
		return getNextY() + getHeight();
	}

	public float top() {
		return getY();
	}

	public float bottom() {
		return bottom(getY());
	}
	
	/**
	 * Edges at the position held before the most recent setX or setY.
	 */
	public float lastLeft() {
		return getLastX();
	}

	public float lastRight() {
		return getLastX() + getWidth();
	}

	public float lastTop() {
		return getLastY();
	}

	public float lastBottom() {
		return getLastY() + getHeight();
	}

	/**
	 * The comparisons are strict, so items whose edges touch are neither left nor right of each
	 * other. This matches the inclusive overlap tests, which count touching as overlap.
	 */
	public boolean isLeftOf(GameItem i) {
		return this.right() < i.left();
	}

	public boolean isRightOf(GameItem i) {
		return this.left() > i.right();
	}

	public boolean isAbove(GameItem i) {
		return this.bottom() < i.top();
	}

	public boolean isBelow(GameItem i) {
		return this.top() > i.bottom();
	}

	/**
	 * Called only by isImpactedOld. Returns 0 when the vertical spans already overlap. Otherwise
	 * it returns the earlier of two times: this top meeting i's bottom, or this bottom meeting i's
	 * top. Negative times become infinity so they lose the comparison.
	 */
	private float getImpactTimeY(GameItem i) {
		float t0;
		if (getY() + getHeight() >= i.getY() && getY() <= i.getY() + i.getHeight()) {
			t0 = 0.0f;
		} else {
	 
			t0 = getImpactTime(getY(), i.getY() + i.getHeight(), getVelY(), i.getVelY(), getAccY(), i.getAccY());// top
			float t1 = getImpactTime(getY() + getHeight(), i.getY(), getVelY(), i.getVelY(), getAccY(), i.getAccY());// bottom
			if (t0 < 0) {
				t0 = Float.POSITIVE_INFINITY;
			}
			if (t1 < 0) {
				t1 = Float.POSITIVE_INFINITY;
			}
			t0 = t0 <= t1 ? t0 : t1;
 
	 
		}
		return t0;
	}

	/**
	 * Horizontal counterpart of getImpactTimeY, pairing this left edge with i's right edge and
	 * this right edge with i's left edge.
	 */
	private float getImpactTimeX(GameItem i) {
		float t0;
		if (getX() + getWidth() >= i.getX() && getX() <= i.getX() + i.getWidth()) {
			t0 = 0.0f;
		} else {

			t0 = getImpactTime(getX(), i.getX() + i.getWidth(), getVelX(), i.getVelX(), getAccX(), i.getAccX());// left

			float t1 = getImpactTime(getX() + getWidth(), i.getX(), getVelX(), i.getVelX(), getAccX(), i.getAccX());// right
 

			if (t0 < 0) {
				t0 = Float.POSITIVE_INFINITY;
			}
			if (t1 < 0) {
				t1 = Float.POSITIVE_INFINITY;
			}
			t0 = t0 <= t1 ? t0 : t1;
 	 
		}
		return t0;
	}


	/**
	 * Reports contact only when both axis entry times lie in [0,1] and the x and y entry-exit
	 * intervals intersect. Negative or infinite entries fail the range check. Example: this at x
	 * 0, width 10, velX 15, and i at x 20, width 10, at rest, give tx_min = -10/-15 ≈ 0.67 and
	 * tx_max = -30/-15 = 2. With velX 5, tx_min is 2 and the check fails.
	 */
	public boolean isImpacted(GameItem i) {
		boolean impactHit = true;
		// The array order is x entry, y entry, x exit, y exit.
		float[] t = getImpactTimeRange(i);
		float tx_min = t[0];
		float tx_max = t[2];
		float ty_min = t[1];
		float ty_max = t[3];

		if (tx_min<0 ||  tx_min>1) {
			impactHit = false;
		} else if (ty_min<0 ||   ty_min>1) {
			impactHit = false;
		} else if(ty_min > tx_max || tx_min > ty_max) {
			// the x and y impact intervals do not overlap
			impactHit = false;
		}
		
		return impactHit;
	}
	
	/**
	 * Returns false at once when this item has no velocity or acceleration, even if i moves.
	 * Otherwise both axis entry times must lie in [0,1). Both items are then moved to their
	 * rounded positions at contact and nudged one unit apart on the touching edge. Their
	 * velocities are replaced by an elastic response along that edge's normal.
	 */
	public boolean isImpactedOld(GameItem i) {

		boolean impacted;

		if (getVelX() == 0 && getVelY() == 0 && getAccX() == 0 && getAccY() == 0) {
			impacted = false;
		} else {

			int dirx = 0;
			int diry = 0;
			float t0 = this.getImpactTimeX(i);
			float t1 = this.getImpactTimeY(i);

			if (t0 < 1 && t0 >= 0 && t1 < 1 && t1 >= 0) {
				float ti;
				// The later of the two entry times is the first moment both axes overlap.
				if (t1 >= t0) {
					ti = t1;
				} else if (t0 >= t1) {
					ti = t0;
				} else {
					return false;
				}

				// Positions at ti are rounded so the exact equality tests below can detect
				// touching edges.
				float myx = distance(this.getX(), this.getVelX(), this.getAccX(), ti);
				myx = Math.round(myx);
				float myy = distance(this.getY(), this.getVelY(), this.getAccY(), ti);
				myy = Math.round(myy);
				float jx = distance(i.getX(), i.getVelX(), i.getAccX(), ti);
				jx = Math.round(jx);
				float jy = distance(i.getY(), i.getVelY(), i.getAccY(), ti);
				jy = Math.round(jy);

				// This left edge lies on i's right edge, so this sits to the right; the normal
				// points toward i (-1), and this is moved one unit right.
				if (myx == jx + i.getWidth()) {
					dirx = -1;
					this.setX(myx + 1);
					this.setY(myy);
					i.setX(jx);
					i.setY(jy);
				}

				else if (myx + this.getWidth() == jx) {
					dirx = 1;
					this.setX(myx - 1);
					this.setY(myy);
					i.setX(jx);
					i.setY(jy);
				}

				// This vertical case runs after the horizontal one and resets X to the rounded
				// myx, so at a corner touching on both axes only the vertical nudge remains.
				if (myy == jy + i.getHeight()) {
					diry = -1;
					this.setY(myy + 1);
					this.setX(myx);
					i.setX(jx);
					i.setY(jy);
				} else if (myy + this.getHeight() == jy) {
					this.setX(myx);
					this.setY(myy - 1);
					diry = 1;
					i.setX(jx);
					i.setY(jy);
				}

				if (dirx == 0 && diry == 0) {
					dirx = 0;
				}

				// n is the contact normal. u0 and u1 hold the same unit tangent, which splits each
				// velocity into a normal part and a tangential part.
				Vector n = new Vector(new float[] { dirx, diry });
				Vector v0 = new Vector(new float[] { this.getVelX(), this.getVelY() });
				Vector v1 = new Vector(new float[] { i.getVelX(), i.getVelY() });

				Vector nt = n.unitVector();
				// Rotating nt by 90 degrees, (x, y) to (-y, x), gives the unit tangent.
				Vector u0 = new Vector(new float[] { -1 * nt.getX()[1], nt.getX()[0] });// rotate
				Vector u1 = new Vector(new float[] { -1 * nt.getX()[1], nt.getX()[0] });

				float v0n = nt.dotProduct(v0);
				float v1n = nt.dotProduct(v1);
				float v0t = u0.dotProduct(v0);
				float v1t = u1.dotProduct(v1);

				// One-dimensional elastic collision on the normal components, with the tangential
				// parts kept. Equal masses swap the normal parts: masses 1 and 1 with v0n 3 and
				// v1n -1 give v0nf = (0*3 + 2*(-1))/2 = -1 and v1nf = (0*(-1) + 2*3)/2 = 3.
				float v0nf = ((this.getMass() - i.getMass()) * v0n + 2 * i.getMass() * v1n)
						/ (this.getMass() + i.getMass());
				float v1nf = ((i.getMass() - this.getMass()) * v1n + 2 * this.getMass() * v0n)
						/ (this.getMass() + i.getMass());
				float v0tf = v0t;
				float v1tf = v1t;

				Vector v0nVector = nt.scalarMultiply(v0nf);
				Vector v1nVector = nt.scalarMultiply(v1nf);
				Vector v0tVector = u0.scalarMultiply(v0tf);
				Vector v1tVector = u1.scalarMultiply(v1tf);

				Vector v0f = v0nVector.add(v0tVector);
				Vector v1f = v1nVector.add(v1tVector);

				this.setVelX(v0f.getX()[0]);
				this.setVelY(v0f.getX()[1]);
				i.setVelX(v1f.getX()[0]);
				i.setVelY(v1f.getX()[1]);

				impacted = true;
			} else {
				impacted = false;
			}
		}
		return impacted;

	}

	/**
	 * Inclusive on both axes, so rectangles that only share an edge count as overlapping.
	 */
	public boolean isOverlap(GameItem i) {
		return isOverlapX(i) && isOverlapY(i);
	}

	private boolean isOverlapX(GameItem i) {
		return isOverlapX(this.left(), this.right(), i.left(), i.right());
	}

	public static boolean isOverlapX(float l1, float r1, float l2, float r2) {
		return (r1 >= l2 && l1 <= r2);
	}

	public static boolean isOverlapY(float t1, float b1, float t2, float b2) {
		return (b1 >= t2 && t1 <= b2);
	}

	public static boolean isOverlap(float t1, float b1, float l1, float r1, float t2, float b2, float l2, float r2) {
		return isOverlapX(l1, r1, l2, r2) && isOverlapY(t1, b1, t2, b2);
	}

	/**
	 * Detects passing through: i was strictly left of j at the start, and i's right edge has
	 * reached j's left edge at the end. This holds even when no sampled position overlaps.
	 * Example: iRight0 10, jLeft0 20, iRight1 35 and jLeft1 20 give true.
	 */
	public static boolean isIPassedJLeftToRight(float iLeft0, float iRight0, float iLeft1, float iRight1, float jLeft0,
			float jRight0, float jLeft1, float jRight1) {
		return iRight0 < jLeft0 && iRight1 >= jLeft1;
	}
	
	public static boolean isIPassedJRightToLeft(float iLeft0, float iRight0, float iLeft1, float iRight1, float jLeft0,
			float jRight0, float jLeft1, float jRight1) {
		return iLeft0 > jRight0 && iLeft1 <= jRight1;
	}
	public static boolean isIPassedJX(float iLeft0, float iRight0, float iLeft1, float iRight1, float jLeft0,
			float jRight0, float jLeft1, float jRight1) {
		return isIPassedJRightToLeft( iLeft0,  iRight0,  iLeft1,  iRight1,  jLeft0,  jRight0,  jLeft1,  jRight1)
				||
				isIPassedJLeftToRight( iLeft0,  iRight0,  iLeft1,  iRight1,  jLeft0,  jRight0,  jLeft1,  jRight1)
				;
		
		
	}
	/**
	 * Takes this item's current edges as the start and nextX as the end. j's current edges serve
	 * as both its start and end, so j is treated as not moving.
	 */
	public boolean isPassedX(GameItem j,float nextX,float nextY) {
		return isIPassedJX( this.left(),this.right(),nextX,nextX + this.getWidth(),j.left(),
				j.right(), j.left(), j.right())
				;
	}
	
	public static boolean isIPassedJY(float iTop0, float iBottom0, float iTop1, float iBottom1, float jTop0,
			float jBottom0, float jTop1, float jBottom1) {
		return isIPassedJTopToBottom( iTop0,  iBottom0,  iTop1,  iBottom1,  jTop0,
				 jBottom0,  jTop1,  jBottom1)
				||
				isIPassedJBottomToTop(iTop0,  iBottom0,  iTop1,  iBottom1,  jTop0,
						 jBottom0,  jTop1,  jBottom1)
				;
	}
	public static boolean isIPassedJTopToBottom(float iTop0, float iBottom0, float iTop1, float iBottom1, float jTop0,
			float jBottom0, float jTop1, float jBottom1) {
		return iBottom0 < jTop0 && iBottom1>=jTop1;
	}
	
	public static boolean isIPassedJBottomToTop(float iTop0, float iBottom0, float iTop1, float iBottom1, float jTop0,
			float jBottom0, float jTop1, float jBottom1) {
		return iTop0 > jBottom0 && iTop1 <= jBottom1;
	}
	
	/**
	 * The constructor sets this to true. isOverlappingAnything skips any pairing in which either
	 * item has it false.
	 */
	private boolean checkForImpacts;
	
	
	public boolean isCheckForImpacts() {
		return checkForImpacts;
	}

	public void setCheckForImpacts(boolean checkForImpacts) {
		this.checkForImpacts = checkForImpacts;
	}
	private boolean isOverlapY(GameItem i) {
		return isOverlapY(this.top(), this.bottom(), i.top(), i.bottom());
	}

	/**
	 * Time until this left edge meets i's right edge. Any horizontal overlap, touching included,
	 * gives 0, and a meeting in the past gives infinity. Example: this left 30, i right 20, velX
	 * -5 and i at rest give (30 - 20) / (0 - (-5)) = 2.
	 */
	public float getImpactTimeLeft(GameItem i) {
		float t0;
		
		if (isOverlapX(i)) {
			t0 = 0.0f;
		}
		else {
			t0 = getImpactTime(left(), i.right(), getVelX(), i.getVelX(), getAccX(), i.getAccX());
		}
		
		
		if (t0 < 0) {
			t0 = Float.POSITIVE_INFINITY;
		}
		
		
		return t0;
	}

	public float getImpactTimeRight(GameItem i) {
		float t0;
		if (isOverlapX(i)) {
			t0 = 0.0f;
		}
		else {
			t0 = getImpactTime(right(), i.left(), getVelX(), i.getVelX(), getAccX(), i.getAccX());
		}
		if (t0 < 0) {
			t0 = Float.POSITIVE_INFINITY;
		}
	
		return t0;
	}
	

	public float getImpactTimeTop(GameItem i) {
		float t0;
		
		if (isOverlapY(i)) {
			t0 = 0.0f;
		}
		else {
			t0 = getImpactTime(top(), i.bottom(), getVelY(), i.getVelY(), getAccY(), i.getAccY());
		}
		if (t0 < 0) {
			t0 = Float.POSITIVE_INFINITY;
		}

		return t0;
	}

	public float getImpactTimeBottom(GameItem i) {
		float t0;
		if (isOverlapY(i)) {
			t0 = 0.0f;
		}
		else {
			t0 = getImpactTime(bottom(), i.top(), getVelY(), i.getVelY(), getAccY(), i.getAccY());
		}
		if (t0 < 0) {
			t0 = Float.POSITIVE_INFINITY;
		}

		return t0;
	}
 
	 

	/**
	 * All three conditions must hold. First, the motion can close the gap: this moves left, i
	 * moves right, or this is still on x. Second, this was right of i at the last position or is
	 * now. Third, the edges touch now or will by the next step. Example: this was at x 30 and is
	 * now at 25, width 10, velX -10, with i at 10, width 10, still. Then nextLeft 15 <=
	 * i.nextRight 20, so the result is true.
	 */
	public boolean isImpactedOnLeft(GameItem i) {
		boolean impactedOnLeft;

		impactedOnLeft = (isMovingLeft() || i.isMovingRight() || isStationaryX())

				&& (lastLeft() > i.lastRight() || left() > i.right()) &&

				(left() <= i.right() || nextLeft() <= i.nextRight())

		;

		return impactedOnLeft;
	}

	public boolean isImpactedOnRight(GameItem i) {
		boolean impactedOnRight;

		impactedOnRight = (isMovingRight() || i.isMovingLeft()|| isStationaryX())

				&& (lastRight()<i.lastLeft() || right()<i.left() ) &&

				(right() >= i.left() || nextRight() >= i.nextLeft())

		;

		return impactedOnRight;
	}

	/**
	 * Top means this item's top meeting i's bottom. Moving up is decreasing y, so this case
	 * expects this item to be below i.
	 */
	public boolean isImpactedOnTop(GameItem i) {

		boolean impactedOnTop;

		impactedOnTop = (isMovingUp() || i.isMovingDown() || isStationaryY())

				&& (lastTop()>i.lastBottom() || top()>i.bottom() ) &&

				(top()<=i.bottom() || nextTop()<=i.nextBottom())

		;

		return impactedOnTop;
	}

	public boolean isImpactedOnBottom(GameItem i) {

		boolean impactedOnBottom;

		impactedOnBottom = (isMovingDown() || i.isMovingUp() || isStationaryY())

				&& (lastBottom()<i.lastTop() || bottom()<i.top() ) &&

				(bottom() >= i.top() || nextBottom() >= i.nextTop())

		;

		return impactedOnBottom;
	}

	/**
	 * The current x is copied into lastX before being overwritten, so two calls in one step leave
	 * lastX at the intermediate value.
	 */
	public void setX(float x) {
		this.setLastX(this.getX());
		this.x = x;
	}

	public void setY(float y) {
		this.setLastY(this.getY());
		this.y = y;
	}

	public void setMass(float mass) {
		this.mass = mass;
	}

	/**
	 * Solves the equation of motion for the time at which the positions
	 * x0 and x1 meet, using the quadratic formula when the accelerations differ.
	 * 
	 * @return the impact time, or infinity when they never meet
	 */
	private static float getImpactTime(float x0, float x1, float v0, float v1, float a0, float a1) {
		// The linear branch solves x0 + v0 t = x1 + v1 t. Example: x0 10, x1 20, v0 5 and v1 0
		// give -10 / -5 = 2. A negative result means the meeting lay in the past;
		// getImpactTimeRange passes it on unchanged.
		float impactTime;
		if (x0 - x1 == 0) {
			// both objects are current overlapping
			impactTime = 0.0f;
		} else if (v1 - v0 == 0 && a0 - a1 == 0) {
			// if the velocities and the accelerations are the same then they will never hit
			impactTime = Float.POSITIVE_INFINITY;
		} else if (a0 - a1 == 0) {
			// if the accelerations are the same, but the velocities are still different
			// then there is only one time where there will be an impact
			impactTime = (x0 - x1) / (v1 - v0);
		} else {
			// if the accelerations are different then there can be two roots, two
			// locations where an impact occurs
			// -b +- sqrt(b^2-4*(1/2*(a0-a1)*(x0-x1)))

			// there can be a cases
			// when there are two times where impacts occur and they are both
			// positive
			// when there are two times where impacts occur and they are both
			// negative
			// when there two time where impacts occur and one is negative and the other
			// is positive

			float roots0 = (-1 * (v0 - v1) + (float) Math
					.sqrt((v0 - v1) * (v0 - v1) - 4 * (.5 * (a0 - a1) * (x0 - x1)))) / (a0 - a1);
			// roots0 and roots1 are the two roots of 0.5(a0 - a1)t² + (v0 - v1)t + (x0 - x1) = 0.
			// Example: x0 0, x1 10, both velocities 0, a0 2 and a1 0 give ±sqrt(40)/2, about
			// ±3.16, so the first branch picks 3.16. Check: distance(0, 0, 2, 3.16) ≈ 10.
			float roots1 = (-1 * (v0 - v1) - (float) Math
					.sqrt((v0 - v1) * (v0 - v1) - 4 * (.5 * (a0 - a1) * (x0 - x1)))) / (a0 - a1);

			// A negative discriminant makes Math.sqrt return NaN. Every comparison below is then
			// false, and NaN falls through to the last branch: the edges never meet.
			if ((roots0 >= 0 && roots1 < 0)) {
				// only one collision with positive time when roots1 is negative
				impactTime = roots0;
			} else if (roots0 < 0 && roots1 >= 0) {
				// only one collision with positive time when roots0 is negative
				impactTime = roots1;
			} else if (roots0 >= 0 && roots1 >= 0 && roots0 <= roots1) {
				// roots0 is the time when the objects overlap
				impactTime = roots0;
			} else if (roots0 >= 0 && roots1 >= 0 && roots1 <= roots0) {
				// roots1 is time when the objects overlap
				impactTime = roots1;
			} else if (roots0 < 0) {
				// the objects have already passed through each other
				impactTime = Float.POSITIVE_INFINITY;
			} else {
				impactTime = Float.POSITIVE_INFINITY;
			}
		}
		return impactTime;
	}

	/**
	 * Position after t steps under constant acceleration; t = 1 gives the next-step position used
	 * throughout.
	 */
	public static float distance(float x0, float v0, float a, float t) {
		return v0 * t + x0 + 0.5f * a * t * t;
	}

	public float getNextX() {
		return distance(this.getX(), this.getVelX(), this.getAccX(), 1);
	}

	public float getNextY() {
		return distance(this.getY(), this.getVelY(), this.getAccY(), 1);
	}

	/**
	 * Direction comes from the next-step position, so acceleration counts. velX 0 with accX 2
	 * gives nextX = x + 1, which is moving right. velX -1 with accX 2 gives nextX = x, which is
	 * stationary.
	 */
	public boolean isMovingRight() {
		return this.getNextX() > this.getX();
	}

	public boolean isMovingLeft() {
		return this.getNextX() < this.getX();
	}

	public boolean isStationaryX() {
		return this.getNextX() == this.getX();
	}
	
	public boolean isStationaryY() {
		return this.getNextY() == this.getY();
	}

	public boolean isMovingUp() {
		return this.getNextY() < this.getY();
	}

	public boolean isMovingDown() {
		return this.getNextY() > this.getY();
	}

	/**
	 * On each axis, entry is when the leading edge of this reaches the near edge of i, and exit is
	 * when its trailing edge reaches i's far edge.
	 */
	public float[] getImpactTimeRange(GameItem i) {

		float tx_min;
		float tx_max;
		float ty_min;
		float ty_max;

		// Direction comes only from this item's own next position; i's motion enters only through
		// getImpactTime. Moving away from i, or not moving while separated, gives infinity.
		// Already overlapping on the axis gives an entry time of 0, and an exit time of infinity
		// when not moving on it.
		if (this.isMovingRight()) {
			if (this.isLeftOf(i)) {
				tx_min = GameItem.getImpactTime(this.right(), i.left(), this.getVelX(), i.getVelX(), this.getAccX(),
						i.getAccX());
				tx_max = GameItem.getImpactTime(this.left(), i.right(), this.getVelX(), i.getVelX(), this.getAccX(),
						i.getAccX());
			} else if (this.isRightOf(i)) {
				tx_min = Float.POSITIVE_INFINITY;
				tx_max = Float.POSITIVE_INFINITY;

			} else {
				tx_min = 0;
				tx_max = GameItem.getImpactTime(this.left(), i.right(), this.getVelX(), i.getVelX(), this.getAccX(),
						i.getAccX());
			}
		} else if (this.isMovingLeft()) {
			if (this.isRightOf(i)) {
				tx_min = GameItem.getImpactTime(this.left(), i.right(), this.getVelX(), i.getVelX(), this.getAccX(),
						i.getAccX());
				tx_max = GameItem.getImpactTime(this.right(), i.left(), this.getVelX(), i.getVelX(), this.getAccX(),
						i.getAccX());
			} else if (this.isLeftOf(i)) {
				tx_min = Float.POSITIVE_INFINITY;
				tx_max = Float.POSITIVE_INFINITY;
			} else {
				tx_min = 0;
				tx_max = GameItem.getImpactTime(this.right(), i.left(), this.getVelX(), i.getVelX(), this.getAccX(),
						i.getAccX());
			}
		} else if (this.isRightOf(i) || this.isLeftOf(i)) {
			tx_min = Float.POSITIVE_INFINITY;
			tx_max = Float.POSITIVE_INFINITY;
		} else {
			tx_min = 0;
			tx_max = Float.POSITIVE_INFINITY;
		}

		if (this.isMovingUp()) {
			if (this.isBelow(i)) {
				ty_min = GameItem.getImpactTime(this.top(), i.bottom(), this.getVelY(), i.getVelY(), this.getAccY(), i.getAccY());
				ty_max = GameItem.getImpactTime(this.bottom(), i.top(), this.getVelY(), i.getVelY(), this.getAccY(), i.getAccY());
			} else if (this.isAbove(i)) {
				ty_min = Float.POSITIVE_INFINITY;
				ty_max = Float.POSITIVE_INFINITY;
			} else {
				ty_min = 0;
				ty_max = GameItem.getImpactTime(this.bottom(), i.top(), this.getVelY(), i.getVelY(), this.getAccY(), i.getAccY());
			}
		} else if (this.isMovingDown()) {
			if (this.isAbove(i)) {
				ty_min = GameItem.getImpactTime(this.bottom(), i.top(), this.getVelY(), i.getVelY(), this.getAccY(), i.getAccY());
				ty_max = GameItem.getImpactTime(this.top(), i.bottom(), this.getVelY(), i.getVelY(), this.getAccY(), i.getAccY());
			} else if (this.isBelow(i)) {
				ty_min = Float.POSITIVE_INFINITY;
				ty_max = Float.POSITIVE_INFINITY;
			} else {
				ty_min = 0;
				ty_max = GameItem.getImpactTime(this.top(), i.bottom(), this.getVelY(), i.getVelY(), this.getAccY(), i.getAccY());
			}
		} else if (this.isAbove(i) || this.isBelow(i)) {
			ty_min = Float.POSITIVE_INFINITY;
			ty_max = Float.POSITIVE_INFINITY;
		} else {
			ty_min = 0;
			ty_max = Float.POSITIVE_INFINITY;
		}

		return new float[] { tx_min, ty_min, tx_max, ty_max };

	}

	@Override
	public String toString() {
		return "GameItem{" + "id=" + id + ", X=" + getX() + ", Y=" + getY() + ", LastX=" + getLastX() + ", LastY="
				+ getLastY() + ", velX=" + velX + ", velY=" + velY + ", accX=" + accX + ", accY=" + accY + ", mass="
				+ mass + ", health=" + health + " ,w=" + width + " ,h=" + height + '}';
	}

	public boolean isStaticItem() {
		return staticItem;
	}

	public void setStaticItem(boolean staticItem) {
		this.staticItem = staticItem;
	}

	/**
	 * Reads the getters, which report zero for a static item, so a static item never counts as
	 * moving.
	 */
	public boolean isMoving() {
 
		return getVelX()!=0f || getVelY()!=0 || getAccX()!=0 || getAccY()!=0;
	}

	/**
	 * The placement helpers combine this with a 1 so the placed item sits a fractional gap from
	 * j's edge: 0.001 for most helpers and 0.999 for placeIOnTopRightOfJ. That keeps isAbove or
	 * isBelow true and isOverlap false.
	 */
	public final static float OFFSET = 0.999f;
	
	/**
	 * Aligns the bottoms and puts i's right edge exactly on j's left edge, which isOverlap counts
	 * as overlap. Resetting the last position to the placed one makes the jump read as no movement
	 * to the isImpactedOn* tests.
	 */
	public static void placeIOnLeftBottomOfJ(GameItem i,GameItem j) {
		
		i.setX(j.getX() - i.getWidth());
		i.setY(j.top()+j.getHeight()-i.getHeight());
		
		i.setLastX(i.getX());
		i.setLastY(i.getY());
		
	}
	
	public static void placeIOnRightBottomOfJ(GameItem i,GameItem j) {
		
		i.setX(j.getX() + j.getWidth());
		i.setY(j.top()+j.getHeight()-i.getHeight());
		i.setLastX(i.getX());
		i.setLastY(i.getY());
	}
	
	/**
	 * Leaves i's bottom at j.top - 0.001. Example: j.top 100 and i height 20 give y = 100 - 20 +
	 * 0.999 - 1 = 79.999, so the bottom is 99.999.
	 */
	public static void placeIOnTopLeftOfJ(GameItem i,GameItem j) {
		i.setX(j.getX());
		i.setY(j.top()-i.getHeight()+OFFSET-1);
		i.setLastX(i.getX());
		i.setLastY(i.getY());
	}
	
	/**
	 * Places item above j in the center
	 * @param i
	 * @param j
	 */
	public static void placeIOnTopCenterOfJ(GameItem i,GameItem j) {
		placeIOnTopCenterOfJ(i,j,0);
	} 
	
	
	/**
	 * Places item above j in the center
	 * @param i
	 * @param j
	 */
	public static void placeIOnTopCenterOfJ(GameItem i,GameItem j,float yOffset) {
		
		
		// The width difference is divided as ints before Math.rint, so halves truncate toward
		// zero: widths 31 and 10 give an offset of 10. yOffset lifts i that much further above j.
		i.setX(j.getX()+(float)Math.rint((j.getWidth()-i.getWidth())/2) );
		i.setY(j.top()-i.getHeight()+OFFSET-yOffset-1);
		i.setLastX(i.getX());
		i.setLastY(i.getY());
	}

	public static void placeIOnBottomRightOfJ(GameItem i,GameItem j) {
		i.setX(j.right()-i.getWidth());
		// i's top lands at j.bottom + 0.001, just below j, with the right edges aligned.
		i.setY(j.bottom()+1-OFFSET);
		i.setLastX(i.getX());
		i.setLastY(i.getY());
	}
	
	public static void placeIOnBottomLeftOfJ(GameItem i,GameItem j) {
		i.setX(j.left());
		i.setY(j.bottom()-OFFSET+1);
		i.setLastX(i.getX());
		i.setLastY(i.getY());
	}
	
	public static void placeIOnTopRightOfJ(GameItem i,GameItem j) {
		// x is one unit left of right-aligned, and the 0.999 gap leaves i's bottom at j.top -
		// 0.999.
		i.setX(j.getX()+j.getWidth()-i.getWidth()-1);
		i.setY(j.top()-i.getHeight()-OFFSET);
		i.setLastX(i.getX());
		i.setLastY(i.getY());
	}

	/**
	 * Returns false for an item with impact checks off and for an empty list. Otherwise it stops
	 * at the first other item that has checks on, is not equal to i, and overlaps i, touching
	 * included.
	 */
	public static boolean isOverlappingAnything(GameItem i, List<GameItem> gameItems) {
		boolean result = false;
		if(i.isCheckForImpacts()) {
			Iterator<GameItem> iterator = gameItems.iterator();
			while(iterator.hasNext()) {
				GameItem gj = iterator.next();
				if(gj.isCheckForImpacts() && !gj.equals(i)) {
					if(i.isOverlap(gj)) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

}
