/*
 * Extends the engine's background item with a Drawable slot; BkImageItemFactory uses it only for
 * the halo style and gives every halo item the same Drawable.
 */
package com.fenvetec.game.sc.android;

import android.graphics.drawable.Drawable;

import com.fenvetec.game.engine.BKItem;

/**
 * Background Drawable Item
 *
 */
public class BkDrawableItem extends BKItem {
	private Drawable drawable;
	public BkDrawableItem(int style) {
		super(style);
	}
	public Drawable getDrawable() {
		return drawable;
	}
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
}
