/*
 * Renders the game engine's state on a SurfaceView and turns touches into gun targets. A
 * background RefreshThread repeatedly locks the holder's canvas and calls onDraw. onDraw paints
 * the background layers and HUD text, sends every active item through drawItem's type dispatch,
 * and draws hints last. Game coordinates are multiplied by scaleX and scaleY, which setScale sets
 * to view size over game size whenever the surface is created or changed; touch coordinates are
 * divided by the same factors. Surface creation unpauses the game and starts the thread, and
 * destruction pauses the game and joins the thread; the engine is looked up through the
 * application context on every call.
 */
package com.fenvetec.game.sc.android.comp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fenvetec.android.game.R;
import com.fenvetec.game.engine.BKItem;
import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.AttackPlane;
import com.fenvetec.game.sc.Block;
import com.fenvetec.game.sc.Bomb;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.Bullet;
import com.fenvetec.game.sc.CalibrationItem;
import com.fenvetec.game.sc.Explosion;
import com.fenvetec.game.sc.Gun;
import com.fenvetec.game.sc.Hint;
import com.fenvetec.game.sc.Particle;
import com.fenvetec.game.sc.SCGame;
import com.fenvetec.game.sc.SCGameItem;
import com.fenvetec.game.sc.Spark;
import com.fenvetec.game.sc.Target;
import com.fenvetec.game.sc.Wall;
import com.fenvetec.game.sc.android.BKImageItem;
import com.fenvetec.game.sc.android.SCGameApp;
import com.fenvetec.game.sc.android.SoundServiceSCGameImpl;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own surface callback and touch listener, and all drawing helpers share the scaleX
 * and scaleY fields set by setScale.
 */
public class SCGameSurface extends SurfaceView implements View.OnTouchListener, SurfaceHolder.Callback
{
    /**
     * Notified by onTouch after each accepted touch.
     */
    public static interface OnFireListener
    {
        /**
         * The ammo value is read after the shot was scheduled, so it reflects the gun's count
         * after that scheduling.
         */
        public void fire(int ammo);
    }

    private static final String Tag = "SCGameSurface";
    /**
     * Null whenever no refresh loop is owned; startRefresh creates a thread only while this is
     * null, and both surfaceDestroyed and stopRefresh clear it.
     */
    private RefreshThread thread;
    protected OnFireListener listener;
    /**
     * Starting radius in screen pixels, unscaled, of the glow drawn behind each moon bitmap.
     */
    private static final int MIN_MOON_SIZE = 40;
    /**
     * Starting radius in screen pixels, unscaled, of the glow drawn behind each planet bitmap.
     */
    private static final int MIN_PLANET_SIZE = 25;

    /**
     * Time in milliseconds of the last touch that was acted on; touches less than 600 ms later are
     * ignored.
     */
    private long lastTouch = 0;

    /**
     * Screen pixels per game unit, horizontally and vertically; both stay 1.0 until setScale runs
     * with the surface size.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;


    /**
     * Paints are static and shared by every instance and every draw helper, so changing one
     * affects all drawing; BK_FILL is only used for its colour to clear the frame.
     */
    public static final Paint BK_FILL = new Paint();
    public static final Paint BLACK_FILL = new Paint();
    public static final Paint WHITE_FILL = new Paint();
    public static final Paint GRAY_FILL = new Paint();
    public static final Paint LIGHT_GRAY_FILL = new Paint();
    public static final Paint BLUE_FILL = new Paint();
    public static final Paint RED_FILL = new Paint();
    public static final Paint YELLOW_FILL = new Paint();
    public static final Paint LIGHT_YELLOW_FILL = new Paint();
    public static final Paint DARK_GRAY_FILL = new Paint();
    public static final Paint ORANGE_FILL = new Paint();

    public static final Paint BLACK_STROKE = new Paint();
    public static final Paint WHITE_STROKE = new Paint();
    public static final Paint GRAY_STROKE = new Paint();
    public static final Paint LIGHT_GRAY_STROKE = new Paint();
    public static final Paint BLUE_STROKE = new Paint();
    public static final Paint RED_STROKE = new Paint();
    public static final Paint DARK_GRAY_STROKE = new Paint();

    /**
     * Both text sizes set to 13 below are replaced with dp(13) in the constructor, so the static
     * value holds only until a surface is built.
     */
    public static final Paint BOMB_TEXT_PAINT = new Paint();
    public static final Paint WHITE_TEXT_PAINT = new Paint();

    /**
     * Built once per process by the first constructed surface and reused by every later instance.
     */
    public static Bitmap attackPlaneBitmap = null;
    /**
     * Shared source for the per-frame random colour of particles and sparks in the random style.
     */
    public static final Random rnd = new Random();

