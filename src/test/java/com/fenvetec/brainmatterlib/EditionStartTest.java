/*
 * Starts each edition's Application and checks its version, ads flag, counts of mini games, levels
 * and catalog entries, its first-run value and starting credits. startTwice then waits for the
 * credits setting to reach the database and builds a second Application of the same class over the
 * same base context. That second start must read back the first run and credits. Each test method
 * only picks the edition through @Config and passes the expected numbers.
 */
package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each edition starts, completes setup, and a second start reads back what the first stored. */
@RunWith(RobolectricTestRunner.class)
public class EditionStartTest {

    @Test
    public void free() throws Exception {
        startTwice(BrainMatterMemApp.Version.FULL, true, 6, 123);
    }

    @Test
    @Config(application = BrainMatterAppFull.class)
    public void full() throws Exception {
        startTwice(BrainMatterMemApp.Version.FULL, false, 6, 123);
    }

    @Test
    @Config(application = BrainAWakeApp.class)
    public void alarm() throws Exception {
        startTwice(BrainMatterMemApp.Version.ALARM, false, 6, 123);
    }

    @Test
    @Config(application = BrainAWakeAppFree.class)
    public void alarmFree() throws Exception {
        startTwice(BrainMatterMemApp.Version.ALARM, true, 6, 123);
    }

    @Test
    @Config(application = BrainMatterMemApp.class)
    public void memory() throws Exception {
        startTwice(BrainMatterMemApp.Version.MEMORY, true, 3, 85);
    }

    private void startTwice(BrainMatterMemApp.Version version, boolean ads, int games, int levels) throws Exception {
        BrainMatterMemApp first = AppTestSupport.awaitSetup();
        assertEquals(version, first.getVersion());
        assertEquals(ads, first.isShowAds());
        assertEquals(games, first.getMiniGames().size());
        assertEquals(levels, first.getLevels().size());
        assertEquals(ads ? 4 : 0, first.getSortedCatalog().size());
        assertNotNull(first.getFirstRun());
        assertEquals(5000, first.getCredits());

        // Wait for the first start's settings write to reach the database.
        GameDaoImpl db = new GameDaoImpl(first, ads ? "brainMatterFree" : "brainMatter", 1);
        long end = System.currentTimeMillis() + 10000;
        while (db.getSettings().getSetting("credits") == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }

        // A second start: a new Application of the same edition over the same files, as Android makes one.
        BrainMatterMemApp second = (BrainMatterMemApp) Instrumentation.newApplication(first.getClass(), first.getBaseContext());
        second.onCreate();
        long until = System.currentTimeMillis() + 30000;
        while (!second.isSetupComplete() && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        assertTrue(second.isSetupComplete());
        // An equal first-run value and the stored "5000" show the second start read back what the
        // first stored.
        assertEquals(first.getFirstRun(), second.getFirstRun());
        assertEquals("5000", second.getSettings().getSetting("credits"));
        assertEquals(levels, second.getLevels().size());
    }
}
