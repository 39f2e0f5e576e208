/*
 * A Button that sets its background drawable and text color from its pressed, selected and enabled
 * state each time that state changes.
 */
package com.fenvetec.android_util.view.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenvetec.android_util.R;

public class RoundedButton extends Button {

   private static final String Tag = "RoundedButton";

   public RoundedButton(Context context) {
      super(context);
      setup();
   }

   public RoundedButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      setup();
   }

   public RoundedButton(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      setup();
   }


   private void setup() {

   }


   @Override
   protected void drawableStateChanged() {
      // The checks run in order, so pressed wins over selected and disabled; a disabled button
      // also gets the pressed drawable, with black text.
      if (isPressed()) {
         setBackgroundResource(R.drawable.rounded_button_pressed);
      } else if (isSelected()) {
         setBackgroundResource(R.drawable.rounded_button_pressed);
      } else if (!isEnabled()) {
         setBackgroundResource(R.drawable.rounded_button_pressed);
         setTextColor(getResources().getColor(R.color.black));
      } else {
         setBackgroundResource(R.drawable.rounded_button_default);
         setTextColor(getResources().getColor(R.color.black));
      }
      // Called after the new background is set, so the superclass applies the current state to
      // that drawable.
      super.drawableStateChanged();
   }


   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
   }
}
