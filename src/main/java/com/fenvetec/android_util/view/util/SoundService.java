/*
 * Plays sound URIs on one audio stream and adjusts that stream's volume through AudioManager.
 * Subclasses register id-to-URI pairs in initSounds, which the constructor calls, and
 * playSound(int) looks ids up there. The counter playing caps simultaneous players: each started
 * sound adds one, and its completion listener releases the player and takes one off.
 * showVolControl is a static helper that shows a volume dialog built around VolumeComp.
 */
package com.fenvetec.android_util.view.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetec.android_util.R;
import com.fenvetec.android_util.view.comp.VolumeComp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class SoundService {
   private static final String Tag = "SoundService";
   /** String literal identifying SoundService in the service registry */
   public static final String SERVICE_NAME = "SoundService";

   /**
    * Used for the AudioManager lookups; playSound(Context, Uri) still builds its player from its
    * own argument.
    */
   protected Context context;
   protected int streamType;
   /**
    * Players started and not yet finished; new sounds are refused once it reaches MAX_STREAM, and
    * reset sets it back to zero.
    */
   protected int playing;

   /**
    * Wrapped as a synchronized map, so single put and get calls from different threads do not
    * interleave.
    */
   private Map<Integer, Uri> soundPoolMap = Collections.synchronizedMap(new HashMap<Integer, Uri>());

   abstract protected void initSounds();

   /**
    * Replaces any URI already stored under the same id; uri must be non-null because its toString
    * is logged first.
    */
   protected void add(int id, Uri uri) {
      Log.d(Tag, "Adding sound " + id + "=" + uri.toString());
      soundPoolMap.put(id, uri);
   }

   /**
    * initSounds runs before the subclass constructor body and its field initializers, so an
    * override must not rely on subclass fields.
    */
   protected SoundService(Context context, int streamType) {
      this.streamType = streamType;
      this.context = context;
      playing = 0;
      initSounds();
   }

   public int getStreamType() {
      return streamType;
   }

   public void reset() {
      playing = 0;
   }

   private static final int MAX_STREAM = 25;

   public MediaPlayer playSound(Context c, Uri uri) {
      MediaPlayer player = null;
      // Two early exits return null without counting: the cap is reached, or the stream volume is
      // 0.
      if (playing >= MAX_STREAM) {
         Log.d(Tag, "Ignoring sound, too many already playing: " + playing);
         return player;
      }
      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      int vol = audioManager.getStreamVolume(streamType);
      if (vol == 0) {
         return player;
      }

      try {
         // MediaPlayer.create returns a prepared player or null; a null makes start throw, and the
         // catch turns that into a null result.
         player = MediaPlayer.create(c, uri);

         player.start();
         // Counted only after start succeeds, so a failed create adds nothing.
         playing++;
         player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer completedPlayer) {
               try {
                  completedPlayer.release();
                  playing--;
               } catch (Exception e) {
                  // do nothing
               }
            }
         });
      } catch (Exception e) {
         Log.e(Tag, e.getMessage(), e);
         player = null;
      }
      return player;
   }

   public MediaPlayer playSound(Uri uri) {
      MediaPlayer player = null;
      if (playing >= MAX_STREAM) {
         Log.d(Tag, "Ignoring sound, too many already playing: " + playing);
         return player;
      }
      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      int vol = audioManager.getStreamVolume(streamType);
      if (vol == 0) {
         return player;
      }

      Log.d(Tag, "Playing " + uri.toString());
      try {
         // Counted first. The catch below takes it off again if setup, prepare or start throws.
         playing++;
         player = new MediaPlayer();
         player.setDataSource(context, uri);
         player.setAudioStreamType(getStreamType());
         player.setLooping(false);
         final MediaPlayer mp = player;
         player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer completedPlayer) {
               try {
                  mp.stop();
                  mp.release();
                  playing--;
               } catch (Exception e) {
                  // do nothing
               }
            }
         });
         // A playback error also takes one off the count.
         player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
               playing--;
               return false;
            }
         });
         // prepare is synchronous, so this call returns only once the source is ready to start.
         player.prepare();
         player.start();
      } catch (Exception e) {
         playing--;
         Log.e(Tag, e.toString(), e);
         // A player that was already built is released here so a failed setup does not keep it
         // open.
         if (player != null) player.release();
         player = null;
      }
      return player;
   }

   /**
    * Ids never added are logged and ignored, and an exception during playback is logged, not
    * thrown.
    */
   public void playSound(int sound) {
      if (!soundPoolMap.containsKey(sound)) {
         Log.e(Tag, "Sound is not registered in sound pool map " + sound);
      } else {
         try {
            playSound(soundPoolMap.get(sound));
         } catch (Exception e) {
            Log.e(Tag, e.getMessage(), e);
         }
      }
   }

   public void playSound(Context context, int sound) {
      if (!soundPoolMap.containsKey(sound)) {
         Log.e(Tag, "Sound is not registered in sound pool map " + sound);
      } else {
         try {
            playSound(context, soundPoolMap.get(sound));
         } catch (Exception e) {
            Log.e(Tag, e.getMessage(), e);
         }
      }
   }

   public void volumeUp(Context c) {
      // one step up, showing the system volume UI and playing a feedback sound
      AudioManager a = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
      a.adjustStreamVolume(getStreamType(),
            AudioManager.ADJUST_RAISE,
            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
   }

   public void volumeDown(Context c) {
      // one step down, showing the system volume UI and playing a feedback sound
      AudioManager a = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
      a.adjustStreamVolume(getStreamType(),
            AudioManager.ADJUST_LOWER,
            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
   }

   /**
    * Sets the absolute level without showing the system UI; valid levels run from 0 to the
    * stream's maximum, which this method does not check.
    */
   public void setVolume(int v) {
      AudioManager a = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      a.setStreamVolume(getStreamType(),
            v,
            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
   }

   public int getVolume() {
      AudioManager a = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      return a.getStreamVolume(getStreamType());
   }

   /**
    * Passes an empty callback, so pressing OK only closes the dialog.
    */
   public static AlertDialog showVolControl(Context context) {
      return showVolControl(context, new Runnable() {
         public void run() {
         }
      });
   }

   /**
    * done runs only when OK is pressed; cancelling or the timed close skips it. The VolumeComp
    * inside needs a SoundService registered in ServiceManager.
    */
   public static AlertDialog showVolControl(Context context, final Runnable done) {

      LinearLayout layout = new LinearLayout(context);

      layout.setGravity(Gravity.CENTER_HORIZONTAL);
      layout.setOrientation(LinearLayout.VERTICAL);

      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      lp.gravity = Gravity.CENTER_HORIZONTAL;
      layout.setLayoutParams(lp);

      final VolumeComp vol = new VolumeComp(context);
      TextView volText = new TextView(context);
      volText.setText(R.string.volume);
      volText.setGravity(Gravity.CENTER_HORIZONTAL);
      layout.addView(volText, lp);
      layout.addView(vol, lp);


      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setCancelable(true)
            .setView(layout)
            .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                  done.run();
               }
            });

      final AlertDialog alert = builder.create();

      alert.show();
      // close the dialog automatically after a while
      vol.postDelayed(new Runnable() {
         public void run() {
            try {
               alert.dismiss();
            } catch (Exception e) {

            }
         }
      }, 50000);
      return alert;
   }

}
