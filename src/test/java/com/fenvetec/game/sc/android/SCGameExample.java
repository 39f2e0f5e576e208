/*
 * Plays the host app's side of the engine library and runs one short, scripted game of level 1.
 * ExampleApp installs ExampleLevelFactory and a cached GameDao, ExampleLevel1 supplies the host
 * texts, and ExampleActivity shows an SCGameSurface that the test taps. playLevel1 adds a
 * per-cycle listener that gathers the bombs it sees and the bombs hit by a bullet or particle. It
 * then taps ahead of a wrong-sum bomb about every 650 ms for up to five seconds, stops the game,
 * renders the surface to a PNG and prints the counts.
 */
package com.fenvetec.game.sc.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenvetec.brainmatterlib.GameDaoImpl;
import com.fenvetec.game.engine.GameEvent;
import com.fenvetec.game.engine.GameEventImpact;
import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.sc.Bomb;
import com.fenvetec.game.sc.Bullet;
import com.fenvetec.game.sc.Level;
import com.fenvetec.game.sc.Level.LevelInfo;
import com.fenvetec.game.sc.LevelFactory;
import com.fenvetec.game.sc.Particle;
import com.fenvetec.game.sc.android.comp.SCGameSurface;
import com.fenvetec.game.sc.android.dao.GameDaoCachedImpl;
import com.fenvetec.game.sc.math.Level1;
import com.fenvetec.game.sc.math.MathLevels;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The engine library's example: this class plays the host app's part and no more. Run it with
 * {@code mvn -q test -Dtest=SCGameExample}; it prints what happened and saves
 * target/sc-game-example.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SCGameExample.ExampleApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SCGameExample {
    /**
     * Size of the game world in game units; it is passed to ExampleLevel1 and used to scale taps
     * into surface pixels.
     */
    public static final int WIDTH = 320;
    public static final int HEIGHT = 400;

    /** The host's application: it sets the level factory and the GameDao. */
    public static class ExampleApp extends SCGameApp {
        @Override
        public void onCreate() {
            super.onCreate();
            // Set after super.onCreate, so this factory and DAO take the place of whatever the
            // base class sets up.
            levelFactory = new ExampleLevelFactory();
            // The cache wraps a GameDaoImpl named "scGameExample" at version 1, which the Android
            // test reopens directly to check what was saved.
            setGameDao(new GameDaoCachedImpl(new GameDaoImpl(this, "scGameExample", 1)));
        }
    }

    /** Makes level 1 and knows the infos of all 30 math levels. */
    public static class ExampleLevelFactory implements LevelFactory {
        public Level generateLevel(int level) {
            // Only level 1 can be generated, while getLevelInfo and getLevels serve every math
            // level.
            if (level != 1) {
                throw new IllegalArgumentException("This example has level 1 only");
            }
            return new ExampleLevel1(WIDTH, HEIGHT);
        }

        public LevelInfo getLevelInfo(int level) {
            // Level numbers map to list positions from 1, so this relies on the sorted levels
            // being numbered 1 to n without gaps; level 0 or a number past the end throws
            // IndexOutOfBoundsException.
            return getLevels().get(level - 1);
        }

        public List<LevelInfo> getLevels() {
            List<LevelInfo> infos = new ArrayList<LevelInfo>();
            try {
                // getFields returns only public fields, and each is read statically and cast, so
                // every public field of MathLevels must be a static LevelInfo.
                for (Field f : MathLevels.class.getFields()) {
                    infos.add((LevelInfo) f.get(null));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // getFields gives no guaranteed order, so sorting by level number makes the list
            // position match level − 1.
            infos.sort(Comparator.comparingInt(LevelInfo::getLevel));
            return infos;
        }
    }

    /** Level 1 with the four texts the library leaves to its host. */
    public static class ExampleLevel1 extends Level1 {
        public ExampleLevel1(int width, int height) {
            super(width, height);
        }

        public String getInstructions() {
            // The %t and %s markers are left for the library's formatInstructions to fill in.
            return formatInstructions("Shoot the sums that are wrong. Hold out %t seconds with %s of the city standing.");
        }

        public String getHints() {
            return "Add the two numbers and compare with the answer on the bomb.";
        }

        public String getLoseString() {
            return "Too much of the city was destroyed.";
        }

        public String getWinString() {
            return formatInstructions("You held out %t seconds. The city is saved!");
        }
    }

    /** The host's game screen: an activity holding the library's surface. */
    public static class ExampleActivity extends Activity {
        SCGameSurface surface;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Built in code and made the whole content view, and kept in a field so the tests can
            // reach it.
            surface = new SCGameSurface(this);
            setContentView(surface);
        }
    }

    @Test
    public void playLevel1() throws Exception {
        ExampleApp app = (ExampleApp) RuntimeEnvironment.getApplication();
        app.generateNewGame(1);
        final Level game = (Level) app.getGameEngine();
        final AtomicBoolean over = new AtomicBoolean();
        game.setGameOverListener(() -> over.set(true));
        // Both sets are concurrent because the listener fills them on the game's thread while the
        // test thread later reads their sizes.
        final Set<Bomb> dropped = ConcurrentHashMap.newKeySet();
        final Set<GameItem> shot = ConcurrentHashMap.newKeySet();
        game.addGameListener((List<GameEvent> events, long time) -> {
            for (GameItem i : game.getActiveItems()) {
                if (i instanceof Bomb) {
                    dropped.add((Bomb) i);
                }
            }
            for (GameEvent e : events) {
                if (e instanceof GameEventImpact) {
                    GameItem i = ((GameEventImpact) e).getI();
                    GameItem j = ((GameEventImpact) e).getJ();
                    // An impact may name its two items in either order, so a bomb counts as shot
                    // only when the other item is a bullet or a particle.
                    if (i instanceof Bomb && (j instanceof Bullet || j instanceof Particle)) {
                        shot.add(i);
                    } else if (j instanceof Bomb && (i instanceof Bullet || i instanceof Particle)) {
                        shot.add(j);
                    }
                }
            }
        });

        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        SCGameSurface surface = activity.surface;
        // What the system's surfaceCreated would do, without its drawing thread.
        surface.setScale(surface.getWidth(), surface.getHeight());
        float scaleX = surface.getWidth() / (float) WIDTH;
        float scaleY = surface.getHeight() / (float) HEIGHT;

        game.start();
        long end = System.currentTimeMillis() + 5000;
        int taps = 0;
        // Runs until five seconds have passed or the game stops playing, whichever comes first.
        while (System.currentTimeMillis() < end && game.isPlaying()) {
            // Taps are spaced just over 600 ms apart, beyond the window in which the Android test
            // shows a second tap is ignored.
            Thread.sleep(650);
            // Tap where a bomb with a wrong sum will be when the bullet gets there.
            float x = WIDTH / 2f;
            float y = HEIGHT / 3f;
            for (GameItem i : game.getActiveItems()) {
                if (i instanceof Bomb && ((Bomb) i).isBad() && !((Bomb) i).isImpacted()) {
                    // Predicts the bomb's centre k = 13 steps ahead under constant acceleration;
                    // for instance, velY 1 and accY 0.1 move it 13 + 0.5 × 0.1 × 169 = 21.45 units
                    // down.
                    float k = 13;
                    x = i.getMiddleX() + i.getVelX() * k;
                    y = i.getMiddleY() + i.getVelY() * k + 0.5f * i.getAccY() * k * k;
                    // Aims at the first matching bomb only.
                    break;
                }
            }
            long t = SystemClock.uptimeMillis();
            MotionEvent tap = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * scaleX, y * scaleY, 0);
            surface.dispatchTouchEvent(tap);
            tap.recycle();
            taps++;
        }
        // Gives the last shot a moment to land before the game stops.
        Thread.sleep(300);
        game.stop();

        // Draws the final frame after the stop and writes it as a PNG under target.
        Bitmap picture = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(picture));
        File png = new File("target/sc-game-example.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Level 1: " + game.getInstructions());
        System.out.println("Played for 5 s with " + taps + " taps on the surface");
        System.out.println("  bombs dropped:       " + dropped.size());
        System.out.println("  bombs shot:          " + shot.size());
        System.out.println("  correct (points):    " + game.getCorrect());
        System.out.println("  incorrect (points):  " + game.getIncorrect());
        System.out.println("  buildings destroyed: " + game.getBuildingsDestroyed() + " of " + game.getTotalBuildings());
        System.out.println("  rating:              " + String.format("%.2f", game.getRating()));
        System.out.println("  game over:           " + over.get());
        System.out.println("  picture:             " + png.getPath());
    }
}
