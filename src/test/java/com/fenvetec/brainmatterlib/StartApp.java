package com.fenvetec.brainmatterlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not run by the suite): mvn -q test -Dtest=StartApp. Robolectric starts the
 * manifest's Application, then MainActivity; once setup completes this prints the main screen's
 * buttons and saves the screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrainMatterMemApp app = AppTestSupport.awaitSetup();
        AppTestSupport.idle(300);
        System.out.println("Started " + app.getClass().getSimpleName() + " (" + app.getVersion()
                + ", ads " + (app.isShowAds() ? "on" : "off") + "): setup complete, "
                + app.getMiniGames().size() + " mini games, " + app.getLevels().size() + " levels, "
                + app.getCredits() + " credits");
        System.out.println("Main screen buttons:");
        int[] ids = {R.id.playButton, R.id.setAlarmButton1, R.id.settingsButton, R.id.aboutButton, R.id.exitButton};
        for (int id : ids) {
            Button b = main.findViewById(id);
            System.out.printf("  %-10s %-8s %s%n", b.getText(), b.isEnabled() ? "enabled" : "disabled",
                    b.getVisibility() == View.VISIBLE ? "visible" : "hidden");
        }
        View root = main.getWindow().getDecorView();
        int w = main.getResources().getDisplayMetrics().widthPixels;
        int h = main.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getPath() + " (" + w + "x" + h + ")");
    }
}
