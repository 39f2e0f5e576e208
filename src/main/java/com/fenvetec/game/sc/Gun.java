/*
 * Models a fixed gun that queues shots and draws a short barrel toward its aim point. Callers set
 * the aim with setTx and setTy, queue shots with scheduleFire, and drain them one at a time
 * through getNextFireOrder, which is where ammunition is spent. getCannonCoordinates turns the
 * base point and the aim into the barrel's two end points.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.GameEngine;
import com.fenvetec.game.engine.GameItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Gun extends SCGameItem {
    /**
     * Starting and maximum ammo. addAmmo caps the count at this value.
     */
    private static final int MAX_AMMO = 100000;
    /**
     * At most five shots wait in the queue, and scheduleFire refuses any more.
     */
    private static final int MAX_FIRE_ORDERS = 5;

    /**
     * Wrapped by Collections.synchronizedList, so each single add, remove or size call is
     * synchronized.
     */
    private List<FireOrder> fireOrders = Collections.synchronizedList(new ArrayList<FireOrder>());
    private float tx;
    private float ty;
    private int ammo;
    private int bulletStyle;

    public Gun(int team) {
        super(team);
        setAccX(0);
        setAccY(0);
        setBounceElasticity(0);
        setCheckForImpacts(false);
        setHealth(Integer.MAX_VALUE);
        setTimeToLive(-1);
        setStaticItem(true);
        tx = 250;
        ty = 250;
        ammo = MAX_AMMO;
        bulletStyle = 0;
    }

    public int getAmmo() {
        // Ammo is spent only when getNextFireOrder dequeues an order. Orders queued while one
        // round remained can therefore push the count below zero, and this method reports such
        // counts as 0.
        return ammo < 0 ? 0 : ammo;
    }

    public void setAmmo(int ammo) {
        this.ammo = ammo;
    }

    public int getBulletStyle() {
        return bulletStyle;
    }

    public boolean canImpact(GameItem i) {
        return true;
    }

    public float getTx() {
        return tx;
    }

    public void setTx(float tx) {
        this.tx = tx;
    }

    public float getTy() {
        return ty;
    }

    public void setTy(float ty) {
        // Clamps the aim so ty is never greater than top(), the gun's top edge.
        this.ty = (ty > top() ? top() : ty);
    }

    public void addAmmo(int add) {
        ammo += add;
        if (ammo > MAX_AMMO) {
            ammo = MAX_AMMO;
        }
    }

    public void impacted(GameItem i, GameEngine engine, float px, float py) {

    }

    public void terminated(GameEngine engine) {

    }

    public boolean scheduleFire(int x, int y) {
        boolean scheduled = false;
        if (ammo > 0) {
            // The target y is clamped the same way as in setTy. The method returns false when
            // there is no ammo or the queue already holds five orders.
            if (y >= top()) {
                y = (int)top();
            }
            if (fireOrders.size() < MAX_FIRE_ORDERS) {
                fireOrders.add(new FireOrder(x, y, getBulletStyle()));
                scheduled = true;
            }
        }
        return scheduled;
    }

    public Gun.FireOrder getNextFireOrder() {
        FireOrder order;
        if (fireOrders.size() == 0) {
            order = null;
        } else {
            // Each dequeued order costs one round, even when ammo is already zero or less.
            ammo--;
            order = fireOrders.remove(0);
        }
        return order;
    }

    /**
     * Returns {baseX, baseY, tipX, tipY} for a barrel 20 long, running from the middle of the
     * gun's top edge toward (tx, ty).
     */
    public float[] getCannonCoordinates() {
        float len = 20;
        float x1 = getMiddleX();
        float y1 = top();
        float x2;
        float y2;
        float[] coords;
        // When tx equals the base x the slope would divide by zero, so the barrel points straight
        // up, len toward smaller y.
        if (x1 == tx) {
            coords = new float[]{x1, y1, x1, y1 - len};
        } else {
            // intersect the aim line with a circle of radius len around the cannon base
            float slope = (ty - y1) / (tx - x1);
            float yIntercept = y1 - slope * x1;
            float quadA = 1 + slope * slope;
            float quadB = 2 * slope * yIntercept - 2 * x1 - 2 * slope * y1;
            float quadC = -len * len + x1 * x1 + yIntercept * yIntercept -
                2 * y1 * yIntercept + y1 * y1;
            // The aim line passes through the circle's centre, so the two roots are x1 ± len /
            // sqrt(1 + slope²), and the root on the target's side is taken. For example, base
            // (100, 200) with target (200, 100) gives slope -1 and a tip of about (114.14,
            // 185.86).
            if (getTx() > x1) {
                x2 = (-quadB + (float)Math.sqrt(quadB * quadB - 4 * quadA * quadC)) / (2 * quadA);
            } else {
                x2 = (-quadB - (float)Math.sqrt(quadB * quadB - 4 * quadA * quadC)) / (2 * quadA);
            }
            y2 = slope * x2 + yIntercept;
            // A tip more than 2 × len (40) from the base is replaced by the straight-up barrel.
            // Float error can produce such a tip when tx is very close to x1 and the slope is
            // huge.
            if (Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)) > 2 * len) {
                x2 = x1;
                y2 = y1 - len;
                coords = new float[]{x1, y1, x2, y2};
            } else {
                coords = new float[]{x1, y1, x2, y2};
            }
        }
        return coords;
    }

    /**
     * Has a private constructor, so only Gun creates orders. Each order holds the clamped target
     * point and the bullet style at the moment it was scheduled.
     */
    public class FireOrder {
        private int x;
        private int y;
        private int bulletType;

        private FireOrder(int x, int y, int bulletType) {
            this.x = x;
            this.y = y;
            this.bulletType = bulletType;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getBulletType() {
            return bulletType;
        }

        public void setBulletType(int bulletType) {
            this.bulletType = bulletType;
        }
    }
}
