/*
 * Runs a fixed-step 2D simulation of rectangular game items on a background thread. start() checks
 * the starting items for overlaps, then repeats cycle() with a pause of cycleWaitPeriod ms between
 * runs until playing is cleared. Each cycle takes queued items into activeItems and marks items
 * for termination by health, time to live or leaving the field. It then moves the remaining moving
 * items in five sub-steps, resolving collisions against neighbours found through a grid of
 * 25-pixel quadrants. Impacts and terminations are gathered as events, applied at the end of the
 * cycle and handed to every registered GameCycleListener.
 */
package com.fenvetec.game.engine.impl;

import com.fenvetec.game.engine.GameCycleListener;
import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameEvent;
import com.fenvetec.game.engine.GameEventImpact;
import com.fenvetec.game.engine.GameEventTerminated;
import com.fenvetec.game.engine.GameItem;
import com.fenvetec.math.Vector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public abstract class GameEngineDefaultImpl implements GameEngine, Serializable
{

	/**
	 * Caps each velocity component in checkVelocity, and also sets the number of movement
	 * sub-steps per cycle, since cycle loops k from 1 to 5.
	 */
	public static final float MAX_VELOCITY = 5f;


	/**
	 * Read for each new Quadrant's id and then incremented; being static, it is shared by every
	 * engine in the JVM.
	 */
	private static int quadrantCount = 0;


	protected static Random rnd = new Random();


	/**
	 * Items the loop simulates; callers add through add(), which queues into addItems, and read
	 * through getActiveItems(), which returns a copy.
	 */
	private List<GameItem> activeItems = new ArrayList<GameItem>();
	/**
	 * Synchronized so other threads can queue items while the loop runs; cycle drains it under its
	 * lock, so a new item joins at the start of the next cycle.
	 */
	private List<GameItem> addItems = Collections.synchronizedList(new LinkedList<GameItem>());

	/**
	 * Spatial index from each grid cell to the items whose bounds overlap it; an item spanning
	 * several cells appears in each of their lists.
	 */
	private Map<Quadrant, List<GameItem>> quadrantListMap = new HashMap<Quadrant, List<GameItem>>();


	/**
	 * Scratch list of items to move this cycle, filled by the termination pass and cleared after
	 * movement.
	 */
	private List<GameItem> moveItems = new ArrayList<GameItem>();

	/**
	 * Events of the current cycle: impacts, terminations and events passed to add(GameEvent);
	 * dispatched and cleared at the end of cycle.
	 */
	private List<GameEvent> events = new ArrayList<GameEvent>();

	/**
	 * Millisecond accumulators: impactTime in checkForImpact, subTotalTime for cycle alone,
	 * totalTime including the sleep, moveTime for the movement phase.
	 */
	private long impactTime = 0;
	private long subTotalTime = 0;
	private long totalTime = 0;
	private long moveTime = 0;


	/**
	 * Simulation clock; a cycle adds 0.2 five times or 1 once and is then rounded, so it grows by
	 * one per cycle, e.g. 7 becomes 8.
	 */
	private float time = 0;


	private int width;
	private int height;
	private long cycleWaitPeriod;// pause between cycles, in milliseconds
	/**
	 * Volatile so a stop() from another thread is seen by the loop thread.
	 */
	private volatile boolean playing;
	private transient volatile Thread loopThread;

	/**
	 * Synchronized list; cycle holds its lock while notifying, so a concurrent addGameListener
	 * waits until the notification pass ends.
	 */
	private List<GameCycleListener> gameListeners;


	protected GameEngineDefaultImpl(int width, int height, long cycleWaitPeriod)
	{
		this.width = width;
		this.height = height;
		this.cycleWaitPeriod = cycleWaitPeriod;
		playing = false; // do not start yet
		gameListeners = Collections.synchronizedList(new ArrayList<GameCycleListener>());

		// split the playing field into a grid of square quadrants
		int qSize = 25;
		// Integer division plus one adds a row and a column that reach past the field edge; a
		// 110x60 field gives 3 rows and 5 columns, 15 cells.
		int qRows = (getHeight() / qSize) + 1;
		int qCols = (getWidth() / qSize) + 1;

		for(int row = 0; row < qRows; row++)
		{
			int y = qSize * row;
			for(int col = 0; col < qCols; col++)
			{
				int x = qSize * col;
				quadrantListMap.put(new Quadrant(
						x,
						y,
						qSize,
						qSize), new LinkedList<GameItem>());

			}
		}
	}

	/**
	 * Concatenates the lists of the given cells in order, so an item in several of them appears
	 * once per cell; every cell must be a key of the map.
	 */
	public List<GameItem> getItemsInQuadrants(Collection<Quadrant> qs)
	{
		List<GameItem> items = new ArrayList<GameItem>(quadrantListMap.size());
		for (Quadrant q: qs)
		{
			items.addAll(quadrantListMap.get(q));
		}
		return items;
	}


	/**
	 * Scans every cell against the item's current bounds, so the cost grows with the grid size.
	 */
	public List<GameItem> getItemsInQuadrants(GameItem i)
	{
		List<GameItem> items = new ArrayList<GameItem>(quadrantListMap.size());
		for (Quadrant q: quadrantListMap.keySet())
		{
			if (q.isOverlap(i))
			{
				items.addAll(quadrantListMap.get(q));
			}
		}
		if (items.size()>0)
		{
		}
		return items;
	}


	/**
	 * Uses the item's current bounds; cycle calls this before moving an item so it knows which
	 * lists to take the item out of.
	 */
	public List<Quadrant> getQuadrants(GameItem i)
	{
		List<Quadrant> items = new ArrayList<Quadrant>();
		for (Quadrant q: quadrantListMap.keySet())
		{
			if (q.isOverlap(i))
			{
				items.add(q);
			}
		}
		return items;
	}

	/**
	 * Changes only the limit used by the off-field test in cycle; the grid keeps the size given at
	 * construction.
	 */
	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	@Override
	public void addGameListener(GameCycleListener listener)
	{
		gameListeners.add(listener);
	}

	/**
	 * Stops at the first active item that overlaps another impact-checked item; start() refuses to
	 * run while this is true.
	 */
	public boolean checkForOverlappingGameItems()
	{
		for (GameItem gi: activeItems)
		{
			if (isOverlappingAnything(gi))
			{
				return true;
			}
		}
		return false; //no overlaps
	}

	@Override
	public float getTime()
	{
		return time;
	}

	/**
	 * An item whose isCheckForImpacts is false never overlaps anything here, and candidates with
	 * that flag false are skipped, as is the item itself.
	 */
	@Override
	public boolean isOverlappingAnything(GameItem i)
	{
		boolean result = false;
		if (i.isCheckForImpacts())
		{
			for (GameItem gj : activeItems)
			{
				if (gj.isCheckForImpacts())
				{
					if (gj.equals(i))
					{
						continue;
					}
					if (i.isOverlap(gj))
					{
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	public void start()
	{
		// check for overlaps before we start
		if (!playing)
		{
			// did not start yet
			playing = true;
			// playing is set before the check and reset when it fails, so the exception leaves the
			// engine stopped and start() can be retried.
			if (checkForOverlappingGameItems())
			{
				playing = false;
				throw new RuntimeException("Game model has overlapping items");
			}
			loopThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// A thread left over from before a stop() and start() ends here.
					while (playing && loopThread == Thread.currentThread())
					{
						long t0 = System.currentTimeMillis();
						cycle();
						subTotalTime+= (System.currentTimeMillis() - t0);
						try
						{
							// An interrupt only cuts the pause short; the loop then rechecks
							// playing and carries on.
							Thread.sleep(cycleWaitPeriod);
						}
						catch(InterruptedException e)
						{
						}
						totalTime+= (System.currentTimeMillis() - t0);
						if ((time % 100) == 0)
						{
						}

					}
				}
			});
			loopThread.start();
		}
	}

	/**
	 * Sets the flag without starting a thread; true makes a later start() do nothing, false ends
	 * the loop as stop() does.
	 */
	public void setPlaying(boolean playing)
	{
		this.playing = playing;
	}

	@Override
	public List<GameItem> getActiveItems()
	{
		// A copy, so callers cannot change the engine's list, though the items themselves are
		// shared.
		return new ArrayList<GameItem>(activeItems);
	}

	/**
	 * The item stays in activeItems and the grid until cycle handles this event at its end.
	 */
	private void terminate(GameItem i)
	{
		i.setTerminated(true);
		events.add(new GameEventTerminated(time, i));
	}

	/**
	 * Clamps each component to [-5, 5] keeping its sign; velX -7.3 becomes -5, while velY 4.9 is
	 * left alone.
	 */
	private void checkVelocity(GameItem i)
	{
		if (Math.abs(i.getVelX())>MAX_VELOCITY)
		{
			if (i.getVelX() < 0)
			{
				i.setVelX(-MAX_VELOCITY);
			}
			else
			{
				i.setVelX(MAX_VELOCITY);
			}
		}
		if (Math.abs(i.getVelY())>MAX_VELOCITY)
		{
			if (i.getVelY() < 0)
			{
				i.setVelY(-MAX_VELOCITY);
			}
			else
			{
				i.setVelY(MAX_VELOCITY);
			}
		}
	}
	private void cycle()
	{

		// Holding the list's lock keeps add() from slipping an item in between the copy and the
		// clear, where it would be lost.
		synchronized (addItems)
		{
			addToActive(addItems);
			addItems.clear();
		}


		// Only the first matching test applies, so an item marked for termination is not moved;
		// the field has a 20-pixel margin, e.g. with width 200 an item at x 221 ends but one at x
		// 215 does not.
		for(GameItem i : activeItems)
		{
			if(i.getHealth()<=0)
			{
				terminate(i);
			}
			else if(i.getTimeToLive()==0)
			{
				terminate(i);
			}
			else if(i.getY() > height+20)
			{
				terminate(i);
			}
			else if(i.getX() > width+20)
			{
				terminate(i);
			}
			else if(i.getX()+i.getWidth() < -20)
			{
				terminate(i);
			}
			else if(i.getY()+i.getHeight() < -20)
			{
				terminate(i);
			}
			else if(!i.isStaticItem() && i.isMoving())
			{
				moveItems.add(i);
			}

			// Positive lives count down, Integer.MAX_VALUE never does; a life of 1 becomes 0 here
			// and the item ends next cycle, and a negative value never ends it.
			if(i.getTimeToLive() > 0 && i.getTimeToLive() < Integer.MAX_VALUE)
			{
				i.setTimeToLive(i.getTimeToLive() - 1);
			}
		}
		float dt = 0.2f;


		if(moveItems.size() > 0)
		{
			long t0 = System.currentTimeMillis();
			// Every moving item advances once per sub-step in list order, so later items test
			// against the new positions of earlier ones.
			for (int k = 1; k <= MAX_VELOCITY; k++)
			{
				for(GameItem i : moveItems)
				{

					// Cells are taken at the position before the move; the candidate list may hold
					// the item itself and repeats, which checkForImpact passes over or never
					// reaches.
					List<Quadrant> qs = getQuadrants(i);
					List<GameItem> items = getItemsInQuadrants(qs);
					// Position after dt at constant acceleration, x + v*dt + a*dt*dt/2; x 10, velX
					// 3, accX 1 gives 10.62.
					float nextX = i.getX() + (i.getVelX() * dt) + (0.5f * i.getAccX() * dt * dt);
					float nextY = i.getY()+ (i.getVelY() * dt) + (0.5f * i.getAccY() * dt * dt);
					Impact impact;
					// Obstacles already hit in this sub-step, excluded from later checks so each
					// retry finds a different one.
					Set<GameItem> impactedItems = new HashSet<GameItem>();
					impact = checkForImpact(items, i, nextX, nextY, impactedItems);
					int attempt = 0;
					boolean impactRight = false;
					boolean impactLeft = false;
					boolean impactTop = false;
					boolean impactBottom = false;
					// Each impact has already moved the item and changed its velocity, so the next
					// position is recomputed from that state; blocked sides accumulate across at
					// most three retries.
					while (impact != null && attempt < 3)
					{
						impactedItems.add(impact.getJ());
						if (!impactRight)
						{
							impactRight = impact.isDirRight();
						}
						if (!impactLeft)
						{
							impactLeft = impact.isDirLeft();
						}
						if (!impactTop)
						{
							impactTop = impact.isDirUp();
						}
						if (!impactBottom)
						{
							impactBottom = impact.isDirDown();
						}

						// Blocked on both horizontal sides with no vertical speed, the item stops
						// horizontally and no further retry is made.
						if (impactRight && impactLeft && i.getVelY() == 0)
						{
							i.setVelX(0);
							break;
						}
						if (impactTop && impactBottom && i.getVelX() == 0)
						{
							i.setVelY(0);
							break;
						}

						if (impactTop && impactBottom && impactRight && impactLeft)
						{
							i.setVelX(0); //todo stuck in concave?
							i.setVelY(0); //todo stuck in concave?
							break;
						}

						nextX = i.getX() + (i.getVelX() * dt) + (0.5f * i.getAccX() * dt * dt);
						nextY = i.getY() + (i.getVelY() * dt) + (0.5f * i.getAccY() * dt * dt);
						impact = checkForImpact(items, i, nextX, nextY, impactedItems);
						attempt++;
					}
					boolean moved = false;
					// An axis moves only toward a side that was not blocked, e.g. with impactRight
					// set a larger nextX is dropped; velocity is integrated only when the position
					// changes.
					if ((!impactRight && (nextX > i.getX()))|| (!impactLeft && (nextX < i.getX())))
					{
						i.setX(nextX);
						i.setVelX(i.getVelX() + i.getAccX() * dt);
						checkVelocity(i);
						moved = true;
					}
					if ((!impactBottom && (nextY > i.getY()))|| (!impactTop && (nextY < i.getY())))
					{
						i.setY(nextY);
						i.setVelY(i.getVelY() + i.getAccY() * dt);
						checkVelocity(i);
						moved = true;
					}
					// The old quadrants were taken before the move, so the item is removed from
					// those and then re-added from its new bounds, also when an impact only
					// placed it against an edge.
					if (moved || !impactedItems.isEmpty())
					{
						for (Quadrant q: qs)
						{
							quadrantListMap.get(q).remove(i);
						}
						updateQuadrants(i);
					}


				}
				time+= dt;
			}
			moveItems.clear();
			moveTime+= (System.currentTimeMillis() - t0);
		}
		else
		{
			time++;
		}
		// Rounds away float drift, since five additions of 0.2 may not sum to exactly 1.
		time = (float) Math.rint(time);


		// Terminated items leave activeItems and the cells overlapping their current bounds before
		// terminated(this) is called on them.
		for(Iterator<GameEvent> iterator = events.iterator(); iterator.hasNext(); )
		{
			GameEvent e = iterator.next();
			if(e instanceof GameEventTerminated)
			{
				GameEventTerminated t = (GameEventTerminated) e;
				activeItems.remove(t.getItem());
				for (Quadrant q: getQuadrants(t.getItem()))
				{
					quadrantListMap.get(q).remove(t.getItem());
				}
				t.getItem().terminated(this);
			}
			else if(e instanceof GameEventImpact)
			{
				GameEventImpact t = (GameEventImpact) e;

				// Momentum comes from i's velocity as it stands now, already replaced by
				// calculateImpactResults, and both items receive the same values.
				float px = Math.abs(t.getI().getVelX() * t.getI().getMass());
				float py = Math.abs(t.getI().getVelY() * t.getI().getMass());
				t.getItem().impacted(t.getJ(), this, px, py);
				t.getJ().impacted(t.getI(), this, px, py);
			}
		}

		synchronized (gameListeners)
		{
			for(Iterator<GameCycleListener> iterator = gameListeners.iterator(); iterator.hasNext(); )
			{
				GameCycleListener l = iterator.next();
				// Each listener gets its own copy, so clearing events below does not empty what it
				// was handed.
				l.cycleComplete(new ArrayList<GameEvent>(events), (long) time);
			}
			events.clear();
		}

	}


	/**
	 * Adds the item to every cell overlapping its current bounds; the caller must first remove it
	 * from its old cells or the lists would hold it twice.
	 */
	private void updateQuadrants(GameItem i)
	{
		List<Quadrant> newQs = getQuadrants(i);
		for (Quadrant q: newQs)
		{
			quadrantListMap.get(q).add(i);
		}


	}

	/**
	 * Returns the first candidate in list order that the item would overlap at (nextX, nextY) and
	 * that both sides accept through canImpact; on a hit it also moves the item, changes both
	 * velocities and queues an impact event. Null when there is no hit or the item is not
	 * impact-checked.
	 */
	private Impact checkForImpact(Collection<GameItem> items, GameItem i, float nextX, float nextY, Set<GameItem> exclude)
	{
		if (i.isCheckForImpacts())
		{
			long startTime = System.currentTimeMillis();
			for(GameItem j : items)
			{
				if (exclude.contains(j))
				{
					continue;
				}


				if(i.equals(j))
				{
					continue;
				}
				if (!j.isCheckForImpacts())
				{
					continue;
				}
				if (j.isTerminated())
				{
					continue;
				}
				if(!i.canImpact(j))
				{
					continue;
				}
				if(!j.canImpact(i))
				{
					continue;
				}
				if(!GameItem.isOverlap(nextY, nextY+i.getHeight(), nextX, nextX+i.getWidth(), j.top(), j.bottom(), j.left(), j.right()))
				{
					continue;
				}
								Impact impact = calculateImpactResults(i, j, nextX, nextY);
								events.add(new GameEventImpact(this.time, i, j));
								impactTime+= (System.currentTimeMillis() - startTime);
								return impact;
			}
			impactTime+= (System.currentTimeMillis() - startTime);

		}
	return null;
	}

	/**
	 * Decides per axis which side of j the item struck: first by rounded edges meeting at the next
	 * position, then by comparing current and last edges to catch a pass straight through. Each
	 * hit places the item 0.00001 outside j, e.g. j.left 20 and width 10 give x 9.99999.
	 */
	private Impact calculateImpactResults(GameItem i, GameItem j, float x, float y)
	{

		int dirx = 0;
		int diry = 0;

		if (Math.rint(i.right(x)) == Math.rint(j.left()))
		{
			dirx = 1;
			i.setX(j.left() - 0.00001f - i.getWidth()); // we may lose a little accuracy here but it should be ok
		}
		else if (Math.rint(i.left(x)) == Math.rint(j.right()))
		{
			dirx = -1;
			i.setX(j.right() + 0.00001f); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.right(x) >= j.left()) && (i.right() < j.left())) // maximum speeds
		{
			dirx = 1;
			i.setX(j.left() - 0.00001f - i.getWidth()); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.left(x) <= j.right()) && (i.left() > j.right())) // maximum speeds
		{
			dirx = -1;
			i.setX(j.right() + 0.00001f); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.right(x) >= j.left()) && (i.right() < j.lastLeft())) // maximum speeds
		{
			dirx = 1;
			i.setX(j.left() - 0.00001f - i.getWidth()); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.left(x) <= j.right()) && (i.left() > j.lastRight())) // maximum speeds
		{
			dirx = -1;
			i.setX(j.right() + 0.00001f); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.right(x) >= j.left()) && (i.lastRight() < j.lastLeft())) // maximum speeds
		{
			dirx = 1;
			i.setX(j.left() - 0.00001f - i.getWidth()); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.left(x) <= j.right()) && (i.lastLeft() > j.lastRight())) // maximum speeds
		{
			dirx = -1;
			i.setX(j.right() + 0.00001f); // we may lose a little accuracy here but it should be ok
		}

		if(Math.rint(i.bottom(y)) == Math.rint(j.top()))
		{
			diry = 1;
			i.setY(j.top() - 0.00001f - i.getHeight()); // we may lose a little accuracy here but it should be ok
		}
		else if(Math.rint(i.top(y)) == Math.rint(j.bottom()))
		{
			diry = -1;
			i.setY(j.bottom() + 0.00001f); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.bottom(y) >= j.top()) && (i.bottom() < j.top())) // maximum speeds
		{
			diry = 1;
			i.setY(j.top() - 0.00001f - i.getHeight()); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.top(y) <= j.bottom()) && (i.top() > j.bottom())) // maximum speeds
		{
			diry = -1;
			i.setY(j.bottom() + 0.00001f); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.bottom(y) >= j.top()) && (i.bottom() < j.lastTop())) // maximum speeds
		{
			diry = 1;
			i.setY(j.top() - 0.00001f - i.getHeight()); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.top(y) <= j.bottom()) && (i.top() > j.lastBottom())) // maximum speeds
		{
			diry = -1;
			i.setY(j.bottom() + 0.00001f); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.bottom(y) >= j.top()) && (i.lastBottom() < j.lastTop())) // maximum speeds
		{
			diry = 1;
			i.setY(j.top() - 0.00001f - i.getHeight()); // we may lose a little accuracy here but it should be ok
		}
		else if ((i.top(y) <= j.bottom()) && (i.lastTop() > j.lastBottom())) // maximum speeds
		{
			diry = -1;
			i.setY(j.bottom() + 0.00001f); // we may lose a little accuracy here but it should be ok
		}

		Impact impact;
		// With no side found the item's life and health are zeroed, so next cycle's pass
		// terminates it; the zero directions set no blocked sides.
		if(dirx == 0 && diry == 0)
		{
			i.setTimeToLive(0);
			i.setHealth(0);
			dirx = diry = 0;
			impact = new Impact(i, j, dirx, diry);
		}
		else
		{
			// Both directions set give a diagonal normal, (1,1) normalised to about (0.707,
			// 0.707); the tangent is the normal turned by 90 degrees.
			Vector normal = new Vector(new float[]{dirx, diry});
			Vector v1 = new Vector(new float[]{i.getVelX(), i.getVelY()});
			Vector v2 = new Vector(new float[]{j.getVelX(), j.getVelY()});

			Vector unitNormal = normal.unitVector();
			Vector unitTangent = new Vector(new float[]{-unitNormal.getX()[1], unitNormal.getX()[0]});

			float v1n = unitNormal.dotProduct(v1);
			float v2n = unitNormal.dotProduct(v2);
			float v1t = unitTangent.dotProduct(v1);
			float v2t = unitTangent.dotProduct(v2);
			// Only i's elasticity sets the restitution; normal speeds follow the one-dimensional
			// collision formula and tangential speeds are kept. Masses 1 and 1 with v1n 4, v2n 0
			// and cr 1 give 0 and 4, a swap; cr 0 gives 2 and 2.
			float cr = (float) Math.sqrt(i.getBounceElasticity());
			float v1nf = (i.getMass() * v1n + j.getMass() * v2n + j.getMass() * cr * (v2n - v1n))/ (i.getMass() + j.getMass());
			float v2nf = (i.getMass() * v1n + j.getMass() * v2n + i.getMass() * cr * (v1n - v2n))/ (i.getMass() + j.getMass());

			float v1tf = v1t;
			float v2tf = v2t;

			Vector v1nVector = unitNormal.scalarMultiply(v1nf);
			Vector v2nVector = unitNormal.scalarMultiply(v2nf);
			Vector v1tVector = unitTangent.scalarMultiply(v1tf);
			Vector v2tVector = unitTangent.scalarMultiply(v2tf);
			Vector v1f = v1nVector.add(v1tVector);
			Vector v2f = v2nVector.add(v2tVector);

			i.setVelX(v1f.getX()[0]);
			i.setVelY(v1f.getX()[1]);
			j.setVelX(v2f.getX()[0]);
			j.setVelY(v2f.getX()[1]);

			// Components of i at or below 0.7 in magnitude are set to zero; j's stay as computed.
			if (Math.abs(i.getVelX()) <= 0.7)
			{
				i.setVelX(0);
			}
			if (Math.abs(i.getVelY()) <= 0.7)
			{
				i.setVelY(0);
			}

			checkVelocity(i);
			checkVelocity(j);

			impact = new Impact(i, j, dirx, diry);
		}
		return impact;
	}

	/**
	 * An impact-checked item that overlaps an active item is marked terminated and never joins,
	 * without an event, so its terminated callback is not run.
	 */
	private void addToActive(GameItem i)
	{
		if (i.isCheckForImpacts() && isOverlappingAnything(i))
		{
			i.setTerminated(true);
		}
		else
		{
			activeItems.add(i);
			updateQuadrants(i);
		}
	}

	@Override
	public void add(GameEvent e)
	{
		events.add(e);
	}

	@Override
	public void add(GameItem i)
	{
		addItems.add(i);
	}


	@Override
	public void add(Collection<GameItem> list)
	{
		for(GameItem i : list)
		{
			add(i);
		}
	}

	private void addToActive(Collection<GameItem> list)
	{
		for(GameItem i : list)
		{
			addToActive(i);
		}
	}

	@Override
	public void stop()
	{
		// The loop ends after finishing its current cycle and pause; the thread is not
		// interrupted.
		playing = false;
	}

	@Override
	public boolean isPlaying()
	{
		return playing;
	}

    /**
     * Equality and hash use only the counter-assigned id, so two cells with equal bounds are
     * different keys and lookups must use the instances built by the constructor.
     */
    public class Quadrant implements Serializable {
        private int id = quadrantCount;
        private int x;
        private int y;
        private int w;
        private int h;

        private Quadrant(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            quadrantCount++;
        }

		@Override
        public boolean equals(Object o) {
            boolean result = true;

            if (this != o) {
                if (o == null || getClass() != o.getClass()) {
                    result = false;
                } else {
                    Quadrant quadrant = (Quadrant) o;

                    if (id != quadrant.id)
                        result = false;
                }
            }

            return result;
		}

		@Override
        public int hashCode() {
            return id;
        }

        public int getId() {
            return id;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }

        /**
         * Passes top, bottom, left, right for the cell and then the item, the same order
         * checkForImpact uses.
         */
        private boolean isOverlap(GameItem i) {
            return GameItem.isOverlap(y, y + h, x, x + w, i.top(), i.bottom(),
                    i.left(), i.right());
		}

	}

	/**
	 * dirX is 1 when i's right edge met j's left side and -1 for the opposite; dirY is 1 when i's
	 * bottom met j's top, and 0 on an axis where no side was found.
	 */
	private static class Impact
	{
		private GameItem i;
		private GameItem j;
		private int dirX;
		private int dirY;


		private Impact(GameItem i, GameItem j, int dirx, int diry)
		{
			this.i = i;
			this.j = j;
			dirX = dirx;
			dirY = diry;
		}


		public GameItem getI()
		{
			return i;
		}


		public GameItem getJ()
		{
			return j;
		}


		public boolean isDirLeft()
		{
			return dirX == -1;
		}

		public boolean isDirRight()
		{
			return dirX == 1;
		}

		public boolean isDirUp()
		{
			return dirY == -1;
		}

		public boolean isDirDown()
		{
			return dirY == 1;
		}
	}

}
