/*
 * Shows one child view at a time and swaps in the next on a timer. addItem queues views and puts
 * the first on screen at once. start runs a worker thread that posts rotate to the UI thread and
 * then sleeps rotationPeriod. stop clears rotateThread, the only thing the worker loop checks.
 */
package com.fenvetec.android_util.view.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RotatingViewComp extends LinearLayout implements Runnable {
   private static final String Tag = "RotatingViewComp";

   private List<View> viewList = new ArrayList<View>();
   private int currentIndex = 0;
   private View currentView;
   /**
    * The loop runs only while this field is the current thread, so setting it to null ends the old
    * loop, and volatile makes that write visible to the worker.
    */
   private volatile Thread rotateThread;
   /**
    * Milliseconds between swaps, so 1000 * 30 is thirty seconds; it is read at each sleep.
    */
   private long rotationPeriod = 1000 * 30;

   public RotatingViewComp(Context context) {
      super(context);
      setup();
   }

   public RotatingViewComp(Context context, AttributeSet attrs) {
      super(context, attrs);
      setup();
   }

   public long getRotationPeriod() {
      return rotationPeriod;
   }

   public void setRotationPeriod(long rotationPeriod) {
      this.rotationPeriod = rotationPeriod;
   }

   private void setup() {
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      setGravity(Gravity.CENTER);
      setLayoutParams(lp);
   }

   public void start() {
      if (viewList.size() == 0) {
         throw new RuntimeException("No views added, need at least one.");
      }
      // A second start while the worker is alive does nothing, so only one loop posts rotations.
      if (rotateThread == null || !rotateThread.isAlive()) {
         rotateThread = new Thread(this);
         rotateThread.start();
      }
   }

   public void addItem(View v) {
      if (viewList.size() == 0) {
         currentView = v;
         currentIndex = 0;
         addView(currentView);
      }
      viewList.add(v);
   }

   public void stop() {
      Log.i(Tag, "Stopping Ad Rotation");
      // The worker sees this after its current sleep, then stops posting; a rotate posted earlier
      // may still run.
      rotateThread = null;
   }


   public void run() {
      while (Thread.currentThread() == rotateThread) {
         // rotate changes child views, so it is posted to the UI thread.
         post(new Runnable() {
            public void run() {
               rotate();
            }
         });
         try {
            Thread.sleep(rotationPeriod);
         } catch (Exception ex) {
            // don't really care.
         }
      }
      Log.i(Tag, "Rotation Stopped");
   }


   /**
    * With three views the index runs 0, 1, 2, then 3 is reset to 0; the first call re-shows view
    * 0.
    */
   private void rotate() {
      if (currentIndex >= viewList.size()) {
         currentIndex = 0;
      }
      if (currentView != null) {
         removeView(currentView);
      }
      currentView = viewList.get(currentIndex);
      addView(currentView);
      invalidate();
      currentIndex++;
   }
}