    static
    {
        BLACK_FILL.setColor(Color.BLACK);
        BLACK_FILL.setStyle(Style.FILL);
        WHITE_FILL.setColor(Color.WHITE);
        WHITE_FILL.setStyle(Style.FILL);
        GRAY_FILL.setColor(Color.GRAY);
        GRAY_FILL.setStyle(Style.FILL);
        LIGHT_GRAY_FILL.setColor(Color.LTGRAY);
        LIGHT_GRAY_FILL.setStyle(Style.FILL);
        BLUE_FILL.setColor(Color.BLUE);
        BLUE_FILL.setStyle(Style.FILL);
        RED_FILL.setColor(Color.RED);
        RED_FILL.setStyle(Style.FILL);
        YELLOW_FILL.setColor(Color.YELLOW);
        YELLOW_FILL.setStyle(Style.FILL);
        LIGHT_YELLOW_FILL.setColor(Color.rgb(255, 255, 128));
        LIGHT_YELLOW_FILL.setStyle(Style.FILL);
        DARK_GRAY_FILL.setColor(Color.DKGRAY);
        DARK_GRAY_FILL.setStyle(Style.FILL);
        ORANGE_FILL.setColor(Color.rgb(255, 201, 14));
        ORANGE_FILL.setStyle(Style.FILL);

        BLACK_STROKE.setColor(Color.BLACK);
        BLACK_STROKE.setStyle(Style.STROKE);
        WHITE_STROKE.setColor(Color.WHITE);
        WHITE_STROKE.setStyle(Style.STROKE);
        GRAY_STROKE.setColor(Color.GRAY);
        GRAY_STROKE.setStyle(Style.STROKE);
        LIGHT_GRAY_STROKE.setColor(Color.LTGRAY);
        LIGHT_GRAY_STROKE.setStyle(Style.STROKE);
        BLUE_STROKE.setColor(Color.BLUE);
        BLUE_STROKE.setStyle(Style.STROKE);
        RED_STROKE.setColor(Color.RED);
        RED_STROKE.setStyle(Style.STROKE);
        DARK_GRAY_STROKE.setColor(Color.DKGRAY);
        DARK_GRAY_STROKE.setStyle(Style.STROKE);

        BOMB_TEXT_PAINT.setStyle(Style.FILL);
        BOMB_TEXT_PAINT.setColor(ORANGE_FILL.getColor());
        BOMB_TEXT_PAINT.setTextAlign(Paint.Align.CENTER);
        BOMB_TEXT_PAINT.setTextSize(13);
        BOMB_TEXT_PAINT.setTextAlign(Paint.Align.LEFT);
        BOMB_TEXT_PAINT.setAntiAlias(true);
        BOMB_TEXT_PAINT.setFakeBoldText(true);

        WHITE_TEXT_PAINT.setStyle(Style.FILL);
        WHITE_TEXT_PAINT.setColor(WHITE_FILL.getColor());
        WHITE_TEXT_PAINT.setTextSize(13);
        WHITE_TEXT_PAINT.setTextAlign(Paint.Align.LEFT);
        WHITE_TEXT_PAINT.setAntiAlias(true);

        BK_FILL.setColor(Color.rgb(27, 52, 59));

    }

