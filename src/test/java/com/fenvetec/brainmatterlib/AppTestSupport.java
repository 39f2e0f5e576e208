package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

/** Shared by the app's tests: the running edition and waiting for what its threads do. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static BrainMatterMemApp app() {
        return (BrainMatterMemApp) RuntimeEnvironment.getApplication();
    }

    /** Waits (at most 30 s) for the setup thread, running the main looper meanwhile. */
    public static BrainMatterMemApp awaitSetup() {
        BrainMatterMemApp app = app();
        long end = System.currentTimeMillis() + 30000;
        while (!app.isSetupComplete() && System.currentTimeMillis() < end) {
            idle(50);
        }
        assertTrue("setup completes", app.isSetupComplete());
        return app;
    }

    /** Sleeps for ms, then runs what other threads posted to the main looper. */
    public static void idle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.shadowMainLooper().idle();
    }

    /** Plays a new level of the given mini games (100 points each) as AppActivity's play does: returns its first step. */
    public static Intent startGame(BrainMatterMemApp.Difficulty d, int... miniGameIds) {
        int n = miniGameIds.length;
        BrainMatterMemApp.MiniGame[] games = new BrainMatterMemApp.MiniGame[n];
        BrainMatterMemApp.Difficulty[] ds = new BrainMatterMemApp.Difficulty[n];
        int[] points = new int[n];
        for (int i = 0; i < n; i++) {
            games[i] = app().getMiniGame(miniGameIds[i]);
            ds[i] = d;
            points[i] = 100;
        }
        BrainMatterMemApp.Level l = new BrainMatterMemApp.Level.Builder().setId(900).setName("Test")
                .setDependsOnLevel(new int[0]).setDependsOnScore(new float[0])
                .setPoints(points).setMiniGames(games).setDifficulties(ds).getLevel();
        BrainMatterMemApp.Game g = app().generateNewGame(l);
        app().setCurrentGame(g);
        return g.getNextMiniGameIntent(null);
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Opens the activity an intent names, as the system would; closeAll() ends it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent i) {
        try {
            Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(c, i).setup();
            OPENED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys what open() opened, which stops the timer threads of its activities. */
    public static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The view of the type under root that shows text (ignoring case), or null. */
    public static <T extends TextView> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && ((TextView) root).getText().toString().equalsIgnoreCase(text)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The time left that the title bar's progress bar shows, 0 to 10000. */
    public static int timeLeft(Activity a) {
        int id = Resources.getSystem().getIdentifier("progress_horizontal", "id", "android");
        return ((ProgressBar) a.getWindow().getDecorView().findViewById(id)).getSecondaryProgress();
    }

    /** Waits for the activity to start another (the Game's next step) and returns its intent. */
    public static Intent awaitNext(Activity a) {
        waitFor("the next screen opens", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Plays a level of one mini game twice through its activities: a right answer (the Game scores
     * it and opens the second step), then a wrong one (no points; the level ends).
     */
    public static <T extends Activity> void rightThenWrong(int miniGameId, BrainMatterMemApp.Difficulty d, BiConsumer<T, Boolean> answer) {
        awaitSetup();
        try {
            T first = open(startGame(d, miniGameId, miniGameId));
            answer.accept(first, true);
            Intent next = awaitNext(first);
            assertEquals(first.getClass().getName(), next.getComponent().getClassName());
            assertEquals("right answer scored", 100, app().getCurrentGame().getCorrectPoints());
            T second = open(next);
            answer.accept(second, false);
            assertEquals(LevelOverActivity.class.getName(), awaitNext(second).getComponent().getClassName());
            assertEquals("wrong answer not scored", 100, app().getCurrentGame().getCorrectPoints());
            assertEquals(200, app().getCurrentGame().getPotentialPoints());
        } finally {
            closeAll();
        }
    }
}
