/*
 * Runs a fixed-step 2D simulation on a background thread that starts in start() and runs until
 * playing is cleared. Each tick it retires items, moves the rest, queues impact and termination
 * events, applies those events, then passes the events to listeners and clears them. Collisions
 * are found only among items filed in the same 25-unit grid cells, which are kept in step with
 * item positions under the activeItems lock. A collision is resolved by snapping the mover against
 * the face it struck and exchanging normal velocity with restitution, keeping tangential velocity.
 */
package com.fenvetec.game.engine.impl;

import com.fenvetec.game.engine.GameCycleListener;
import com.fenvetec.game.engine.GameEvent;
import com.fenvetec.game.engine.GameEventImpact;
import com.fenvetec.game.engine.GameEventTerminated;
import com.fenvetec.game.engine.GameItem;
import com.fenvetec.math.Vector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Abstract; concrete games extend it and put their model building in setup().
 */
public abstract class GameEngineFastImpl extends GameEngineDefaultBaseImpl implements Serializable {

    /**
     * Edge length of each square grid cell in world units; setupQuadrants tiles the field with
     * these.
     */
    private static final int QUADRANT_SIZE = 25;

    /**
     * One generator shared by every engine instance and open to subclasses.
     */
    protected static Random rnd = new Random();
    /**
     * Counts every Quadrant built in the JVM across all engines and gives each cell a distinct id
     * for equals and hashCode.
     */
    private static int quadrantCount = 0;

    /**
     * Its lock also guards the per-cell item lists, so item filing in add() and cycle() stays
     * consistent with this list.
     */
    private List<GameItem> activeItems = Collections.synchronizedList(new ArrayList<GameItem>());
    /**
     * Filled during a tick by terminate, checkForImpact and add(GameEvent), then drained and
     * cleared at the end of cycle().
     */
    private List<GameEvent> events = Collections.synchronizedList(new ArrayList<GameEvent>());
    private List<GameCycleListener> gameListeners = Collections.synchronizedList(new ArrayList<GameCycleListener>());
    private List<Quadrant> quadrants = Collections.synchronizedList(new ArrayList<Quadrant>());

    /**
     * Tick counter stamped on events and reported by getTime.
     */
    private long cycle = 0;

    private int width;
    private int height;
    private long cycleWaitPeriod;
    /**
     * Volatile so the cycle thread sees a stop() from another thread on its next loop check.
     */
    private volatile boolean playing;
    /**
     * Not serialized; the loop compares against it so that only the most recently started thread
     * keeps running.
     */
    private transient volatile Thread cycleThread;

    protected GameEngineFastImpl(int width, int height, long cycleWaitPeriod) {
        this.width = width;
        this.height = height;
        this.cycleWaitPeriod = cycleWaitPeriod;
        this.playing = false;
        // Must come after width and height are set, since the grid is sized from them.
        setupQuadrants();
    }

    @Override
    public void setCycleWaitPeriod(long cycleWaitPeriod) {
        this.cycleWaitPeriod = cycleWaitPeriod;
    }

