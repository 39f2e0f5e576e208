/*
 * A concrete SoundService that registers no sounds, so it plays URIs and sets volume, while
 * playSound by id only logs.
 */
package com.fenvetec.android_util.view.util;

import android.content.Context;

public class SoundServiceDefaultImpl extends SoundService {
   public SoundServiceDefaultImpl(Context context,  int streamType) {
      super(context, streamType);
   }

   protected void initSounds() {
   }

}
