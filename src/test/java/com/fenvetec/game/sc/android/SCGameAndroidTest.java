/*
 * Robolectric tests that drive the library's Android side through the example's ExampleApp and
 * ExampleActivity, each starting from the application Robolectric creates and, where a game is
 * needed, generating level 1. Drawing is checked with RecordingCanvas, which records texts, bitmap
 * positions, clip tops and the fill colour while still rendering to a real bitmap. Touches go in
 * as single ACTION_DOWN events through tap, and played sounds are caught by ShadowMediaPlayer's
 * media info provider. Stored data is checked by reopening a GameDaoImpl under the app's name and
 * version, and waitFor polls for results that arrive on the game's own thread.
 */
package com.fenvetec.game.sc.android;

import static com.fenvetec.game.sc.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenvetec.brainmatterlib.GameDaoImpl;
import com.fenvetec.game.engine.GameEvent;
import com.fenvetec.game.engine.GameEventTerminated;
import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.general.Score;
import com.fenvetec.game.general.Settings;
import com.fenvetec.game.sc.AttackPlane;
import com.fenvetec.game.sc.Bomb;
import com.fenvetec.game.sc.FireEvent;
import com.fenvetec.game.sc.Gun;
import com.fenvetec.game.sc.Level;
import com.fenvetec.game.sc.SCGameFactory;
import com.fenvetec.game.sc.Target;
import com.fenvetec.game.sc.android.SCGameExample.ExampleActivity;
import com.fenvetec.game.sc.android.SCGameExample.ExampleApp;
import com.fenvetec.game.sc.android.comp.GoldStar;
import com.fenvetec.game.sc.android.comp.GoldStarBar;
import com.fenvetec.game.sc.android.comp.SCGameSurface;
import com.fenvetec.game.sc.math.MathLevels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The library's Android side, hosted by the example's app and activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SCGameAndroidTest {

    /** A canvas that remembers the colour, texts, bitmaps and clips drawn on it. */
    static class RecordingCanvas extends Canvas {
        /**
         * Texts in the order they were drawn; the test checks them with containsAll, so order and
         * extra texts do not matter.
         */
        final List<String> texts = new ArrayList<String>();
        /**
         * Top edge of each clipRect call; fillTops reads only the first one made while drawing a
         * star.
         */
        final List<Float> clipTops = new ArrayList<Float>();
        /**
         * Flat list of left, top pairs, so two bitmaps give four entries.
         */
        final List<Float> bitmapAt = new ArrayList<Float>();
        /**
         * Counts only this drawBitmap overload; bitmaps drawn through other overloads are not
         * counted.
         */
        int bitmaps;
        /**
         * Holds only the last colour passed to drawColor.
         */
        int sky;

        RecordingCanvas(int w, int h) {
            // A real ARGB bitmap behind the canvas lets every super call below render normally
            // under native graphics mode.
            super(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        }

        public void drawColor(int color) {
            sky = color;
            super.drawColor(color);
        }

        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            bitmaps++;
            bitmapAt.addAll(Arrays.asList(left, top));
            super.drawBitmap(bitmap, left, top, paint);
        }

        /**
         * Only this clipRect overload is recorded.
         */
        public boolean clipRect(float left, float top, float right, float bottom, Region.Op op) {
            clipTops.add(top);
            return super.clipRect(left, top, right, bottom, op);
        }
    }

    private final ExampleApp app = (ExampleApp) RuntimeEnvironment.getApplication();

    @Test
    public void surfaceDrawsSkyBackgroundHudItemsAndHintsAndFiresOnTouch() throws Exception {
        app.generateNewGame(1);
        Level game = (Level) app.getGameEngine();
        SCGameSurface surface = Robolectric.buildActivity(ExampleActivity.class).setup().get().surface;
        // Called by hand to set up the surface; pausing straight after start keeps the items added
        // below in place while the frame is checked.
        surface.surfaceCreated(surface.getHolder());
        game.start();
        game.setPaused(true);
        try {
            Bomb bomb = (Bomb) SCGameFactory.getInstance().generateGameItem(8, 100, 60, 30, 15, 1, 1);
            bomb.setBombString("2 + 2 = 5 ?");
            game.add(bomb);
            game.add(SCGameFactory.getInstance().generateHint(100, 100, "Correct!", 0));
            RecordingCanvas canvas = new RecordingCanvas(surface.getWidth(), surface.getHeight());
            surface.draw(canvas);
            // The failure message prints every recorded text, which shows which HUD line was
            // missing.
            assertTrue(canvas.texts.toString(), canvas.texts.containsAll(Arrays.asList("Buildings destroyed: 0 %",
                    "Ammo: 100000", "Super strikes: 2", "Time left: 149 Sec(s)", "2 + 2 = 5 ?", "Correct!")));
            int stars = game.getBackgroundItems(Level.BK_STYLE_STAR).size();
            // One bitmap per star background item plus one for the moon, so any other bitmap drawn
            // this way would break the count.
            assertEquals("stars and the moon", stars + 1, canvas.bitmaps);
            assertEquals("sky", SCGameSurface.BK_FILL.getColor(), canvas.sky);
            // Unpaused so that the taps below can fire.
            game.setPaused(false);

            // Touches are in surface pixels and the game is in its own units, so game points are
            // scaled by the surface/game ratio; for example, a surface 640 wide over a game 320
            // wide gives scaleX 2, and game x 200 is tapped at 400.
            float scaleX = surface.getWidth() / (float) game.getWidth();
            float scaleY = surface.getHeight() / (float) game.getHeight();
            Gun gun = game.getSelectedGun();
            int ammo = gun.getAmmo();
            tap(surface, 200 * scaleX, 100 * scaleY);
            tap(surface, 50 * scaleX, 50 * scaleY);
            // The tolerance of 1 absorbs float rounding when the game converts the scaled touch
            // back into its own units.
            assertEquals("a second tap within 600 ms is ignored", 200, gun.getTx(), 1);
            assertEquals(100, gun.getTy(), 1);
            assertTrue(game.getActiveItems().stream().anyMatch(i -> i instanceof Target));
            // The shot is taken on the game's thread, so this polls for up to 2000 ms until ammo
            // has dropped by exactly one, because the ignored second tap fires nothing.
            assertTrue("the gun fired", waitFor(2000, () -> gun.getAmmo() == ammo - 1));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the game thread running
            // into the next test.
            game.stop();
            surface.surfaceDestroyed(surface.getHolder());
        }
        assertTrue("the game pauses with its surface", game.isPaused());
    }

    @Test
    public void attackPlaneIsDrawnAtItsScaledPlace() throws Exception {
        app.generateNewGame(1);
        Level game = (Level) app.getGameEngine();
        SCGameSurface surface = Robolectric.buildActivity(ExampleActivity.class).setup().get().surface;
        // Twice the game size gives a scale of 2 on both axes, matching the double-size canvas
        // below.
        surface.setScale(2 * game.getWidth(), 2 * game.getHeight());
        AttackPlane plane = (AttackPlane) SCGameFactory.getInstance().generateGameItem(12, 100, 60, 35, 11, 0, 0);
        RecordingCanvas canvas = new RecordingCanvas(2 * game.getWidth(), 2 * game.getHeight());
        surface.drawAttackPlane(plane, canvas);
        // The factory's 100 and 60 doubled by the scale of 2 give a single bitmap drawn with its
        // top-left at 200, 120.
        assertEquals(Arrays.asList(200f, 120f), canvas.bitmapAt);
    }

    private static void tap(SCGameSurface surface, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, and no ACTION_UP follows.
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        surface.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void appPlaysItsRawSoundForEachEvent() throws Exception {
        final List<DataSource> played = new ArrayList<DataSource>();
        // The provider is asked for each data source a MediaPlayer is given, so it logs every
        // attempted play; each gets a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        app.getSoundService().setVolume(5);
        app.generateNewGame(1);
        Level game = (Level) app.getGameEngine();
        game.setPlaying(true);
        GameItem bullet = SCGameFactory.getInstance().generateGameItem(7, 0, 0, 3, 4, 0, 0);
        GameItem quietBomb = SCGameFactory.getInstance().generateGameItem(8, 0, 0, 30, 15, 1, 1);
        List<GameEvent> events = Arrays.asList(new FireEvent(0, ""), new GameEventTerminated(0, game.getBuildings().get(0)),
                new GameEventTerminated(0, bullet), new GameEventTerminated(0, quietBomb));
        // Calls the app's cycle callback directly with the four events, the way the engine reports
        // a finished cycle.
        app.cycleComplete(events, 0);
        List<DataSource> expected = new ArrayList<DataSource>();
        for (String name : new String[] {"cannon_fire", "explode1", "aa"}) {
            // Each expected sound is a raw resource addressed by an android.resource URI under the
            // app's package, and the resource must also open.
            Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/raw/" + name);
            expected.add(DataSource.toDataSource(app, uri));
            assertNotNull(name, app.getContentResolver().openInputStream(uri));
        }
        // Repeats are collapsed in first-played order, so the sounds must start in exactly this
        // order and the four events may play nothing beyond these three.
        assertEquals(expected, new ArrayList<DataSource>(new LinkedHashSet<DataSource>(played)));
    }

    @Test
    public void appKeepsScoresAndSettingsInItsGameDaoAndUnlocksLevelsByThem() throws Exception {
        Level.LevelInfo level2 = app.levelFactory.getLevelInfo(2);
        // With nothing saved yet, only the tutorial is unlocked.
        assertEquals(Arrays.asList(MathLevels.TUTORIAL_LEVEL_INFO), app.getUnlockedLevels());
        // A score of 0.6 on level 1 leaves level 2 locked while 0.65 unlocks it, so the threshold
        // lies above 0.6 and at or below 0.65.
        app.saveOrUpdate(score(1, 0.6f));
        assertFalse(app.isUnlocked(level2));
        app.saveOrUpdate(score(1, 0.65f));
        assertTrue(app.isUnlocked(level2));
        assertEquals(Arrays.asList(MathLevels.TUTORIAL_LEVEL_INFO, level2), app.getUnlockedLevels());

        // A full score on level 18 unlocks level 19 while ads are off.
        app.saveOrUpdate(score(18, 1f));
        assertTrue(app.isUnlocked(MathLevels.LEVEL19_INFO));
        app.setShowAds(true);
        assertFalse("with ads only free levels unlock", app.isUnlocked(MathLevels.LEVEL19_INFO));
        assertTrue(app.isUnlocked(level2));

        Settings settings = app.getSettings();
        settings.addSetting("GameSpeed", "7");
        app.saveOrUpdate(settings);
        // A fresh GameDaoImpl under the same name and version reads what the cached DAO wrote,
        // which proves the saves reached the underlying store.
        GameDaoImpl stored = new GameDaoImpl(app, "scGameExample", 1);
        assertEquals(7, (int) stored.getSettings().getIntegerSetting("GameSpeed", 0));
        // The later 0.65 replaced the earlier 0.6 for level 1, so saveOrUpdate updates an existing
        // score.
        assertEquals(0.65f, stored.getScore(1).getScore(), 0);
    }

    private static Score score(int level, float value) {
        Score s = new Score();
        s.setLevel(level);
        s.setScore(value);
        s.setScoreDate(new Date());
        return s;
    }

    @Test
    public void goldStarBarFillsItsStarsToTheScore() throws Exception {
        // Three stars, each drawn as a 30-pixel square.
        GoldStarBar bar = new GoldStarBar(app, 3);
        final AtomicInteger reached = new AtomicInteger();
        // Keeps the largest first argument the listener has reported.
        bar.setListener((p, t) -> reached.accumulateAndGet((int) p, Math::max));
        bar.setCurrentPercentage(50);
        // 50% of three stars is 1.5 stars, so the first is full (clip top 0), the second half
        // filled (30 − 15 = 15) and the third empty (30).
        assertEquals(Arrays.asList(0f, 15f, 30f), fillTops(bar));
        bar.setTargetPercentage(40);
        fillTops(bar);
        assertTrue(waitFor(8000, () -> reached.get() >= 99));
        // 40% is 1.2 stars, so the second star is filled 0.2 × 30 = 6 pixels from its bottom,
        // which gives a clip top of 30 − 6 = 24.
        assertTrue(waitFor(2000, () -> fillTops(bar).equals(Arrays.asList(0f, 24f, 30f))));
    }

    /** Where each star's fill starts, from the top of its 30-pixel square. */
    private static List<Float> fillTops(GoldStarBar bar) {
        List<Float> tops = new ArrayList<Float>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each star is drawn onto its own fresh canvas, so the first recorded clip belongs to
            // that star.
            RecordingCanvas canvas = new RecordingCanvas(30, 30);
            ((GoldStar) bar.getChildAt(i)).draw(canvas);
            tops.add(canvas.clipTops.get(0));
        }
        return tops;
    }
}