    public SCGameSurface(Context context)
    {
        super(context);

        // Sizes are density-scaled, e.g. 26 px at density 2.0, and because the paints are static
        // this resizes the text for every instance.
        WHITE_TEXT_PAINT.setTextSize(dp(13));
        BOMB_TEXT_PAINT.setTextSize(dp(13));
        // Registering the callback is what drives surfaceCreated, surfaceChanged and
        // surfaceDestroyed, and with them the refresh thread.
        getHolder().addCallback(this);
        setOnTouchListener(this);
        if (attackPlaneBitmap == null)
        {
            // Field initialisers have already set scaleX and scaleY to 1.0 at this point, so the
            // bitmap comes out 35 by 11 pixels ((int) 11.2 = 11) whatever the screen size.
            attackPlaneBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(R.drawable.attackplane)).getBitmap(), (int) (35 * scaleX), (int) (11.2 * scaleY), true);
        }

    }

    public void setListener(SCGameSurface.OnFireListener listener)
    {
        this.listener = listener;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel; e.g. 13 at density 1.5 gives 19.5 + 0.5 = 20.
     */
    protected int dp(int px)
    {
        return (int) (px * getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Order matters: the scale and background must be set up before the refresh thread starts
     * drawing with them.
     */
    public void surfaceCreated(SurfaceHolder holder)
    {
        Log.i(Tag, "Surface created " + getWidth() + "," + getHeight());
        if (getGame() != null)
            getGame().setPaused(false);
        setScale(getWidth(), getHeight());
        startRefresh();
        postInvalidate();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
    {
        Log.i(Tag, "Surface changed " + format + "," + w + "," + h);
        // The scale is taken from the view's current size rather than the w and h arguments, and
        // setScale also rebuilds the background.
        setScale(getWidth(), getHeight());
        postInvalidate();
    }

    /**
     * The running flag is cleared and then the thread is joined, retrying after any interrupt, so
     * the draw loop has finished before the surface is given up.
     */
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        Log.i(Tag, "Surface destroyed");
        if (getGame() != null)
            getGame().setPaused(true);

        boolean retry = true;
        if (thread != null)
        {
            thread.setRunning(false);
            while (retry)
            {
                try
                {
                    thread.join();
                    retry = false;
                }
                catch (InterruptedException e)
                {

                }
            }
        }
        thread = null;
        Log.i(Tag, "Surface destroyed, done");
    }

    public void playSound(int soundType)
    {
        Log.d(Tag, "Play sound " + soundType);
        // Delegates to the application's sound service; the sound type constants come from
        // SoundServiceSCGameImpl.
        getGameApp().getSoundService().playSound(soundType);
    }

    public SCGameApp getGameApp()
    {
        // The application context must be an SCGameApp, or this cast throws ClassCastException.
        return (SCGameApp) getContext().getApplicationContext();
    }

    public SCGame getGame()
    {
        // May return null, which is why the surface callbacks check it before pausing or
        // unpausing.
        return getGameApp().getGameEngine();
    }

    /**
     * Items are matched in this order and the first instanceof wins, so a type that extends an
     * earlier one would be drawn by the earlier branch. CalibrationItem is deliberately drawn as
     * nothing. Any other type throws, which propagates out of onDraw and onto the refresh thread.
     */
    public void drawItem(SCGameItem item, Canvas g2d)
    {
        if (item instanceof Block)
        {
            drawBlock((Block) item, g2d);
        }
        else if (item instanceof Wall)
        {
            drawWall((Wall) item, g2d);
        }
        else if (item instanceof Building)
        {
            drawBuilding((Building) item, g2d);
        }
        else if (item instanceof Particle)
        {
            drawParticle((Particle) item, g2d);
        }
        else if (item instanceof Spark)
        {
            drawSpark((Spark) item, g2d);
        }
        else if (item instanceof Gun)
        {
            drawGun((Gun) item, g2d);
        }
        else if (item instanceof Target)
        {
            drawTarget((Target) item, g2d);
        }
        else if (item instanceof Bullet)
        {
            drawBullet((Bullet) item, g2d);
        }
        else if (item instanceof Bomb)
        {
            drawBomb((Bomb) item, g2d);
        }
        else if (item instanceof Explosion)
        {
            drawExplosion((Explosion) item, g2d);
        }
        else if (item instanceof Hint)
        {
            drawHint((Hint) item, g2d);
        }
        else if (item instanceof AttackPlane)
        {
            drawAttackPlane((AttackPlane) item, g2d);
        }
        else if (item instanceof CalibrationItem)
        {
        }
        else
        {
            throw new RuntimeException("Unhandled type " + item.getClass().getName());
        }
    }

    // //////////////////// Input Handler Methods ////////////////////////

    public boolean onTouch(View v, MotionEvent e)
    {
        // Every MotionEvent action counts, including moves and releases, so the 600 ms gate is
        // what keeps one press or drag from firing many shots. The method always returns true,
        // consuming the event even when the game is not running.
        if (getGame().isPlaying() && !getGame().isPaused())
        {
            long t = System.currentTimeMillis();
            if (t - lastTouch > 600L)
            {
                // Screen pixels become game units, e.g. a touch at x = 300 with scaleX 2.0 targets
                // game x 150.
                int x = (int) (e.getX() / scaleX);
                int y = (int) (e.getY() / scaleY);
                addTarget(x, y);
                if (listener != null)
                    listener.fire(getGame().getSelectedGun().getAmmo());
                lastTouch = t;
            }
        }
        return true;
    }

    /**
     * The gun's aim point is updated even when it refuses to fire; only a successful scheduleFire
     * adds a Target marker to the engine.
     */
    private void addTarget(int x, int y)
    {
        Gun gun = getGame().getSelectedGun();
        gun.setTx(x);
        gun.setTy(y);
        if (getGame().getSelectedGun().scheduleFire(x, y))
        {
            getGame().addTarget(x, y);
        }
        else
        {
            // A click plays when the gun refuses to fire.
            playSound(SoundServiceSCGameImpl.SOUND_CLICK);
        }
    }

    /**
     * Blank or null text draws nothing. INSTRUCTIONS and GAME_OVER hints, and any style other than
     * the two popup styles, are not drawn by this surface.
     */
    public void drawHint(Hint h, Canvas g2d)
    {
        if ((h.getHint() == null || h.getHint().trim().length() == 0))
            return;
        if (h.getStyle() == Hint.INSTRUCTIONS)
            return;
        else if (h.getStyle() == Hint.GAME_OVER)
            return;
        else if (h.getStyle() == Hint.CORRECT_HINT || h.getStyle() == Hint.INCORRECT_HINT)
        {
            drawPopupHint(h, g2d, dp(13));
        }
    }

    @Override
    protected void onDraw(Canvas g2d)
    {
        // The refresh thread passes whatever lockCanvas returned, which can be null, so the whole
        // frame is skipped in that case.
        if (g2d != null)
        {
            SCGame game = getGame();

            // Clearing with the background colour each frame erases the previous frame, since
            // everything below is redrawn from scratch.
            g2d.drawColor(BK_FILL.getColor());

            // stars
            List<BKItem> items = getGame().getBackgroundItems(SCGame.BK_STYLE_STAR);
            // Background items hold game-unit positions but bitmaps already sized by the factory
            // that setScale configured, so only the position is scaled here.
            for (BKItem i : items)
            {
                BKImageItem it = (BKImageItem) i;
                g2d.drawBitmap(it.getScaledBitmap(), i.getX() * scaleX, i.getY() * scaleY, null);
            }
            // saturn
            items = getGame().getBackgroundItems(SCGame.BK_STYLE_SATURN);
            for (BKItem bti : items)
            {

                float x = bti.getX() * scaleX;
                float y = bti.getY() * scaleY;

                BKImageItem it = (BKImageItem) bti;
                // The glow is centred horizontally and vertically at half of the top 179/335 of
                // the bitmap, e.g. a 100 px tall bitmap puts the centre 26.7 px from its top; the
                // radius runs from 25 px towards twice the width.
                drawSilhouette(g2d, x + bti.getWidth() / 2f, y + (bti.getHeight() * (335f - 156f) / (335f)) / 2f, MIN_PLANET_SIZE, bti.getWidth() * 2, 5, 0.08f, 0f, Color.WHITE);
                g2d.drawBitmap(it.getScaledBitmap(), x, y, null);

            }
            // moons
            items = getGame().getBackgroundItems(SCGame.BK_STYLE_MOON);
            for (BKItem bti : items)
            {
                float x = bti.getX() * scaleX;
                float y = bti.getY() * scaleY;

                BKImageItem it = (BKImageItem) bti;
                // Moon glows are centred on the bitmap and grow from 40 px towards three times the
                // bitmap width.
                drawSilhouette(g2d, x + bti.getWidth() / 2f, y + bti.getHeight() / 2f, MIN_MOON_SIZE, bti.getWidth() * 3, 5, 0.08f, 0f, Color.WHITE);
                g2d.drawBitmap(it.getScaledBitmap(), x, y, null);
            }
            // mountains
            items = getGame().getBackgroundItems(SCGame.BK_STYLE_MOUNTAIN);
            for (BKItem i : items)
            {
                BKImageItem it = (BKImageItem) i;
                g2d.drawBitmap(it.getScaledBitmap(), i.getX() * scaleX, i.getY() * scaleY, null);
            }

            float w;
            // The "###" pattern prints a whole number with no decimals, e.g. 42.6 becomes "43".
            String s = getResources().getString(R.string.buildings_destroyed) + ": " + (new DecimalFormat("###").format(game.getPercentBuildingDestroyed())) + " %";

            g2d.drawText(s, 5 * scaleX, 15 * scaleY, WHITE_TEXT_PAINT);

            // ammo count
            s = getResources().getString(R.string.ammo) + ": " + game.getSelectedGun().getAmmo();
            w = WHITE_TEXT_PAINT.measureText(s);
            // Right-aligned by measuring the text and leaving a dp(5) margin from the view's right
            // edge, in pixels rather than game units.
            g2d.drawText(s, getWidth() - w - dp(5), 15 * scaleY, WHITE_TEXT_PAINT);

            s = getResources().getString(R.string.superStrikes) + ": " + game.getSuperStrikeCount();
            w = WHITE_TEXT_PAINT.measureText(s);
            // Placed one line below the ammo text: text size plus 5 pixels lower.
            g2d.drawText(s, getWidth() - w - dp(5), 15 * scaleY + WHITE_TEXT_PAINT.getTextSize() + 5, WHITE_TEXT_PAINT);

            s = getResources().getString(R.string.timeRem) + ": " + game.getTimeRemToWin() + " Sec(s)";
            w = WHITE_TEXT_PAINT.measureText(s);
            float th = WHITE_TEXT_PAINT.getTextSize();
            // Placed below the buildings text, lowered by the text size plus the paint's descent.
            g2d.drawText(s, 5 * scaleX, 15 * scaleY + th + WHITE_TEXT_PAINT.descent(), WHITE_TEXT_PAINT);

            // non background items
            List<Hint> hList = new ArrayList<Hint>();
            // Each active item is cast to SCGameItem; hints are set aside so they can be painted
            // after, and therefore over, every other item.
            List<GameItem> list = game.getActiveItems();
            for (GameItem i : list)
            {
                SCGameItem pi = (SCGameItem) i;
                if (i instanceof Hint)
                {
                    hList.add((Hint) i);
                }
                else
                {
                    drawItem(pi, g2d);
                }
            }

            // hints are drawn on top of everything else
            for (Hint h : hList)
            {
                drawHint(h, g2d);
            }

        }

    }

    /**
     * Ratio of view pixels to game units, e.g. a 1280 px wide view over a 640-unit game gives
     * scaleX 2.0. The factory is given the new scale before initialiseBackground, so the
     * background is rebuilt at the current size each time this runs.
     */
    public void setScale(int w, int h)
    {
        Log.i(Tag, "Setting Scale");
        Log.i(Tag, "Dim: " + w + "," + h);
        scaleX = (w) / (float) getGame().getWidth();
        scaleY = (h) / (float) getGame().getHeight();
        getGame().getBackgroundItemFactory().setScaleX(scaleX);
        getGame().getBackgroundItemFactory().setScaleY(scaleY);
        getGame().initialiseBackground();

        Log.i(Tag, "Setting Scale Done, " + scaleX + "," + scaleY);
    }

    /**
     * Does nothing while a thread is already owned; the running flag is set before start so the
     * loop condition is true on entry.
     */
    private void startRefresh()
    {
        Log.i(Tag, "Starting refresh");

        if (thread == null)
        {
            thread = new RefreshThread(this.getHolder(), this);
            thread.setRunning(true);
            thread.start();
        }

    }

    /**
     * Only asks the loop to stop and drops the reference without joining, so the old thread may
     * still finish a frame after this returns.
     */
    public void stopRefresh()
    {
        if (thread != null)
            thread.setRunning(false);

        thread = null;
    }

    public void drawAttackPlane(AttackPlane ap, Canvas g)
    {
        // Only the position is scaled; the bitmap keeps the fixed pixel size it was created with.
        g.drawBitmap(attackPlaneBitmap, scaleX * ap.getX(), scaleY * ap.getY(), null);
    }

    /**
     * Colours other than the three matched ones keep the blue outline and white glow. Radii are
     * all scaled with scaleX, even for vertical extent.
     */
    public void drawExplosion(Explosion exp, Canvas g)
    {
        Paint p = BLUE_STROKE;
        int fillColor = Color.WHITE;
        if (exp.getColor() == Explosion.COLOR_BLACK)
        {
            p = DARK_GRAY_STROKE;
            fillColor = Color.BLACK;
        }
        else if (exp.getColor() == Explosion.COLOR_BLUE)
        {
            p = BLUE_STROKE;
            fillColor = Color.WHITE;
        }
        else if (exp.getColor() == Explosion.COLOR_RED)
        {
            p = RED_STROKE;
            fillColor = Color.YELLOW;
        }

        float x = scaleX * exp.getX();
        float y = scaleY * exp.getY();

        g.drawCircle(x, y, scaleX * exp.getWidth(), p);
        // The inner ring, offset 4 units down and right with radius width − 4, is drawn only while
        // that radius is still positive.
        if (exp.isInnerExp() && scaleX * (exp.getWidth() - 4) > 0)
            g.drawCircle(x + scaleX * 4, y + scaleY * 4, scaleX * (exp.getWidth() - 4), p);

        Paint alphaP = new Paint();
        alphaP.setColor(fillColor);
        alphaP.setStyle(Style.FILL);
        alphaP.setAntiAlias(true);

        // Fraction of life left, so the glow fades as the explosion ages; e.g. 5 of 10 left gives
        // pt 0.5, and the first fill alpha is (int)(127.5 × 0.35) = 44.
        float pt = (float) exp.getTimeToLive() / (float) exp.getLifeTime();

        alphaP.setAlpha((int) ((255 * pt) * 0.35f));
        g.drawCircle(x, y, scaleX * exp.getWidth(), alphaP);

        // Four more halos at radius +5, +15, +28 and +43 units, each fainter, from 30 % down to 13
        // % of the faded alpha.
        alphaP.setAlpha((int) ((255 * pt) * 0.3f));
        g.drawCircle(x, y, scaleX * exp.getWidth() + 5 * scaleX, alphaP);
        alphaP.setAlpha((int) ((255 * pt) * 0.25f));
        g.drawCircle(x, y, scaleX * exp.getWidth() + 15 * scaleX, alphaP);
        alphaP.setAlpha((int) ((255 * pt) * 0.2f));
        g.drawCircle(x, y, scaleX * exp.getWidth() + 28 * scaleX, alphaP);
        alphaP.setAlpha((int) ((255 * pt) * 0.13f));
        g.drawCircle(x, y, scaleX * exp.getWidth() + 43 * scaleX, alphaP);

        if (exp.getStyle() == Explosion.STYLE_LARGE)
        {
        }

        // Drawing is what advances the explosion's size, so growth freezes while the game is
        // paused or not playing.
        if (getGame().isPlaying() && !getGame().isPaused())
        {
            exp.updateSize();
        }

    }

    /**
     * Draws n concentric filled circles whose radius step itself grows by 5 each ring while alpha
     * moves linearly from alphaI to alphaF. For a 40 px moon (initial 40, final 120, n 5), dw
     * starts at 16 and the radii are 40, 56, 77, 103 and 134, with alphas 20, 16, 12, 8 and 4.
     * Radii are in raw pixels, and overlapping rings make the centre brightest.
     */
    public static void drawSilhouette(Canvas g, float x, float y, int initialWidth, int finalWidth, int n, float alphaI, float alphaF, int color)
    {
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(Style.FILL);
        p.setAntiAlias(true);

        float a = (alphaI) * 255f;
        int w = initialWidth;
        float dw = (finalWidth - initialWidth) / ((float) n);

        float da = (alphaF - alphaI) * 255f / n;

        for (int i = 0; i < n; i++)
        {
            // Alpha is set before each circle, so the first ring uses alphaI exactly and the last
            // is one step short of alphaF.
            p.setAlpha((int) a);
            g.drawCircle(x, y, w, p);
            w += (int) dw;
            a += da;
            dw += 5;
        }
    }

    /**
     * Unknown colours fall back to dark grey. Window coordinates are relative to the building's
     * origin, so each is offset by the building's x and y before scaling.
     */
    public void drawBuilding(Building building, Canvas g)
    {
        Paint p;
        if (building.getColor() == Building.COLOR_BLACK)
        {
            p = DARK_GRAY_FILL;
        }
        else if (building.getColor() == Building.COLOR_GRAY)
        {
            p = GRAY_FILL;
        }
        else if (building.getColor() == Building.COLOR_LIGHT_GRAY)
        {
            p = LIGHT_GRAY_FILL;
        }
        else
        {
            p = DARK_GRAY_FILL;
        }
        g.drawRect(scaleX * building.getX(), scaleY * building.getY(), scaleX * building.right(), scaleY * building.bottom(), p);

        for (Building.Window w : building.getWindows())
        {
            // Unlit windows are not drawn, leaving the building colour showing through.
            if (w.isOn())
            {
                if (w.getColor() == Building.COLOR_YELLOW)
                    g.drawRect(scaleX * (building.getX() + w.getX()), scaleY * (building.getY() + w.getY()), scaleX * (building.getX() + w.getX() + w.getW()),
                            scaleY * (building.getY() + w.getY() + w.getH()), LIGHT_YELLOW_FILL);
                else
                    g.drawRect(scaleX * (building.getX() + w.getX()), scaleY * (building.getY() + w.getY()), scaleX * (building.getX() + w.getX() + w.getW()),
                            scaleY * (building.getY() + w.getY() + w.getH()), WHITE_FILL);

            }
        }

    }

    /**
     * Style is mapped to an index, then the index to a paint, so the random style picks one of the
     * six paints anew every frame; the grey style draws with the dark grey paint. Unknown styles
     * throw.
     */
    public void drawParticle(Particle p, Canvas g)
    {
        int color = 0;

        if (p.getStyle() == Particle.STYLE_SOLID_BLACK)
        {
            color = 0;
        }
        else if (p.getStyle() == Particle.STYLE_SOLID_ORANGE)
        {
            color = 1;
        }
        else if (p.getStyle() == Particle.STYLE_SOLID_YELLOW)
        {
            color = 2;
        }
        else if (p.getStyle() == Particle.STYLE_SOLID_WHITE)
        {
            color = 3;
        }
        else if (p.getStyle() == Particle.STYLE_SOLID_GRAY)
        {
            color = 4;
        }
        else if (p.getStyle() == Particle.STYLE_SOLID_RED)
        {
            color = 5;
        }
        else if (p.getStyle() == Particle.STYLE_RANDOM_COLORS)
        {
            color = rnd.nextInt(6);
        }
        else
        {
            throw new RuntimeException("Unhandled style " + p.getStyle());
        }

        Paint paint = BLACK_FILL;
        if (color == 0)
        {
            paint = BLACK_FILL;
        }
        else if (color == 1)
        {
            paint = ORANGE_FILL;
        }
        else if (color == 2)
        {
            paint = YELLOW_FILL;
        }
        else if (color == 3)
        {
            paint = WHITE_FILL;
        }
        else if (color == 4)
        {
            paint = DARK_GRAY_FILL;
        }
        else if (color == 5)
        {
            paint = RED_FILL;
        }
        else
        {
            paint = RED_FILL;
        }
        // The particle is drawn as an oval inscribed in its scaled bounding box.
        g.drawOval(new RectF(scaleX * p.getX(), scaleY * p.getY(), scaleX * p.right(), scaleY * p.bottom()), paint);
    }

    /**
     * Colour and the fill flag together choose a filled or outlined paint; unmatched colours keep
     * the dark grey fill.
     */
    public void drawBlock(Block b, Canvas g)
    {
        Paint p = DARK_GRAY_FILL;
        if (b.getColor() == Block.COLOR_BLACK && b.isFill())
        {
            p = DARK_GRAY_FILL;
        }
        else if (b.getColor() == Block.COLOR_BLACK && !b.isFill())
        {
            p = DARK_GRAY_STROKE;
        }
        else if (b.getColor() == Block.COLOR_GRAY && b.isFill())
        {
            p = GRAY_FILL;
        }
        else if (b.getColor() == Block.COLOR_GRAY && !b.isFill())
        {
            p = GRAY_STROKE;
        }
        else if (b.getColor() == Block.COLOR_LIGHT_GRAY && b.isFill())
        {
            p = LIGHT_GRAY_FILL;
        }
        else if (b.getColor() == Block.COLOR_LIGHT_GRAY && !b.isFill())
        {
            p = LIGHT_GRAY_STROKE;
        }
        g.drawRect(scaleX * b.getX(), scaleY * b.getY(), scaleX * b.right(), scaleY * b.bottom(), p);
    }

    public void drawWall(Wall w, Canvas g)
    {
        // The 50 added to the bottom is in raw pixels, not game units, so the wall always extends
        // 50 px below its scaled bottom.
        g.drawRect(scaleX * w.getX(), scaleY * w.getY(), scaleX * w.right(), 50 + scaleY * w.bottom(), BLACK_FILL);
    }

    public void drawBullet(Bullet b, Canvas g)
    {
        g.drawRect(scaleX * b.getX(), scaleY * b.getY(), scaleX * b.right(), scaleY * b.bottom(), WHITE_FILL);
    }

    /**
     * Text bombs rewrite their own game-unit size from the measured text each frame: width is the
     * text pixels over scaleX, and height is the text size over scaleY plus (int)(5 × scaleY). At
     * scale 2.0 with text 52 px wide and 26 px high, that gives width 26 and height 13 + 10 = 23.
     * The text baseline sits at the bomb's bottom edge.
     */
    public void drawBomb(Bomb b, Canvas g)
    {
        if (b.getBombString() != null)
        {
            float w = BOMB_TEXT_PAINT.measureText(b.getBombString());
            float h = BOMB_TEXT_PAINT.getTextSize();
            b.setWidth((int) (w / scaleX));
            b.setHeight((int) (h / scaleY) + (int) (5 * scaleY));
            g.drawText(b.getBombString(), scaleX * b.getX(), scaleY * (b.getY() + b.getHeight()), BOMB_TEXT_PAINT);
        }
        else
        {
            g.drawRect(scaleX * b.getX(), scaleY * b.getY(), scaleX * b.right(), scaleY * b.bottom(), ORANGE_FILL);
        }
    }

    /**
     * Same style-to-paint mapping as drawParticle, including the per-frame random colour, but
     * drawn as a rectangle.
     */
    public void drawSpark(Spark p, Canvas g)
    {
        int color = 0;

        if (p.getStyle() == Spark.STYLE_SOLID_BLACK)
        {
            color = 0;
        }
        else if (p.getStyle() == Spark.STYLE_SOLID_ORANGE)
        {
            color = 1;
        }
        else if (p.getStyle() == Spark.STYLE_SOLID_YELLOW)
        {
            color = 2;
        }
        else if (p.getStyle() == Spark.STYLE_SOLID_WHITE)
        {
            color = 3;
        }
        else if (p.getStyle() == Spark.STYLE_SOLID_GRAY)
        {
            color = 4;
        }
        else if (p.getStyle() == Spark.STYLE_SOLID_RED)
        {
            color = 5;
        }
        else if (p.getStyle() == Spark.STYLE_RANDOM_COLORS)
        {
            color = rnd.nextInt(6);
        }
        else
        {
            throw new RuntimeException("Unhandled style " + p.getStyle());
        }

        Paint paint = BLACK_FILL;
        if (color == 0)
        {
            paint = BLACK_FILL;
        }
        else if (color == 1)
        {
            paint = ORANGE_FILL;
        }
        else if (color == 2)
        {
            paint = YELLOW_FILL;
        }
        else if (color == 3)
        {
            paint = WHITE_FILL;
        }
        else if (color == 4)
        {
            paint = DARK_GRAY_FILL;
        }
        else if (color == 5)
        {
            paint = RED_FILL;
        }
        else
        {
            paint = RED_FILL;
        }
        g.drawRect(scaleX * p.getX(), scaleY * p.getY(), scaleX * p.right(), scaleY * p.bottom(), paint);
    }

    public void drawGun(Gun g, Canvas gc)
    {
        // Holds the barrel's two end points as x1, y1, x2, y2 in game units.
        float[] c = g.getCannonCoordinates();

        float cx, cy, cx2, cy2;
        cx = c[0] * scaleX;
        cy = c[1] * scaleY;

        cx2 = c[2] * scaleX;
        cy2 = c[3] * scaleY;

        gc.drawRect(scaleX * g.getX(), scaleY * g.getY(), scaleX * g.right(), scaleY * g.bottom(), LIGHT_GRAY_FILL);

        // Three parallel lines, one unit apart horizontally, give the barrel a visible thickness.
        gc.drawLine(cx, cy, cx2, cy2, ORANGE_FILL);
        gc.drawLine(cx + (1 * scaleX), cy, cx2 + (1 * scaleX), cy2, ORANGE_FILL);
        gc.drawLine(cx - (1 * scaleX), cy, cx2 - (1 * scaleX), cy2, ORANGE_FILL);

    }

    public void drawTarget(Target t, Canvas gc)
    {
        // Crosshair arms leave a 2-pixel gap around the centre; the centre is scaled, but the arm
        // lengths use half the raw width and height.
        gc.drawLine(scaleX * t.getX(), scaleY * t.getY() - t.getHeight() / 2, scaleX * t.getX(), scaleY * t.getY() - 2, RED_STROKE);
        gc.drawLine(scaleX * t.getX(), scaleY * t.getY() + 2, scaleX * t.getX(), scaleY * t.getY() + t.getHeight() / 2, RED_STROKE);

        gc.drawLine(scaleX * t.getX() - t.getWidth() / 2, scaleY * t.getY(), scaleX * t.getX() - 2, scaleY * t.getY(), RED_STROKE);
        gc.drawLine(scaleX * t.getX() + 2, scaleY * t.getY(), scaleX * t.getX() + t.getWidth() / 2, scaleY * t.getY(), RED_STROKE);
    }

    // ///////////////////// HINTS ///////////////////////////

    public void drawPopupHint(Hint hint, Canvas g, int textSize)
    {
        // Hints whose anchor lies outside the game area are not drawn at all.
        if ((hint.getX() * scaleX) < 0 || (hint.getY() * scaleY) < 0 || (hint.getX() * scaleX) > (getGame().getWidth() * scaleX)
                || (hint.getY() * scaleY) > (getGame().getHeight() * scaleY))
            return;

        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Style.STROKE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setLinearText(true);
        textPaint.setAntiAlias(true);

        float tw = textPaint.measureText(hint.getHint());
        float th = textPaint.getTextSize();

        float px = scaleX * hint.getX();
        float py = scaleY * hint.getY();
        float ox = px;
        float oy = py;

        if (ox > getWidth())
            return;
        // The box is pushed 20 units towards the screen centre: left of the anchor when it lies in
        // the right half, above it when it lies in the lower half. Its left edge is clamped to 5
        // px.
        if (ox > getWidth() / 2)
        {
            ox = ox - tw - (20 * scaleX);
        }
        else
        {
            ox = ox + (20 * scaleX);
        }
        if (ox <= 5)
            ox = 5;

        if (py > getHeight())
            return;
        if (py > getHeight() / 2)
        {
            oy = oy - th - (20 * scaleY);
        }
        else
        {
            oy = oy + (20 * scaleY);
        }

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.FILL);
        paint.setAntiAlias(true);

        Paint pointerPaint = new Paint();
        pointerPaint.setColor(ORANGE_FILL.getColor());
        pointerPaint.setStyle(Style.FILL);
        pointerPaint.setAntiAlias(true);

        // pointer fades out during the first half of the hint's life
        float a = 255 * ((hint.getTimeToLive() - hint.getStartingTimeToLive() / 2f) / (hint.getStartingTimeToLive() / 2f));

        paint.setAlpha((int) a);
        pointerPaint.setAlpha((int) a);

        float boxAlpha = 255;
        // The leader line and dot appear only in the first half of the life; in the second half
        // the box and text fade instead, from 255 at S/2 to 0 at the end.
        if (hint.getTimeToLive() > hint.getStartingTimeToLive() * 0.5f)
        {
            g.drawLine(px, py, ox, oy, paint);
            g.drawCircle(px, py, 5, pointerPaint);
        }
        else
        {
            boxAlpha = 255 * (hint.getTimeToLive() / (hint.getStartingTimeToLive() / 2f));
        }

        float borderX = 10 * scaleX;
        float borderY = 15 * scaleY;

        Paint boxPaint = new Paint();
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Style.FILL);
        boxPaint.setAntiAlias(true);
        boxPaint.setAlpha((int) boxAlpha);
        textPaint.setAlpha((int) boxAlpha);

        // A filled white rounded box, then a black outline inset by 2 px, then the text, all drawn
        // with the same stroke paint.
        g.drawRoundRect(new RectF(ox - borderX, oy - borderY, ox + tw + borderX, oy + th + borderY), 10, 10, boxPaint);
        g.drawRoundRect(new RectF(ox - borderX + 2, oy - borderY + 2, ox + tw + borderX - 2, oy + th + borderY - 2), 10, 10, textPaint);
        g.drawText(hint.getHint().trim(), ox, oy + th, textPaint);
    }

    /**
     * Draws continuously on its own thread with no sleep between frames, so onDraw and the draw
     * helpers run off the UI thread.
     */
    class RefreshThread extends Thread
    {
        /**
         * Volatile so a stop requested from the UI thread is seen by the loop.
         */
        private volatile boolean run = false;

        private SurfaceHolder surfaceHolder;
        private SCGameSurface panel;

        public RefreshThread(SurfaceHolder surfaceHolder, SCGameSurface panel)
        {
            this.surfaceHolder = surfaceHolder;
            this.panel = panel;
        }

        public void setRunning(boolean r)
        {
            this.run = r;
        }

        public void run()
        {
            boolean invalidated = false;
            long count = 0;
            while (run)
            {
                Canvas c = null;
                try
                {
                    // lockCanvas can return null; the finally block posts only a canvas that was
                    // obtained, and still unlocks it if onDraw throws.
                    c = surfaceHolder.lockCanvas(null);
                    synchronized (surfaceHolder)
                    {
                        panel.onDraw(c);
                    }
                }
                finally
                {
                    if (c != null)
                    {
                        surfaceHolder.unlockCanvasAndPost(c);
                    }
                }
                // Runs once, on the seventh frame (count 6), to request a single invalidation of
                // the view.
                if (!invalidated && count > 5)
                {
                    invalidated = true;
                    postInvalidate();
                    Log.i(Tag, "Post Invalidated");

                }
                count++;
            }
            Log.d(Tag, "refresh thread done");

        }
    }
}
