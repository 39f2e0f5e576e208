package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store catalogue that the ad editions set up; nothing is bought. */
@RunWith(RobolectricTestRunner.class)
public class StoreCatalogTest {

    @Test
    public void creditPacksThenFullVersionAndNoTestItems() {
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        assertFalse(app.isTesting());
        List<String> skus = new ArrayList<String>();
        for (BrainMatterMemApp.CatalogEntry e : app.getSortedCatalog()) {
            skus.add(e.getSku());
        }
        assertEquals("[credits1000, credits2000, credits5000, full]", skus.toString());
        assertSame(BrainMatterMemApp.FULL_VERSION, app.getCatalogEntry("full"));
        assertNull(app.getCatalogEntry(BrainMatterMemApp.TEST1.getSku()));
        assertTrue(app.isShowAds());
    }
}