    @Override
    public long getCycleWaitPeriod() {
        return cycleWaitPeriod;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void addGameListener(GameCycleListener listener) {
        gameListeners.add(listener);
    }

    /**
     * Reports whether any active item overlaps the rest of the list, holding the lock so the cycle
     * thread cannot change the list mid-scan.
     */
    public boolean checkForOverlappingGameItems() {
        synchronized (activeItems){
            for (GameItem gi : activeItems) {
                if (GameItem.isOverlappingAnything(gi, activeItems)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isOverlappingAnything(GameItem i) {
        synchronized (activeItems){
            return GameItem.isOverlappingAnything(i, activeItems);
        }
    }

    @Override
    public void start() {
        // A second start() while running does nothing.
        if (!playing) {
            playing = true;
            setStarted(System.currentTimeMillis());
            // On overlap, playing is reset and start fails, though the start time has already been
            // recorded.
            if (checkForOverlappingGameItems()) {
                playing = false;
                throw new RuntimeException("Game model has overlapping items");
            }
            //Start game engine cycle
            cycleThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The cycle counter advances after the sleep and only while not paused. Events
                    // from one tick therefore share one cycle value. An interrupt just cuts the
                    // sleep short. A thread left over from before a stop() and start() ends here.
                    while (playing && cycleThread == Thread.currentThread()) {
                        if (!isPaused()){
                            cycle();
                        }
                        try{
                            Thread.sleep(cycleWaitPeriod);
                        }catch(InterruptedException e){}
                        if (!isPaused()){
                            cycle++;
                        }
                    }
                }
            });
            cycleThread.start();
        }
    }

    @Override
    public float getTime() {
        // Elapsed time is the tick count, not wall-clock time.
        return cycle;
    }

    /**
     * Clearing this ends the loop as stop() does; setting it does not start a cycle thread.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public List<GameItem> getActiveItems() {
        synchronized (activeItems){
            // Returns a snapshot copy so callers can iterate while the cycle thread edits the live
            // list.
            return new ArrayList<GameItem>(activeItems);
        }
    }

    /**
     * Only flags and queues the item; removal from the list and cells waits for the event phase of
     * cycle(), so the item iterator there is never structurally changed.
     */
    private void terminate(GameItem i) {
        i.setTerminated(true);
        events.add(new GameEventTerminated(cycle, i));
    }

    /**
     * Any game specific model setup should override this.
     */
    @Override
    public void setup() {
    }

    /**
     * Runs one tick in three phases: retire or move each item, apply queued events, then notify
     * listeners and clear the events.
     */
    private void cycle() {
        synchronized (activeItems){
            Iterator<GameItem> it = activeItems.iterator();
            while (it.hasNext()) {
                GameItem i = it.next();
                // The first matching check wins and a retired item is not moved this tick. The
                // bounds use a 20-unit margin: with width 400, an item at x 421 is retired while
                // one at 420 stays.
                if (i.getHealth() <= 0) {
                    terminate(i);
                } else if (i.getTimeToLive() == 0) {
                    terminate(i);
                } else if (i.getY() > height + 20) {//arbitrary threshold
                    terminate(i);
                } else if (i.getX() > width + 20) {//arbitrary threshold
                    terminate(i);
                } else if ((i.getX() + i.getWidth()) < -20) {//arbitrary threshold
                    terminate(i);
                } else if ((i.getY() + i.getHeight()) < -20) {//arbitrary threshold
                    terminate(i);

                } else if (!i.isStaticItem() && i.isMoving()) {
                    move(i);
                }

                // Integer.MAX_VALUE means no expiry and negative values are left alone. This runs
                // after the checks above, so an item at 1 drops to 0 and is retired on the next
                // tick.
                if (i.getTimeToLive() > 0 && i.getTimeToLive() < Integer.MAX_VALUE) {
                    i.setTimeToLive(i.getTimeToLive() - 1);
                }
            }
        }
        GameEvent e;
        // Event phase; impact events queued by move() in this tick are handled here.
        synchronized (events){
            Iterator<GameEvent> it = events.iterator();
            while (it.hasNext()) {
                e = it.next();
                if (e instanceof GameEventTerminated) {  // removed item here
                    GameEventTerminated t = (GameEventTerminated) e;
                    synchronized (activeItems){
                        // The cells to clear are found from the item's current bounds, which are
                        // the same bounds it was last filed under.
                        activeItems.remove(t.getItem());
                        for (Quadrant q : getQuadrants(t.getItem())) {
                            q.getItems().remove(t.getItem());
                        }
                    }
                    t.getItem().terminated(this);
                } else if (e instanceof GameEventImpact) { // items i & j are marked as impacted here
                    GameEventImpact t = (GameEventImpact) e;
                    // Both sides receive the magnitude, per axis, of the first item's momentum,
                    // velocity times mass.
                    float px = Math.abs(t.getI().getVelX() * t.getI().getMass());
                    float py = Math.abs(t.getI().getVelY() * t.getI().getMass());
                    t.getItem().impacted(t.getJ(), this, px, py);
                    t.getJ().impacted(t.getI(), this, px, py);
                }
            }
        }

        // Every listener gets the same live list and tick number, and the list is emptied only
        // after all of them return, so a listener must copy what it wants to keep.
        synchronized (gameListeners){
            Iterator<GameCycleListener> lit = gameListeners.iterator();
            while (lit.hasNext()) {
                GameCycleListener l = lit.next();
                synchronized (events){
                    l.cycleComplete(events, cycle);
                }
            }
            synchronized (events){
                events.clear();
            }
        }
    }

    /**
     * Advances one item by one tick, stops it at the first collision found, and refiles it in the
     * grid.
     */
    private void move(GameItem i) {
        float dt = 1.0f;
        // Kinematics with dt of 1: for x 10, velocity 2 and acceleration 1, nextX is 12.5.
        float nextX = i.getX() + (i.getVelX() * dt) + (0.5f * i.getAccX() * dt * dt);
        float nextY = i.getY() + (i.getVelY() * dt) + (0.5f * i.getAccY() * dt * dt);

        // Old cells come from the current bounds and new cells from the proposed bounds.
        List<Quadrant> oldQS = getQuadrants(i);
        List<Quadrant> newQS = getQuadrants(nextX, nextY, i.getWidth(), i.getHeight());

        Set<GameItem> impactedItems = new HashSet<GameItem>();

        // check for collision
        Impact impact = checkForImpact(getItemsInQuadrants(newQS), i, nextX, nextY, impactedItems);

        int attempt = 0;
        boolean impactRight = false;
        boolean impactLeft = false;
        boolean impactTop = false;
        boolean impactBottom = false;

        // calculateImpactResults has already snapped the item against the struck face and set new
        // velocities, so the proposal is reset to the snapped position and the steps below do not
        // move it again.
        if (impact != null && attempt < 3) {

            if (!impactRight) impactRight = impact.isDirRight();
            if (!impactLeft) impactLeft = impact.isDirLeft();
            if (!impactTop) impactTop = impact.isDirUp();
            if (!impactBottom) impactBottom = impact.isDirDown();

            if (impactRight && impactLeft && i.getVelY() == 0) {
                i.setVelX(0);
            } else if (impactTop && impactBottom && i.getVelX() == 0) {
                i.setVelY(0);
            } else if (impactTop && impactBottom && impactRight && impactLeft) {
                i.setVelX(0);
                i.setVelY(0);
            }

            nextX = i.getX();
            nextY = i.getY();
            newQS = getQuadrants(i);
        }

        boolean moved = false;
        // An axis is moved only if it changed and its direction is not blocked by the impact;
        // velocity then gains the acceleration. Example: velocity 2 and acceleration 1 give 3.
        if ((!impactRight && nextX > i.getX()) || (!impactLeft && nextX < i.getX())) {
            i.setX(nextX);
            i.setVelX(i.getVelX() + (i.getAccX() * dt));
            moved = true;
        }
        if ((!impactBottom && nextY > i.getY()) || (!impactTop && nextY < i.getY())) {
            i.setY(nextY);
            i.setVelY(i.getVelY() + (i.getAccY() * dt));
            moved = true;
        }
        // After an impact the item's snapped position can lie in other cells, so it is refiled
        // even when not moved here. Removing first then adding keeps one entry in cells it stays
        // in.
        if (moved || impact != null) {
            for (Quadrant q : oldQS) {
                q.getItems().remove(i);
            }

            for (Quadrant q : newQS) {
                q.getItems().add(i);
            }
        }
    }

    /**
     * Returns the first collision found and queues its impact event, so at most one collision is
     * resolved per move.
     */
    private Impact checkForImpact(Collection<GameItem> items, GameItem i, float nextX, float nextY, Set<GameItem> exclude) {
        Impact impact;
        if (i.isCheckForImpacts()) {
            for (GameItem j : items) {
                if (!exclude.contains(j)) {
                    if (!i.equals(j)) {
                        // Both items must take part in impact checks, j must not be retired, and
                        // each must accept the other.
                        if (j.isCheckForImpacts() && !j.isTerminated() && i.canImpact(j) && j.canImpact(i)) {//dont to impact/terminated items
                            // A hit is either a sweep across j on one axis while overlapping it on
                            // the other at the proposed position, or a plain overlap at the
                            // proposed position.
                            if ((GameItem.isIPassedJX(i.left(), i.right(), nextX, nextX + i.getWidth(), j.left(), j.right(), j.left(), j.right()) &&
                                    GameItem.isOverlapY(nextY, i.getHeight() + nextY, j.top(), j.bottom()))
                                    ||
                                    (GameItem.isIPassedJY(i.top(), i.bottom(), nextY, nextY + i.getHeight(), j.top(), j.bottom(), j.top(), j.bottom()) &&
                                            GameItem.isOverlapX(nextX, i.getWidth() + nextX, j.left(), j.right()))
                                    ||
                                    GameItem.isOverlap(nextY, nextY + i.getHeight(), nextX, nextX + i.getWidth(), j.top(), j.bottom(), j.left(), j.right())) {
                                impact = calculateImpactResults(i, j, nextX, nextY);
                                events.add(new GameEventImpact(cycle, i, j));
                                return impact;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks the face of j that i struck by comparing i's proposed edges with j's current edges,
     * then j's last edges, then both items' last edges, and snaps i 0.1 units clear of that face.
     */
    private Impact calculateImpactResults(GameItem i, GameItem j, float x, float y) {

        int dirx = 0, diry = 0;
        // dirx 1 means i's right edge reached j's left face. Example: j.left() 100 and i width 10
        // snap i's x to 89.9.
        if (i.right(x) >= j.left() && i.right() < j.left()) {
            dirx = 1;
            i.setX(j.left() - .1f - i.getWidth());
        } else if (i.left(x) <= j.right() && i.left() > j.right()) {
            dirx = -1;
            i.setX(j.right() + .1f);
        } else if (i.right(x) >= j.left() && i.right() < j.lastLeft()) {
            dirx = 1;
            i.setX(j.left() - .1f - i.getWidth());
        } else if (i.left(x) <= j.right() && i.left() > j.lastRight()) {
            dirx = -1;
            i.setX(j.right() + .1f);
        } else if (i.right(x) >= j.left() && i.lastRight() < j.lastLeft()) {
            dirx = 1;
            i.setX(j.left() - .1f - i.getWidth());
        } else if (i.left(x) <= j.right() && i.lastLeft() > j.lastRight()) {
            dirx = -1;
            i.setX(j.right() + .1f);
        }
        if (i.bottom(y) >= j.top() && i.bottom() < j.top()) {
            diry = 1;
            i.setY(j.top() - .1f - i.getHeight());
        } else if (i.top(y) <= j.bottom() && i.top() > j.bottom()) {
            diry = -1;
            i.setY(j.bottom() + .1f);
        } else if (i.bottom(y) >= j.top() && i.bottom() < j.lastTop()) {
            diry = 1;
            i.setY(j.top() - .1f - i.getHeight());
        } else if (i.top(y) <= j.bottom() && i.top() > j.lastBottom()) {
            diry = -1;
            i.setY(j.bottom() + .1f);
        } else if (i.bottom(y) >= j.top() && i.lastBottom() < j.lastTop()) {
            diry = 1;
            i.setY(j.top() - .1f - i.getHeight());
        } else if (i.top(y) <= j.bottom() && i.lastTop() > j.lastBottom()) {
            diry = -1;
            i.setY(j.bottom() + .1f);
        }
        // No face could be told apart, so i is given zero health and lifetime and is retired on
        // the next tick; the zero directions block no axis in move().
        if (dirx == 0 && diry == 0) {
            i.setTimeToLive(0);
            i.setHealth(0);
            dirx = 0;
            diry = 0;
            return new Impact(i, j, dirx, diry);
        } else {

            // The normal is the struck axis, or a diagonal if both axes were struck; the tangent
            // is the normal turned by 90 degrees.
            Vector normal = new Vector(new float[]{dirx, diry});
            Vector v1 = new Vector(new float[]{i.getVelX(), i.getVelY()});
            Vector v2 = new Vector(new float[]{j.getVelX(), j.getVelY()});

            Vector unitNormal = normal.unitVector();
            Vector unitTangent = new Vector(new float[]{-unitNormal.getX()[1], unitNormal.getX()[0]});

            float v1n = unitNormal.dotProduct(v1);
            float v2n = unitNormal.dotProduct(v2);
            float v1t = unitTangent.dotProduct(v1);
            float v2t = unitTangent.dotProduct(v2);

            // calculate after mass and coefficient of restitution
            float cr = (float) Math.sqrt(i.getBounceElasticity());
            // One-dimensional collision along the normal. Equal masses, cr 1, v1n 4 and v2n 0 give
            // v1nf 0 and v2nf 4, so the velocities swap; with cr 0 both become 2. Tangential parts
            // are kept.
            float v1nf = (i.getMass() * v1n + j.getMass() * v2n + j.getMass() * cr * (v2n - v1n))
                    / (i.getMass() + j.getMass());
            float v2nf = (i.getMass() * v1n + j.getMass() * v2n + i.getMass() * cr * (v1n - v2n))
                    / (i.getMass() + j.getMass());
            float v1tf = v1t;
            float v2tf = v2t;

            //scalar to vector
            Vector v1nVector = unitNormal.scalarMultiply(v1nf);
            Vector v2nVector = unitNormal.scalarMultiply(v2nf);
            Vector v1tVector = unitTangent.scalarMultiply(v1tf);
            Vector v2tVector = unitTangent.scalarMultiply(v2tf);

            //vector to scalar
            Vector v1f = v1nVector.add(v1tVector);
            Vector v2f = v2nVector.add(v2tVector);

            i.setVelX(v1f.getX()[0]);
            i.setVelY(v1f.getX()[1]);

            j.setVelX(v2f.getX()[0]);
            j.setVelY(v2f.getX()[1]);

            // Leftover speeds of 0.7 or less on i are set to zero so resting contacts settle; j is
            // not damped.
            if (Math.abs(i.getVelX()) <= 0.7) {
                i.setVelX(0);
            }
            if (Math.abs(i.getVelY()) <= 0.7) {
                i.setVelY(0);
            }

            return new Impact(i, j, dirx, diry);
        }
    }

    @Override
    public void add(GameItem item) {
        // An impact-checking item that overlaps anything is flagged terminated and never added,
        // and no event is queued; items that skip impact checks are always added.
        if (item.isCheckForImpacts() && isOverlappingAnything(item)) {
            item.setTerminated(true);
        } else {
            synchronized (activeItems){
                activeItems.add(item);
                // The item is filed under every cell its bounds overlap. An item entirely outside
                // the grid is filed under none. The cells are changed under the same lock as in
                // cycle().
                List<Quadrant> qs = getQuadrants(item);
                for (Quadrant q : qs) {
                    q.getItems().add(item);
                }
            }
        }
    }

    @Override
    public void add(GameEvent e) {
        // Queued for the event phase of the current or next tick.
        events.add(e);
    }

    @Override
    public void add(Collection<GameItem> list) {
        for (GameItem i : list) {
            add(i);
        }
    }

    @Override
    public void stop() {
        // Only clears the flag; the loop ends after its current sleep, as the thread is neither
        // interrupted nor joined.
        playing = false;
    }

    @Override
    public void stop(final long wait) {
        // Stops after the delay on a separate thread; an interrupt ends the wait early and still
        // stops.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(wait);
                } catch (Exception e) {
                }
                stop();
            }
        }).start();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * An item filed in several cells appears once per cell, so the result can hold duplicates.
     */
    public List<GameItem> getItemsInQuadrants(Collection<Quadrant> list) {

        List<GameItem> items = new ArrayList<GameItem>(50);

        for (Quadrant q : list) {
            items.addAll(q.getItems());
        }
        return items;
    }

    /**
     * Scans every cell, so cost grows with the size of the field.
     */
    public List<Quadrant> getQuadrants(GameItem i) {

        List<Quadrant> items = new ArrayList<Quadrant>();
        synchronized (quadrants) {
            for (Quadrant q : quadrants) {
                if (q.isOverlap(i)) {
                    items.add(q);
                }
            }
        }

        return items;
    }

    /**
     * Takes bounds as x, y, width and height, in contrast to the GameItem overload.
     */
    public List<Quadrant> getQuadrants(float x, float y, int w, int h) {
        List<Quadrant> items = new ArrayList<Quadrant>();

        for (Quadrant q : quadrants) {
            if (q.isOverlap(x, w + x, y, h + y)) {
                items.add(q);
            }
        }

        return items;
    }

    /**
     * Example: a 400 by 300 field gives 13 rows and 17 columns, 221 cells covering up to 425 by
     * 325; items wholly outside this area are in no cell and find no collisions.
     */
    private void setupQuadrants() {
        int qSize = QUADRANT_SIZE;
        int qRows = (getHeight() / qSize) + 1;
        int qCols = (getWidth() / qSize) + 1;

        for (int row = 0; row < qRows; row++) {
            int y = qSize * row;
            for (int col = 0; col < qCols; col++) {
                int x = qSize * col;
                quadrants.add(new Quadrant(x, y, qSize, qSize));
            }

        }
    }

    /**
     * A fixed grid cell holding the items whose bounds overlap it; equality and hash rest on id
     * alone.
     */
    public class Quadrant implements Serializable {

        private List<GameItem> items = new ArrayList<GameItem>(50);
        /**
         * Taken from the shared counter before the constructor increments it, so ids keep growing
         * across engines instead of restarting at zero.
         */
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
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Quadrant quadrant = (Quadrant) o;

            if (id != quadrant.id) return false;

            return true;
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

        private boolean isOverlap(GameItem i) {
            // Cell edges are passed as top, bottom, left, right, then the item's edges in the same
            // order.
            return GameItem.isOverlap(y, y + h, x, x + w, i.top(), i.bottom(), i.left(), i.right());
        }

        /**
         * Callers pass left, right, top and bottom in that order.
         */
        private boolean isOverlap(float jl, float jr, float jt, float jb) {
            return GameItem.isOverlap(y, y + h, x, x + w, jt, jb, jl, jr);
        }

        public List<GameItem> getItems() {
            return items;
        }
    }

    /**
     * Result of one collision: dirX 1 means i hit j's left face, and dirY 1 means i's bottom hit
     * j's top, with y growing downward.
     */
    private static class Impact {
        private GameItem i;
        private GameItem j;
        private int dirX;
        private int dirY;

        private Impact(GameItem i, GameItem j, int dirx, int diry) {
            this.i = i;
            this.j = j;
            this.dirX = dirx;
            this.dirY = diry;
        }

        public GameItem getI() {
            return i;
        }

        public GameItem getJ() {
            return j;
        }

        public boolean isDirLeft() {
            return dirX == -1;
        }

        public boolean isDirRight() {
            return dirX == 1;
        }

        public boolean isDirUp() {
            return dirY == -1;
        }

        public boolean isDirDown() {
            return dirY == 1;
        }
    }

    /**
     * Stops the loop, tells the inherited game-over listener, then drops pending events; a tick
     * already under way may still complete and notify listeners.
     */
    protected void gameOver() {
        stop();
        gameOverListener.gameOver();
        synchronized (events){
            events.clear();
        }
    }
}
