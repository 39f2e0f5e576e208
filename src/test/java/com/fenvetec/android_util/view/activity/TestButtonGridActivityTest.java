/*
 * Robolectric tests that start TestButtonGridActivity and find the one ButtonGrid in its
 * surfaceArea layout. One test reads the buttons' labels in order; the other taps the first button
 * and checks which thread the grid's listener ran on.
 */
package com.fenvetec.android_util.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvetec.android_util.R;
import com.fenvetec.android_util.view.comp.ButtonGrid;
import com.fenvetec.brainmatterlib.AppTestSupport;
import com.fenvetec.brainmatterlib.MenuTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The button-grid test screen: four labelled buttons, one per row. */
@RunWith(RobolectricTestRunner.class)
public class TestButtonGridActivityTest {

    @Test
    public void showsFourLabelledButtons() {
        TestButtonGridActivity a = Robolectric.buildActivity(TestButtonGridActivity.class).setup().get();
        LinearLayout area = a.findViewById(R.id.surfaceArea);
        // Exactly one child is expected, so the cast on the next line cannot pick up some other
        // view.
        assertEquals(1, area.getChildCount());
        ButtonGrid grid = (ButtonGrid) area.getChildAt(0);
        List<String> labels = new ArrayList<>();
        // The labels are compared as a list, so the order in which MenuTestSupport.find returns
        // the buttons is part of what is checked.
        for (Button b : MenuTestSupport.find(grid, Button.class)) {
            labels.add(b.getText().toString());
        }
        assertEquals(List.of("Ben", "Dnmnmnana", "JJJJJJJDXSFFDFDF", "Abba"), labels);
    }

    @Test
    public void aTapReachesTheListenerOnTheUiThread() {
        TestButtonGridActivity a = Robolectric.buildActivity(TestButtonGridActivity.class).setup().get();
        ButtonGrid grid = (ButtonGrid) ((LinearLayout) a.findViewById(R.id.surfaceArea)).getChildAt(0);
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The cast picks the ButtonGrid listener type for the lambda; the listener ignores the
        // label and only records the thread it ran on.
        grid.setOnClickListener((ButtonGrid.OnClickListener) label -> thread.set(Thread.currentThread()));
        MenuTestSupport.find(grid, Button.class).get(0).performClick();
        // The listener may run after performClick returns, so the test polls until it has run
        // before it checks the thread.
        AppTestSupport.waitFor("the listener is called", () -> thread.get() != null);
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }
}
