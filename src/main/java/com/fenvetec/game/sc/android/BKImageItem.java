/*
 * Extends the engine's background item with a bitmap slot that BkImageItemFactory fills with a
 * copy of the style's image scaled to the item's size.
 */
package com.fenvetec.game.sc.android;

import android.graphics.Bitmap;

import com.fenvetec.game.engine.BKItem;

/**
 * Background Image Item
 *
 */
public class BKImageItem extends BKItem {
	private Bitmap scaledBitmap;
	public BKImageItem(int style) {
		super(style);
	}
	public Bitmap getScaledBitmap() {
		return scaledBitmap;
	}
	public void setScaledBitmap(Bitmap scaledBitmap) {
		this.scaledBitmap = scaledBitmap;
	}
}
