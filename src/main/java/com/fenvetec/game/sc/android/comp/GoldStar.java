/*
 * A square view that draws a star outline over a filled star, with the filled star clipped to a
 * bottom band whose height follows curPercent out of 100. Setting a target resets the fill to zero
 * and clears the setup flag. The next onDraw scales the shared bitmaps to the current size and
 * starts a background thread that raises curPercent by one per period, notifying the listener and
 * posting redraws until the target is reached. setCurPercent jumps straight to a value with no
 * animation.
 */
package com.fenvetec.game.sc.android.comp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetec.android.game.R;

import java.util.Random;

public class GoldStar extends TextView {

	/**
	 * Shared by every instance and loaded from resources only on the first construction; each star
	 * keeps its own scaled copies.
	 */
	private static Bitmap starImageFilled;
	private static Bitmap starImageOutline;
	private static Random rnd = new Random();

	private Bitmap scaledImageFilledStar;
	private Bitmap scaledImageOutlineStar;

	private int size = 30;
	private float targetPercent = 0;
	private float curPercent = 0;
	private FillingListener listener;
	/**
	 * False means the next onDraw must run setup(), which rebuilds any cleared scaled bitmaps and
	 * may start the fill thread.
	 */
	private boolean setup = false;

	/**
	 * rnd.nextInt(20) gives 0 to 19, so each star sleeps 20 to 39 ms per step; at 20 ms, filling
	 * from 0 to 100 takes about two seconds.
	 */
	private long period = rnd.nextInt(20) + 20;
	private Thread fillThread = null;
	

	public interface FillingListener {
		public void filling(float p, float t);
	}

	public GoldStar(Context context) {
		super(context);
		if (starImageFilled == null) {
			starImageFilled = ((BitmapDrawable) getContext().getResources()
					.getDrawable(R.drawable.goldstar_filled)).getBitmap();
		}
		if (starImageOutline == null) {
			starImageOutline = ((BitmapDrawable) getContext().getResources()
					.getDrawable(R.drawable.goldstar_empty)).getBitmap();
		}
		
		this.setHeight(size);
		this.setWidth(size);
		setLayoutParams(new LinearLayout.LayoutParams(size, size));
	}

	

	public void setListener(FillingListener listener) {
		this.listener = listener;
	}



	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
		this.setHeight(size);
		this.setWidth(size);
		setLayoutParams(new LinearLayout.LayoutParams(size, size));
		scaledImageFilledStar = null;
		scaledImageOutlineStar = null;
		setup = false;
		invalidate();
	}

	public float getTargetPercent() {
		return targetPercent;
	}

	public void setTargetPercent(float targetPercent) {
		this.targetPercent = targetPercent;
		setup = false;
		
		// Interrupting wakes the sleeping fill thread, whose catch returns, so the old animation
		// ends before curPercent restarts from 0.
		if (fillThread != null) {
			try {
				fillThread.interrupt();
			} catch (Exception e) {
			}
			
			fillThread = null;
		}
		
		curPercent = 0;
		postInvalidate();
	}
	
	public void setCurPercent(float percent) {
		this.curPercent = percent;
		// With target equal to current, setup() finds curPercent not below targetPercent and
		// starts no thread.
		this.targetPercent = percent;
		setup = false;
		
		if (fillThread != null) {
			try {
				fillThread.interrupt();
			} catch (Exception e) {
			}
			
			fillThread = null;
		}
		postInvalidate();
	}
	
	


	private void setup() {
		if (scaledImageFilledStar == null) {
			scaledImageFilledStar = Bitmap.createScaledBitmap(starImageFilled,
					size, size, true);
		}
		if (scaledImageOutlineStar == null) {
			scaledImageOutlineStar = Bitmap.createScaledBitmap(starImageOutline,
					size, size, true);
		}

		// animate the fill step by step on a background thread
		if (fillThread == null && curPercent < targetPercent) {
			fillThread = new Thread(new Runnable() {

				public void run() {
					// Steps by whole units, so a fractional target overshoots: for a target of
					// 37.5, 37 < 37.5 allows one more step and the fill ends at 38.
					while (curPercent < targetPercent) {
						try {
							Thread.sleep(period);

						} catch (InterruptedException e) {
							return;
						}
						if (listener != null) {
							listener.filling(curPercent, targetPercent);
						}
						// Redraws are posted only while the view is shown; the count still
						// advances when it is hidden.
						if (isShown()) {
							postInvalidate();
						}
						curPercent++;
					}
					// Clearing the field lets a later setup() start a new thread.
					fillThread = null;
				}

			});
			fillThread.start();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!setup) {
			setup = true;
			setup();
		}
		// For example, with curPercent 50 and size 30, h is 15 and the filled star covers rows 15
		// to 30.
		int h = (int) ((curPercent / 100f) * size);

		// filled star only in the bottom part matching the percentage
		canvas.clipRect(0, size - h, size, size, Region.Op.REPLACE);
		canvas.drawBitmap(scaledImageFilledStar, 0, 0, null);

		// REPLACE discards the fill clip, so the outline is drawn over the whole square, on top of
		// the fill.
		canvas.clipRect(0, 0, size, size, Region.Op.REPLACE);
		canvas.drawBitmap(scaledImageOutlineStar, 0, 0, null);

	}

}
