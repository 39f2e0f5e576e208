package com.fenvetec.brainmatterlib;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetec.game.general.Score;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Input, waiting and looking up views for the menu screens' tests. */
public final class MenuTestSupport {
    private MenuTestSupport() {
    }

    /** Stores a best score for each level through the app, as a finished level does. */
    static void storeScores(BrainMatterMemApp app, float score, int... levels) {
        for (int level : levels) {
            Score s = new Score();
            s.setLevel(level);
            s.setScore(score);
            s.setScoreDate(new Date());
            app.saveOrUpdate(s);
        }
        for (int level : levels) {
            for (int i = 0; i < 100 && app.getScore(level) == null; i++) {
                AppTestSupport.idle(20);
            }
        }
    }

    /** All the text of the latest dialog shown, or "" when none is showing. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder b = new StringBuilder();
        for (TextView t : find(d != null && d.isShowing() ? d.getWindow().getDecorView() : null, TextView.class)) {
            b.append(t.getText()).append('\n');
        }
        return b.toString();
    }

    /** The views of a type in the tree under root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
