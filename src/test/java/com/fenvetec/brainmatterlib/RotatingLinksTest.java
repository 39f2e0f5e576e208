package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetec.android_util.view.comp.RotatingViewComp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The links area of the menu screens in an ad edition. */
@RunWith(RobolectricTestRunner.class)
public class RotatingLinksTest {

    private static String shownLink(RotatingViewComp links) {
        TextView t = (TextView) links.getChildAt(0);
        return ((Spanned) t.getText()).getSpans(0, t.length(), URLSpan.class)[0].getURL();
    }

    @Test
    public void premiumLinkFirstThenOtherProductsEveryFifteenSeconds() {
        AppTestSupport.awaitSetup();
        NewGameActivity a = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        RotatingViewComp links = (RotatingViewComp) ((ViewGroup) a.findViewById(R.id.otherProductsAdArea)).getChildAt(0);
        AppTestSupport.idle(100);
        assertEquals(1, links.getChildCount());
        assertEquals(a.getString(R.string.premiumURL), shownLink(links));
        for (int i = 0; i < 200 && shownLink(links).equals(a.getString(R.string.premiumURL)); i++) {
            AppTestSupport.idle(100);
        }
        assertEquals(1, links.getChildCount());
        assertEquals(a.getString(R.string.otherProductsURL), shownLink(links));
    }
}
